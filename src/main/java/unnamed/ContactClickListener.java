package unnamed;

import android.content.Intent;
import android.view.View;

import com.valraren.gamesdk.ComposeSupportActivity;

/**
 * The contact button of the notification list opens the support request form.
 */
final class ContactClickListener implements View.OnClickListener {

	private NotificationListFragment fragment;

	ContactClickListener(NotificationListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {

		// The form opens as a new activity on top of the fragment's own.
		Intent intent = new Intent(fragment.context, ComposeSupportActivity.class);
		fragment.startActivity(intent);
	}
}
