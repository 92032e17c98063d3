package com.obvizo.v2.core.data.models.couponing;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBItem;

import org.json.JSONObject;

import java.util.Date;

/**
 * A coupon of a couponing section, as the shop API gives it: an item (title, subtitle, thumbnail)
 * with its validity dates, how it is used (redeemed, or giving a promo code), whether the user
 * saved it.
 */
public class GBCoupon extends GBItem {

    private static final long serialVersionUID = 1L;

    /**
     * How a coupon is used: REDEEM marks it used; PROMO_CODE gives a code to copy.
     */
    public enum ValidationProcessModeType {
        REDEEM,
        PROMO_CODE
    }

    private final ValidationProcessModeType mValidationProcessModeType;
    private final String mPromoCode;
    private final String mValidFrom;
    private final String mValidTo;
    private final boolean mSaved;
    private final int mDistance;

    public GBCoupon(JSONObject json) {
        super(json);
        // Compared case-insensitively; any other value, an absent key included, means REDEEM.
        mValidationProcessModeType = "promo_code".equalsIgnoreCase(json.optString("validation_mode")) ? ValidationProcessModeType.PROMO_CODE : ValidationProcessModeType.REDEEM;
        mPromoCode = json.optString("promo_code", "");
        mValidFrom = json.optString("valid_from", "");
        mValidTo = json.optString("valid_to", "");
        mSaved = json.optBoolean("saved", false);
        // -1 marks an unknown distance, since 0 is a real one.
        mDistance = json.optInt("distance", -1);
    }

    public ValidationProcessModeType getValidationProcessModeType() {
        return mValidationProcessModeType;
    }

    /**
     * The code given when a PROMO_CODE coupon is used, "" before.
     */
    public String getPromoCode() {
        return mPromoCode;
    }

    public boolean isSaved() {
        return mSaved;
    }

    /**
     * Distance to the coupon's place in metres, -1 when unknown.
     */
    public int getDistance() {
        return mDistance;
    }

    /**
     * The validity line of the cells: "Valid from [DATE_START] to [DATE_END]", "" without dates.
     */
    public String getInfos() {
        // Both dates are required; with only one the line is empty rather than half filled.
        if (!Utils.isStringValid(mValidFrom) || !Utils.isStringValid(mValidTo)) {
            return "";
        }
        // Each tag is replaced wherever it appears in the language's string.
        return Languages.getCouponValidDate().replace("[DATE_START]", formatDate(mValidFrom)).replace("[DATE_END]", formatDate(mValidTo));
    }

    private static String formatDate(String date) {
        Date parsed = Utils.parseDate(date, CommonConstants.FORMATERS);
        // A date none of the formatters read is shown raw rather than dropped.
        return parsed == null ? date : CommonConstants.DATE_OUTPUT_FORMATTER_GB_DATETXT2.getDateFormat().format(parsed);
    }
}
