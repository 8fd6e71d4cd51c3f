/*
 * Parcelable pair of strings, key and value. The Parcel constructor reads key before value, the
 * same order writeToParcel writes them, so both methods must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CurrencyIcon implements Parcelable {
	public String key;
	public String value;

	protected CurrencyIcon(Parcel parcel) {
		this.key = parcel.readString();
		this.value = parcel.readString();
	}

	public CurrencyIcon() {
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.key);
		parcel.writeString(this.value);
	}

	/**
	 * The Parcelable Creator named CREATOR
	 */
	public static final Parcelable.Creator CREATOR = new CurrencyIconCreator();
}
