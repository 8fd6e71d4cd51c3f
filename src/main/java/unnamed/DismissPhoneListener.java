/*
 * Button handler that just dismisses the dialog, ignoring the given fragment argument.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissPhoneListener implements DialogInterface.OnClickListener {
	DismissPhoneListener(UserInfoFragment fragment)
	{
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
