/*
 * Closes the dialog on any button; the constructor ignores the fragment it receives.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissLockListener implements DialogInterface.OnClickListener {
	DismissLockListener(UserInfoFragment fragment)
	{
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
