/*
 * Reacts to the reply of a removeOpenId request sent from a phone-confirmation screen. It first
 * closes the owner's progress dialog. Then it branches on error_code: success notifies subscribers
 * through AccountChangedEvent and finishes the activity, -2 opens the login activity, and any
 * other code shows the server's message as a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;
import com.valraren.gamesdk.AuthenActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to the removal of an open id confirmed by phone: success tells the
 * account screen and closes this one.
 */
final class RemovePhoneListener implements Response.Listener
{
	private BaseFragment owner;

	RemovePhoneListener(BaseFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public final void onResponse(Object object)
	{
		JSONObject json = (JSONObject) object;
		owner.logger.debug(owner.tag, json.toString());
		// The dialog is dismissed only if it exists, is still showing, and its activity is not
		// finishing.
		if (owner.progressDialog != null && !((Activity) owner.context).isFinishing() && owner.progressDialog.isShowing())
		{
			owner.progressDialog.dismiss();
		}
		try
		{
			// A reply without status or error_code throws here. That case only prints a stack
			// trace: no toast and no analytics event, with the dialog already closed.
			boolean status = json.getBoolean("status");
			int errorCode = json.getInt("error_code");
			// Success needs both conditions. For example, status true with error_code 3 falls
			// through to the message branch.
			if (status && errorCode == 0)
			{
				Analytics.logEvent("REMOVE_OPENID_PHONE", "SUCCESS", "");
				Toast.makeText(owner.context, "Hủy kết nối tài khoản thành công", Toast.LENGTH_LONG).show();
				// The event is posted before finish, so other screens can refresh the account
				// while this activity closes.
				EventBus.getDefault().post(new AccountChangedEvent(""));
				((Activity) owner.context).finish();
			}
			else if (errorCode == -2)
			{
				// session no longer valid: go back to the login screen
				try
				{
					// The login methods come from the bundled config.sdk. If reading or parsing it
					// fails, nothing is shown and the current screen stays open.
					String config = ConfigReader.readConfig(owner.context.getPackageName(), "config.sdk");
					LoginConfig loginConfig = LoginConfig.fromJson(new JSONObject(config));
					Intent intent = new Intent(owner.context, AuthenActivity.class);
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("com.valraren.gamesdk.login.methods", loginConfig.loginMethods);
					intent.putExtras(bundle);
					owner.context.startActivity(intent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				// A missing message throws, and the catch below swallows it, so the user sees
				// nothing.
				String message = json.getString("message");
				Analytics.logEvent("REMOVE_OPENID_PHONE", "ERROR", message);
				DialogUtils.showToast(owner.context, message);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
