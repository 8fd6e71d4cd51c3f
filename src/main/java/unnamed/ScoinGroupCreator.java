package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds a ScoinGroup from a parcel through its Parcel constructor.
 */
final class ScoinGroupCreator implements Parcelable.Creator {
	@Override
	public final ScoinGroup createFromParcel(Parcel in) {
		// The parcel must hold a ScoinGroup as its own writeToParcel wrote it.
		return new ScoinGroup(in);
	}

	@Override
	public final ScoinGroup[] newArray(int size) {
		// The array starts with null elements for the framework to fill.
		return new ScoinGroup[size];
	}
}
