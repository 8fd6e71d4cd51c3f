/*
 * Handles a failed phone-based removal request. It dismisses the owner fragment's progress dialog
 * when it is showing and the activity is not finishing, logs a REMOVE_OPENID_PHONE connection
 * error and shows the generic maintenance error toast.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class RemovePhoneErrorListener implements Response.ErrorListener
{
	private BaseFragment owner;
	
	RemovePhoneErrorListener(BaseFragment fragment)
	{
		owner = fragment;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error)
	{
		if (owner.progressDialog != null && !((Activity) owner.context).isFinishing() && owner.progressDialog.isShowing())
		{
			owner.progressDialog.dismiss();
		}
		// A null error or a blank message is logged with an empty detail.
		if (error != null && !TextUtils.isEmpty(error.getMessage()))
		{
			Analytics.logEvent("REMOVE_OPENID_PHONE", "CONNECTION_ERROR", error.getMessage());
		}
		else
		{
			Analytics.logEvent("REMOVE_OPENID_PHONE", "CONNECTION_ERROR", "");
		}
		DialogUtils.showToast(owner.context, owner.context.getString(R.string.maintain_error_message));
	}
}
