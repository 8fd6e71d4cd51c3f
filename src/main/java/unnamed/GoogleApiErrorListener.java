/*
 * Handles a failed Google user-info request. It dismisses the progress dialog when it is showing
 * and the activity is not finishing, then logs a LOGIN_GG_API connection error. No toast is shown.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class GoogleApiErrorListener implements Response.ErrorListener
{
	private BaseFragment fragment;
	
	GoogleApiErrorListener(BaseFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error)
	{
		if (fragment.progressDialog != null && !((Activity) fragment.context).isFinishing() && fragment.progressDialog.isShowing())
		{
			fragment.progressDialog.dismiss();
		}
		// A null error or a blank message is logged with an empty detail.
		if (error != null && !TextUtils.isEmpty(error.getMessage()))
		{
			Analytics.logEvent("LOGIN_GG_API", "CONNECTION_ERROR", error.getMessage());
		}
		else
		{
			Analytics.logEvent("LOGIN_GG_API", "CONNECTION_ERROR", "");
		}
	}
}
