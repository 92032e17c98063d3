package com.obvizo.v2.core.commerce.data.database.models;

import com.obvizo.v2.core.data.models.content.GBItem;

import org.json.JSONObject;

/**
 * A product variant in the user's bag, with its quantity, as the shop API gives it.
 */
public class GBBagVariant extends AbsCommerceBaseModel {

    /**
     * One article when the answer gives no quantity.
     */
    private int mQuantity = 1;
    private GBItem mItem;

    /**
     * A variant with no data, one article.
     */
    public GBBagVariant() {
    }

    public GBBagVariant(JSONObject json) {
        // An empty id when the answer has none.
        id = json.optString("id", "");
        mQuantity = json.optInt("quantity", 1);
        // The item is read from the same JSON object as the variant.
        mItem = new GBItem(json);
    }

    public int getQuantity() {
        return mQuantity;
    }

    /**
     * The variant as a list item: its title, "quantity x price" and picture.
     */
    public GBItem getItem() {
        return mItem;
    }
}
