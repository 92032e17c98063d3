package com.obvizo.v2.core.roots.elements.swipe;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.data.Settings;

/**
 * Link of the menus to a section, whose targets (sub-sections) it may expand into; the tab bars'
 * link extends it. An overridable link has its own title font and colours ("overridable":
 * {"enabled", "titlefont", "backgroundcolor", "selectedbackgroundcolor"}) instead of the menu's.
 */
public class SwipeBrowsingElementClassicLink extends GBBaseBrowsingElementItem {

    /**
     * The indicators use the other overridable values only when this is true.
     */
    private boolean mOverridable;
    private GBSettingsFont mOverridableTitlefont;
    private int mOverridableBackgroundColor;
    private int mOverridableSelectedBackgroundColor;

    public SwipeBrowsingElementClassicLink(JsonNode node, BrowsingElementLocation location) {
        super(node, location);
        // A missing "overridable" object reads as a missing node. Every value below then falls
        // back: not overridable, transparent colours.
        JsonNode overridable = node.path("overridable");
        mOverridable = Settings.getBoolean(overridable.path("enabled"), false);
        // Read even when not enabled; the indicators apply it only for an overridable link.
        mOverridableTitlefont = Settings.getFont(overridable.path("titlefont"));
        mOverridableBackgroundColor = Settings.getColor(overridable.path("backgroundcolor"), Color.TRANSPARENT);
        mOverridableSelectedBackgroundColor = Settings.getColor(overridable.path("selectedbackgroundcolor"), Color.TRANSPARENT);
    }

    public boolean isOverridable() {
        return mOverridable;
    }

    public GBSettingsFont getOverridableTitlefont() {
        return mOverridableTitlefont;
    }

    public int getOverridableBackgroundColor() {
        return mOverridableBackgroundColor;
    }

    public int getOverridableSelectedBackgroundColor() {
        return mOverridableSelectedBackgroundColor;
    }
}
