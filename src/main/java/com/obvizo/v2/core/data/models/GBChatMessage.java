/*
 * Holds one chat message, built either from the server's JSON or locally from text the user has
 * just typed. Dates are shown with patterns read from Settings on each call. Day labels come from
 * comparing calendar days with today and yesterday. Sorting a list uses the reversed date order of
 * compareTo. The error flag is never set by either constructor, only through setMessageInError.
 */
package com.obvizo.v2.core.data.models;

import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.data.Settings;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * One chat message. The natural order is newest first.
 */
public class GBChatMessage implements Comparable<GBChatMessage> {

    private String mId;
    private String mMessage;
    private String mSenderId;
    private Date mDate;
    private boolean mIsIncoming;
    private boolean mIsInError = false;

    /**
     * "timestamp" is in milliseconds; the message is incoming when its sender is not the current user.
     */
    public GBChatMessage(JSONObject messageJson, String currentUserId) {
        mId = messageJson.optString("id");
        mMessage = messageJson.optString("text");
        mSenderId = messageJson.optString("from");
        // A missing "timestamp" gives 0 from optLong, which is the epoch.
        mDate = new Date(messageJson.optLong("timestamp"));
        // The check uses equals on the sender id, so a null currentUserId makes every parsed
        // message incoming.
        mIsIncoming = !mSenderId.equals(currentUserId);
    }

    /**
     * A message written here, not yet known to the server.
     */
    public GBChatMessage(String message, String currentUserId) {
        // The empty id is what sets these apart from parsed messages, which take theirs from "id".
        mId = "";
        mMessage = message;
        mSenderId = currentUserId;
        mDate = new Date();
        mIsIncoming = false;
    }

    public String getId() {
        return mId;
    }

    public String getMessage() {
        return mMessage;
    }

    public Date getDate() {
        return mDate;
    }

    public String getDateMsg() {
        return new SimpleDateFormat(Settings.getGbsettingsDatelocalisationFormathour()).format(mDate);
    }

    /**
     * The day label shown above the first message of each day.
     */
    public String getTimeSeparator() {
        Calendar message = Calendar.getInstance();
        message.setTime(mDate);
        Calendar day = Calendar.getInstance();
        if (isSameDay(message, day)) {
            return Languages.getAgoToday();
        }
        // Calendar.add carries across the year, so on January 1 this moves to December 31 of the
        // previous year, and the year check still matches.
        day.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(message, day)) {
            return Languages.getAgoYesterday();
        }
        return new SimpleDateFormat(Settings.getGbsettingsDatelocalisationFormattxt1()).format(mDate);
    }

    /**
     * Both fields are needed because a DAY_OF_YEAR value repeats every year.
     */
    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public boolean isIncomingMessage() {
        return mIsIncoming;
    }

    public boolean isMessageInError() {
        return mIsInError;
    }

    public void setMessageInError(boolean isInError) {
        mIsInError = isInError;
    }

    @Override
    public int compareTo(GBChatMessage other) {
        // The comparison is reversed (other against this), so a message at 10:00 sorts before one
        // at 09:00.
        return other.mDate.compareTo(mDate);
    }
}
