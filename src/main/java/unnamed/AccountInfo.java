/*
 * Carries the account fields of a user info reply and passes them between the account screens as a
 * Parcelable. parse fills a fresh instance from the reply's data object. The Parcel constructor
 * must read in exactly the order writeToParcel writes: six strings, then one boolean array of four
 * flags in the order foreigner, locked, enabled, open-id only.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account from the user info reply: names, phone, ID/passport, linked Facebook and Google
 * accounts and the security flags. Passed between the account screens as a Parcelable.
 */
public final class AccountInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new AccountInfoCreator();

	public String username;
	public String name;
	public String phone;
	public String idPassport;
	public String facebookName;
	public String googleEmail;
	public boolean isForeigner;
	public boolean isLocked;
	public boolean enabled;
	public boolean isOpenIdOnly;

	public AccountInfo() {
	}

	/**
	 * Reads back in writeToParcel's order; swapping any two reads would put values into the wrong
	 * fields without any error.
	 */
	AccountInfo(Parcel in) {
		username = in.readString();
		name = in.readString();
		phone = in.readString();
		idPassport = in.readString();
		facebookName = in.readString();
		googleEmail = in.readString();
		// Sized to the four flags that writeToParcel packs, and indexed in the same order.
		boolean[] flags = new boolean[4];
		in.readBooleanArray(flags);
		isForeigner = flags[0];
		isLocked = flags[1];
		enabled = flags[2];
		isOpenIdOnly = flags[3];
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(username);
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeString(idPassport);
		dest.writeString(facebookName);
		dest.writeString(googleEmail);
		dest.writeBooleanArray(new boolean[] { isForeigner, isLocked, enabled, isOpenIdOnly });
	}

	/**
	 * Reads the reply's data object; returns null when there is none.
	 */
	public static AccountInfo parse(JSONObject response) {
		try {
			// getJSONObject throws when data is missing or is not an object, so the catch returns
			// null. The opt reads below give an empty string or false for absent keys, so a
			// partial data object still yields an instance.
			JSONObject data = response.getJSONObject("data");
			AccountInfo info = new AccountInfo();
			info.username = data.optString("username");
			info.name = data.optString("name");
			info.phone = data.optString("mobile");
			info.idPassport = data.optString("id_passport");
			info.facebookName = data.optString("facebook_name");
			info.googleEmail = data.optString("google_email");
			info.isForeigner = data.optBoolean("is_foreigner");
			info.isLocked = data.optBoolean("is_locked");
			// The reply key security_enabled fills the field named enabled.
			info.enabled = data.optBoolean("security_enabled");
			info.isOpenIdOnly = data.optBoolean("is_openid_only");
			return info;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
