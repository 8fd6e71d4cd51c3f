/*
 * Parcelable news entry with a title and content, parsed from data.news in a JSON response or
 * restored from a parcel with the title read first.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsItem implements Parcelable {
	public String title;
	public String content;

	public NewsItem() {
	}

	protected NewsItem(Parcel parcel) {
		this.title = parcel.readString();
		this.content = parcel.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(this.title);
		parcel.writeString(this.content);
	}

	/**
	 * Returns the filled list when data has a news array, or an empty list when data lacks news.
	 * When data is missing or an entry is not an object, the catch returns null and drops entries
	 * already read.
	 */
	public static List parseNews(JSONObject json) {
		ArrayList result = new ArrayList();

		try {
			JSONObject jsonObject = json.getJSONObject("data");

			if (jsonObject.has("news")) {
				JSONArray jsonArray = jsonObject.getJSONArray("news");

				for (int i = 0; i < jsonArray.length(); ++i) {
					JSONObject news = jsonArray.getJSONObject(i);
					NewsItem newsItem = new NewsItem();
					// optString gives an empty string for a missing key, so title and content are
					// never null here.
					newsItem.title = news.optString("title");
					newsItem.content = news.optString("content");
					result.add(newsItem);
				}

				return result;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	/**
	 * The Parcelable Creator named CREATOR
	 */
	public static final Parcelable.Creator CREATOR = new NewsItemCreator();
}
