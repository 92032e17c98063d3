package com.obvizo.v2.core.data.update;

import org.json.JSONObject;

/**
 * The app-version answer of the backend: whether the app and this version are active, whether an
 * update is mandatory or suggested, and where to get it.
 */
public class GBAppVersion {

    private final boolean mActive;
    private final boolean mMandatory;
    private final boolean mSuggested;
    private final String mStoreUrl;

    /**
     * Each missing field takes a default: active, no mandatory or suggested update, and an empty
     * store url. An answer of {} therefore counts as up to date.
     */
    public GBAppVersion(JSONObject json) {
        mActive = json.optBoolean("active", true);
        mMandatory = json.optBoolean("mandatory", false);
        mSuggested = json.optBoolean("suggested", false);
        mStoreUrl = json.optString("storeUrl", "");
    }

    public boolean isActive() {
        return mActive;
    }

    /**
     * A mandatory update: the app can't be used until it is installed.
     */
    public boolean needsUpdate() {
        return mMandatory;
    }

    public boolean hasSuggestedUpdate() {
        return mSuggested;
    }

    public String getStoreUrl() {
        return mStoreUrl;
    }
}
