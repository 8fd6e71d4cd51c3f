/*
 * Handles the chat send response: a Status above zero reloads the conversation, resets the reply
 * box and attached image, and posts a ChatUpdateEvent.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

final class SendChatListener implements Response.Listener {
    private ConversationFragment fragment;

    @Override
    public final void onResponse(final Object response) {
        JSONObject responseObj = (JSONObject) response;
        Log.d(this.fragment.tag, responseObj.toString());
        // Stopped for any response, including a failed status.
        fragment.refreshLayout.setRefreshing(false);
        try {
            final int statusCode = responseObj.getInt("Status");
            // A status of zero or less, or a missing Status, leaves the text and image in place
            // for another try.
            if (statusCode > 0) {
                Analytics.logEvent("SEND_CHAT", "SUCCESS", "");
                // The reload rebuilds the list through ConversationLoadListener.
                this.fragment.loadConversation(this.fragment.conversationId);
                // Clear the input and the attached image
                this.fragment.messageInput.setText("");
                this.fragment.imageUri = null;
                this.fragment.encodedImage = "";
                // Notify subscribers that the chat changed
                EventBus.getDefault().post(new ChatUpdateEvent(""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    SendChatListener(final ConversationFragment target) {
        this.fragment = target;
    }
}
