package unnamed;

import java.io.Serializable;

/**
 * One SMS amount of a network: a message body, the short code to send it to, the amount, its label,
 * a reference and the timestamp that the status check follows.
 */
public final class SmsAmountItem implements Serializable {
	public String a;
	public String b;
	public int c;
	public String d;
	public String e;
	public long f;
}
