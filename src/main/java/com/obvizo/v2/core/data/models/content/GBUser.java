/*
 * Holds a user from the user search: identity and photo fields plus a position, read from the feed
 * JSON.
 */
package com.obvizo.v2.core.data.models.content;

import org.json.JSONObject;

/**
 * A user found by the user search: a map point too.
 */
public class GBUser extends GBItem {

    private static final long serialVersionUID = 1L;

    protected String mUserId;
    protected String mName;
    protected String mPhoto;
    protected double mLatitude;
    protected double mLongitude;

    public GBUser(JSONObject json) {
        // The superclass must run first, because the fallbacks below reuse its fields. For
        // example, {"id":"42","title":"Ann"} gives userId "42" and name "Ann".
        super(json);
        mUserId = json.optString("userId", mId);
        mName = json.optString("name", mTitle);
        mPhoto = json.optString("photo", mThumbnail);
        // A missing position reads as 0, 0.
        mLatitude = json.optDouble("latitude", 0);
        mLongitude = json.optDouble("longitude", 0);
    }

    public String getUserId() {
        return mUserId;
    }

    public String getName() {
        return mName;
    }

    public String getPhoto() {
        return mPhoto;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
