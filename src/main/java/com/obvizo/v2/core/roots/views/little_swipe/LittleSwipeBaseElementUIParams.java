/*
 * Holds the styling values a little-swipe menu needs, read from the browsing settings for one mode
 * type. generateParameters fills every field from BrowsingSettings in one pass and returns this
 * same object, so a caller can create, fill and pass it on in one expression. The views in this
 * package then read its public fields, such as the bullet colors and the header and footer
 * background colors. Until generateParameters runs, the fields hold Java defaults: 0 for ints,
 * false for booleans and null for the settings objects.
 */
package com.obvizo.v2.core.roots.views.little_swipe;

import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.BrowsingSettingsConstants;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;

public class LittleSwipeBaseElementUIParams extends GBBaseBrowsingElementIndicator.AbsBrowsingIndicatorUIParameters {

    public BrowsingSettingsConstants.MenuWidth mWidth;
    public int mBackgroundcolor;
    public GBSettingsImage mBackgroundimage;
    public GBSettingsGradient mBackgroundgradient;
    public GBSettingsImage mSelectedBackgroundimage;
    public int mOverridableSelectedBackgroundcolor;
    public GBSettingsFont mOverridableTitleFont;
    public int mOverridableIconSelectedcolor;
    public GBSettingsImage mOverridableIconSelectedtexture;
    public int mOverridableIconNormalcolor;
    public GBSettingsImage mOverridableIconNormaltexture;

    /**
     * The header and footer flags and colors are set independently. The login view picks one of
     * the two background colors by element location, and the logo view always uses the header
     * color.
     */
    public boolean mFooterEnabled;
    public int mFooterBackgroundcolor;

    public boolean mHeaderEnabled;
    public int mHeaderBackgroundcolor;

    public boolean mAlwaysOpen;
    public boolean mShowShadow;
    public boolean mContentOpacity;
    public int mBodySeparatorColor;
    /**
     * LittleSwipeMenuEClassicLinkView.initUI reads these bullet colors to style each link's
     * counter.
     */
    public int bulletBackgroundColor;
    public int bulletColor;

    /**
     * Each call overwrites every field from the settings for modeType. Reusing an instance with
     * another mode therefore replaces all earlier values rather than merging them.
     */
    public LittleSwipeBaseElementUIParams generateParameters(BrowsingSettings.GBBrowsingModeType modeType, GBBaseBrowsingElementItem.BrowsingElementLocation location){
        mBackgroundcolor = BrowsingSettings.getGBSettingsRootBrowsingBackgroundcolor(modeType);
        mBackgroundimage = BrowsingSettings.getGBSettingsRootBrowsingBackgroundimage(modeType);
        mBackgroundgradient = BrowsingSettings.getGBSettingsRootBrowsingBackgroundcolorgradient(modeType);
        mOverridableSelectedBackgroundcolor = BrowsingSettings.getGBSettingsRootBrowsingOverridableSelectedbackgroundcolor(modeType);
        mSelectedBackgroundimage = BrowsingSettings.getGBSettingsRootBrowsingBodySelectedbackgroundimage(modeType);
        mOverridableTitleFont = BrowsingSettings.getGBSettingsRootBrowsingOverridableTitlefont(modeType);

        mOverridableIconSelectedcolor = BrowsingSettings.getGBSettingsRootBrowsingOverridableIconSelectedcolor(modeType);
        mOverridableIconNormalcolor = BrowsingSettings.getGBSettingsRootBrowsingOverridableIconNormalcolor(modeType);
        mOverridableIconSelectedtexture = BrowsingSettings.getGBSettingsRootBrowsingOverridableIconSelectedtexture(modeType);
        mOverridableIconNormaltexture = BrowsingSettings.getGBSettingsRootBrowsingOverridableIconNormaltexture(modeType);

        mBodySeparatorColor = BrowsingSettings.getGBSettingsRootBrowsingBodySeparatorColor(modeType);

        mHeaderEnabled = BrowsingSettings.getGBSettingsRootBrowsingHeaderEnabled(modeType);
        mHeaderBackgroundcolor = BrowsingSettings.getGBSettingsRootBrowsingHeaderBackgroundColor(modeType);

        mFooterEnabled = BrowsingSettings.getGBSettingsRootBrowsingFooterEnabled(modeType);
        mFooterBackgroundcolor = BrowsingSettings.getGBSettingsRootBrowsingFooterBackgroundcolor(modeType);

        // The three behaviour flags and the width are stored exactly as the settings return them,
        // with no checks here.
        mAlwaysOpen = BrowsingSettings.getGBSettingsRootBrowsingAlwaysopen(modeType);
        mShowShadow = BrowsingSettings.getGBSettingsRootBrowsingShowshadow(modeType);
        mContentOpacity = BrowsingSettings.getGBSettingsRootBrowsingContentopacity(modeType);
        mWidth = BrowsingSettings.getGBSettingsRootBrowsingWidth(modeType);

        bulletBackgroundColor = BrowsingSettings.getGBSettingsRootBrowsingOverridableBulletbackgroundcolor(modeType);
        bulletColor = BrowsingSettings.getGBSettingsRootBrowsingOverridableBulletcolor(modeType);

        return this;
    }
}
