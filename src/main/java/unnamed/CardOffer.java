/*
 * Holds one card offer: a name, a type, a notice and an optional list of AmountOption entries. An
 * offer is built either from a JSON response by parseCardOffers or from a parcel. writeToParcel
 * and the Parcel constructor must handle the fields in the same order: type, name, a presence byte
 * for amounts, the list itself, then the notice.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CardOffer implements Parcelable {
	public String cardName;
	public int cardType;
	public List amounts;
	public String notice;

	// The type argument is not used; the card type is always set to -1.
	public CardOffer(int type, String name) {
		this.cardType = -1;
		this.cardName = name;
	}

	public CardOffer() {
	}

	protected CardOffer(Parcel parcel) {
		this.cardType = parcel.readInt();
		this.cardName = parcel.readString();
		// A byte of 1 marks a non-null amounts list; 0 restores null rather than an empty list,
		// matching what writeToParcel writes.
		if (parcel.readByte() == 1) {
			this.amounts = new ArrayList();
			parcel.readList(this.amounts, AmountOption.class.getClassLoader());
		} else {
			this.amounts = null;
		}

		this.notice = parcel.readString();
	}

	/**
	 * On a JSONException the trace is printed and the cards read so far are returned. A response
	 * with no data array therefore gives an empty list, not null.
	 */
	public static List parseCardOffers(JSONObject json) {
		ArrayList result = new ArrayList();

		try {
			JSONArray data = json.getJSONArray("data");

			for (int i = 0; i < data.length(); ++i) {
				JSONObject item = data.getJSONObject(i);
				CardOffer cardOffer = new CardOffer();
				cardOffer.cardType = item.optInt("card_type");
				cardOffer.cardName = item.optString("card_name");
				cardOffer.notice = item.optString("notice");
				JSONArray amountArray = item.optJSONArray("amounts");

				if (amountArray != null) {
					List amounts = new ArrayList();

					for (int j = 0; j < amountArray.length(); ++j) {
						JSONObject amountJson = amountArray.getJSONObject(j);
						AmountOption amountOption = new AmountOption();
						amountOption.amount = amountJson.optDouble("amount");
						amountOption.gameCurrency = amountJson.optDouble("gameCurrency");
						// promotion is set only when the key exists, so otherwise it keeps its
						// AmountOption default; a non-numeric value throws and ends the whole
						// parse.
						if (amountJson.has("promotion")) {
							amountOption.promotion = amountJson.getDouble("promotion");
						}

						amounts.add(amountOption);
					}

					cardOffer.amounts = amounts;
				}

				result.add(cardOffer);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.cardType);
		parcel.writeString(this.cardName);
		if (this.amounts == null) {
			parcel.writeByte((byte) 0);
		} else {
			parcel.writeByte((byte) 1);
			parcel.writeList(this.amounts);
		}

		parcel.writeString(this.notice);
	}

	/**
	 * The Parcelable Creator named CREATOR
	 */
	public static final Parcelable.Creator CREATOR = new CardOfferCreator();
}
