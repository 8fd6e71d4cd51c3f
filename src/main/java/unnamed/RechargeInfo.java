package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One Google Play product of a payment section: its product id, name and price.
 */
public final class RechargeInfo implements Parcelable {
	public String productId;
	public String name;
	public double price;

	/**
	 * Fields are left to the caller; price starts at 0.
	 */
	public RechargeInfo() {
	}

	/**
	 * Reads productId, name, then price, in the order writeToParcel writes them. Any change must
	 * be made to both methods.
	 */
	protected RechargeInfo(Parcel parcel) {
		this.productId = parcel.readString();
		this.name = parcel.readString();
		this.price = parcel.readDouble();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.productId);
		parcel.writeString(this.name);
		parcel.writeDouble(this.price);
	}

	/**
	 * The Parcelable Creator named CREATOR
	 */
	public static final Parcelable.Creator CREATOR = new RechargeInfoCreator();
}
