package unnamed;

/**
 * Posted on the EventBus when a support conversation or issue changed, so lists reload.
 */
public final class ChatUpdateEvent {
	/**
	 * The message is not kept; subscribers react only to the event's type.
	 */
	public ChatUpdateEvent(String message) {
	}
}
