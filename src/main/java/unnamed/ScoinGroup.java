package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of Scoin amount options of the payment config, with the reference sent along with them.
 */
public final class ScoinGroup implements Parcelable {
	public String reference;
	public List options;

	public ScoinGroup() {
	}

	protected ScoinGroup(Parcel parcel) {
		this.reference = parcel.readString();
		// A marker byte tells a null list from an empty one. The read order must match
		// writeToParcel: reference, marker, then list.
		if (parcel.readByte() == 1) {
			this.options = new ArrayList();
			// Items are read with AmountOption's class loader.
			parcel.readList(this.options, AmountOption.class.getClassLoader());
		} else {
			this.options = null;
		}
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.reference);
		if (this.options == null) {
			parcel.writeByte((byte) 0);
		} else {
			parcel.writeByte((byte) 1);
			parcel.writeList(this.options);
		}
	}

	/**
	 * The Parcelable Creator named CREATOR
	 */
	public static final Parcelable.Creator CREATOR = new ScoinGroupCreator();
}
