/*
 * Holds the card details of a payment source, read once from a JSON object and exposed through
 * getters for brand, expiry and the last four digits.
 */
package com.obvizo.v2.core.users.data;

import com.obvizo.v2.core.common.utils.Utils;

import org.json.JSONObject;

public class GBCustomerCard {

    private static final String TAG = GBCustomerCard.class.getSimpleName();

    private String brand;
    private String country;
    private String expMonth;
    private String expYear;
    private String funding;
    private String last4;
    private String threeDSecure;

    /**
     * Each field falls back to an empty string through Utils.retrieveStringValueFromJsonObject, so
     * expiry month and year are kept as text rather than numbers.
     */
    public GBCustomerCard(JSONObject cardJson) {
        this.brand = Utils.retrieveStringValueFromJsonObject(cardJson, "brand", "");
        this.country = Utils.retrieveStringValueFromJsonObject(cardJson, "country", "");
        this.expMonth = Utils.retrieveStringValueFromJsonObject(cardJson, "exp_month", "");
        this.expYear = Utils.retrieveStringValueFromJsonObject(cardJson, "exp_year", "");
        this.funding = Utils.retrieveStringValueFromJsonObject(cardJson, "funding", "");
        this.last4 = Utils.retrieveStringValueFromJsonObject(cardJson, "last4", "");
        this.threeDSecure = Utils.retrieveStringValueFromJsonObject(cardJson, "three_d_secure", "");
    }

    public String getBrand() {
        return this.brand;
    }

    public String getExpMonth() {
        return this.expMonth;
    }

    public String getExpYear() {
        return this.expYear;
    }

    public String getLast4() {
        return this.last4;
    }
}
