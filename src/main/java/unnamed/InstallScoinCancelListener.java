/*
 * Logs an analytics event when the install prompt for the missing companion app is cancelled
 * instead of answered.
 */
package unnamed;

import android.content.DialogInterface;

final class InstallScoinCancelListener implements DialogInterface.OnCancelListener {

	InstallScoinCancelListener(NotificationItemClickListener notificationItemClickListener) {

	}

	@Override
	public final void onCancel(DialogInterface dialog) {

		Analytics.logEvent("DIALOG_SCOIN", "INSTALL_APP", "CANCEL");
	}
}
