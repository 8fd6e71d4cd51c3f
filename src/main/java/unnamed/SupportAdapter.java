/*
 * Adapts the user's support issues to list rows. It uses the view-holder pattern: a row's views
 * are looked up once when it is inflated, then reused from the view's tag on later calls.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.RelativeTimeTextView;
import com.valraren.gamesdk.widgets.ScoinTextView;

import java.util.List;

/**
 * Rows of the user's support issues: title, type and state, and age. The api and token are the
 * list screen's; the rows need no request of their own.
 */
public final class SupportAdapter extends ArrayAdapter {
	private LayoutInflater inflater;

	public SupportAdapter(Context context, List items, ScoinApi api, String token) {
		super(context, R.layout.list_support_item, items);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder holder;
		// A new row gets its holder built and stored as the tag; a recycled row must carry a
		// holder from this same path.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.list_support_item, parent, false);
			holder = new TextViewHolder();
			holder.titleView = (ScoinTextView) convertView.findViewById(R.id.txt_support_title);
			holder.contentView = (ScoinTextView) convertView.findViewById(R.id.txt_support_status);
			// In this adapter, actionView holds the time view. It is later cast to
			// RelativeTimeTextView, so txt_support_time in the layout must be that widget.
			holder.actionView = (ScoinTextView) convertView.findViewById(R.id.txt_support_time);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		// Items in the list must be BannerItem objects, or this cast throws ClassCastException.
		BannerItem item = (BannerItem) getItem(position);
		holder.titleView.setText(item.title);
		// For example, type "Payment" and status "Open" show as "Payment - Open".
		holder.contentView.setText(item.type + " - " + item.status);
		((RelativeTimeTextView) holder.actionView).setReferenceTime(item.time);
		return convertView;
	}
}
