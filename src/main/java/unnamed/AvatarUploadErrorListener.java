package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

/**
 * Network failure of the avatar upload: the generic maintenance toast.
 */
final class AvatarUploadErrorListener implements Response.ErrorListener {
	private UserInfoFragment f;

	AvatarUploadErrorListener(UserInfoFragment uif) {
		f = uif;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (f.progressDialog != null
				&& !((Activity) f.context).isFinishing()
				&& f.progressDialog.isShowing()) {
			f.progressDialog.dismiss();
		}
		if (error != null && !TextUtils.isEmpty(error.getMessage())) {
			Analytics.logEvent("UPLOAD_AVATAR", "CONNECTION_ERROR", error.getMessage());
		} else {
			Analytics.logEvent("UPLOAD_AVATAR", "CONNECTION_ERROR", "");
		}
		DialogUtils.showToast(f.context, f.context.getString(R.string.maintain_error_message));
	}
}
