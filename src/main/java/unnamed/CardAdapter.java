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
 * Adapter whose backing list keeps one extra trailing entry that is hidden from the count but can
 * still be selected.
 */
public final class CardAdapter extends ArrayAdapter
{
    private LayoutInflater inflater;

    public final Object getItem(int i)
    {
        return getCardItem(i);
    }

    public CardAdapter(Context context, int i, List list)
    {
        super(context, i, list);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        CardViewHolder viewholder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.card_item, viewgroup, false);
            viewholder = new CardViewHolder();
            viewholder.nameText = (ScoinTextView)view.findViewById(R.id.txt_card_name);
            view.setTag(viewholder);
        } else
        {
            viewholder = (CardViewHolder)view.getTag();
        }
        CardItem item = getCardItem(i);
        viewholder.nameText.setText(item.name);
        return view;
    }

    public final View getDropDownView(int i, View view, ViewGroup viewgroup)
    {
        CardViewHolder viewholder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.simple_spinner_dropdown_item, viewgroup, false);
            viewholder = new CardViewHolder();
            viewholder.checkedNameText = (ScoinCheckedTextView)view.findViewById(R.id.txt_card_name);
            view.setTag(viewholder);
        } else
        {
            viewholder = (CardViewHolder)view.getTag();
        }
        CardItem item = getCardItem(i);
        viewholder.checkedNameText.setText(item.name);
        return view;
    }

    private CardItem getCardItem(int i)
    {
        // A position equal to the backing size is moved back to the last entry. With 4 backing
        // items, position 4 reads item 3.
        if(i == super.getCount())
            i--;
        return (CardItem)super.getItem(i);
    }

    public final long getItemId(int i)
    {
        if(i == super.getCount())
            i--;
        return super.getItemId(i);
    }

    /**
     * Reports one item fewer than the backing list, so the trailing entry is never shown in the
     * dropdown; 0 stays 0.
     */
    public final int getCount()
    {
        int i = super.getCount();
        return i <= 0 ? i : i - 1;
    }
}
