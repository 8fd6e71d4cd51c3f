/*
 * Receives the Facebook profile fetched after the session opens and forwards it to the backend's
 * connectFacebook call with the unlink flag set. FacebookUnlinkListener and
 * FacebookLinkErrorListener are wired in for the reply. It acts only when the session it was built
 * with is still the active one. A profile without an email stops the flow with a toast.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.valraren.gamesdk.R;

final class FacebookUnlinkMeCallback implements Request.GraphUserCallback
{
	private RemoveOpenidFragment fragment;
	private final Session session;
	
	FacebookUnlinkMeCallback(RemoveOpenidFragment fragment, Session session)
	{
		this.fragment = fragment;
		this.session = session;
	}
	
	@Override
	public final void onCompleted(GraphUser user, Response response)
	{
		// A reply for a session that has since been replaced is ignored, and the progress dialog
		// is left as it is.
		if (session == Session.getActiveSession())
		{
			if (user != null)
			{
				// The email is required because it is sent to connectFacebook.
				if ((String) user.getProperty("email") != null && !TextUtils.isEmpty((String) user.getProperty("email")))
				{
					fragment.apiClient.connectFacebook(fragment.tag, fragment.sessionConfig.getAccessToken(), user.getId(), (String) user.getProperty("email"),
							user.getName(), user.getUsername(), (String) user.getProperty("gender"), (String) user.getProperty("token_for_business"), true, 
							new FacebookUnlinkListener(fragment), new FacebookLinkErrorListener(fragment));
				}
				else
				{
					DialogUtils.showToast(fragment.getActivity(), fragment.getString(R.string.notifi_facebook_email_error));
					if (fragment.progressDialog != null && !((Activity) fragment.context).isFinishing() && fragment.progressDialog.isShowing())
					{
						fragment.progressDialog.dismiss();
					}
				}
			}
			else
			{
				// A null user means the profile request failed: the spinner is cleared and the user told.
				fragment.hideProgress();
				DialogUtils.showToast(fragment.getActivity(), fragment.getString(R.string.maintain_error_message));
			}
		}
		response.getError();
	}
}
