/*
 * Runs when the user acknowledges the success dialog after a phone update. It dismisses the dialog
 * and, in the LOGIN flow, broadcasts a login success carrying the user stored in the fragment's
 * arguments. It then finishes the hosting activity and posts an AccountChangedEvent with an empty
 * value on the default EventBus.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import de.greenrobot.event.EventBus;

final class AddPhoneNativeSuccessListener implements DialogInterface.OnClickListener {
    private AddPhoneNativeResponseListener responseListener;

    AddPhoneNativeSuccessListener(AddPhoneNativeResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // In the LOGIN flow the phone step was the last one, so the login is reported now.
        Bundle arguments = responseListener.fragment.getArguments();
        // The type is compared by reference, which holds for enum constants because each is a
        // single instance; a missing type skips the broadcast.
        if (arguments != null && arguments.get("com.valraren.gamesdk.update_type") == ScreenType.LOGIN) {
            Intent intent = new Intent("com.scoin.login.success");
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.valraren.gamesdk.user", arguments.getParcelable("com.valraren.gamesdk.user"));
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(responseListener.fragment.context).sendBroadcast(intent);
        }
        ((Activity) responseListener.fragment.context).finish();

        // finish() only schedules the activity's teardown, so this post still runs right after it.
        EventBus.getDefault().post(new AccountChangedEvent(""));
    }
}
