package unnamed;

import com.valraren.gamesdk.widgets.RelativeTimeTextView;

public final class RelativeTimeUpdater implements Runnable {
	private final long referenceTime;
	private RelativeTimeTextView textView;

	public RelativeTimeUpdater(RelativeTimeTextView textView, long referenceTime) {
		this.textView = textView;
		this.referenceTime = referenceTime;
	}

	/**
	 * Refreshes the text and posts itself again. The wait grows with age: one minute up to an hour
	 * old, one hour up to a day, one day up to a week, then one week. Example: 5 hours old means
	 * the next refresh comes in 1 hour.
	 */
	public final void run() {
		long currentTime = System.currentTimeMillis();
		// abs lets a reference time in the future work the same way.
		currentTime = Math.abs(currentTime - this.referenceTime);
		long updateInterval = 604800000L;
		if (currentTime <= 604800000L) {
			if (currentTime > 86400000L) {
				updateInterval = 86400000L;
			} else if (currentTime > 3600000L) {
				updateInterval = 3600000L;
			} else {
				updateInterval = 60000L;
			}
		}
		RelativeTimeTextView.refreshRelativeTime(this.textView);
		RelativeTimeTextView.getUpdateHandler(this.textView).postDelayed(this, updateInterval);
	}
}
