package com.obvizo.v2.core.data.models.loyalty;

import com.obvizo.v2.core.data.models.content.GBItem;

import org.json.JSONObject;

/**
 * Base of what the loyalty API answers (see LoyaltyManager): an item read from its JSON.
 */
public class GBBaseModel extends GBItem {

    private static final long serialVersionUID = 1L;

    public GBBaseModel(JSONObject json) {
        // Adds no field: loyalty models share GBItem's id, title, thumbnail and kept JSON.
        super(json);
    }
}
