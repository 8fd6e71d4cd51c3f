package unnamed;

import android.view.View;

/**
 * Told when the action icon at the right of a Scoin text field is tapped.
 */
public interface ActionIconListener {
	/**
	 * v is the field whose icon was tapped, so one listener can serve several fields.
	 */
	void onActionIconClick(View v);
}
