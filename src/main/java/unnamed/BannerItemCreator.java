/*
 * Parcelable creator that rebuilds a BannerItem through its Parcel constructor and makes
 * BannerItem arrays of the asked size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class BannerItemCreator implements Parcelable.Creator {
	@Override
	public final BannerItem createFromParcel(Parcel in) {
		return new BannerItem(in);
	}

	@Override
	public final BannerItem[] newArray(int size) {
		return new BannerItem[size];
	}
}
