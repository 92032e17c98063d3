/*
 * Holds a separator's size and colour, worked out once when the element is read from the settings.
 */
package com.obvizo.v2.core.roots.elements;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.data.Settings;

/**
 * Line between menu elements: {"type": "separator", "height" (dp), "color"}.
 */
public class GBBaseBrowsingElementSeparator extends GBBaseBrowsingElementItem {

    /** Height in pixels */
    private int mHeight;
    private int mColor;

    public GBBaseBrowsingElementSeparator(JsonNode node, BrowsingElementLocation location) {
        super(node, location);
        // The dp height (1 when absent) is scaled by the screen density and rounded: 1 dp at
        // density 2.625 gives 3 px.
        mHeight = Math.round(Settings.getInt(node.path("height"), 1) * GBApplication.getAppResources().getDisplayMetrics().density);
        mColor = Settings.getColor(node.path("color"), Color.LTGRAY);
    }

    public int getHeight() {
        return mHeight;
    }

    public int getColor() {
        return mColor;
    }
}
