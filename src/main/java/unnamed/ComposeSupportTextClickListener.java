/*
 * Starts the compose-support activity from the support list fragment on click; it does the same as
 * the button listener but is attached to the create text view.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valraren.gamesdk.ComposeSupportActivity;

final class ComposeSupportTextClickListener implements View.OnClickListener {

	private SupportListFragment fragment;

	ComposeSupportTextClickListener(SupportListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {

		Intent intent = new Intent(fragment.context, ComposeSupportActivity.class);
		fragment.startActivity(intent);
	}
}
