/*
 * Parcelable creator that rebuilds a RechargeInfo through its Parcel constructor and makes
 * RechargeInfo arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class RechargeInfoCreator implements Parcelable.Creator {
	@Override
	public final RechargeInfo createFromParcel(Parcel in) {
		return new RechargeInfo(in);
	}

	@Override
	public final RechargeInfo[] newArray(int size) {
		return new RechargeInfo[size];
	}
}
