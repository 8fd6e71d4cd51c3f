/*
 * Public Parcelable creator that rebuilds a ScoinSession from a parcel through its Parcel
 * constructor and makes ScoinSession arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.valraren.gamesdk.models.ScoinSession;

public final class ScoinSessionCreator implements Parcelable.Creator {
	@Override
	public final ScoinSession createFromParcel(Parcel in) {
		return new ScoinSession(in);
	}

	@Override
	public final ScoinSession[] newArray(int size) {
		return new ScoinSession[size];
	}
}
