/*
 * Receives the Google user-info JSON and turns it into a GoogleUserInfo. It then sends the id,
 * picture, name and email to the backend's connectGoogle call, passing the removing flag both to
 * that call and to GoogleLinkResultListener.
 */
package unnamed;

import android.app.Activity;

import com.android.volley.Response;

import org.json.JSONObject;

final class GoogleLinkListener implements Response.Listener
{
	private BaseFragment fragment;
	private final Boolean removing;

	GoogleLinkListener(BaseFragment fragment, Boolean removing)
	{
		this.fragment = fragment;
		this.removing = removing;
	}

	@Override
	public final void onResponse(Object object)
	{
		JSONObject profile = (JSONObject) object;
		if (fragment.progressDialog != null && !((Activity) fragment.context).isFinishing() && fragment.progressDialog.isShowing())
		{
			fragment.progressDialog.dismiss();
		}
		GoogleUserInfo user = GoogleUserInfo.fromJson(profile);
		Analytics.logEvent("CONNECT_GG", "START", "");
		// When fromJson yields null, no request is sent and no message is shown.
		if (user != null)
		{
			fragment.apiClient.connectGoogle(fragment.tag, fragment.sessionConfig.getAccessToken(), user.id, 
					user.picture, user.name, user.email, removing, new GoogleLinkResultListener(fragment, removing), new GoogleLinkErrorListener(fragment));
		}
	}
}
