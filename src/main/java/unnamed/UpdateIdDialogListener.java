/*
 * Closes the success dialog shown by UpdateIdListener. It then finishes the activity of that
 * listener's fragment and posts an AccountChangedEvent on the default EventBus.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import de.greenrobot.event.EventBus;

final class UpdateIdDialogListener implements DialogInterface.OnClickListener {
    private UpdateIdListener owner;

    UpdateIdDialogListener(UpdateIdListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((Activity) this.owner.owner.context).finish();
        EventBus.getDefault().post(new AccountChangedEvent(""));
    }
}
