/*
 * Holds one notification record, built from a server JSON response by getList and passed between
 * components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them. CREATOR, supplied by NotificationModelCreator, is what Android uses
 * to rebuild instances from a Parcel.
 */
package com.valraren.gamesdk.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NotificationModelCreator;

public class NotificationModel implements Parcelable {
    public static final Creator CREATOR = new NotificationModelCreator();

    public String id;
    private String thumbnail;
    public String title;
    private String summary;
    private String contents;
    public String serviceName;
    public String iconService;
    public long timeControl;
    public boolean isRead;
    public String type;
    public int amount;
    public String currency;

    /**
     * The read order must stay identical to writeToParcel; adding or reordering a field on one
     * side shifts every later value.
     */
    public NotificationModel(Parcel in) {
        this.id = in.readString();
        this.thumbnail = in.readString();
        this.title = in.readString();
        this.summary = in.readString();
        this.contents = in.readString();
        this.serviceName = in.readString();
        this.iconService = in.readString();
        this.timeControl = in.readLong();
        // The boolean travels as a byte: 1 for true, 0 for false.
        this.isRead = in.readByte() != 0;
        this.type = in.readString();
        this.amount = in.readInt();
        this.currency = in.readString();
    }

    /**
     * Used by getList, which assigns the fields directly after construction.
     */
    public NotificationModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.thumbnail);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.contents);
        dest.writeString(this.serviceName);
        dest.writeString(this.iconService);
        dest.writeLong(this.timeControl);
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeString(this.type);
        dest.writeInt(amount);
        dest.writeString(currency);
    }

    /**
     * An empty Data array gives an empty list. If Data is absent, or any item lacks a required key
     * or holds a mistyped value, the result is null rather than a partial list. A null src throws
     * NullPointerException, which the catch does not cover.
     */
    public static List<NotificationModel> getList(JSONObject src) {
        List<NotificationModel> list = null;

        try {
            list = new ArrayList<NotificationModel>();
            JSONArray data = src.getJSONArray("Data");

            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);

                NotificationModel model = new NotificationModel();
                model.id = item.getString("Id");
                // A Thumbnail equal to the fixed base path string is stored as empty; any other
                // value is kept as received.
                model.thumbnail = TextUtils.equals(item.getString("Thumbnail"),"http://media.sdk.example/photo/images/notification/") ? "" : item.getString("Thumbnail");
                model.title = item.getString("Title");
                model.summary = item.getString("Summary");
                model.contents = item.getString("Contents");
                model.serviceName = item.getString("ServiceName");
                model.iconService = item.getString("IconService");
                model.timeControl = item.getLong("TimeControl");
                // Only an IsRead of exactly 1 counts as read; 0, 2 or any other integer gives
                // false.
                model.isRead = item.getInt("IsRead") == 1;
                model.type = item.getString("Type");
                model.amount = item.getInt("Amount");
                model.serviceName = item.getString("ServiceName");
                // Currency is the one optional key; when it is absent it becomes the empty string.
                model.currency = item.has("Currency") ? item.getString("Currency") : "";
                list.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }
}
