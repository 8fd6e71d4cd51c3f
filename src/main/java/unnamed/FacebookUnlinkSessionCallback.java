/*
 * Reacts to Facebook session state changes for the unlink screen. Once the session is open, it
 * logs REMOVE_FB START, shows progress and asynchronously requests the listed profile fields,
 * which FacebookUnlinkMeCallback receives.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

final class FacebookUnlinkSessionCallback implements Session.StatusCallback
{
	private RemoveOpenidFragment fragment;
	
	FacebookUnlinkSessionCallback(RemoveOpenidFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void call(Session session, SessionState state, Exception exception)
	{
		// Every state other than open, including errors passed in exception, is ignored here.
		if (session.isOpened())
		{
			Analytics.logEvent("REMOVE_FB", "START", "");
			fragment.showProgress("", true);
			Bundle data = new Bundle();
			data.putString("fields", "id,email,first_name,gender,last_name,name,token_for_business");
			Request meRequest = Request.newMeRequest(session, data, new FacebookUnlinkMeCallback(fragment, session));
			meRequest.executeAsync();
		}
	}
}
