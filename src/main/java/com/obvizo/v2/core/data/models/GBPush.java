package com.obvizo.v2.core.data.models;

import android.content.Context;
import android.text.format.DateFormat;

import org.json.JSONObject;

import java.util.Date;

/**
 * A push message the user received, as the push list of the user API returns it.
 */
public class GBPush {

    private String mMessage;
    private Date mDate;

    /**
     * "date" is a timestamp in seconds.
     */
    public GBPush(JSONObject pushJson) {
        mMessage = pushJson.optString("message");
        // Seconds times 1000 to get milliseconds: 1700000000 gives 1700000000000. A missing date
        // gives 0, the epoch.
        mDate = new Date(pushJson.optLong("date") * 1000L);
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Date and time in the device's own formats.
     */
    public String getFormattedDate(Context context) {
        // Follows the device's locale and its 12 or 24 hour setting; date and time are joined by
        // one space.
        return DateFormat.getDateFormat(context).format(mDate) + " " + DateFormat.getTimeFormat(context).format(mDate);
    }
}
