package com.obvizo.v2.core.data.models.content;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A place of a map section (an article with a position, shown by the article detail): position, address, filtering values and the distance the feed gives
 * (in meters, -1 when unknown).
 */
public class GBMaps extends GBArticle {

    private static final String TAG = GBMaps.class.getSimpleName();
    private static final long serialVersionUID = 1L;

    protected String mAddress;
    protected String mFiltering;
    protected boolean mHeadLine;
    protected int mDistance;

    public GBMaps(JSONObject json) {
        super(json);
        mAddress = json.optString("address", "");
        JSONObject filtering = json.optJSONObject("filtering");
        // Kept as a string because GBItem is Serializable and JSONObject is not; "{}" stands for
        // no filtering.
        mFiltering = filtering != null ? filtering.toString() : "{}";
        mHeadLine = json.optBoolean("headline", false);
        mDistance = json.optInt("distance", -1);
    }

    public String getAddress() {
        return mAddress;
    }

    public JSONObject getFiltering() {
        try {
            // A new object on each call, so a caller changing it leaves the item untouched.
            return new JSONObject(mFiltering);
        } catch (JSONException e) {
            GBLog.e(TAG, "Bad filtering", e);
            return new JSONObject();
        }
    }

    public boolean isHeadLine() {
        return mHeadLine;
    }

    public String getDistanceString() {
        // A distance of 0 is shown; only a negative one, such as the -1 default, gives "".
        return mDistance >= 0 ? Utils.getDistanceString(mDistance) : "";
    }

    /**
     * The place's subtitle, else its address.
     */
    @Override
    public String formatSubtitle(String sectionId) {
        // Unlike GBItem, never falls back to the date; without subtitle it returns the address as
        // read, possibly "".
        return Utils.isStringValid(mSubtitle) ? mSubtitle : mAddress;
    }
}
