package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator named for category items; it builds AccountInfo objects from a parcel.
 */
final class CategoryItemCreator implements Parcelable.Creator {
	@Override
	public final AccountInfo createFromParcel(Parcel in) {
		return new AccountInfo(in);
	}

	@Override
	public final AccountInfo[] newArray(int size) {
		return new AccountInfo[size];
	}
}
