package unnamed;

/**
 * The model behind a ListRow and the view type it is drawn with.
 */
public final class RowData {
	public final int viewType;
	public final Object item;

	public RowData(int viewType, Object item) {
		this.viewType = viewType;
		this.item = item;
	}
}
