/*
 * Handles a failed Google connect request to the backend, for both link and unlink calls. It
 * dismisses the progress dialog, logs a CONNECT_GG connection error and shows the generic
 * maintenance error toast.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class GoogleLinkErrorListener implements Response.ErrorListener
{
	private BaseFragment fragment;
	
	GoogleLinkErrorListener(BaseFragment fragment)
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
		// An absent error or a blank message is logged with an empty detail string.
		if (error != null && !TextUtils.isEmpty(error.getMessage()))
		{
			Analytics.logEvent("CONNECT_GG", "CONNECTION_ERROR", error.getMessage());
		}
		else
		{
			Analytics.logEvent("CONNECT_GG", "CONNECTION_ERROR", "");
		}
		DialogUtils.showToast(fragment.context, fragment.context.getString(R.string.maintain_error_message));
	}
}
