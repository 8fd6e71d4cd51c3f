/*
 * Handles a failed Facebook connect request to the backend. It dismisses the fragment's progress
 * dialog, logs a CONNECT_FB connection error to analytics and shows the generic maintenance error
 * toast.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class FacebookLinkErrorListener implements Response.ErrorListener
{
	private BaseFragment fragment;
	
	FacebookLinkErrorListener(BaseFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error)
	{
		// The dialog is dismissed only when it exists, is showing and the activity is not
		// finishing.
		if (fragment.progressDialog != null && !((Activity) fragment.context).isFinishing() && fragment.progressDialog.isShowing())
		{
			fragment.progressDialog.dismiss();
		}
		// A null error or a blank message is logged with an empty detail string.
		if (error != null && !TextUtils.isEmpty(error.getMessage()))
		{
			Analytics.logEvent("CONNECT_FB", "CONNECTION_ERROR", error.getMessage());
		}
		else
		{
			Analytics.logEvent("CONNECT_FB", "CONNECTION_ERROR", "");
		}
		DialogUtils.showToast(fragment.context, fragment.context.getString(R.string.maintain_error_message));
	}
}
