/*
 * Turns the SMS syntax JSON into networks of SmsAmountItem and carries the result through a
 * Parcel. The parse is all or nothing: a missing data, networks or items key, or an entry that is
 * not an object, makes parse return null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SMS syntax reply: the networks, each with its SMS amounts.
 */
public final class GameItem implements Parcelable {
	public List networks;

	/**
	 * Leaves networks null; only parse and the Parcel constructor fill it.
	 */
	public GameItem() {
	}

	/**
	 * Reads the list back with NetworkItem's class loader, matching the single writeList in
	 * writeToParcel.
	 */
	protected GameItem(Parcel parcel) {
		this.networks = new ArrayList();
		parcel.readList(this.networks, NetworkItem.class.getClassLoader());
	}

	/**
	 * Reads data.networks[]{name, items[]{syntax, short_code, amount, label, reference, timestamp}};
	 * returns null when the reply does not parse.
	 */
	public static GameItem parse(JSONObject json) {
		GameItem result = new GameItem();
		result.networks = new ArrayList();
		try {
			JSONArray networks = json.getJSONObject("data").getJSONArray("networks");
			for (int i = 0; i < networks.length(); ++i) {
				JSONObject network = networks.getJSONObject(i);
				NetworkItem networkItem = new NetworkItem(network.optString("name"));
				// items is required, unlike the opt fields, which fall back to empty strings, 0 or
				// 0L. One network without items drops the whole reply.
				JSONArray items = network.getJSONArray("items");
				for (int j = 0; j < items.length(); ++j) {
					JSONObject item = items.getJSONObject(j);
					SmsAmountItem amountItem = new SmsAmountItem();
					amountItem.syntax = item.optString("syntax");
					amountItem.shortCode = item.optString("short_code");
					amountItem.amount = item.optInt("amount");
					amountItem.label = item.optString("label");
					amountItem.reference = item.optString("reference");
					amountItem.timestamp = item.optLong("timestamp");
					networkItem.amounts.add(amountItem);
				}
				result.networks.add(networkItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeList(this.networks);
	}

	/**
	 * The Parcelable Creator named CREATOR
	 */
	public static final Parcelable.Creator CREATOR = new GameItemCreator();
}
