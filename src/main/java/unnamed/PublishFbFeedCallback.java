/*
 * Callback for the native Facebook share dialog that maps its outcome to fixed strings for
 * OnPublishFBFeedListener. Success is reported only when the dialog reports completion with the
 * gesture "post". Every other outcome, including an error, gives onError("ERROR").
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.widget.FacebookDialog;
import com.valraren.gamesdk.callback.OnPublishFBFeedListener;

public final class PublishFbFeedCallback implements FacebookDialog.Callback {
    private final OnPublishFBFeedListener listener;

    public PublishFbFeedCallback(OnPublishFBFeedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(FacebookDialog.PendingCall pendingCall, Exception error,
            Bundle data) {
        // The error is logged under the tag "Activity" before the listener is told.
        Log.e("Activity", String.format("Error: %s", error.toString()));
        listener.onError("ERROR");
    }

    @Override
    public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
        boolean didSucceed = FacebookDialog.getNativeDialogDidComplete(data);
        String resultIdentifier = FacebookDialog
                .getNativeDialogCompletionGesture(data);
        // TextUtils.equals is null-safe, so a missing gesture counts as failure. A completed
        // dialog with the gesture "cancel" also goes to onError.
        if (didSucceed && TextUtils.equals(resultIdentifier, "post")) {
            listener.onSuccess("Success");
        } else {
            listener.onError("ERROR");
        }
    }
}
