/*
 * Builds one news row of the notification list from a NotificationModel. It fills the service
 * icon, title, service name and the time shown as an age, and gives the row type number 0 through
 * getData.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.models.NotificationModel;
import com.valraren.gamesdk.widgets.RelativeTimeTextView;
import com.valraren.gamesdk.widgets.ScoinTextView;

/**
 * A news notification row: service icon, title (bold while unread), service name and age.
 */
public final class NewsRow implements ListRow {
	private final NotificationModel item;

	public NewsRow(NotificationModel item) {
		this.item = item;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		// If no view can be reused, a new one is inflated without a parent.
		View view = convertView != null ? convertView : inflater.inflate(R.layout.list_notification_item, null);
		((NetworkImageView) view.findViewById(R.id.img_notification_icon)).setImageUrl(item.iconService, ImageCacheProvider.getImageCache());
		ScoinTextView title = (ScoinTextView) view.findViewById(R.id.txt_notification_title);
		title.setText(item.title);
		// Both typefaces are set explicitly, because a reused view may still be bold from an
		// unread item.
		title.setTypeface(null, item.isRead ? Typeface.NORMAL : Typeface.BOLD);
		((ScoinTextView) view.findViewById(R.id.txt_notification_detail)).setText(item.serviceName);
		((RelativeTimeTextView) view.findViewById(R.id.txt_notification_time)).setReferenceTime(item.timeControl);
		return view;
	}

	@Override
	public Object getData() {
		// Type 0 marks this row; quest rows and support messages return 1.
		return new RowData(0);
	}
}
