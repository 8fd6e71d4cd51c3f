package com.alnevio.correspondence.interfaces;

import ZXIN.UserGameDetailData;

/**
 * One page of rank or friend data with the total count and the current page.
 */
public interface OnGetRankAndFriendListListener {

    void onSuccessed(UserGameDetailData[] userGameDetail, long totalNum, int iCurPage);

    void onFailed(String msg);
}
