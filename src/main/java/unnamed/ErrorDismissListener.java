/*
 * Dismisses the dialog it is attached to and nothing more; the callback argument is not kept.
 */
package unnamed;

import android.content.DialogInterface;

final class ErrorDismissListener implements DialogInterface.OnClickListener {
	ErrorDismissListener(PaymentStatusCallback callback) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
