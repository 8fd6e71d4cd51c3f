/*
 * Plain holder of a transaction's order id, reference, description, currency, timestamp, status
 * and note.
 */
package unnamed;

public final class TransactionRecord {
	public String orderId;
	public String reference;
	public String description;
	public String currency;
	public long timestamp;
	public int status;
	public String note;
}
