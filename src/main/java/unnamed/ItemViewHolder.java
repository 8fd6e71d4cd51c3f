/*
 * Holds references to one ScoinTextView and one ImageView.
 */
package unnamed;

import android.widget.ImageView;

import com.valraren.gamesdk.widgets.ScoinTextView;

final class ItemViewHolder {
	ScoinTextView scoinView;
	ImageView icon;

	ItemViewHolder() {
	}
}
