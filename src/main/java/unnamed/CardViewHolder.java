package unnamed;

import com.valraren.gamesdk.widgets.ScoinCheckedTextView;
import com.valraren.gamesdk.widgets.ScoinTextView;

/**
 * Row views of the hint-hiding spinner adapters: nameText in the closed spinner, checkedNameText in
 * the drop-down.
 */
final class CardViewHolder {
	/**
	 * nameText is null in holders made by getDropDownView, and checkedNameText is null in those
	 * made by getView.
	 */
	ScoinTextView nameText;
	ScoinCheckedTextView checkedNameText;
}
