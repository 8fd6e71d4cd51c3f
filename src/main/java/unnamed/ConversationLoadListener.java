/*
 * Turns a conversation response into message rows for ConversationFragment. A Status above zero
 * counts as success; the parsed entries replace fragment.messages, the first entry's title heads
 * the screen, and each entry becomes a row before a fresh MixedItemAdapter is set on the list.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ConversationLoadListener implements Response.Listener {
    private ConversationFragment fragment;

    @Override
    public final void onResponse(final Object response) {
        final JSONObject responseObj = (JSONObject)response;
        Log.d(this.fragment.tag, responseObj.toString());
        // Stopped before parsing, so a bad or failed response still ends a pull to refresh.
        fragment.refreshLayout.setRefreshing(false);
        try {
            final int statusCode = responseObj.getInt("Status");
            if (statusCode > 0) {
            	Analytics.logEvent("GET_CONVERSATION", "SUCCESS", "");
            	if(fragment.messages != null){
            		fragment.messages.clear();
            	}
            	fragment.messages = Conversation.parseConversations(responseObj);
            	// A null or empty parse leaves the old rows, header and loading indicator as they
            	// were.
            	if(fragment.messages != null && fragment.messages.size() > 0){
            		fragment.titleText.setText(((Conversation)fragment.messages.get(0)).title);
            		// Reads the username stored in sessionConfig, which
            		// ConversationUserInfoListener may update, so the shown name depends on which
            		// response came first.
            		fragment.supportNameText.setText("Tài khoản cần hỗ trợ: " + fragment.sessionConfig.getUsername());
            		fragment.messageList.setVisibility(View.VISIBLE);
            		fragment.loadingIndicator.setVisibility(View.GONE);
            		if(fragment.items != null){
            			fragment.items.clear();
            		}
            		for (Conversation item : (List<Conversation>) fragment.messages) {
            			// senderType 1 becomes a SelfMessageItem tied to the user id, 0 an
            			// OtherMessageItem, and any other value gets no row.
            			if(item.senderType == 1){
            				SelfMessageItem msgItem = new SelfMessageItem(item, fragment.sessionConfig.getUserId());
						 	fragment.items.add(msgItem);
						 }else if(item.senderType == 0){
						 	OtherMessageItem msgItem = new OtherMessageItem(item);
						 	fragment.items.add(msgItem);
						 }
					}
            		// Notify subscribers that the chat changed
            		EventBus.getDefault().post(new ChatUpdateEvent(""));
            		fragment.messageAdapter = new MixedItemAdapter(fragment.context, fragment.items);
            		fragment.messageList.setAdapter(fragment.messageAdapter);
            		fragment.messageAdapter.notifyDataSetChanged();
            	}
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ConversationLoadListener(final ConversationFragment target) {
        this.fragment = target;
    }

}
