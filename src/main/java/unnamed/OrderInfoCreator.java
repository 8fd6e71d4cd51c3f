package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator whose name differs from its type: it builds NetworkItem objects from a parcel.
 */
final class OrderInfoCreator implements Parcelable.Creator {
	@Override
	public final NetworkItem createFromParcel(Parcel in) {
		return new NetworkItem(in);
	}

	@Override
	public final NetworkItem[] newArray(int size) {
		return new NetworkItem[size];
	}
}
