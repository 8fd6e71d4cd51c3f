/*
 * Handles the OK button of the lock-success dialog. It closes the dialog, finishes the fragment's
 * activity and posts an AccountChangedEvent on the default EventBus.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import de.greenrobot.event.EventBus;

final class LockDialogClickListener implements DialogInterface.OnClickListener {
	/**
	 * Parent
	 */
	private AdvSecurityNativeSuccessListener parent;

	/**
	 * Constructor
	 * @param parent parent AdvSecurityNativeSuccessListener
	 */
	LockDialogClickListener(AdvSecurityNativeSuccessListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		((Activity)parent.fragment.context).finish();
		EventBus.getDefault().post(new AccountChangedEvent(""));
	}
}
