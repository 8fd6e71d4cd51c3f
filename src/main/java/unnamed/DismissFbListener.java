/*
 * Click handler that only closes its dialog; the fragment argument is not kept.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissFbListener implements DialogInterface.OnClickListener {
	DismissFbListener(UserInfoFragment fragment) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
