/*
 * Parcelable creator that rebuilds a GameItem through its Parcel constructor and makes GameItem
 * arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class GameItemCreator implements Parcelable.Creator {
	@Override
	public final GameItem createFromParcel(Parcel in) {
		return new GameItem(in);
	}

	@Override
	public final GameItem[] newArray(int size) {
		return new GameItem[size];
	}
}
