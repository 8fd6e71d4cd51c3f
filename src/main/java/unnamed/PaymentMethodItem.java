package unnamed;

/**
 * One row of the payment method list: its icon and its label (the label also picks the screen).
 */
public final class PaymentMethodItem {
	/**
	 * A drawable resource id, passed to setImageResource by PaymentMethodAdapter.
	 */
	public int icon;
	public String label;

	public PaymentMethodItem(int icon, String label) {
		this.icon = icon;
		this.label = label;
	}
}
