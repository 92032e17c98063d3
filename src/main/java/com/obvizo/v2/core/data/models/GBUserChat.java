/*
 * Holds a chat user's id, name and photo url, built from plain values, from a chat API JSON object
 * or from a Parcel. The Parcel constructor and writeToParcel must handle the three strings in the
 * same order, and Android rebuilds instances through CREATOR.
 */
package com.obvizo.v2.core.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A user one can chat with: id, name and photo, as the chat API returns them.
 */
public class GBUserChat implements Parcelable {

    private String mUserId;
    private String mName;
    private String mUrlPhoto;

    public GBUserChat(String userId, String name, String urlPhoto) {
        mUserId = userId;
        mName = name;
        mUrlPhoto = urlPhoto;
    }

    public GBUserChat(JSONObject userJson) {
        // optString without a fallback gives "" for an absent key, so a partial JSON object still
        // yields a user with empty fields.
        this(userJson.optString("id"), userJson.optString("name"), userJson.optString("urlPhoto"));
    }

    protected GBUserChat(Parcel in) {
        // Reads id, name, then photo, the order writeToParcel writes them; changing the order on
        // one side only would swap the fields on arrival.
        mUserId = in.readString();
        mName = in.readString();
        mUrlPhoto = in.readString();
    }

    public String getUserId() {
        return mUserId;
    }

    public String getName() {
        return mName;
    }

    public String getUrlPhoto() {
        return mUrlPhoto;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserId);
        dest.writeString(mName);
        dest.writeString(mUrlPhoto);
    }

    /**
     * Android finds this field by its name to turn a parcel back into a GBUserChat, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<GBUserChat> CREATOR = new Creator<GBUserChat>() {
        @Override
        public GBUserChat createFromParcel(Parcel in) {
            return new GBUserChat(in);
        }

        @Override
        public GBUserChat[] newArray(int size) {
            return new GBUserChat[size];
        }
    };
}
