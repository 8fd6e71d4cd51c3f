/*
 * A chat row for a message the user sent. getView fills the list_message_self layout from the
 * Conversation: the avatar from the user id, the text, an optional image and a relative time.
 * getData tags every such row with RowData(0).
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.RelativeTimeTextView;
import com.valraren.gamesdk.widgets.ScoinTextView;

/**
 * A message the user sent: the user's avatar, the text, the attached image if any, and its age.
 */
public final class SelfMessageItem implements ListRow {
	private final Conversation message;
	private final String userId;

	public SelfMessageItem(Conversation message, String userId) {
		this.message = message;
		this.userId = userId;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		// A recycled view is reused as is, so it must come from the same layout; otherwise the
		// casts below fail.
		View view = convertView != null ? convertView : inflater.inflate(R.layout.list_message_self, null);
		((NetworkImageView) view.findViewById(R.id.img_avatar)).setImageUrl(ScoinApi.buildAvatarUrl(userId), ImageCacheProvider.getImageCache());
		((ScoinTextView) view.findViewById(R.id.txt_message)).setText(message.content);
		NetworkImageView image = (NetworkImageView) view.findViewById(R.id.img_message);
		// The image view is hidden when the image URL is null or empty, but setImageUrl is still
		// called, so a recycled row drops its old picture.
		image.setVisibility(TextUtils.isEmpty(message.image) ? View.GONE : View.VISIBLE);
		image.setImageUrl(message.image, ImageCacheProvider.getImageCache());
		((RelativeTimeTextView) view.findViewById(R.id.txt_message_time)).setReferenceTime(message.time);
		return view;
	}

	@Override
	public Object getData() {
		return new RowData(0);
	}
}
