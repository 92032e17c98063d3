/*
 * Reads a shortcuts row. The common fields come from the base element, then the icon tint (black
 * when absent), then one link item per entry of "links", each placed at the row's own location.
 */
package com.obvizo.v2.core.roots.elements;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of icon shortcuts to sections: {"type": "shortcuts", "titlefont", "iconcolor",
 * "links": [{"id", "sectionid", "icon"}]}.
 */
public class GBBaseBrowsingElementShortcuts extends GBBaseBrowsingElementItem {

    private int mIconColor;
    private List<ElementShortcutLink> mShortcutLinks = new ArrayList<>();

    public GBBaseBrowsingElementShortcuts(JsonNode node, BrowsingElementLocation location) {
        super(node, location);
        mIconColor = Settings.getColor(node.path("iconcolor"), Color.BLACK);
        // An absent or empty "links" gives no iterations, so the row has no shortcuts.
        for (JsonNode linkNode : node.path("links")) {
            mShortcutLinks.add(new ElementShortcutLink(linkNode, location));
        }
    }

    public int getIconColor() {
        return mIconColor;
    }

    public List<ElementShortcutLink> getShortcutLinks() {
        return mShortcutLinks;
    }

    /**
     * One shortcut: a link to a section shown by its icon.
     */
    public static class ElementShortcutLink extends GBBaseBrowsingElementItem {

        public ElementShortcutLink(JsonNode node, BrowsingElementLocation location) {
            super(node, location);
            // Set after the base constructor, so isLink is true whatever "type" the link entry
            // holds.
            mType = BrowsingElementType.LINK;
        }
    }
}
