/*
 * Refreshes a relative-time text view and reposts itself on the view's handler, running again at
 * an interval matched to how far away the reference time is.
 */
package unnamed;

import android.text.format.DateUtils;

import com.valraren.gamesdk.widgets.RelativeTimeTextView;

public final class RelativeTimeUpdater implements Runnable {
	private final long referenceTime;
	private RelativeTimeTextView textView;

	public RelativeTimeUpdater(RelativeTimeTextView textView, long referenceTime) {
		this.textView = textView;
		this.referenceTime = referenceTime;
	}

	public final void run() {
		long currentTime = System.currentTimeMillis();
		// abs lets a future reference time be handled like a past one.
		currentTime = Math.abs(currentTime - this.referenceTime);
		long updateInterval = DateUtils.WEEK_IN_MILLIS;
		// A gap up to an hour updates every minute, up to a day hourly, up to a week daily, beyond
		// that weekly; three hours away updates hourly.
		if (currentTime <= DateUtils.WEEK_IN_MILLIS) {
			if (currentTime > DateUtils.DAY_IN_MILLIS) {
				updateInterval = DateUtils.DAY_IN_MILLIS;
			} else if (currentTime > DateUtils.HOUR_IN_MILLIS) {
				updateInterval = DateUtils.HOUR_IN_MILLIS;
			} else {
				updateInterval = DateUtils.MINUTE_IN_MILLIS;
			}
		}
		RelativeTimeTextView.refreshRelativeTime(this.textView);
		RelativeTimeTextView.getUpdateHandler(this.textView).postDelayed(this, updateInterval);
	}
}
