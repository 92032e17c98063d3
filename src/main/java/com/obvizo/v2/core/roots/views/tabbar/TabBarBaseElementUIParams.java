/*
 * Holds the tab bar styling read from the browsing settings of a mode: bullet colours, title font,
 * selected background colour and icon tint colours. generateParameters fills every field and
 * returns the same instance, so construction and filling chain in one expression; until then the
 * fields are zero or null.
 */
package com.obvizo.v2.core.roots.views.tabbar;

import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;

/**
 * Tab bar styling, read from the browsing settings of a mode.
 */
public class TabBarBaseElementUIParams extends GBBaseBrowsingElementIndicator.AbsBrowsingIndicatorUIParameters {

    public int bulletColor;
    public int bulletBackgroundColor;

    public GBSettingsFont mOverridableTitleFont;
    public int mOverridableSelectedBackgroundcolor;
    public int mOverridableIconNormalcolor;
    public int mOverridableIconSelectedcolor;

    /**
     * Takes no element location, so every tab of a mode gets the same values.
     */
    public TabBarBaseElementUIParams generateParameters(BrowsingSettings.GBBrowsingModeType modeType) {
        bulletColor = BrowsingSettings.getGBSettingsRootBrowsingOverridableBulletcolor(modeType);
        bulletBackgroundColor = BrowsingSettings.getGBSettingsRootBrowsingOverridableBulletbackgroundcolor(modeType);
        mOverridableTitleFont = BrowsingSettings.getGBSettingsRootBrowsingOverridableTitlefont(modeType);
        mOverridableSelectedBackgroundcolor = BrowsingSettings.getGBSettingsRootBrowsingOverridableSelectedbackgroundcolor(modeType);
        mOverridableIconNormalcolor = BrowsingSettings.getGBSettingsRootBrowsingOverridableIconNormalcolor(modeType);
        mOverridableIconSelectedcolor = BrowsingSettings.getGBSettingsRootBrowsingOverridableIconSelectedcolor(modeType);
        return this;
    }
}
