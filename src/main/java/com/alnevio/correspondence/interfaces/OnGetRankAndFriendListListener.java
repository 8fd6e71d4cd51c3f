package com.alnevio.correspondence.interfaces;

import ZXIN.UserGameDetailData;

/**
 * Rank or friend data with the caller's own rank (0 when not given) and the kind of list: 1 friend
 * ranks, 2 game ranks, 3 players of one game, 4 players of every game.
 */
public interface OnGetRankAndFriendListListener {

    void onSuccessed(UserGameDetailData[] userGameDetail, long selfRank, int kind);

    void onFailed(String msg);
}
