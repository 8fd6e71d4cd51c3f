package unnamed;

import android.view.View;

import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.widgets.BadgeView;

/**
 * Puts the count on the shared badge (posted by showBadge once the badge is in place).
 */
public final class BadgeCountRunnable implements Runnable {
	private ScoinGameSDK sdk;
	private final int count;

	public BadgeCountRunnable(ScoinGameSDK sdk, int count) {
		this.sdk = sdk;
		this.count = count;
	}

	@Override
	public final void run() {
		// Runs only after showBadge has put the badge in place, so the view is there.
		BadgeView badge = ScoinGameSDK.getBadgeView();
		badge.setText(String.valueOf(count));
		badge.setVisibility(View.VISIBLE);
		// The SDK records the count only after the badge shows it.
		ScoinGameSDK.setBadgeCount(sdk, count);
	}
}
