package com.valraren.gamesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ScoinSessionCreator;

public class ScoinSession implements Parcelable {
    /**
     * Android finds the Parcelable factory only through a public static field named CREATOR.
     */
    public static final Creator CREATOR = new ScoinSessionCreator();

    public String accessToken;
    public String userId;
    public String userName;
    public int accountType;

    /**
     * Construction the object from Parcel transfered from the sender
     * @param in The Parcel transfered from sender
     */
    public ScoinSession(Parcel in) {
        this.accessToken = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.accountType = in.readInt();
    }

    public ScoinSession() {

    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeInt(accountType);
    }

    /**
     * Parse a {@link ScoinSession} from the login reply
     * @param src The reply, whose data holds access_token, user_id, username and account_type
     * @return {@link ScoinSession}, or null if parsing fails
     */
    public static ScoinSession fromJson(JSONObject src) {
        ScoinSession session = null;
        try {
            // A missing "data" object, like any missing required key, gives a null result.
            JSONObject data = src.getJSONObject("data");
            session = new ScoinSession();
            session.accessToken = data.getString("access_token");
            session.userId = data.getString("user_id");
            session.userName = data.getString("username");
            // account_type is optional and becomes 0 when absent.
            session.accountType = data.optInt("account_type");
        } catch (JSONException e) {
            e.printStackTrace();
            // Reset so that a partly filled session is never returned.
            session = null;
        }

        return session;
    }
}
