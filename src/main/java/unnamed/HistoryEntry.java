/*
 * Parcelable history record with a type, time, description and amount. Records are filled from a
 * JSON data array by parseHistoryEntries, or restored from a parcel in the order writeToParcel
 * writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HistoryEntry implements Parcelable {
	private String type;
	public String time;
	public String description;
	public int amount;

	protected HistoryEntry(Parcel parcel) {
		this.type = parcel.readString();
		this.time = parcel.readString();
		this.description = parcel.readString();
		this.amount = parcel.readInt();
	}

	public HistoryEntry() {
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.type);
		parcel.writeString(this.time);
		parcel.writeString(this.description);
		parcel.writeInt(this.amount);
	}

	/**
	 * getString and getInt throw when a field is missing or has the wrong type, which stops the
	 * loop. Entries parsed before that point are still returned. type is not set here, so it stays
	 * null.
	 */
	public static List parseHistoryEntries(JSONObject json) {
		ArrayList result = new ArrayList();

		try {
			JSONArray data = json.getJSONArray("data");

			for (int i = 0; i < data.length(); ++i) {
				JSONObject item = data.getJSONObject(i);
				HistoryEntry historyEntry = new HistoryEntry();
				historyEntry.description = item.getString("description");
				historyEntry.amount = item.getInt("amount");
				historyEntry.time = item.getString("time");
				result.add(historyEntry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The Parcelable Creator named CREATOR
	 */
	public static final Parcelable.Creator CREATOR = new HistoryEntryCreator();
}
