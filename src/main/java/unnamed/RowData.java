package unnamed;

/**
 * The view type that a ListRow is drawn with.
 */
public final class RowData {
	/**
	 * Set once, so a row's view type never changes after construction.
	 */
	public final int viewType;

	public RowData(int viewType) {
		this.viewType = viewType;
	}
}
