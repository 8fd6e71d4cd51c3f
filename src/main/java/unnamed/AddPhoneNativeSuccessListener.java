package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import de.greenrobot.event.EventBus;

/**
 * After the success dialog, this closes the activity and posts AccountChangedEvent so that
 * subscribers reload the account.
 */
final class AddPhoneNativeSuccessListener implements DialogInterface.OnClickListener {
    private AddPhoneNativeResponseListener responseListener;

    AddPhoneNativeSuccessListener(AddPhoneNativeResponseListener fragment) {
        responseListener = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The activity is finished before the event is posted, so subscribers run while it is
        // already finishing.
        dialog.dismiss();
        ((Activity) responseListener.fragment.context).finish();

        EventBus.getDefault().post(new AccountChangedEvent(""));
    }
}
