/*
 * Rebuilds TimeSavedState objects from a Parcel and makes typed arrays of them for the Parcelable
 * framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class TimeSavedStateCreator implements Parcelable.Creator {
    
    @Override
    public Object[] newArray(int size) {
        return new TimeSavedState[size];
    }
    
    @Override
    public Object createFromParcel(Parcel source) {
        TimeSavedState state = new TimeSavedState(source);
        return state;
    }
}
