/*
 * Dialog button listener that only dismisses the dialog; the owner passed in is not kept.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	DismissListener(SmsPaymentFragment owner) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
