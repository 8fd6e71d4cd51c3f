package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds an AmountOption from a parcel through its Parcel constructor.
 */
final class AmountOptionCreator implements Parcelable.Creator {
	@Override
	public final AmountOption createFromParcel(Parcel in) {
		// Reaches the protected constructor because it shares the package.
		return new AmountOption(in);
	}

	@Override
	public final AmountOption[] newArray(int size) {
		return new AmountOption[size];
	}
}
