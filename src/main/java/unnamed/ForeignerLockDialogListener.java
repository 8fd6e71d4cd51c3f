/*
 * Ends the flow after a successful lock by dismissing the dialog, finishing the activity behind
 * ForeignerSecurityFragment, and posting an AccountChangedEvent on the default EventBus.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import de.greenrobot.event.EventBus;

final class ForeignerLockDialogListener implements DialogInterface.OnClickListener {
    private ForeignerResponseListener listener;

    ForeignerLockDialogListener(ForeignerResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((Activity) listener.fragment.context).finish();
        EventBus.getDefault().post(new AccountChangedEvent(""));
    }
}
