package unnamed;

/**
 * Told when the attached image strip was cleared (PhotoViewHolder) or a view changed state.
 */
public interface ExpandStateListener {
	/**
	 * Takes no arguments, so a listener must keep its own state.
	 */
	void onImageCleared();
}
