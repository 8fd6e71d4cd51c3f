/*
 * Opens the compose-support screen when the bound view is clicked, building the intent from the
 * support list fragment's context and starting it through the fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valraren.gamesdk.ComposeSupportActivity;

final class ComposeSupportClickListener implements View.OnClickListener {

	private SupportListFragment fragment;

	ComposeSupportClickListener(SupportListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {

		Intent intent = new Intent(fragment.context, ComposeSupportActivity.class);
		fragment.startActivity(intent);
	}
}
