package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One amount of a card offer or a Scoin group: the money amount, what it buys in game, an optional
 * promotion and a label.
 */
public final class AmountOption implements Parcelable {
	public double amount;
	public double gameCurrency;
	public double promotion;
	public String label;

	public AmountOption() {
	}

	/**
	 * Reads amount, gameCurrency, promotion, then label, matching writeToParcel; the two must
	 * change together.
	 */
	protected AmountOption(Parcel parcel) {
		this.amount = parcel.readDouble();
		this.gameCurrency = parcel.readDouble();
		this.promotion = parcel.readDouble();
		this.label = parcel.readString();
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The order must match the Parcel constructor.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeDouble(this.amount);
		parcel.writeDouble(this.gameCurrency);
		parcel.writeDouble(this.promotion);
		parcel.writeString(this.label);
	}

	/**
	 * The Parcelable Creator named CREATOR
	 */
	public static final Parcelable.Creator CREATOR = new AmountOptionCreator();
}
