/*
 * Receives a floating button's touch, drag, drag-end and click events, each with the button
 * itself.
 */
package unnamed;

import com.valraren.gamesdk.widgets.FloatButton;

public interface ChatheadClickCallback {
	public abstract void onClick(FloatButton button);

	public abstract void onDragging(FloatButton button);

	public abstract void onStopDrag(FloatButton button);

	public abstract void onTouch(FloatButton button);
}
