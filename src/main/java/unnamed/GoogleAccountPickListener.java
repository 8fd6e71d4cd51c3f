package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

/**
 * Handles the choice from the Google account list and requests an OAuth token for the picked
 * account; the screen's callback takes the token (login, link or unlink).
 */
final class GoogleAccountPickListener implements DialogInterface.OnClickListener
{
	private BaseFragment fragment;
	private final Account[] accounts;
	private final AccountManagerCallback callback;
	
	GoogleAccountPickListener(BaseFragment fragment, Account[] accounts, AccountManagerCallback callback)
	{
		this.fragment = fragment;
		this.accounts = accounts;
		this.callback = callback;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The progress view must be set after show(), since the dialog content exists only once
		// shown.
		fragment.progressDialog.show();
		fragment.progressDialog.setContentView(fragment.progressView);
		Bundle options = new Bundle();
		AccountManager.get(fragment.context).getAuthToken(accounts[which],
				"oauth2:https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/plus.me https://www.googleapis.com/auth/userinfo.email https://www.googleapis.com/auth/userinfo.profile",
				options, (Activity) fragment.context, callback, new Handler());
	}
}
