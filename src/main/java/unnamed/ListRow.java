package unnamed;

import android.view.LayoutInflater;
import android.view.View;

/**
 * One row of a MixedItemAdapter: builds (or refills) its own view and gives its RowData.
 */
public interface ListRow {
	/**
	 * convertView is a recycled row to refill, or null when a new view is needed.
	 */
	View getView(LayoutInflater inflater, View convertView);

	Object getData();
}
