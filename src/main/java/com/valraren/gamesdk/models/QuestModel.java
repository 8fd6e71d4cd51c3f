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

    public static List<QuestModel> getList(JSONObject src, Context context) {
        List<QuestModel> list = null;

        try {
            list = new ArrayList<QuestModel>();
            JSONArray data = src.getJSONArray("Data");

            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);

                QuestModel model = new QuestModel();
                model.id = obj.getString("Id");
                model.name = obj.getString("Name");
                model.thumb = TextUtils.equals(obj.getString("Thumbnail"),"http://media.sdk.example/photo/images/notification/") ? "" : obj.getString("Thumbnail");
                model.type = obj.getString("Type");
                model.description = obj.getString("Description");
                model.urlContent = obj.getString("URLContent");
                model.accountStatus = obj.getInt("AccountStatus");
                model.link = obj.getString("LinkAndroid");
                model.amount = obj.getInt("Amount");
                model.gameName = obj.getString("ServiceName");
                model.currency = obj.has("Currency") ? obj.getString("Currency") : "";
                model.iconGame = obj.getString("IconGame");
                model.packageName = obj.getString("PackageAndroid");
                list.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }

    public static QuestModel getItem(JSONObject src, Context context) {
        QuestModel model = null;

        try {
            JSONObject obj = src.getJSONObject("Data");

            model= new QuestModel();
            model.id = obj.getString("Id");
            model.name = obj.getString("Name");
            model.thumb = obj.getString("Thumbnail");
            model.type = obj.getString("Type");
            model.description = obj.getString("Description");
            model.urlContent = obj.getString("URLContent");
            model.accountStatus = obj.getInt("AccountStatus");
            model.link = obj.getString("LinkAndroid");
            model.amount = obj.getInt("Amount");
            model.gameName = obj.getString("ServiceName");
            model.currency = obj.has("Currency") ? obj.getString("Currency") : "";
            model.iconGame = obj.getString("IconGame");
            model.packageName = obj.getString("PackageAndroid");
        } catch (JSONException e) {
            e.printStackTrace();
            model = null;
        }

        return model;
    }
}
