/*
 * Receives the result of an account-manager token request for Google login. If the result holds an
 * intent, the account needs user action, so that intent is started with request code 18 and the
 * flow goes on through the fragment's activity result. Otherwise the auth token is stored on the
 * fragment, appended to the Google user-info URL and sent as a GET on the shared Volley queue.
 */
package unnamed;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.io.IOException;

final class GoogleLoginTokenCallback implements AccountManagerCallback {
    private LoginFragment fragment;
    GoogleLoginTokenCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run(AccountManagerFuture future) {
        try {
            Bundle bundle = (Bundle) future.getResult();
            Intent intent = (Intent) bundle.get("intent");
            if (intent != null) {
                fragment.startActivityForResult(intent, 18);
            } else {
                fragment.authToken = ((Bundle) future.getResult()).getString("authtoken");
                JsonObjectRequest requestMe = new JsonObjectRequest(JsonObjectRequest.Method.GET, ScoinApi.googleUserInfoUrl + fragment.authToken, (JSONObject) null, LoginFragment.createUserInfoListener(fragment), LoginFragment.createUserInfoErrorListener(fragment));
                ImageCacheProvider.getRequestQueue().add(requestMe);
            }
        } catch (OperationCanceledException e) {
            // Cancel, authenticator and I/O failures all clear progress without showing a message.
            e.printStackTrace();
            fragment.hideProgress();
        } catch (AuthenticatorException e) {
            e.printStackTrace();
            fragment.hideProgress();
        } catch (IOException e) {
            e.printStackTrace();
            fragment.hideProgress();
        }
    }


}
