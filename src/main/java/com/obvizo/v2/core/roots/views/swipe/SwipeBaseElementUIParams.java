/*
 * Holds the styling that swipe menu cells read, filled in one call from the browsing settings of a
 * mode. generateParameters reads the mode's browsing JSON for its header, body and footer
 * sub-objects and takes the remaining colours, fonts and images from BrowsingSettings getters. The
 * fields are public and read directly by the indicators, so they stay zero or null until
 * generateParameters has run.
 */
package com.obvizo.v2.core.roots.views.swipe;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Swipe menu styling, read from the browsing settings of a mode: the menu's colours and fonts,
 * and for the header, body and footer their alignment and left margin ({"horizontalalign",
 * "marginleft" (dp)}).
 */
public class SwipeBaseElementUIParams extends GBBaseBrowsingElementIndicator.AbsBrowsingIndicatorUIParameters {

    public int bulletColor;
    public int bulletBackgroundColor;

    public int mBodyHorizontalAlignGravity;
    public int mBodyMarginLeft;

    /**
     * Holds the Android gravity constant from the configured alignment; the login cell compares
     * the header and footer values against Gravity.CENTER_HORIZONTAL.
     */
    public int mHeaderHorizontalAlignGravity;
    public int mHeaderBackgroundcolor;
    public int mHeaderMarginLeft;

    public int mFooterHorizontalAlignGravity;
    public int mFooterBackgroundcolor;
    public int mFooterMarginLeft;

    public int mOverridableSelectedBackgroundcolor;
    public GBSettingsFont mOverridableTitleFont;
    public GBSettingsImage mSelectedBackgroundimage;
    public int mOverridableIconNormalcolor;
    public int mOverridableIconSelectedcolor;

    /**
     * Fills every field and returns this; location is used by subclasses.
     */
    public SwipeBaseElementUIParams generateParameters(BrowsingSettings.GBBrowsingModeType modeType, GBBaseBrowsingElementItem.BrowsingElementLocation location) {
        // Jackson's path returns a missing node rather than null for an absent key, so the nested
        // lookups below need no check at each level.
        JsonNode browsing = BrowsingSettings.getGBSettingsRootBrowsing(modeType);
        bulletColor = BrowsingSettings.getGBSettingsRootBrowsingOverridableBulletcolor(modeType);
        bulletBackgroundColor = BrowsingSettings.getGBSettingsRootBrowsingOverridableBulletbackgroundcolor(modeType);

        // Each section's alignment defaults to LEFT and is stored as a gravity constant rather
        // than as the settings enum.
        mBodyHorizontalAlignGravity = Settings.getHorizontalAlign(browsing.path("body"), "horizontalalign", SettingsConstants.HorizontalAlign.LEFT).getGravity();
        mBodyMarginLeft = getMarginLeft(browsing.path("body"));

        mHeaderHorizontalAlignGravity = Settings.getHorizontalAlign(browsing.path("header"), "horizontalalign", SettingsConstants.HorizontalAlign.LEFT).getGravity();
        mHeaderBackgroundcolor = BrowsingSettings.getGBSettingsRootBrowsingHeaderBackgroundColor(modeType);
        mHeaderMarginLeft = getMarginLeft(browsing.path("header"));

        mFooterHorizontalAlignGravity = Settings.getHorizontalAlign(browsing.path("footer"), "horizontalalign", SettingsConstants.HorizontalAlign.LEFT).getGravity();
        mFooterBackgroundcolor = BrowsingSettings.getGBSettingsRootBrowsingFooterBackgroundcolor(modeType);
        mFooterMarginLeft = getMarginLeft(browsing.path("footer"));

        mOverridableSelectedBackgroundcolor = BrowsingSettings.getGBSettingsRootBrowsingOverridableSelectedbackgroundcolor(modeType);
        mOverridableTitleFont = BrowsingSettings.getGBSettingsRootBrowsingOverridableTitlefont(modeType);
        mSelectedBackgroundimage = BrowsingSettings.getGBSettingsRootBrowsingBodySelectedbackgroundimage(modeType);
        mOverridableIconNormalcolor = BrowsingSettings.getGBSettingsRootBrowsingOverridableIconNormalcolor(modeType);
        mOverridableIconSelectedcolor = BrowsingSettings.getGBSettingsRootBrowsingOverridableIconSelectedcolor(modeType);
        return this;
    }

    /**
     * Converts "marginleft" from dp to pixels with the display density, defaulting to 16 dp; e.g.
     * 16 at density 2.0 gives 32 px.
     */
    private static int getMarginLeft(JsonNode node) {
        // Math.round rounds half up, so 11 dp at density 1.5 (16.5) becomes 17 px.
        return Math.round(Settings.getInt(node.path("marginleft"), 16) * GBApplication.getAppResources().getDisplayMetrics().density);
    }
}
