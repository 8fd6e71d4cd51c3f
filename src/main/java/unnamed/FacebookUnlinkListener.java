/*
 * Handles the backend's reply to the Facebook connect call made in unlink mode. A reply with
 * status true and error_code 0 closes the local Facebook session, posts an AccountChangedEvent and
 * finishes the activity. Any other reply logs and shows the server's message.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.facebook.Session;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookUnlinkListener implements Response.Listener
{
	private RemoveOpenidFragment fragment;
	
	FacebookUnlinkListener(RemoveOpenidFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onResponse(Object object)
	{
		JSONObject json = (JSONObject) object;
		fragment.logger.debug(fragment.tag, json.toString());
		if (fragment.progressDialog != null && !((Activity) fragment.context).isFinishing() && fragment.progressDialog.isShowing())
		{
			fragment.progressDialog.dismiss();
		}
		try
		{
			// getBoolean and getInt throw JSONException if either key is missing, which only
			// prints the trace. The dialog is already dismissed by then.
			boolean status = json.getBoolean("status");
			int errorCode = json.getInt("error_code");
			if (status && errorCode == 0)
			{
				Analytics.logEvent("REMOVE_FB", "SUCCESS", "");
				Session session = Session.getActiveSession();
				if (session != null && session.isOpened())
				{
					// Clearing the token information means the next Facebook action needs a new
					// login.
					session.closeAndClearTokenInformation();
				}
				Toast.makeText(fragment.context, "Hủy kết nối Facebook thành công", Toast.LENGTH_LONG).show();
				EventBus.getDefault().post(new AccountChangedEvent(""));
				((Activity) fragment.context).finish();
			}
			else
			{
				String message = json.getString("message");
				Analytics.logEvent("REMOVE_FB", "ERROR", message);
				DialogUtils.showToast(fragment.context, message);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
