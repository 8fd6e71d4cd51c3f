package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

/**
 * Handles the choice from the Google account list and requests an OAuth token for the picked
 * account.
 */
final class GoogleAccountPickListener implements DialogInterface.OnClickListener
{
	private RemoveOpenidFragment fragment;
	private final Account[] accounts;
	
	GoogleAccountPickListener(RemoveOpenidFragment fragment, Account[] accounts)
	{
		this.fragment = fragment;
		this.accounts = accounts;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The progress view must be set after show(), since the dialog content exists only once
		// shown.
		fragment.progressDialog.show();
		fragment.progressDialog.setContentView(fragment.progressView);
		Bundle options = new Bundle();
		// The callback is built with true, marking this as an unlink, not a link.
		fragment.accountManager.getAuthToken(accounts[which],
				"oauth2:https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/plus.me https://www.googleapis.com/auth/userinfo.email https://www.googleapis.com/auth/userinfo.profile",
				options, (Activity) fragment.context, new GoogleAuthCallback(fragment, true, (byte) 0), new Handler());
	}
}
