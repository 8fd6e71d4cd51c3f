/*
 * Adapts a list of HistoryEntry objects to rows of list_transaction_item. Each row shows the
 * description, the amount formatted by ConfigReader.formatAmount, and the time text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valraren.gamesdk.R;

import java.util.List;

/**
 * Rows of the transaction history: description, amount and time of each HistoryEntry.
 */
public final class TransactionAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * The caller's list itself is kept, so changes to it show after notifyDataSetChanged.
	 */
	private final List entries;

	public TransactionAdapter(Context context, List entries) {
		this.inflater = LayoutInflater.from(context);
		this.entries = entries;
	}

	@Override
	public final int getCount() {
		return entries.size();
	}

	@Override
	public final Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Only inflation is skipped on reuse; the three views are looked up again on every call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_transaction_item, parent, false);
		}
		// Every entry must be a HistoryEntry, or this cast throws.
		HistoryEntry entry = (HistoryEntry) entries.get(position);
		((TextView) convertView.findViewById(R.id.txt_description)).setText(entry.description);
		((TextView) convertView.findViewById(R.id.txt_amount)).setText(ConfigReader.formatAmount(entry.amount));
		((TextView) convertView.findViewById(R.id.txt_time)).setText(entry.time);
		return convertView;
	}
}
