/*
 * Public Parcelable creator that rebuilds a ScoinTransResult from a parcel through its Parcel
 * constructor and makes ScoinTransResult arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.valraren.gamesdk.models.ScoinTransResult;

public final class ScoinTransResultCreator implements Parcelable.Creator {
	@Override
	public final ScoinTransResult createFromParcel(Parcel in) {
		return new ScoinTransResult(in);
	}

	@Override
	public final ScoinTransResult[] newArray(int size) {
		return new ScoinTransResult[size];
	}
}
