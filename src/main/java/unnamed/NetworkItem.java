package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A mobile network of the SMS payment: its name (a) and its SmsAmountItem list (b).
 */
public final class NetworkItem implements Parcelable {
	public String a;
	public List b;

	public NetworkItem(String name) {
		this.a = name;
		this.b = new ArrayList();
	}

	protected NetworkItem(Parcel parcel) {
		this.a = parcel.readString();
		this.b = new ArrayList();
		parcel.readList(this.b, SmsAmountItem.class.getClassLoader());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.a);
		parcel.writeList(this.b);
	}

	/**
	 * The Parcelable Creator named CREATOR
	 */
	public static final Parcelable.Creator CREATOR = new NetworkItemCreator();
}
