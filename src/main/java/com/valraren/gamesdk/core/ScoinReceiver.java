/*
 * Abstract broadcast receiver that routes the SDK's login, logout and payment success actions to
 * three hooks that a game subclass implements. Every other action, including the switch-account
 * and SMS payment ones, is ignored.
 */
package com.valraren.gamesdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valraren.gamesdk.common.ScoinAction;
import com.valraren.gamesdk.models.ScoinSession;
import com.valraren.gamesdk.models.ScoinTransResult;

public abstract class ScoinReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The login and payment branches read their payload from these extras, so those broadcasts
        // must carry a bundle with the matching parcelable key.
        Bundle bundle = intent.getExtras();

        if (TextUtils.equals(action, ScoinAction.LOGIN_SUCCESS_ACTION)) {
            onLoginSuccess((ScoinSession) bundle.getParcelable("com.valraren.gamesdk.user"));
        } else if (TextUtils.equals(action, ScoinAction.LOGOUT_SUCCESS_ACTION)) {
            // Logout carries no payload, so the bundle is not read for this action.
            onLogoutSuccess();
        } else if (TextUtils.equals(action, ScoinAction.PAYMENT_SUCCESS_ACTION)) {
            onPaymentSuccess((ScoinTransResult) bundle.getParcelable("com.valraren.gamesdk.trans.result"));
        }
    }

    /**
     * Please write your process logic in this method
     */
    public abstract void onLoginSuccess(ScoinSession session);

    /**
     * Please write your process logic in this method
     */
    public abstract void onLogoutSuccess();

    /**
     * Please write your process logic in this method
     */
    public abstract void onPaymentSuccess(ScoinTransResult transResult);
}
