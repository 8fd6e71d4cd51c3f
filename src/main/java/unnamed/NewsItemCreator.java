/*
 * Parcelable creator that rebuilds a NewsItem through its Parcel constructor and makes NewsItem
 * arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class NewsItemCreator implements Parcelable.Creator {
	@Override
	public final NewsItem createFromParcel(Parcel in) {
		return new NewsItem(in);
	}

	@Override
	public final NewsItem[] newArray(int size) {
		return new NewsItem[size];
	}
}
