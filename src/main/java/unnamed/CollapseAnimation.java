/*
 * Animates a view's layout height frame by frame between its current or measured height and 0,
 * picking the direction once, from the view's visibility, when the animation is built. It listens
 * to itself, so when it ends it sets the final visibility and puts the height back to wrap-content
 * before the callback runs.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Folds a view to height 0 when it is shown, or unfolds it to its measured height when it is gone,
 * then tells the callback. The view's visibility is set at the end.
 */
final class CollapseAnimation extends Animation implements Animation.AnimationListener {
	private final View view;
	private final int targetHeight;
	private final boolean collapsing;
	private final AnimationCallback callback;

	CollapseAnimation(View view, int duration, AnimationCallback callback) {
		this.view = view;
		this.callback = callback;
		// The direction is fixed here, so changing the view's visibility after construction does
		// not reverse it.
		this.collapsing = view.getVisibility() == View.VISIBLE;
		if (collapsing) {
			targetHeight = view.getHeight();
		} else {
			// Measuring with the parent's width as a limit and no height limit gives the natural
			// height; the view must already have a parent.
			view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			targetHeight = view.getMeasuredHeight();
			view.getLayoutParams().height = 0;
			view.setVisibility(View.VISIBLE);
		}
		setDuration(duration);
		setAnimationListener(this);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// For example, a 200 px target that is collapsing gets 150 px at time 0.25.
		float part = collapsing ? 1 - interpolatedTime : interpolatedTime;
		view.getLayoutParams().height = (int) (targetHeight * part);
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(collapsing ? View.GONE : View.VISIBLE);
		view.getLayoutParams().height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		view.requestLayout();
		callback.onAnimationFinished();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
