package com.obvizo.v2.core.data.models.content;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.Date;

/**
 * An event (an article with dates, shown by the article detail): start and end dates (the item's date is the start), all day or not, address, ticket
 * url and position.
 */
public class GBEvent extends GBArticle {

    private static final long serialVersionUID = 1L;

    protected String mEndDate;
    protected boolean mAllDay;
    protected String mAddress;
    protected String mShopUrl;
    protected String mXLargeThumbnail;

    public GBEvent(JSONObject json) {
        super(json);
        // Kept as the raw feed string and parsed on each call with the same formatters as the
        // item's date.
        mEndDate = json.optString("endDate", "");
        mAllDay = json.optBoolean("allDay", false);
        mAddress = json.optString("address", "");
        mShopUrl = json.optString("shopUrl", "");
        mXLargeThumbnail = json.optString("xlargeThumbnail", "");
    }

    public Date getStartDate() {
        return getParsedDate();
    }

    public Date getEndDate() {
        return Utils.parseDate(mEndDate, CommonConstants.FORMATERS);
    }

    public boolean isAllDay() {
        return mAllDay;
    }

    /**
     * True while the event is going on.
     */
    public boolean isNow() {
        Date start = getStartDate();
        Date end = getEndDate();
        Date now = new Date();
        // Without a start the event is never current, whatever its end.
        if (start == null) {
            return false;
        }
        if (end == null) {
            // No end date: a timed event is current only at its start instant, an all-day one for
            // its whole start day.
            end = start;
        }
        if (mAllDay) {
            // Calendar.getInstance uses the device's time zone, so the end of day is local;
            // seconds and milliseconds keep the end date's values.
            Calendar endOfDay = Calendar.getInstance();
            endOfDay.setTime(end);
            endOfDay.set(Calendar.HOUR_OF_DAY, 23);
            endOfDay.set(Calendar.MINUTE, 59);
            end = endOfDay.getTime();
        }
        // Both bounds are inclusive. E.g. an all-day event ending at 00:00 on its last day is
        // still current at 18:00 that day.
        return !now.before(start) && !now.after(end);
    }

    public String getAddress() {
        return mAddress;
    }

    public String getShopUrl() {
        return mShopUrl;
    }

    /**
     * The big picture of the event, or its thumbnail when it has none.
     */
    public String getXLargeThumbnailByDensity() {
        return Utils.isStringValid(mXLargeThumbnail) ? mXLargeThumbnail : mThumbnail;
    }

    /**
     * When the event takes place, with the language's patterns, e.g. "Monday, May 4 2026 from
     * 10:00 AM to 12:00 PM".
     */
    public String getWhenString() {
        Date start = getStartDate();
        if (start == null) {
            return "";
        }
        // Same fallback as isNow: a missing end makes the event a single day or instant.
        Date end = getEndDate() != null ? getEndDate() : start;
        Calendar startDay = Calendar.getInstance();
        startDay.setTime(start);
        Calendar endDay = Calendar.getInstance();
        endDay.setTime(end);
        // Compares year and day of year in the device's time zone, so 23:00 and 01:00 the next day
        // are different days.
        boolean sameDay = startDay.get(Calendar.YEAR) == endDay.get(Calendar.YEAR)
                && startDay.get(Calendar.DAY_OF_YEAR) == endDay.get(Calendar.DAY_OF_YEAR);
        if (mAllDay) {
            if (sameDay) {
                // A one-day all-day event shows only its date, no hours.
                return CommonConstants.DATE_OUTPUT_FORMATTER_GB_DATETXT1.getDateFormat().format(start);
            }
            return Utils.formatDateTags(Languages.getEventPeriodesPatternWithoutHour(), start, end);
        }
        String pattern = sameDay ? Languages.getEventStartsEndsSameDayPattern() : Languages.getEventStartsEndsDifferentDaysPattern();
        return Utils.formatDateTags(pattern, start, end);
    }
}
