/*
 * Parses the server's section list into SectionItem objects, each holding a list of RechargeInfo
 * products. The objects travel between components as Parcelables: writeToParcel writes the list
 * and the Parcel constructor reads it back through CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A section of the Google Play payment method: its RechargeInfo products.
 */
public final class SectionItem implements Parcelable {
	/**
	 * Raw list whose elements are RechargeInfo objects, both when parsed and when read from a
	 * parcel.
	 */
	public ArrayList items;

	public SectionItem() {
	}

	/**
	 * Must mirror writeToParcel. The RechargeInfo class loader lets readList rebuild those
	 * elements.
	 */
	protected SectionItem(Parcel parcel) {
		this.items = new ArrayList();
		parcel.readList(this.items, RechargeInfo.class.getClassLoader());
	}

	/**
	 * Reads sections[]{items[]{product_id, name, price}}; null stays null.
	 */
	public static ArrayList parseList(JSONArray sections) throws JSONException {
		// A null array gives null, not an empty list, so callers must check for null.
		if (sections == null) {
			return null;
		}
		ArrayList result = new ArrayList();
		for (int i = 0; i < sections.length(); i++) {
			// This throws JSONException if an element is not an object; the whole parse then
			// fails.
			JSONObject section = sections.getJSONObject(i);
			SectionItem sectionItem = new SectionItem();
			sectionItem.items = new ArrayList();
			// A section without an items array becomes a SectionItem with an empty list.
			JSONArray items = section.optJSONArray("items");
			// For example, [{"items":[{"product_id":"p1","name":"A","price":0.99}]},{}] yields two
			// sections: one with a single product and one empty.
			for (int j = 0; items != null && j < items.length(); j++) {
				JSONObject item = items.getJSONObject(j);
				RechargeInfo info = new RechargeInfo();
				// optString turns a missing key into "", and optDouble turns a missing price into
				// NaN, so missing fields never throw.
				info.productId = item.optString("product_id");
				info.name = item.optString("name");
				info.price = item.optDouble("price");
				sectionItem.items.add(info);
			}
			result.add(sectionItem);
		}
		return result;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeList(this.items);
	}

	/**
	 * The Parcelable Creator named CREATOR
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public SectionItem createFromParcel(Parcel in) {
			return new SectionItem(in);
		}

		public SectionItem[] newArray(int size) {
			return new SectionItem[size];
		}
	};
}
