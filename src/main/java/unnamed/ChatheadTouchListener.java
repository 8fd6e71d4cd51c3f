/*
 * Drags a floating button around a window. On press it records the button's window position and
 * the finger's screen position. On move it offsets the window position by the finger's travel and
 * pushes it to the window manager. On release it either treats the gesture as a tap or clamps the
 * button back on screen. Each stage also notifies the button's click callback when one is set.
 */
package unnamed;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.valraren.gamesdk.widgets.FloatButton;

public final class ChatheadTouchListener implements View.OnTouchListener {
	/**
	 * Window position and raw finger position at press time; every move is computed from these,
	 * not from the previous move, so rounding does not build up.
	 */
	private int startX;
	private int startY;
	private float rawDownX;
	private float rawDownY;

	public ChatheadTouchListener(FloatButton button) {
		this.button = button;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		default:
			return false;
		// Returning true here is what makes Android deliver the later move and up events to this
		// listener.
		case MotionEvent.ACTION_DOWN:
			startX = FloatButton.getParams(button).x;
			startY = FloatButton.getParams(button).y;
			rawDownX = event.getRawX();
			rawDownY = event.getRawY();
			// View.setAlpha exists only from Honeycomb on.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				FloatButton.getChatHead(button).setAlpha(FloatButton.getOriginalAlpha(button));
			if (FloatButton.getBadgeView(button) != null)
				FloatButton.getBadgeView(button).setAlpha(1.f);
			button.invalidate();
			if (FloatButton.getChatheadClickCallback(button) != null)
				FloatButton.getChatheadClickCallback(button).onTouch(FloatButton.getSelf(button));
			return true;
		case MotionEvent.ACTION_MOVE:
			// Example: pressed at x 200 with the finger at raw x 500, then moved to raw x 560,
			// puts the button at x 260.
			FloatButton.getParams(button).x = startX + (int) (event.getRawX() - rawDownX);
			FloatButton.getParams(button).y = startY + (int) (event.getRawY() - rawDownY);
			// A failed layout update is ignored; the dragging callback still fires.
			try {
				FloatButton.getWindowManager(button).updateViewLayout(FloatButton.getSelf(button),
						FloatButton.getParams(button));
			} catch (Exception e) {
			}
			if (FloatButton.getChatheadClickCallback(button) != null)
				FloatButton.getChatheadClickCallback(button).onDragging(FloatButton.getSelf(button));
			return true;
		case MotionEvent.ACTION_UP:
			// The timer is started on every release, whether tap or drag.
			FloatButton.getTimeoutTimer(button).start();
			int width = FloatButton.getChatHead(button).getWidth();
			int height = FloatButton.getChatHead(button).getHeight();
			// A barely moved release counts as a tap
			if (Math.abs((width + (int) (event.getRawX() - rawDownX)) * (height + (int) (event.getRawY() - rawDownY)) - width * height) <= 1000) {
				button.resetPosition();
				v.performClick();
				// Returning false after performClick leaves the up event unconsumed.
				return false;
			} else {
				// Only a position past an edge is clamped: with screen width 1080 and size 100, x
				// above 1030 or below 0 triggers it.
				if (FloatButton.getParams(button).x < 0
						|| FloatButton.getParams(button).x > FloatButton.getScreenWidth(button) - button.size / 2
						|| FloatButton.getParams(button).y < 0
						|| FloatButton.getParams(button).y > FloatButton.getScreenHeight(button) - button.size / 2)
					FloatButton.clampToScreen(button);
				if (FloatButton.getChatheadClickCallback(button) != null)
					FloatButton.getChatheadClickCallback(button).onStopDrag(FloatButton.getSelf(button));
			}
			return true;
		}
	}

	private FloatButton button;
}
