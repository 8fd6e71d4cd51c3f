/*
 * Handles OK on the unlock-success dialog the same way as the lock case: it dismisses the dialog,
 * finishes the fragment's activity, then posts an AccountChangedEvent on the default EventBus.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import de.greenrobot.event.EventBus;

final class UnlockDialogClickListener implements DialogInterface.OnClickListener {
	/**
	 * Parent
	 */
	private AdvSecurityNativeSuccessListener parent;

	/**
	 * Constructor
	 * @param parent parent AdvSecurityNativeSuccessListener
	 */
	UnlockDialogClickListener(AdvSecurityNativeSuccessListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		((Activity)parent.fragment.context).finish();
		EventBus.getDefault().post(new AccountChangedEvent(""));
	}
}
