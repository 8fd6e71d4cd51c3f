package unnamed;

/**
 * One spinner entry: the type value sent to the server and the name shown.
 */
public final class CardItem {
	public String type;
	public String name;

	/**
	 * Neither value is checked, so a null name reaches the view as it is.
	 */
	public CardItem(String type, String name) {
		this.type = type;
		this.name = name;
	}
}
