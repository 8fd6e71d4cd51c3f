package unnamed;

import java.io.Serializable;

/**
 * One SMS amount of a network: a message body, the short code to send it to, the amount, its label,
 * a reference and the timestamp that the status check follows.
 */
public final class SmsAmountItem implements Serializable {
	public String syntax;
	public String shortCode;
	public int amount;
	public String label;
	public String reference;
	/**
	 * The timestamp identifies this payment in SmsTask's status checks.
	 */
	public long timestamp;
}
