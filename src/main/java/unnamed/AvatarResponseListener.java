/*
 * Volley callback that puts a downloaded avatar bitmap into the fragment's round avatar view,
 * skipping a null bitmap or a missing view.
 */
package unnamed;

import android.graphics.Bitmap;

import com.android.volley.Response;

final class AvatarResponseListener implements Response.Listener {
	private UserInfoFragment fragment;

	AvatarResponseListener(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object rs) {
		Bitmap bit = (Bitmap) rs;
		if (bit != null && fragment.m_ciavatar != null) {
			fragment.m_ciavatar.setImageBitmap(bit);
		}
	}
}
