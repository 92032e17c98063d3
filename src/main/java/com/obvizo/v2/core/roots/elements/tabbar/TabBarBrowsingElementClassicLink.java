package com.obvizo.v2.core.roots.elements.tabbar;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementClassicLink;
import com.obvizo.v2.data.Settings;

/**
 * Tab of the tab bars, linking to a section: a classic link whose "overridable" object also gives
 * its bullet colours ("bulletcolor", "bulletbackgroundcolor").
 */
public class TabBarBrowsingElementClassicLink extends SwipeBrowsingElementClassicLink {

    /**
     * Read from "overridable" whatever its "enabled" says. The defaults are white on red.
     */
    public int bulletColor;
    public int bulletBackgroundColor;

    public TabBarBrowsingElementClassicLink(JsonNode node, BrowsingElementLocation location) {
        super(node, location);
        JsonNode overridable = node.path("overridable");
        bulletColor = Settings.getColor(overridable.path("bulletcolor"), Color.WHITE);
        bulletBackgroundColor = Settings.getColor(overridable.path("bulletbackgroundcolor"), Color.RED);
    }
}
