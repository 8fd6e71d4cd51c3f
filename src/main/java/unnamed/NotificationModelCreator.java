package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.valraren.gamesdk.models.NotificationModel;

/**
 * Public creator that rebuilds a NotificationModel from a parcel using the NotificationModel Parcel constructor.
 */
public final class NotificationModelCreator implements Parcelable.Creator {
	@Override
	public final NotificationModel createFromParcel(Parcel in) {
		// The field order is fixed by the NotificationModel Parcel constructor, which must match
		// that model's writeToParcel.
		return new NotificationModel(in);
	}

	@Override
	public final NotificationModel[] newArray(int size) {
		return new NotificationModel[size];
	}
}
