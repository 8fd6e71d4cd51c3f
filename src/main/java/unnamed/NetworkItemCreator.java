package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds a NetworkItem from a parcel through its Parcel constructor.
 */
final class NetworkItemCreator implements Parcelable.Creator {
	@Override
	public final NetworkItem createFromParcel(Parcel in) {
		// Delegates, so the read order stays defined in NetworkItem next to writeToParcel.
		return new NetworkItem(in);
	}

	@Override
	public final NetworkItem[] newArray(int size) {
		return new NetworkItem[size];
	}
}
