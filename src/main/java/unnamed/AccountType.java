package unnamed;

/**
 * The open-id account kind that a link or removal screen works on.
 */
public enum AccountType {
	/**
	 * The same two linked kinds that AccountInfo keeps, Facebook and Google.
	 */
	FACEBOOK, GOOGLE
}
