/*
 * Reads the root menu's styles from the app settings tree, for one browsing mode at a time. Each
 * getter starts at gbsettings and goes to root.browsing.<mode>, then follows its own keys and
 * hands the node to a typed Settings reader. Colors, booleans and the width pass a default value
 * to that reader; images, gradients and fonts pass none. The mode object is looked up again on
 * every call, and nothing is cached here.
 */
package com.obvizo.v2.core.roots;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.data.Settings;

/**
 * <b>BrowsingSettings</b>
 *
 * <p>
 * The root menus' settings: gbsettings.root = {"type": mode of the root screen, "browsing":
 * {"swipe": {...}, "little_swipe": {...}, "tabbar_bottom": {...}, "tabbar_fullscreen": {...}}},
 * one object of styles and menu "elements" per browsing mode (key: the mode's name in lower case).
 */
public class BrowsingSettings {

    /**
     * The browsing modes of the root screen.
     */
    public enum GBBrowsingModeType {
        /**
         * Each constant's name, lowercased, is the key of its object under root.browsing, so SWIPE
         * reads "swipe" and TABBAR_FULLSCREEN reads "tabbar_fullscreen". Renaming a constant
         * changes which settings it reads.
         */
        SWIPE,
        LITTLE_SWIPE,
        TABBAR_BOTTOM,
        TABBAR_FULLSCREEN
    }

    /**
     * The settings object of the mode (a missing node if the file has none).
     */
    public static JsonNode getGBSettingsRootBrowsing(GBBrowsingModeType modeType) {
        // Locale.US keeps the key the same whatever the device language; under a Turkish locale,
        // LITTLE_SWIPE would lowercase with a dotless i and miss the "little_swipe" key.
        return Settings.path(Settings.getGbsettingsNode(), "root", "browsing", modeType.name().toLowerCase(java.util.Locale.US));
    }

    /**
     * The keys continue from the mode's object, so get(SWIPE, "header", "enabled") reads
     * root.browsing.swipe.header.enabled.
     */
    private static JsonNode get(GBBrowsingModeType modeType, String... keys) {
        return Settings.path(getGBSettingsRootBrowsing(modeType), keys);
    }

    public static int getGBSettingsRootBrowsingBackgroundcolor(GBBrowsingModeType modeType) {return Settings.getColor(get(modeType, "backgroundcolor"), Color.WHITE);}
    public static GBSettingsImage getGBSettingsRootBrowsingBackgroundimage(GBBrowsingModeType modeType) {return Settings.getImage(get(modeType, "backgroundimage"));}
    public static GBSettingsGradient getGBSettingsRootBrowsingBackgroundcolorgradient(GBBrowsingModeType modeType) {return Settings.getGradient(get(modeType, "backgroundcolorgradient"));}
    /**
     * MEDIUM is the default width; the swipe root turns it into 75 % of the screen width and the
     * little swipe root into 88 dp.
     */
    public static BrowsingSettingsConstants.MenuWidth getGBSettingsRootBrowsingWidth(GBBrowsingModeType modeType) {return Settings.getEnum(get(modeType, "width"), BrowsingSettingsConstants.MenuWidth.class, BrowsingSettingsConstants.MenuWidth.MEDIUM);}
    public static boolean getGBSettingsRootBrowsingAlwaysopen(GBBrowsingModeType modeType) {return Settings.getBoolean(get(modeType, "alwaysopen"), false);}
    public static boolean getGBSettingsRootBrowsingShowshadow(GBBrowsingModeType modeType) {return Settings.getBoolean(get(modeType, "showshadow"), true);}
    public static boolean getGBSettingsRootBrowsingContentopacity(GBBrowsingModeType modeType) {return Settings.getBoolean(get(modeType, "contentopacity"), false);}
    /**
     * The header and footer stay off unless the settings enable them; their colors are read under
     * the same "header" and "footer" objects.
     */
    public static boolean getGBSettingsRootBrowsingHeaderEnabled(GBBrowsingModeType modeType) {return Settings.getBoolean(get(modeType, "header", "enabled"), false);}
    public static int getGBSettingsRootBrowsingHeaderBackgroundColor(GBBrowsingModeType modeType) {return Settings.getColor(get(modeType, "header", "backgroundcolor"), Color.WHITE);}
    public static boolean getGBSettingsRootBrowsingFooterEnabled(GBBrowsingModeType modeType) {return Settings.getBoolean(get(modeType, "footer", "enabled"), false);}
    public static int getGBSettingsRootBrowsingFooterBackgroundcolor(GBBrowsingModeType modeType) {return Settings.getColor(get(modeType, "footer", "backgroundcolor"), Color.WHITE);}
    /**
     * The "body" getters read nested keys; the separator color sits at body.separator.color and
     * falls back to light gray.
     */
    public static GBSettingsImage getGBSettingsRootBrowsingBodySelectedbackgroundimage(GBBrowsingModeType modeType) {return Settings.getImage(get(modeType, "body", "selectedbackgroundimage"));}
    public static int getGBSettingsRootBrowsingBodySeparatorColor(GBBrowsingModeType modeType) {return Settings.getColor(get(modeType, "body", "separator", "color"), Color.LTGRAY);}
    /**
     * The remaining getters all read under the "overridable" object, and the icon colors and
     * textures one level deeper, under overridable.icon.
     */
    public static int getGBSettingsRootBrowsingOverridableSelectedbackgroundcolor(GBBrowsingModeType modeType) {return Settings.getColor(get(modeType, "overridable", "selectedbackgroundcolor"), Color.LTGRAY);}
    public static GBSettingsFont getGBSettingsRootBrowsingOverridableTitlefont(GBBrowsingModeType modeType) {return Settings.getFont(get(modeType, "overridable", "titlefont"));}
    public static int getGBSettingsRootBrowsingOverridableIconSelectedcolor(GBBrowsingModeType modeType) {return Settings.getColor(get(modeType, "overridable", "icon", "selectedcolor"), Color.BLACK);}
    public static int getGBSettingsRootBrowsingOverridableIconNormalcolor(GBBrowsingModeType modeType) {return Settings.getColor(get(modeType, "overridable", "icon", "normalcolor"), Color.GRAY);}
    public static GBSettingsImage getGBSettingsRootBrowsingOverridableIconSelectedtexture(GBBrowsingModeType modeType) {return Settings.getImage(get(modeType, "overridable", "icon", "selectedtexture"));}
    public static GBSettingsImage getGBSettingsRootBrowsingOverridableIconNormaltexture(GBBrowsingModeType modeType) {return Settings.getImage(get(modeType, "overridable", "icon", "normaltexture"));}
    /**
     * The bullet colors default to white on red.
     */
    public static int getGBSettingsRootBrowsingOverridableBulletcolor(GBBrowsingModeType modeType) {return Settings.getColor(get(modeType, "overridable", "bulletcolor"), Color.WHITE);}
    public static int getGBSettingsRootBrowsingOverridableBulletbackgroundcolor(GBBrowsingModeType modeType) {return Settings.getColor(get(modeType, "overridable", "bulletbackgroundcolor"), Color.RED);}
}
