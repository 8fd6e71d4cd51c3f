/*
 * Parcelable creator that rebuilds a HistoryEntry through its Parcel constructor and makes
 * HistoryEntry arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class HistoryEntryCreator implements Parcelable.Creator {
	@Override
	public final HistoryEntry createFromParcel(Parcel in) {
		return new HistoryEntry(in);
	}

	@Override
	public final HistoryEntry[] newArray(int size) {
		return new HistoryEntry[size];
	}
}
