package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One support issue of the user's list: its conversation id, type, title, state and time.
 */
public final class BannerItem implements Parcelable {
	public String chatId;
	public String type;
	public String title;
	public String status;
	public long time;

	public BannerItem() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them; the two must change together.
	 */
	protected BannerItem(Parcel parcel) {
		this.chatId = parcel.readString();
		this.type = parcel.readString();
		this.title = parcel.readString();
		this.status = parcel.readString();
		this.time = parcel.readLong();
	}

	/**
	 * Reads Data[]{Id, Type, Title, Status, CreatedTime}; a reply that does not parse gives the
	 * entries read so far, never null.
	 */
	public static List parseList(JSONObject json) {
		ArrayList result = new ArrayList();
		try {
			JSONArray data = json.getJSONArray("Data");
			for (int i = 0; i < data.length(); ++i) {
				JSONObject item = data.getJSONObject(i);
				BannerItem bannerItem = new BannerItem();
				// Id is required, so an entry without it ends the loop and only the entries before
				// it are returned.
				bannerItem.chatId = item.getString("Id");
				bannerItem.type = item.optString("Type");
				bannerItem.title = item.optString("Title");
				bannerItem.status = item.optString("Status");
				// CreatedTime defaults to 0 when it is absent or not a number.
				bannerItem.time = item.optLong("CreatedTime");
				result.add(bannerItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The field order must match the Parcel constructor.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.chatId);
		parcel.writeString(this.type);
		parcel.writeString(this.title);
		parcel.writeString(this.status);
		parcel.writeLong(this.time);
	}

	/**
	 * The Parcelable Creator named CREATOR
	 */
	public static final Parcelable.Creator CREATOR = new BannerItemCreator();
}
