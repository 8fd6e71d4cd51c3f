package unnamed;

import android.graphics.Bitmap;

import com.android.volley.Response;

/**
 * Puts the downloaded avatar bitmap into the header image, if both the bitmap and the view exist.
 */
final class AvatarResponseListener implements Response.Listener {
	private UserInfoFragment f;

	AvatarResponseListener(UserInfoFragment uif) {
		f = uif;
	}

	@Override
	public final void onResponse(Object rs) {
		Bitmap bit = (Bitmap) rs;
		if (bit != null && f.m_ciavatar != null) {
			f.m_ciavatar.setImageBitmap(bit);
		}
	}
}
