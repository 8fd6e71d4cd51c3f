/*
 * Adapts PaymentMethodItem entries into list rows with an icon and a label. A view holder stored
 * in each row's tag avoids searching for the views again when the row is reused.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinTextView;

import java.util.List;

/**
 * Rows of the payment method list: icon and label of each PaymentMethodItem.
 */
public final class PaymentMethodAdapter extends ArrayAdapter {
	private LayoutInflater inflater;

	public PaymentMethodAdapter(Context context, List items) {
		// The same layout is passed to the superclass and inflated in getView.
		super(context, R.layout.list_payment_method_item, items);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.list_payment_method_item, parent, false);
			holder = new ItemViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.img_payment_method);
			holder.scoinView = (ScoinTextView) convertView.findViewById(R.id.txt_payment_method);
			convertView.setTag(holder);
		} else {
			// A reused view already holds its holder from the branch above, so its views are not
			// looked up again.
			holder = (ItemViewHolder) convertView.getTag();
		}
		// Every element of the list must be a PaymentMethodItem, or this cast fails.
		PaymentMethodItem item = (PaymentMethodItem) getItem(position);
		// icon is a drawable resource id, set directly on the ImageView.
		holder.icon.setImageResource(item.icon);
		holder.scoinView.setText(item.label);
		return convertView;
	}
}
