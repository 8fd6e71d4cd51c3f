package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator named for shop items; it builds ScoinGroup objects from a parcel.
 */
final class ShopItemCreator implements Parcelable.Creator {
	@Override
	public final ScoinGroup createFromParcel(Parcel in) {
		return new ScoinGroup(in);
	}

	@Override
	public final ScoinGroup[] newArray(int size) {
		return new ScoinGroup[size];
	}
}
