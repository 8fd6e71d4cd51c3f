/*
 * Adapts a list of row objects for a ListView, letting each row inflate or reuse its own view and
 * report its view type through its data, so rows of different kinds share one list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MixedItemAdapter extends BaseAdapter {

	private Context context;
	private List items = new ArrayList();
	private LayoutInflater inflater;

	public MixedItemAdapter(Context context, List items) {

		this.context = context;
		// The given list is kept by reference, so a caller that changes it and calls
		// notifyDataSetChanged updates what is shown.
		this.items = items;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {

		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {

		return items != null ? (ListRow) items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {

		return position;
	}

	@Override
	public final int getViewTypeCount() {

		return 2;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		return ((ListRow) getItem(position)).getView(inflater, convertView);
	}

	@Override
	public final int getItemViewType(int position) {

		// Positions outside the list report -1 instead of reading a row.
		if (position >= 0 && position < items.size()) {

			return ((RowData) ((ListRow) items.get(position)).getData()).viewType;
		}

		return -1;
	}
}
