package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds an AccountInfo from a parcel through its Parcel constructor.
 */
final class AccountInfoCreator implements Parcelable.Creator {
	@Override
	public final AccountInfo createFromParcel(Parcel in) {
		// Uses the package-private constructor, so this creator must stay in the same package.
		return new AccountInfo(in);
	}

	@Override
	public final AccountInfo[] newArray(int size) {
		return new AccountInfo[size];
	}
}
