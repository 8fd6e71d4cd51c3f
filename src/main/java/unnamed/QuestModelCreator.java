package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.valraren.gamesdk.models.QuestModel;

/**
 * Public creator that rebuilds a QuestModel from a parcel using the QuestModel Parcel constructor.
 */
public final class QuestModelCreator implements Parcelable.Creator {
	@Override
	public final QuestModel createFromParcel(Parcel in) {
		// The field order is fixed by the QuestModel Parcel constructor and must match its
		// writeToParcel.
		return new QuestModel(in);
	}

	@Override
	public final QuestModel[] newArray(int size) {
		return new QuestModel[size];
	}
}
