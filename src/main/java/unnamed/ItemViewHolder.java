package unnamed;

import android.widget.ImageView;

import com.valraren.gamesdk.widgets.ScoinTextView;

final class ItemViewHolder {
	ScoinTextView scoinView;
	ImageView icon;

	private ItemViewHolder() {
	}

	/**
	 * The byte argument is ignored; it only reaches the private constructor.
	 */
	ItemViewHolder(byte ignored) {
		this();
	}
}
