/*
 * Parcelable creator that rebuilds a ShopData through its Parcel constructor and makes ShopData
 * arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ShopDataCreator implements Parcelable.Creator {
	@Override
	public final ShopData createFromParcel(Parcel in) {
		return new ShopData(in);
	}

	@Override
	public final ShopData[] newArray(int size) {
		return new ShopData[size];
	}
}
