package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * An avatar that cannot be fetched (none uploaded yet, or a network failure) leaves the header
 * image as it is.
 */
final class AvatarErrorListener implements Response.ErrorListener {
	private UserInfoFragment fragment;

	AvatarErrorListener(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// Logged only, with no toast, because an account without an avatar is expected.
		fragment.logger.debug(fragment.tag, "avatar: " + error);
	}
}
