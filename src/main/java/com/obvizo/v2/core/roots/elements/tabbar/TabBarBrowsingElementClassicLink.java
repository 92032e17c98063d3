package com.obvizo.v2.core.roots.elements.tabbar;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.data.Settings;

/**
 * Tab of the tab bars, linking to a section. An overridable tab has its own title font, colours
 * and bullet colours ("overridable": {"enabled", "titlefont", "backgroundcolor",
 * "selectedbackgroundcolor", "bulletcolor", "bulletbackgroundcolor"}).
 */
public class TabBarBrowsingElementClassicLink extends GBBaseBrowsingElementItem {

    public int bulletColor;
    public int bulletBackgroundColor;

    private boolean mOverridable;
    private GBSettingsFont mOverridableTitlefont;
    private int mOverridableBackgroundColor;
    private int mOverridableSelectedBackgroundColor;

    public TabBarBrowsingElementClassicLink(JsonNode node, BrowsingElementLocation location) {
        super(node, location);
        JsonNode overridable = node.path("overridable");
        mOverridable = Settings.getBoolean(overridable.path("enabled"), false);
        mOverridableTitlefont = Settings.getFont(overridable.path("titlefont"));
        mOverridableBackgroundColor = Settings.getColor(overridable.path("backgroundcolor"), Color.TRANSPARENT);
        mOverridableSelectedBackgroundColor = Settings.getColor(overridable.path("selectedbackgroundcolor"), Color.TRANSPARENT);
        bulletColor = Settings.getColor(overridable.path("bulletcolor"), Color.WHITE);
        bulletBackgroundColor = Settings.getColor(overridable.path("bulletbackgroundcolor"), Color.RED);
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
