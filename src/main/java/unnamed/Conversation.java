package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of a support conversation: the issue title, who sent it (1 the user, 0 support), its
 * text, an optional image URL and its time.
 */
public final class Conversation {
	public String title;
	public int senderType;
	public String content;
	public String image;
	public long time;

	/**
	 * Reads Data[]{Title, SenderType, Content, Image, CreatedTime}; returns null when the reply does
	 * not parse.
	 */
	public static List parseConversations(JSONObject json) {
		// Unlike BannerItem.parseList, a parse failure discards the entries already read and
		// returns null, so callers must check for null.
		List result = new ArrayList();
		try {
			JSONArray data = json.getJSONArray("Data");
			for (int i = 0; i < data.length(); ++i) {
				JSONObject item = data.getJSONObject(i);
				Conversation conversation = new Conversation();
				conversation.title = item.optString("Title");
				// SenderType is the only required field; the others default to "" or 0.
				conversation.senderType = item.getInt("SenderType");
				conversation.content = item.optString("Content");
				conversation.image = item.optString("Image");
				conversation.time = item.optLong("CreatedTime");
				result.add(conversation);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}
