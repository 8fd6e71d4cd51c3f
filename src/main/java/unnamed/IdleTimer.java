package unnamed;

import android.os.Build;
import android.os.CountDownTimer;

import com.valraren.gamesdk.widgets.FloatButton;

/**
 * Dims an untouched chathead (and its badge) back to half its alpha, as it starts out.
 */
public final class IdleTimer extends CountDownTimer {
	private FloatButton button;

	public IdleTimer(FloatButton button, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
	}

	@Override
	public final void onFinish() {
		// View alpha needs Honeycomb, so older devices keep the chathead's alpha as it is.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			FloatButton.getChatHead(button).setAlpha(FloatButton.getOriginalAlpha(button) / 2);
		// The badge goes to a fixed 0.5 instead of half its own alpha.
		if (FloatButton.getBadgeView(button) != null)
			FloatButton.getBadgeView(button).setAlpha(0.5f);
		button.invalidate();
	}
}
