package com.obvizo.v2.core.users.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's payment cards as the cards list call returns them: the sources and the id of
 * the default one.
 */
public class GBCustomerStripeData {

    private List<GBCustomerSource> mSources = new ArrayList<>();
    private String mDefaultSourceId;

    public GBCustomerStripeData(JSONObject cardsJson) {
        // A missing default gives an empty id, never null.
        mDefaultSourceId = cardsJson.optString("default_source", "");
        JSONArray sources = cardsJson.optJSONArray("data");
        // A missing "data" array leaves the list empty, never null.
        if (sources != null) {
            for (int i = 0; i < sources.length(); i++) {
                mSources.add(new GBCustomerSource(sources.optJSONObject(i)));
            }
        }
    }

    public List<GBCustomerSource> getSources() {
        return mSources;
    }

    public String getDefaultSourceId() {
        return mDefaultSourceId;
    }
}
