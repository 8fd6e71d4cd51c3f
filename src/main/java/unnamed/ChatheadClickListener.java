package unnamed;

import android.view.View;

import com.valraren.gamesdk.widgets.FloatButton;

/**
 * Passes a tap on the chathead image to the button's click callback.
 */
public final class ChatheadClickListener implements View.OnClickListener {
	private FloatButton button;

	/**
	 * The button is kept so its callback is read at tap time, and later changes to it still apply.
	 */
	public ChatheadClickListener(FloatButton button) {
		this.button = button;
	}

	@Override
	public final void onClick(View v) {
		// If no callback is registered, the tap is ignored.
		if (FloatButton.getChatheadClickCallback(button) != null)
			FloatButton.getChatheadClickCallback(button).onClick(FloatButton.getSelf(button));
	}
}
