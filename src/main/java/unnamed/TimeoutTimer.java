package unnamed;

import android.os.CountDownTimer;

import com.valraren.gamesdk.widgets.FloatButton;

/**
 * Started when the finger leaves the chathead. When it runs out, the button snaps to the nearest
 * screen edge and the idle timer starts.
 */
public final class TimeoutTimer extends CountDownTimer {
	private FloatButton button;

	public TimeoutTimer(FloatButton button, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	/**
	 * No work per tick; only the end of the countdown matters.
	 */
	@Override
	public final void onTick(long millisUntilFinished) {
	}

	@Override
	public final void onFinish() {
		// Snap to the edge first, then start the idle timer.
		FloatButton.snapToEdge(button);
		FloatButton.getIdleTimer(button).start();
	}
}
