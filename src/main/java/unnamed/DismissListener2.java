package unnamed;

import android.content.DialogInterface;

/**
 * Closes the dialog; the fragment argument is unused.
 */
final class DismissListener2 implements DialogInterface.OnClickListener {
	DismissListener2(UserInfoFragment f) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
