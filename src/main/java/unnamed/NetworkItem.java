package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A mobile network of the SMS payment: its name and its SmsAmountItem list.
 */
public final class NetworkItem implements Parcelable {
	public String name;
	public List amounts;

	public NetworkItem(String name) {
		this.name = name;
		this.amounts = new ArrayList();
	}

	/**
	 * Reads in the order writeToParcel writes: name, then amounts. Any change must be made to both
	 * methods.
	 */
	protected NetworkItem(Parcel parcel) {
		this.name = parcel.readString();
		this.amounts = new ArrayList();
		// SmsAmountItem's class loader lets the list entries be rebuilt as that type.
		parcel.readList(this.amounts, SmsAmountItem.class.getClassLoader());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.name);
		parcel.writeList(this.amounts);
	}

	/**
	 * The Parcelable Creator named CREATOR
	 */
	public static final Parcelable.Creator CREATOR = new NetworkItemCreator();
}
