/*
 * Feeds a spinner from a list of CardOffer entries whose last entry is a hint. getCount reports
 * one fewer than the list holds, so anything built on the count leaves the hint out. getItem,
 * getItemId and both view methods go through getCardItem, which maps a position equal to the full
 * list size back onto the last entry. The closed spinner and its drop-down inflate different
 * layouts and fill different holder fields; each keeps its text view in the view's tag so a
 * recycled row skips the lookup.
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

public final class CardOfferAdapter extends ArrayAdapter {
    /**
     * Taken from the context once in the constructor and reused for every row.
     */
    private LayoutInflater inflater;

    @Override
    public final Object getItem(final int position) {
        // Routing through getCardItem lets a selection index at the full list size still return an
        // entry.
        return this.getCardItem(position);
    }

    public CardOfferAdapter(final Context context, final int resource, final List objects) {
        super(context, resource, objects);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view;
        CardViewHolder viewHolder;
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.card_item, parent, false);
            viewHolder = new CardViewHolder();
            viewHolder.nameText = (ScoinTextView) view.findViewById(R.id.txt_card_name);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (CardViewHolder) view.getTag();
        }
        final CardOffer data = this.getCardItem(position);
        viewHolder.nameText.setText(data.cardName);
        return view;
    }

    @Override
    public final View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        View view;
        CardViewHolder viewHolder;
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.simple_spinner_dropdown_item, parent, false);
            viewHolder = new CardViewHolder();
            viewHolder.checkedNameText = (ScoinCheckedTextView) view.findViewById(R.id.txt_card_name);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (CardViewHolder) view.getTag();
        }
        final CardOffer data = this.getCardItem(position);
        viewHolder.checkedNameText.setText(data.cardName);
        return view;
    }

    // The last item is a hint and is not counted
    public final CardOffer getCardItem(final int position) {
        // Example with six stored entries, the sixth being the hint: getCount is 5, positions 0 to
        // 4 are offers, and positions 5 and 6 both return the hint.
        return (position == super.getCount() ? (CardOffer) super.getItem(position - 1) : (CardOffer) super.getItem(position));
    }

    @Override
    public final long getItemId(final int position) {
        return (position == super.getCount() ? super.getItemId(position - 1) : super.getItemId(position));
    }

    @Override
    public final int getCount() {
        final int cnt = super.getCount();
        // The guard keeps an empty list at 0 instead of -1.
        return (cnt > 0 ? cnt - 1 : cnt);
    }
}
