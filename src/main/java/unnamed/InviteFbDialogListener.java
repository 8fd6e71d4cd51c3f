/*
 * Completion handler for the Facebook invite web dialog. A cancel shows a toast, while any other
 * error closes and clears the active Facebook session. On success the returned values become an
 * InviteResult, and with at least one recipient the invite is stored on the server with the user
 * id and device id before the listener is told. In every case the SDK's web dialog reference is
 * cleared at the end.
 */
package unnamed;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.valraren.gamesdk.callback.OnInviteFBListener;
import com.valraren.gamesdk.core.ScoinGameSDK;

public final class InviteFbDialogListener implements
WebDialog.OnCompleteListener {
    private ScoinGameSDK sdk;
    private final OnInviteFBListener listener;

    public InviteFbDialogListener(ScoinGameSDK sdk, OnInviteFBListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onComplete(Bundle values,
            FacebookException error) {
        if (error != null) {
            if (error instanceof FacebookOperationCanceledException) {
                Toast.makeText(sdk.getActivity(sdk),
                        "Bạn đã hủy bỏ",
                        Toast.LENGTH_SHORT).show();
            } else {
                // After any error other than a cancel, no session remains active, and an open one
                // has its token information cleared first.
                Session session = Session.getActiveSession();
                if (session != null && session.isOpened()) {
                    session.closeAndClearTokenInformation();
                }
                Session.setActiveSession(null);
            }
        } else {
            final InviteResult inviteResult = new InviteResult(values);
            // With zero recipients nothing is stored and the listener is not called.
            if (inviteResult.recipients.size() > 0) {
                // If recipients prints as "[a, b]", the bracket replacements and trim yield "a, b"
                // for the request.
                sdk.getApi(sdk).storeFbInvite(inviteResult.requestId,
                        inviteResult.recipients.toString().replace('[', ' ').replace(']', ' ').trim(),
                        sdk.getStorage(sdk).getUserId(),
                        ConfigReader.getDeviceId(sdk.getActivity(sdk)),
                        sdk.getShareSuccessListener(sdk),
                        sdk.getShareErrorListener(sdk));
                // The listener is told as soon as the store request is issued, not after the
                // server answers.
                listener.onSuccess(inviteResult.requestId, inviteResult.recipients.size());
            }
        }

        // Runs on both the success path and the error path.
        sdk.clearWebDialog(sdk, null);
    }
}
