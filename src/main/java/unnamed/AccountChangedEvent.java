package unnamed;

/**
 * Posted on the EventBus when account data changed, so the account screen reloads.
 */
public final class AccountChangedEvent {
	/**
	 * The message is not kept; the event carries no data.
	 */
	public AccountChangedEvent(String message) {
	}
}
