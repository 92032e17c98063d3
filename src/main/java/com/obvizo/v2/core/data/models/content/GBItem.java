package com.obvizo.v2.core.data.models.content;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Date;

/**
 * A content item of a section's feed. Each kind (article, video, event, place, live, comment,
 * user) adds its own fields; the item keeps its feed JSON so it can travel in intents and be
 * stored as a bookmark. Two items are equal when they have the same kind and id.
 */
public class GBItem implements Serializable {

    private static final String TAG = GBItem.class.getSimpleName();
    private static final long serialVersionUID = 1L;

    protected String mId;
    protected String mTitle;
    protected String mSubtitle;
    protected String mThumbnail;
    protected String mUrl;
    protected String mDate;
    protected String mJson;

    public GBItem(JSONObject json) {
        // The whole feed object, "type" included, so fromJson(toJson()) rebuilds the same subclass
        // with all its fields.
        mJson = json.toString();
        mId = json.optString("id", "");
        mTitle = json.optString("title", "");
        mSubtitle = json.optString("subtitle", "");
        mThumbnail = json.optString("thumbnail", "");
        mUrl = json.optString("url", "");
        mDate = json.optString("date", "");
    }

    /**
     * Builds the kind of item named by the feed's "type".
     */
    public static GBItem fromJson(JSONObject json) {
        // A missing or unknown type gives a plain GBItem, never null. GBVideo, GBEvent and GBMaps
        // extend GBArticle, so an instanceof GBArticle test matches them too.
        switch (json.optString("type", "")) {
            case "article":
                return new GBArticle(json);
            case "video":
                return new GBVideo(json);
            case "event":
                return new GBEvent(json);
            case "map":
                return new GBMaps(json);
            case "liveplus":
                return new GBLivePlus(json);
            case "comment":
                return new GBComment(json);
            case "user":
                return new GBUser(json);
            default:
                return new GBItem(json);
        }
    }

    public static GBItem fromJson(String json) {
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            GBLog.e(TAG, "Not an item: " + json, e);
            // Callers get null for text that is not a JSON object and must check for it.
            return null;
        }
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getDate() {
        return mDate;
    }

    public Date getParsedDate() {
        // Parsed on each call; formatSubtitle and GBEvent treat a null result as no date.
        return Utils.parseDate(mDate, CommonConstants.FORMATERS);
    }

    /**
     * The subtitle shown under the title in lists: the item's subtitle, else its date.
     */
    public String formatSubtitle(String sectionId) {
        if (Utils.isStringValid(mSubtitle)) {
            return mSubtitle;
        }
        Date date = getParsedDate();
        // No subtitle and no parsable date gives "", not null.
        return date == null ? "" : CommonConstants.DATE_OUTPUT_FORMATTER_GB_DATETXT2.getDateFormat().format(date);
    }

    public String toJson() {
        return mJson;
    }

    @Override
    public boolean equals(Object other) {
        // The concrete class must match, so a GBArticle and a GBVideo sharing an id are not equal;
        // String.valueOf keeps a null id on this side from throwing.
        return other instanceof GBItem && other.getClass() == getClass() && String.valueOf(mId).equals(((GBItem) other).mId);
    }

    @Override
    public int hashCode() {
        // Uses the same class and id as equals, so equal items hash alike.
        return getClass().hashCode() * 31 + String.valueOf(mId).hashCode();
    }
}
