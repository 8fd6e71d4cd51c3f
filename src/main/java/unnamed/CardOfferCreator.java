package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds a CardOffer from a parcel through its Parcel constructor.
 */
final class CardOfferCreator implements Parcelable.Creator {
	@Override
	public final CardOffer createFromParcel(Parcel in) {
		// Reading must follow the order in which CardOffer writes its fields.
		return new CardOffer(in);
	}

	@Override
	public final CardOffer[] newArray(int size) {
		return new CardOffer[size];
	}
}
