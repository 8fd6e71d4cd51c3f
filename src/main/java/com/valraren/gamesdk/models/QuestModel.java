/*
 * Represents a quest entry parsed from server JSON and passed between components as a Parcelable.
 * getList builds a list from a Data array, and getItem builds one entry from a Data object. Both
 * map server keys onto fields, e.g. ServiceName to gameName, LinkAndroid to link and
 * PackageAndroid to packageName. The Parcel constructor mirrors writeToParcel field for field, and
 * CREATOR from QuestModelCreator rebuilds instances from a Parcel.
 */
package com.valraren.gamesdk.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.QuestModelCreator;

public class QuestModel implements Parcelable {
    public static final Creator CREATOR = new QuestModelCreator();

    public String id;
    public String name;
    public String thumb;
    public String type;
    public String description;
    public String urlContent;
    public int accountStatus;
    public String link;
    public int amount;
    public String gameName;
    public String iconGame;
    public String currency;
    public String packageName;

    /**
     * The order must match writeToParcel exactly. Currency sits between amount and gameName here,
     * not where it is declared among the fields.
     */
    public QuestModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.thumb = in.readString();
        this.type = in.readString();
        this.description = in.readString();
        this.urlContent = in.readString();
        this.accountStatus = in.readInt();
        this.link = in.readString();
        this.amount = in.readInt();
        this.currency = in.readString();
        this.gameName = in.readString();
        this.iconGame = in.readString();
        this.packageName = in.readString();
    }

    /**
     * Left empty for the JSON factories, which assign every field directly.
     */
    public QuestModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.thumb);
        dest.writeString(this.type);
        dest.writeString(this.description);
        dest.writeString(this.urlContent);
        dest.writeInt(this.accountStatus);
        dest.writeString(this.link);
        dest.writeInt(this.amount);
        dest.writeString(this.currency);
        dest.writeString(this.gameName);
        dest.writeString(this.iconGame);
        dest.writeString(this.packageName);
    }

    /**
     * An empty Data array gives an empty list. A missing Data key, or any item missing a required
     * key or holding a mistyped value, makes the whole result null.
     */
    public static List<QuestModel> getList(JSONObject src, Context context) {
        List<QuestModel> list = null;

        try {
            list = new ArrayList<QuestModel>();
            JSONArray data = src.getJSONArray("Data");

            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);

                QuestModel model = new QuestModel();
                model.id = item.getString("Id");
                model.name = item.getString("Name");
                // A Thumbnail equal to the fixed base path string becomes empty; any other value
                // is kept as received.
                model.thumb = TextUtils.equals(item.getString("Thumbnail"),"http://media.sdk.example/photo/images/notification/") ? "" : item.getString("Thumbnail");
                model.type = item.getString("Type");
                model.description = item.getString("Description");
                model.urlContent = item.getString("URLContent");
                // AccountStatus must convert to an int; otherwise the JSONException discards the
                // whole list.
                model.accountStatus = item.getInt("AccountStatus");
                model.link = item.getString("LinkAndroid");
                model.amount = item.getInt("Amount");
                model.gameName = item.getString("ServiceName");
                // Currency is the only optional key and defaults to the empty string.
                model.currency = item.has("Currency") ? item.getString("Currency") : "";
                model.iconGame = item.getString("IconGame");
                model.packageName = item.getString("PackageAndroid");
                list.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }

    /**
     * Parses a single quest from a Data object rather than an array. A missing Data key, a missing
     * required key or a mistyped value returns null.
     */
    public static QuestModel getItem(JSONObject src, Context context) {
        QuestModel model = null;

        try {
            JSONObject data = src.getJSONObject("Data");

            model= new QuestModel();
            model.id = data.getString("Id");
            model.name = data.getString("Name");
            // Unlike getList, the Thumbnail is copied exactly as received, including the fixed
            // base path string.
            model.thumb = data.getString("Thumbnail");
            model.type = data.getString("Type");
            model.description = data.getString("Description");
            model.urlContent = data.getString("URLContent");
            model.accountStatus = data.getInt("AccountStatus");
            model.link = data.getString("LinkAndroid");
            model.amount = data.getInt("Amount");
            model.gameName = data.getString("ServiceName");
            model.currency = data.has("Currency") ? data.getString("Currency") : "";
            model.iconGame = data.getString("IconGame");
            model.packageName = data.getString("PackageAndroid");
        } catch (JSONException e) {
            e.printStackTrace();
            model = null;
        }

        return model;
    }
}
