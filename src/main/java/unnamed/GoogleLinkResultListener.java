/*
 * Interprets the backend's reply to connectGoogle. Success means status true with error_code 0: it
 * logs CONNECT_GG or REMOVE_GG SUCCESS depending on the unlink flag, shows a toast, posts an
 * AccountChangedEvent on the default EventBus and finishes the activity. Any other reply logs the
 * server's message under the matching event and shows it.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.valraren.gamesdk.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

final class GoogleLinkResultListener implements Response.Listener
{
	private BaseFragment fragment;
	private final Boolean unlink;

	GoogleLinkResultListener(BaseFragment fragment, Boolean unlink)
	{
		this.fragment = fragment;
		this.unlink = unlink;
	}

	@Override
	public final void onResponse(Object object)
	{
		JSONObject result = (JSONObject) object;
		// The raw reply is logged under the fragment's tag before any parsing.
		fragment.logger.debug(fragment.tag, result.toString());
		if (fragment.progressDialog != null && !((Activity) fragment.context).isFinishing() && fragment.progressDialog.isShowing())
		{
			fragment.progressDialog.dismiss();
		}
		try
		{
			boolean status = result.getBoolean("status");
			int errorCode = result.getInt("error_code");
			if (status && errorCode == 0)
			{
				// unlink must not be null, because it is unboxed here.
				if (!unlink)
				{
					Analytics.logEvent("CONNECT_GG", "SUCCESS", "");
					Toast.makeText(fragment.context, "Kết nối tài khoản Google thành công", Toast.LENGTH_LONG).show();
					EventBus.getDefault().post(new AccountChangedEvent(""));
					((Activity) fragment.context).finish();
				}
				else
				{
					Analytics.logEvent("REMOVE_GG", "SUCCESS", "");
					Toast.makeText(fragment.context, "Hủy kết nối Google thành công", Toast.LENGTH_LONG).show();
					EventBus.getDefault().post(new AccountChangedEvent(""));
					((Activity) fragment.context).finish();
				}
			}
			else
			{
				// A failed reply must carry a message key. Without it, getString throws and the
				// catch shows the generic error instead.
				String message = result.getString("message");
				if (!unlink)
				{
					Analytics.logEvent("CONNECT_GG", "ERROR", message);
				}
				else
				{
					Analytics.logEvent("REMOVE_GG", "ERROR", message);
				}
				DialogUtils.showToast(fragment.context, message);
			}
		}
		catch (JSONException e)
		{
			// A malformed reply is printed and shown as the generic error.
			e.printStackTrace();
			DialogUtils.showToast(fragment.context, fragment.context.getString(R.string.maintain_error_message));
		}
	}
}
