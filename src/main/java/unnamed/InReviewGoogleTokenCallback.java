/*
 * Receives the result of an AccountManager token request for InReviewLoginFragment. If the account
 * needs the user's approval, it launches the returned intent. Otherwise it stores the token on the
 * owner and fetches the Google profile through Volley, handing the reply to
 * InReviewGoogleLoginListener or GoogleLoginErrorListener.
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

final class InReviewGoogleTokenCallback implements AccountManagerCallback {
  private InReviewLoginFragment owner;

  InReviewGoogleTokenCallback(InReviewLoginFragment inReviewLoginFragment) {
    owner = inReviewLoginFragment;
  }

  @Override
  public final void run(AccountManagerFuture future) {
    try {
      // getResult blocks until the request completes and throws the three exceptions caught below.
      Bundle result = (Bundle) future.getResult();
      Intent accountManagerIntent = (Intent) result.get("intent");
      // A non-null intent means the user must confirm access; the outcome returns to the fragment
      // under request code 18, and no token is read here.
      if (accountManagerIntent != null) {
        owner.startActivityForResult(accountManagerIntent, 18);
        return;
      }
      // The future has already completed, so this second getResult returns without waiting.
      owner.authToken = ((Bundle) future.getResult())
          .getString("authtoken");
      // The token is sent as a query parameter to the Google userinfo
      // endpoint.
      ImageCacheProvider.getRequestQueue().add(new JsonObjectRequest(JsonObjectRequest.Method.GET,
          new StringBuilder(
              ScoinApi.googleUserInfoUrl)
              .append(owner.authToken)
              .toString(),
          (JSONObject) null,
          new InReviewGoogleLoginListener(owner),
          new GoogleLoginErrorListener(owner)));
    } catch (OperationCanceledException e) {
      // Each failure hides the owner's progress view, so the screen is not left waiting.
      e.printStackTrace();
      owner.hideProgress();
    } catch (AuthenticatorException e) {
      e.printStackTrace();
      owner.hideProgress();
    } catch (IOException e) {
      e.printStackTrace();
      owner.hideProgress();
    }
  }
}
