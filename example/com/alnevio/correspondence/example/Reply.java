/*
 * Turns every listener interface the example uses into one blocking answer holder. Success
 * callbacks pass their arguments to ok, and failure callbacks pass the reason to onFailed. Both
 * open a single-use latch that await waits on for up to five seconds, so one instance serves
 * exactly one request.
 */
package com.alnevio.correspondence.example;

import ZXIN.FGroupInfo;
import ZXIN.FriendInfo;
import ZXIN.GroupInfo;
import ZXIN.UserGameDetailData;
import ZXIN.UserInfo;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnGetBatchCTalkInnerIDListener;
import com.alnevio.correspondence.interfaces.OnGetCTalkInnerIDListener;
import com.alnevio.correspondence.interfaces.OnGetCTalkLoginIDListener;
import com.alnevio.correspondence.interfaces.OnGetGroupInfoFromGameListener;
import com.alnevio.correspondence.interfaces.OnGetGroupInfoListener;
import com.alnevio.correspondence.interfaces.OnGetGroupInfosListener;
import com.alnevio.correspondence.interfaces.OnGetRankAndFriendListListener;
import com.alnevio.correspondence.interfaces.OnGetRecommendFriendsListener;
import com.alnevio.correspondence.interfaces.OnGetUserAllFriendsListener;
import com.alnevio.correspondence.interfaces.OnGroupCreateListener;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.correspondence.interfaces.OnSearchUserNameListener;
import com.alnevio.correspondence.interfaces.OnSelectUserInfoCallBackListener;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The answer to one ChatManager request, whatever its listener type: the arguments of the
 * success call, or the reason of the failure. Use a new one for each request.
 */
public class Reply implements CallBack, OnLoginListener, OnSendMsgResultListener, OnGroupCreateListener,
        OnGetGroupInfoListener, OnGetGroupInfosListener, OnGetGroupInfoFromGameListener, OnGetUserAllFriendsListener,
        OnGetRecommendFriendsListener, OnSelectUserInfoCallBackListener, OnSearchUserNameListener,
        OnGetRankAndFriendListListener, OnGetCTalkLoginIDListener, OnGetCTalkInnerIDListener, OnGetBatchCTalkInnerIDListener {

    /**
     * With a count of one, the first callback releases the waiter. Any later callback still
     * overwrites result or error, but await no longer blocks.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * Volatile because it is written by whichever thread delivers the callback and read by the
     * thread blocked in await. It is assigned before countDown, so the waiter sees it.
     */
    private volatile Object[] result;
    /**
     * The initial text stays if no callback comes before the timeout, so show prints "failed: no
     * answer".
     */
    private volatile String error = "no answer";

    /**
     * The no-argument onSuccessed gives an empty array rather than null, so show still reports
     * "ok".
     */
    private void ok(Object... args) {
        result = args;
        done.countDown();
    }

    /**
     * Leaves result null, which is how await signals failure.
     */
    public void onFailed(String reason) {
        error = reason;
        done.countDown();
    }

    /** Waits up to 5 s for the answer; the success arguments, or null (see error()). */
    public Object[] await() throws InterruptedException {
        // The boolean from the timed wait is ignored: on a timeout, result is whatever has been
        // set so far, normally null.
        done.await(5, TimeUnit.SECONDS);
        return result;
    }

    /** The first success argument, or null. */
    public Object first() throws InterruptedException {
        // After the no-argument success the array is empty and this throws
        // ArrayIndexOutOfBoundsException, so call it only on replies that carry a value.
        return await() == null ? null : result[0];
    }

    public String error() {
        return error;
    }

    public void onSuccessed() { ok(); }
    public void onLoginSuccessed(long serverTime) { ok(serverTime); }
    /**
     * Only the reason is kept; the flag for a login elsewhere is dropped.
     */
    public void onLoginFailed(String reason, boolean loggedInElsewhere) { onFailed(reason); }
    public void onSuccessed(long time) { ok(time); }
    public void onCreateSuccessed(long groupId) { ok(groupId); }
    public void onCreateFailed(String reason) { onFailed(reason); }
    public void onSuccessed(GroupInfo groupInfo, String md5) { ok(groupInfo, md5); }
    public void onSuccessed(GroupInfo[] groupInfos, String md5) { ok(groupInfos, md5); }
    public void onGetGrpFromGameSuccessed(long groupId) { ok(groupId); }
    public void onGetGrpFromGameFailed(String reason) { onFailed(reason); }
    public void onSuccessed(long[] blackList, FriendInfo[] friends, FGroupInfo[] groups) { ok(blackList, friends, groups); }
    /**
     * The cast passes the array as one argument; without it the UserInfo[] would become the
     * varargs array itself, and first() would return a single user.
     */
    public void onSuccessed(UserInfo[] users) { ok((Object) users); }
    public void onSuccessed(long[] userIds) { ok((Object) userIds); }
    public void onSuccessed(UserGameDetailData[] data, long selfRank, int kind) { ok(data, selfRank, kind); }
    public void onGetCTalkLoginIdSuccessed(long id) { ok(id); }
    public void onGetCTalkLoginIdFailed(String reason) { onFailed(reason); }
    public void onGetCTalkInnerSuccessed(long id) { ok(id); }
    public void onGetCTalkInnerFailed(String reason) { onFailed(reason); }
    public void onGetBatchCTalkInnerSuccessed(long[] ids) { ok((Object) ids); }
    public void onGetBatchCTalkInnerFailed(String reason) { onFailed(reason); }
}
