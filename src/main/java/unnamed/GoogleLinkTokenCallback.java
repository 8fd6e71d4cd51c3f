/*
 * Consumes the AccountManager token result for the picked Google account. If the result holds an
 * intent, the user must act first, so that activity is started with request code 18. Otherwise the
 * authtoken is appended to the Google user-info URL and fetched through the shared Volley queue,
 * with GoogleLinkListener carrying the unlink flag onward.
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

final class GoogleLinkTokenCallback implements AccountManagerCallback
{
	private BaseFragment fragment;
	private Boolean unlink;

	GoogleLinkTokenCallback(BaseFragment fragment, Boolean unlink)
	{
		this.fragment = fragment;
		this.unlink = unlink;
	}

	@Override
	public final void run(AccountManagerFuture future)
	{
		// Cancellation, authenticator or I/O failures from getResult only print the trace and hide
		// the progress. No message is shown.
		try
		{
			Intent launch = (Intent) ((Bundle) future.getResult()).get("intent");
			if (launch != null)
			{
				fragment.startActivityForResult(launch, 18);
			}
			else
			{
				Bundle result = (Bundle) future.getResult();
				String googleToken = result.getString("authtoken");
				JsonObjectRequest googleRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET,
						ScoinApi.googleUserInfoUrl + googleToken, (JSONObject) null, 
						new GoogleLinkListener(fragment, unlink), new GoogleApiErrorListener(fragment));
				ImageCacheProvider.getRequestQueue().add(googleRequest);
			}
		}
		catch (OperationCanceledException e)
		{
			e.printStackTrace();
			fragment.hideProgress();
		}
		catch (AuthenticatorException e)
		{
			e.printStackTrace();
			fragment.hideProgress();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			fragment.hideProgress();
		}
	}
}
