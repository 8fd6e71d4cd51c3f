package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator named for card amounts; it builds AmountOption objects from a parcel.
 */
final class CardAmountCreator implements Parcelable.Creator {
	@Override
	public final AmountOption createFromParcel(Parcel in) {
		return new AmountOption(in);
	}

	@Override
	public final AmountOption[] newArray(int size) {
		return new AmountOption[size];
	}
}
