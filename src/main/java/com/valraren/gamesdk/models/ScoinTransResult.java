/*
 * Carries the outcome of a payment transaction. It is filled from JSON by deserialize and passed
 * between components as a Parcelable, for example in the payment success broadcast that
 * ScoinReceiver reads. The Parcel constructor reads fields in the same order writeToParcel writes
 * them, and CREATOR from ScoinTransResultCreator rebuilds instances.
 */
package com.valraren.gamesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ScoinTransResultCreator;

public class ScoinTransResult implements Parcelable {
    public static final Creator CREATOR = new ScoinTransResultCreator();

    public boolean status;
    public int errorCode;
    public String message;
    public int amount;
    public String time;
    public long transId;
    public String currency;
    public String paymentType;
    public int inGameAmount;
    public String partnerInfo;

    /**
     * Construction the object from Parcel transfered from the sender
     * @param in The Parcel transfered from sender
     */
    public ScoinTransResult(Parcel in) {
        this.status = in.readByte() != 0;
        this.errorCode = in.readInt();
        this.message = in.readString();
        this.amount = in.readInt();
        this.time = in.readString();
        this.transId = in.readLong();
        this.currency = in.readString();
        this.paymentType = in.readString();
        this.inGameAmount = in.readInt();
        this.partnerInfo = in.readString();
    }

    public ScoinTransResult() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // status travels as a byte, 1 for true. Every later field depends on this order matching
        // the Parcel constructor.
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeInt(errorCode);
        dest.writeString(message);
        dest.writeInt(amount);
        dest.writeString(time);
        dest.writeLong(transId);
        dest.writeString(currency);
        dest.writeString(paymentType);
        dest.writeInt(inGameAmount);
        dest.writeString(partnerInfo);
    }

    /**
     * Parse a {@link ScoinTransResult} from its JSONObject form
     * @param src The raw data of transaction result
     * @return {@link ScoinTransResult}, or null if parsing fails
     */
    public static ScoinTransResult deserialize(JSONObject src) {
        ScoinTransResult result = null;
        try {
            result = new ScoinTransResult();
            // status, error_code and message are required at the top level; if any one is missing,
            // the whole result is null.
            result.status = src.getBoolean("status");
            result.errorCode = src.getInt("error_code");
            result.message = src.getString("message");
            // The data block is optional. Without it, amount and transId stay 0 and time,
            // paymentType and currency stay null. inGameAmount and partnerInfo are never set here,
            // so they keep 0 and null either way.
            if (src.has("data")) {
                JSONObject data = src.getJSONObject("data");
                result.amount = data.getInt("amount");
                result.time = data.getString("time");
                // The server key "type" fills paymentType.
                result.paymentType = data.getString("type");
                result.transId = data.getLong("transaction_id");
                result.currency = data.getString("currency");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }
}
