/*
 * Adapts a list of card items for a spinner-style view. The reported count hides the last backing
 * element, but that element can still be fetched. getView and getDropDownView each inflate their
 * own layout when no view is recycled, and cache the name text view in a CardViewHolder stored as
 * the view's tag. Item and id lookups go through a position clamp, so a request at the backing
 * count returns the last element.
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

public final class CardAdapter extends ArrayAdapter
{
    private LayoutInflater inflater;

    /**
     * Returns the CardItem through the same clamp that getView uses.
     */
    public final Object getItem(int position)
    {
        return getCardItem(position);
    }

    public CardAdapter(Context context, int resource, List objects)
    {
        super(context, resource, objects);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final View getView(int position, View view, ViewGroup parent)
    {
        CardViewHolder viewholder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.card_item, parent, false);
            viewholder = new CardViewHolder();
            viewholder.nameText = (ScoinTextView)view.findViewById(R.id.txt_card_name);
            view.setTag(viewholder);
        } else
        {
            viewholder = (CardViewHolder)view.getTag();
        }
        CardItem item = getCardItem(position);
        viewholder.nameText.setText(item.name);
        return view;
    }

    public final View getDropDownView(int position, View view, ViewGroup parent)
    {
        CardViewHolder viewholder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.simple_spinner_dropdown_item, parent, false);
            viewholder = new CardViewHolder();
            viewholder.checkedNameText = (ScoinCheckedTextView)view.findViewById(R.id.txt_card_name);
            view.setTag(viewholder);
        } else
        {
            viewholder = (CardViewHolder)view.getTag();
        }
        CardItem item = getCardItem(position);
        viewholder.checkedNameText.setText(item.name);
        return view;
    }

    /**
     * A position equal to the backing count is moved down by one. With four backing items,
     * position 4 reads index 3, which is the hidden last item. Other positions pass through
     * unchanged.
     */
    private CardItem getCardItem(int position)
    {
        if(position == super.getCount())
            position--;
        return (CardItem)super.getItem(position);
    }

    public final long getItemId(int position)
    {
        if(position == super.getCount())
            position--;
        return super.getItemId(position);
    }

    /**
     * Reports one fewer than the backing list, so the last element is never listed. An empty list
     * stays at 0 instead of becoming -1.
     */
    public final int getCount()
    {
        int count = super.getCount();
        return count <= 0 ? count : count - 1;
    }
}
