package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds a UserInfo2 from a parcel through its Parcel constructor.
 */
final class UserInfo2Creator implements Parcelable.Creator {
	@Override
	public final UserInfo2 createFromParcel(Parcel in) {
		return new UserInfo2(in);
	}

	@Override
	public final UserInfo2[] newArray(int size) {
		return new UserInfo2[size];
	}
}
