/*
 * Backs the network spinner. getCount hides the list's last element, the hint, so the dropdown
 * shows only real networks. getItem, getItemId and both view methods map a position through
 * getNetworkItem, so a position equal to the full list size resolves to the hint instead of going
 * out of range. The two view methods inflate different layouts but use the same holder class.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinCheckedTextView;
import com.valraren.gamesdk.widgets.ScoinTextView;

import java.util.List;

/**
 * Spinner adapter over NetworkItem entries whose last element is the "choose a network" hint; like
 * CardOfferAdapter, getCount leaves the hint out and its position maps back to it.
 */
public final class NetworkAdapter extends ArrayAdapter {
	private LayoutInflater inflater;

	public NetworkAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final Object getItem(int position) {
		return getNetworkItem(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder viewHolder;
		// The holder gets only nameText here, so a recycled view must be one that getView created
		// itself.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.card_item, parent, false);
			viewHolder = new CardViewHolder();
			viewHolder.nameText = (ScoinTextView) convertView.findViewById(R.id.txt_card_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CardViewHolder) convertView.getTag();
		}
		viewHolder.nameText.setText(getNetworkItem(position).name);
		return convertView;
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		CardViewHolder viewHolder;
		if (convertView == null) {
			// The dropdown row uses the checked-text field instead of nameText, so it keeps its
			// own holder.
			convertView = this.inflater.inflate(R.layout.simple_spinner_dropdown_item, parent, false);
			viewHolder = new CardViewHolder();
			viewHolder.checkedNameText = (ScoinCheckedTextView) convertView.findViewById(R.id.txt_card_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CardViewHolder) convertView.getTag();
		}
		viewHolder.checkedNameText.setText(getNetworkItem(position).name);
		return convertView;
	}

	private NetworkItem getNetworkItem(int position) {
		// Example with three networks plus the hint (4 elements): super.getCount() is 4, positions
		// 0 to 2 are the networks, 3 is the hint, and 4 is also mapped back to element 3.
		return (NetworkItem) super.getItem(position == super.getCount() ? position - 1 : position);
	}

	@Override
	public final long getItemId(int position) {
		// This uses the same position mapping as getNetworkItem, so a position equal to the full
		// size gets the hint's id.
		return position == super.getCount() ? super.getItemId(position - 1) : super.getItemId(position);
	}

	@Override
	public final int getCount() {
		int count = super.getCount();
		// An empty list stays at 0 instead of going to -1.
		return count > 0 ? count - 1 : count;
	}
}
