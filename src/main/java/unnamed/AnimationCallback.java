package unnamed;

/**
 * Told when a CollapseAnimation has run to its end.
 */
interface AnimationCallback {
	/**
	 * Follow-up work goes here so that it runs only after the animation has reached its end.
	 */
	void onAnimationFinished();
}
