/*
 * Wraps one payment source read from a JSON object. Its card details are held in a nested
 * GBCustomerCard, and isSourceValid checks whether it can be charged.
 */
package com.obvizo.v2.core.users.data;

import com.obvizo.v2.core.common.utils.Utils;

import org.json.JSONObject;

public class GBCustomerSource {

    private static final String TAG = GBCustomerSource.class.getSimpleName();

    private String created;
    private GBCustomerCard card;
    private String customer;
    private String id;
    private String status;
    private String type;
    private String usage;

    public GBCustomerSource(JSONObject sourceJson) {
        // card stays null when the key is absent, which makes isSourceValid return false.
        if (sourceJson.has("card")) {
            this.card = new GBCustomerCard(sourceJson.optJSONObject("card"));
        }
        this.customer = Utils.retrieveStringValueFromJsonObject(sourceJson, "customer", "");
        this.id = Utils.retrieveStringValueFromJsonObject(sourceJson, "id", "");
        this.created = Utils.retrieveStringValueFromJsonObject(sourceJson, "created", "");
        this.status = Utils.retrieveStringValueFromJsonObject(sourceJson, "status", "");
        this.type = Utils.retrieveStringValueFromJsonObject(sourceJson, "type", "");
        this.usage = Utils.retrieveStringValueFromJsonObject(sourceJson, "usage", "");
    }

    public GBCustomerCard getCard() {
        return this.card;
    }

    public String getId() {
        return id;
    }

    public boolean isSourceValid() {
        // Returns true only when the status is chargeable in any letter case and a card is
        // present. CHARGEABLE with a card passes, while pending, or chargeable without a card,
        // fails.
        return this.status != null && this.status.equalsIgnoreCase("chargeable") && getCard() != null;
    }
}
