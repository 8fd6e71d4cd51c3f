/*
 * This is the Facebook Session status callback that the SDK passes when it opens a session. Each
 * status change arrives in call, and only an opened session leads to work. The public action field
 * is set before the session opens and picks the branch. INVITE asks the API for earlier invites,
 * with listeners that the SDK supplies. SHARE publishes the statically stored quest model through
 * publishListener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.Session;
import com.facebook.SessionState;
import com.valraren.gamesdk.callback.OnPublishFBFeedListener;
import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.models.QuestModel;

/**
 * Carries on the SDK's Facebook job once the session it opened is open: INVITE fetches the
 * friends invited before (then the requests dialog), SHARE publishes the stored quest model.
 */
public final class SdkFacebookSessionCallback implements Session.StatusCallback {
    /**
     * Only "INVITE" and "SHARE" trigger work; any other value, including null, makes call return
     * without doing anything.
     */
    public String action;
    /**
     * Read only on the SHARE branch, where it is handed to publishFacebookFeed.
     */
    public OnPublishFBFeedListener publishListener;

    private ScoinGameSDK sdk;
    private final Context context;

    public SdkFacebookSessionCallback(ScoinGameSDK sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        // Opening, closed or failed states fall through, and the exception argument is ignored.
        if (session.isOpened()) {
            if (TextUtils.equals("INVITE", action)) {
                // The request is keyed by the stored user id and this device's id; the success and
                // error listeners come from the SDK.
                sdk.getApi(sdk).getOldFacebook(sdk.getStorage(sdk).getUserId(),
                        ConfigReader.getDeviceId(context),
                        sdk.getInviteSuccessListener(sdk, context),
                        sdk.getInviteErrorListener(sdk, context));
            } else if (TextUtils.equals("SHARE", action)) {
                // Precondition: the quest model must be set before a SHARE session opens, because
                // its fields are read without a null check.
                QuestModel quest = ScoinGameSDK.getQuestModel();
                sdk.publishFacebookFeed(quest.name, quest.description, quest.thumb, quest.urlContent,
                        context, publishListener);
            }
        }
    }
}
