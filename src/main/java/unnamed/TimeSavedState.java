/*
 * Saved view state that carries one timestamp through a Parcel alongside the parent state, with
 * static accessors for the timestamp.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class TimeSavedState extends View.BaseSavedState {
    /**
     * Android finds this creator through the field name CREATOR when restoring the state.
     */
    public static final Parcelable.Creator CREATOR = new TimeSavedStateCreator();
    private long timestamp;
    
    public static void setTimestamp(TimeSavedState state, long timestamp) {
        state.timestamp = timestamp;
        return;
    }
    
    public static long getTimestamp(TimeSavedState state) {
        return state.timestamp;
    }
    
    public TimeSavedState(Parcelable superState) {
        super(superState);
        return;
    }
    
    TimeSavedState(Parcel source) {
        super(source);
        // Read after the parent state, in the same order writeToParcel writes it; changing one
        // order without the other breaks restores.
        this.timestamp = source.readLong();
        return;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.timestamp);
        return;
    }
}
