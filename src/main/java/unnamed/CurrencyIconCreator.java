package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds a CurrencyIcon from a parcel through its Parcel constructor.
 */
final class CurrencyIconCreator implements Parcelable.Creator {
	@Override
	public final CurrencyIcon createFromParcel(Parcel in) {
		// Reads key, then value, from the parcel's current position.
		return new CurrencyIcon(in);
	}

	@Override
	public final CurrencyIcon[] newArray(int size) {
		// The elements start as null.
		return new CurrencyIcon[size];
	}
}
