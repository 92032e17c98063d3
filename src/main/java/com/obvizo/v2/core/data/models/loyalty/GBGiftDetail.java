package com.obvizo.v2.core.data.models.loyalty;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;

import org.json.JSONObject;

import java.util.Date;

/**
 * A gift of the user's loyalty rewards: title, description, picture, expiry date and, once
 * redeemed, the redeeming time ("yyyy-MM-dd HH:mm:ss", so that the strings sort by time; "" while
 * not redeemed).
 */
public class GBGiftDetail extends GBBaseModel {

    private static final long serialVersionUID = 1L;

    private final String mDescription;
    private final String mExpiresOn;
    private final String mRedeemedOn;

    public GBGiftDetail(JSONObject json) {
        super(json);
        mDescription = json.optString("description", "");
        mExpiresOn = json.optString("expires_on", "");
        mRedeemedOn = json.optString("redeemed_on", "");
    }

    public String getDescription() {
        return mDescription;
    }

    public String getRedeemedOn() {
        return mRedeemedOn;
    }

    public boolean isRedeemed() {
        // Any valid redeemed_on string counts as redeemed, whatever the expiry date.
        return Utils.isStringValid(mRedeemedOn);
    }

    /**
     * The line under the gift's title: when it was redeemed, else when it expires.
     */
    @Override
    public String formatSubtitle(String sectionId) {
        // Redemption wins: a redeemed gift never shows its expiry.
        if (isRedeemed()) {
            return Languages.getRedeemedOnDate().replace("[DATE]", formatDate(mRedeemedOn));
        }
        // With neither date the subtitle is "", not null.
        return Utils.isStringValid(mExpiresOn) ? Languages.getExpiresOnDate().replace("[DATE]", formatDate(mExpiresOn)) : "";
    }

    private static String formatDate(String date) {
        Date parsed = Utils.parseDate(date, CommonConstants.FORMATERS);
        // A date none of the formatters read is shown as the raw string rather than dropped.
        return parsed == null ? date : CommonConstants.DATE_OUTPUT_FORMATTER_GB_DATETXT2.getDateFormat().format(parsed);
    }
}
