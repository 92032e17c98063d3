/*
 * Keeps the whole app configuration as one static Jackson tree and answers typed questions about
 * it. load parses JSON text or a stream, and setRoot swaps in the new tree only when it is a JSON
 * object, so after a parse error or a non-object input the previous tree stays in use. Getters
 * reach a value with path, which returns a missing node instead of null for any absent key, so
 * long chains never need null checks. getString, getInt, getFloat and getBoolean then turn the
 * leaf into a value, falling back to the caller's default for a missing, JSON null or container
 * node. Section getters all start from getSectionNode, so an unknown id makes every one of them
 * return its default.
 */
package com.obvizo.v2.data;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.data.models.settings.GBSettingsBackground;
import com.obvizo.v2.core.data.models.settings.GBSettingsButton;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.roots.BrowsingSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <b>Settings</b>
 *
 * <p>
 * The app's settings file (assets/settings.json; assets/settings_commerce.json is the same app
 * selling through the commerce sections and user API), read as a Jackson tree the way Languages
 * reads its language. DataManager.init hands the file to {@link #load(InputStream)}; every getter
 * then reads the tree, with a default where the file omits the value.
 *
 * <p>
 * Layout of the file: {"lang", "webzineid", "gbsettings": {"appactive" (the kill switch, see
 * GBApplication.isAppActive), "datelocalisation", "ratingpopup",
 * "geofence", "root" (browsing mode, see BrowsingSettings), "login", "buttonstyle", "buttons",
 * "loadmore", "navbar", "notfound", "usergroupsdisabled", "sections": {id: section},
 * "widgets": {id: widget} (see WidgetsSettings)}}. A getter named getGbsettings&lt;A&gt;&lt;B&gt;... reads
 * gbsettings.a.b..., a section getter getGbsettingsSections&lt;A&gt;&lt;B&gt;(id) reads
 * gbsettings.sections[id].a.b (keys in lower case). Colours are "#RRGGBB" or "#AARRGGBB" strings,
 * fonts {"color", "selectedcolor", "size", "url"}, images {"imageurl", "colored"}, gradients
 * {"enabled", "colors": [...]}, enums their constant's name.
 *
 * <p>
 * Content items are not in the settings: a section's "feedurl" points at its feed, served by the
 * content backend as https://content.backend.example/feeds/&lt;sectionId&gt;.json (that is the
 * convention the file and the backend stand-in follow).
 */
public class Settings {

    /**
     * Log tag used by the loading and colour warnings below.
     */
    private static final String TAG = Settings.class.getSimpleName();

    /**
     * One shared ObjectMapper serves both load methods; Jackson's mapper may be reused across
     * reads once it is configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * The loaded settings tree; a missing node until load is called, so that every getter then
     * gives its default.
     */
    private static JsonNode sRoot = MissingNode.getInstance();

    /*
     * Loading
     */

    /**
     * Replaces the settings with the given JSON text. Returns false (keeping the previous
     * settings) when the text is not a JSON object.
     */
    public static boolean load(String json) {
        // Malformed JSON makes readTree throw a JsonProcessingException, which is an IOException,
        // so it ends in the catch below and sRoot is left as it was.
        try {
            return setRoot(MAPPER.readTree(json));
        } catch (IOException e) {
            // The error is only logged; the caller learns of it from the false result.
            GBLog.e(TAG, "Settings could not be read", e);
            return false;
        }
    }

    /**
     * Same as {@link #load(String)}, from a stream (the assets' file).
     */
    public static boolean load(InputStream stream) {
        try {
            // Same path as the String form: parse errors return false, and a parsed root still has
            // to pass setRoot.
            return setRoot(MAPPER.readTree(stream));
        } catch (IOException e) {
            GBLog.e(TAG, "Settings could not be read", e);
            return false;
        }
    }

    /**
     * Text such as "[1,2]" or "42" parses without error but is refused here, because every getter
     * expects keys like "gbsettings" under an object root.
     */
    private static boolean setRoot(JsonNode root) {
        if (root == null || !root.isObject()) {
            GBLog.e(TAG, "Settings are not a JSON object");
            return false;
        }
        // The whole tree is replaced in one reference assignment, so getters never read a mix of
        // old and new settings.
        sRoot = root;
        return true;
    }

    /*
     * Tree reading helpers, shared with DesignSettings, BrowsingSettings, NavbarSettings and
     * WidgetsSettings
     */

    public static JsonNode getGbsettingsNode() {
        // path on a missing node returns a missing node again, so this is never null, even before
        // load or when the file has no "gbsettings".
        return sRoot.path("gbsettings");
    }

    /**
     * The section's node, a missing node for an unknown (or null) id.
     */
    public static JsonNode getSectionNode(String sectionId) {
        // Example: with sections {"12": {...}}, id "12" gives that object, while "13" gives a
        // missing node, so getGbsettingsSectionsTitle("13") returns "".
        return sectionId == null ? MissingNode.getInstance() : getGbsettingsNode().path("sections").path(sectionId);
    }

    /**
     * node.path(keys[0]).path(keys[1])...
     */
    public static JsonNode path(JsonNode node, String... keys) {
        // With no keys, the node itself is returned. path(root, "a", "b") on {"a": {"c": 1}} gives
        // a missing node, not an exception.
        for (String key : keys) {
            node = node.path(key);
        }
        return node;
    }

    private static boolean isAbsent(JsonNode node) {
        // Three cases count as absent: a Java null (such as get on an index out of range), a
        // missing key, and an explicit JSON null. So {"title": null} gives the default just as an
        // omitted key does.
        return node == null || node.isMissingNode() || node.isNull();
    }

    public static String getString(JsonNode node, String defaultValue) {
        // Objects and arrays give the default, while numbers and booleans are returned as their
        // text: {"title": 12} gives "12".
        return isAbsent(node) || node.isContainerNode() ? defaultValue : node.asText();
    }

    public static int getInt(JsonNode node, int defaultValue) {
        // asInt converts text and decimals: "12" gives 12, 12.7 gives 12, and text that is not a
        // number, such as "abc", gives defaultValue.
        return isAbsent(node) || node.isContainerNode() ? defaultValue : node.asInt(defaultValue);
    }

    public static float getFloat(JsonNode node, float defaultValue) {
        // The value is read as a double and narrowed to float, so "0.4" and 0.4 both give 0.4f;
        // text that is not a number gives defaultValue.
        return isAbsent(node) || node.isContainerNode() ? defaultValue : (float) node.asDouble(defaultValue);
    }

    public static boolean getBoolean(JsonNode node, boolean defaultValue) {
        // Jackson's asBoolean reads the text "true" and "false" as well as real booleans; input it
        // cannot read gives defaultValue.
        return isAbsent(node) || node.isContainerNode() ? defaultValue : node.asBoolean(defaultValue);
    }

    /**
     * A "#RRGGBB" or "#AARRGGBB" colour (or a colour name Color knows), else defaultValue.
     */
    public static int getColor(JsonNode node, int defaultValue) {
        // Reading through getString means a number node comes through as text: 255 becomes "255",
        // which parseColor refuses, so the default is returned with a warning.
        String value = getString(node, null);
        // An empty string returns the default without logging, unlike an unparsable one.
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        try {
            // trim lets " #FF0000 " work. "#FF0000" gives opaque red 0xFFFF0000, and "#80000000"
            // gives black at about half opacity, since the first pair is alpha.
            return Color.parseColor(value.trim());
        } catch (IllegalArgumentException e) {
            // parseColor throws IllegalArgumentException for unknown text; it is logged and
            // replaced by the default rather than thrown on.
            GBLog.w(TAG, "Bad colour '" + value + "'");
            // Many getters below use 0 as their default, which is a fully transparent colour, not
            // black.
            return defaultValue;
        }
    }

    public static <T extends Enum<T>> T getEnum(JsonNode node, Class<T> enumType, T defaultValue) {
        // An absent or container node passes null to SettingsConstants.valueOf together with
        // defaultValue; that method decides the result.
        return SettingsConstants.valueOf(enumType, getString(node, null), defaultValue);
    }

    /**
     * A font; an absent one is black, of unset size, in the system font.
     */
    public static GBSettingsFont getFont(JsonNode node) {
        // An absent font gives black, which the selected colour then copies.
        int color = getColor(node.path("color"), Color.BLACK);
        // The selected colour defaults to the normal one: {"color": "#FF0000"} gives red for both.
        // An absent size is 0 and an absent url is "".
        return new GBSettingsFont(color, getColor(node.path("selectedcolor"), color),
                getInt(node.path("size"), 0), getString(node.path("url"), ""));
    }

    public static GBSettingsImage getImage(JsonNode node) {
        // Without "imageurl" the url is "", and "colored" is false unless the file sets it.
        return new GBSettingsImage(getString(node.path("imageurl"), ""), getBoolean(node.path("colored"), false));
    }

    public static GBSettingsGradient getGradient(JsonNode node) {
        // A missing "colors" has size 0, so the array is empty and the gradient has no colours.
        JsonNode colors = node.path("colors");
        int[] values = new int[colors.size()];
        for (int i = 0; i < values.length; i++) {
            // Each entry keeps its slot even when it does not parse: ["#FFFFFF", "bad"] gives
            // {0xFFFFFFFF, 0}, so the array is as long as the JSON array.
            values[i] = getColor(colors.get(i), 0);
        }
        // Without "enabled" the gradient is off, whatever colours it lists.
        return new GBSettingsGradient(getBoolean(node.path("enabled"), false), values);
    }

    public static GBSettingsButton getButton(JsonNode node) {
        // The background sits in its own sub-object, while the border colour is read from the
        // button node itself.
        JsonNode background = node.path("background");
        // The background and border colours default to 0 (transparent), and each selected colour
        // copies its normal one.
        int backgroundColor = getColor(background.path("color"), 0);
        int borderColor = getColor(node.path("bordercolor"), 0);
        // The first argument is true when the button node itself is absent. When a node is given,
        // "display" defaults to true, "uppercase" to false and "style" to SQUARE.
        return new GBSettingsButton(isAbsent(node), getString(node.path("title"), ""), getFont(node.path("titlefont")),
                getBoolean(node.path("uppercase"), false), getBoolean(node.path("display"), true),
                getEnum(node.path("style"), SettingsConstants.ButtonStyleV2.class, SettingsConstants.ButtonStyleV2.SQUARE),
                borderColor, getColor(node.path("selectedbordercolor"), borderColor),
                new GBSettingsBackground(backgroundColor, getColor(background.path("selectedcolor"), backgroundColor),
                        getGradient(background.path("gradient"))));
    }

    public static String[] getStringArray(JsonNode node) {
        // Any node that is not an array, including a missing one, gives an empty array, never
        // null.
        String[] values = new String[node.isArray() ? node.size() : 0];
        for (int i = 0; i < values.length; i++) {
            // Each element is read with asText: strings as they are, numbers as their text, so
            // [12, "a"] gives {"12", "a"}.
            values[i] = node.get(i).asText();
        }
        return values;
    }

    /**
     * A margin stored in dp, given in pixels when inPixels.
     */
    private static int getMargin(JsonNode node, boolean inPixels) {
        // The file stores plain numbers; an absent or unreadable margin is 0.
        int margin = getInt(node, 0);
        // The dp value times the screen density, rounded: 7 dp at density 2.625 is 18.375, which
        // gives 18 pixels.
        return inPixels ? Math.round(margin * GBApplication.getAppResources().getDisplayMetrics().density) : margin;
    }

    /*
     * Global
     */

    public static String getLang() {return getString(sRoot.path("lang"), "us");}
    /**
     * An absent id gives the empty string, not null.
     */
    public static String getWebzineid() {return getString(sRoot.path("webzineid"), "");}

    /**
     * The date patterns default to the language file's, and those to English.
     */
    public static String getGbsettingsDatelocalisationLocale() {return getString(path(getGbsettingsNode(), "datelocalisation", "locale"), "en_US");}
    /**
     * Each hour and text pattern falls back to the fixed pattern written in its getter. Quoted
     * pieces such as ':' and ' ' are literal text, so "hh':'mm' 'a" is a 12-hour clock followed by
     * the AM/PM marker.
     */
    public static String getGbsettingsDatelocalisationFormathour() {return getString(path(getGbsettingsNode(), "datelocalisation", "formathour"), "hh':'mm' 'a");}
    public static String getGbsettingsDatelocalisationFormattxt1() {return getString(path(getGbsettingsNode(), "datelocalisation", "formattxt1"), "EEEE, MMMM d yyyy");}
    public static String getGbsettingsDatelocalisationFormattxt2() {return getString(path(getGbsettingsNode(), "datelocalisation", "formattxt2"), "MMMM d yyyy");}
    public static String getGbsettingsDatelocalisationFormattxt3() {return getString(path(getGbsettingsNode(), "datelocalisation", "formattxt3"), "EEEE, MMMM d");}
    public static String getGbsettingsDatelocalisationFormattxt4() {return getString(path(getGbsettingsNode(), "datelocalisation", "formattxt4"), "MM'/'dd'/'yyyy");}
    public static String getGbsettingsDatelocalisationFormattxt5() {return getString(path(getGbsettingsNode(), "datelocalisation", "formattxt5"), "MM'/'dd");}
    public static String getGbsettingsDatelocalisationFormattxt6() {return getString(path(getGbsettingsNode(), "datelocalisation", "formattxt6"), "MM'/'yyyy");}
    public static String getGbsettingsDatelocalisationFormattxt7() {return getString(path(getGbsettingsNode(), "datelocalisation", "formattxt7"), "MMMM' 'yyyy");}
    public static String getGbsettingsDatelocalisationFormattxt8() {return getString(path(getGbsettingsNode(), "datelocalisation", "formattxt8"), "MMMM' 'dd");}
    public static String getGbsettingsDatelocalisationFormattxt9() {return getString(path(getGbsettingsNode(), "datelocalisation", "formattxt9"), "dd' 'MMM");}

    /**
     * The popup is off unless the file turns it on.
     */
    public static boolean getGbsettingsRatingpopupEnabled() {return getBoolean(path(getGbsettingsNode(), "ratingpopup", "enabled"), false);}
    /**
     * An absent launching rate is 5.
     */
    public static int getGbsettingsRatingpopupLaunchingrate() {return getInt(path(getGbsettingsNode(), "ratingpopup", "launchingrate"), 5);}
    /**
     * Both flags default to true, so geofencing and user groups stay disabled when the file says
     * nothing.
     */
    public static boolean getGbsettingsGeofenceDisabled() {return getBoolean(path(getGbsettingsNode(), "geofence", "disabled"), true);}
    /**
     * Read straight under "gbsettings", not under a sub-object.
     */
    public static boolean getGbsettingsUsergroupsdisabled() {return getBoolean(getGbsettingsNode().path("usergroupsdisabled"), true);}
    /** The app's contact address (the rating popup's and the settings section's contact rows). */
    public static String getGbsettingsContactemail() {return getString(getGbsettingsNode().path("contactemail"), "");}

    /**
     * The browsing mode of the root screen; a swipe menu when the file names none.
     */
    public static BrowsingSettings.GBBrowsingModeType getGbsettingsRootType() {
        return getEnum(path(getGbsettingsNode(), "root", "type"), BrowsingSettings.GBBrowsingModeType.class, BrowsingSettings.GBBrowsingModeType.SWIPE);
    }

    /**
     * Defaults are LONG for the template and CLASSIC for the type, used when "login" or its keys
     * are missing.
     */
    public static SettingsConstants.LoginTemplate getGbsettingsLoginTemplate() {return getEnum(path(getGbsettingsNode(), "login", "template"), SettingsConstants.LoginTemplate.class, SettingsConstants.LoginTemplate.LONG);}
    public static SettingsConstants.UserApiType getGbsettingsLoginType() {return getEnum(path(getGbsettingsNode(), "login", "type"), SettingsConstants.UserApiType.class, SettingsConstants.UserApiType.CLASSIC);}
    /**
     * Reads the colour key directly with a black default, without building a whole font through
     * getFont.
     */
    public static int getGbsettingsLoginTitlefontColor() {return getColor(path(getGbsettingsNode(), "login", "titlefont", "color"), Color.BLACK);}

    /**
     * The global button style is a single enum name, unlike the per-level button objects.
     */
    public static SettingsConstants.ButtonStyle getGbsettingsButtonstyle() {return getEnum(getGbsettingsNode().path("buttonstyle"), SettingsConstants.ButtonStyle.class, SettingsConstants.ButtonStyle.SQUARE_NORMAL);}

    /**
     * The button style of a level ("buttons": {"1": {...}, ...}), null when the file has none.
     */
    public static GBSettingsButton getGbsettingsButtonLevelObject(int level) {
        // The level becomes the object key as a string: level 2 reads "buttons" -> "2".
        JsonNode button = path(getGbsettingsNode(), "buttons", String.valueOf(level));
        // null is returned only for a missing key or a JSON null. An empty object {} is not
        // absent, so it gives a button made entirely of defaults.
        return isAbsent(button) ? null : getButton(button);
    }

    /**
     * Black when "loadmore" or its "textcolor" is absent or does not parse.
     */
    public static int getGbsettingsLoadmoreTextcolor() {return getColor(path(getGbsettingsNode(), "loadmore", "textcolor"), Color.BLACK);}

    /**
     * Alignment read from any settings node (e.g. a widget's), by key.
     */
    public static SettingsConstants.HorizontalAlign getHorizontalAlign(JsonNode node, String key, SettingsConstants.HorizontalAlign defaultValue) {
        // The key is looked up on the node passed in, not under "gbsettings", so any part of the
        // tree can be used.
        return getEnum(node.path(key), SettingsConstants.HorizontalAlign.class, defaultValue);
    }

    /**
     * A flag of one customer group's variant of the minimal list; off unless the file sets it.
     */
    public static boolean isLaProvenceGroup() {return getBoolean(getGbsettingsNode().path("laprovencegroup"), false);}

    /*
     * Not found page
     */

    public static int getGbsettingsNotfoundBackgroundcolor() {return getColor(path(getGbsettingsNode(), "notfound", "backgroundcolor"), Color.WHITE);}
    /**
     * The 404 image is off by default, and its url is "" when absent.
     */
    public static boolean getGbsettingsNotfoundShowimage404() {return getBoolean(path(getGbsettingsNode(), "notfound", "showimage404"), false);}
    public static String getGbsettingsNotfoundImage404Imageurl() {return getString(path(getGbsettingsNode(), "notfound", "image404", "imageurl"), "");}
    public static int getGbsettingsNotfoundTitlecolor() {return getColor(path(getGbsettingsNode(), "notfound", "titlecolor"), Color.BLACK);}
    /**
     * The title and baseline default to the English texts written here, and the body text to "".
     */
    public static String getGbsettingsNotfoundTitle() {return getString(path(getGbsettingsNode(), "notfound", "title"), "404");}
    public static String getGbsettingsNotfoundBaseline() {return getString(path(getGbsettingsNode(), "notfound", "baseline"), "Page not found");}
    public static String getGbsettingsNotfoundText() {return getString(path(getGbsettingsNode(), "notfound", "text"), "");}
    /**
     * A font made by getFont, so an absent "textfont" is black with size 0.
     */
    public static GBSettingsFont getGbsettingsNotfoundTextFont() {return getFont(path(getGbsettingsNode(), "notfound", "textfont"));}

    /*
     * Sections
     */

    /**
     * The id of the first section of the given type, null if there is none.
     */
    public static String getSectionIdForModule(SettingsConstants.ModuleType moduleType) {
        // fields() goes through the sections in the order the file lists them, so the first
        // section of the wanted type wins, and later ones of that type are never returned.
        Iterator<Map.Entry<String, JsonNode>> sections = getGbsettingsNode().path("sections").fields();
        while (sections.hasNext()) {
            Map.Entry<String, JsonNode> section = sections.next();
            // A section with no readable type counts as UNKNOWN, so asking for UNKNOWN returns the
            // first section that has no type.
            if (getEnum(section.getValue().path("type"), SettingsConstants.ModuleType.class, SettingsConstants.ModuleType.UNKNOWN) == moduleType) {
                return section.getKey();
            }
        }
        // null is returned both when "sections" is missing and when no section matches.
        return null;
    }

    public static boolean isModulePresent(SettingsConstants.ModuleType moduleType) {
        // Scans the same list of sections, so it is true exactly when getSectionIdForModule finds
        // an id.
        return getSectionIdForModule(moduleType) != null;
    }

    /**
     * The first LOYALTY section in file order, or null if there is none.
     */
    public static String getLoyaltyCardPunchSectionId() {return getSectionIdForModule(SettingsConstants.ModuleType.LOYALTY);}

    /**
     * Never null: an unknown section (or the "null" and "-1" ids of no section) is UNKNOWN.
     */
    public static SettingsConstants.ModuleType getGbsettingsSectionsType(String sectionId) {return getEnum(getSectionNode(sectionId).path("type"), SettingsConstants.ModuleType.class, SettingsConstants.ModuleType.UNKNOWN);}
    /**
     * The template defaults to UNKNOWN, the same fallback that DesignSettings passes on when a
     * design key is missing.
     */
    public static SettingsConstants.TemplateType getGbsettingsSectionsTemplate(String sectionId) {return getEnum(getSectionNode(sectionId).path("template"), SettingsConstants.TemplateType.class, SettingsConstants.TemplateType.UNKNOWN);}
    /**
     * Unlike the enum getters around it, this one defaults to null, so callers must handle a
     * missing service.
     */
    public static SettingsConstants.Service getGbsettingsSectionsService(String sectionId) {return getEnum(getSectionNode(sectionId).path("service"), SettingsConstants.Service.class, null);}
    /**
     * The plain-text fields of a section default to "".
     */
    public static String getGbsettingsSectionsServiceName(String sectionId) {return getString(getSectionNode(sectionId).path("servicename"), "");}
    public static String getGbsettingsSectionsDefaulttemplate(String sectionId) {return getString(getSectionNode(sectionId).path("defaulttemplate"), "");}
    public static String getGbsettingsSectionsTitle(String sectionId) {return getString(getSectionNode(sectionId).path("title"), "");}

    /**
     * The ids of the section's sub-sections (menu children); empty when it has none.
     */
    public static String[] getGbsettingsSectionsTargets(String sectionId) {return getStringArray(getSectionNode(sectionId).path("targets"));}

    /**
     * Sub-sections are off by default, and their count defaults to 1, not 0.
     */
    public static boolean getGbsettingsSectionsSubsectionsEnabled(String sectionId) {return getBoolean(path(getSectionNode(sectionId), "subsections", "enabled"), false);}
    public static int getGbsettingsSectionsSubsectionsCount(String sectionId) {return getInt(path(getSectionNode(sectionId), "subsections", "count"), 1);}
    /**
     * Each of these section flags is false unless the section sets it.
     */
    public static boolean getGbsettingsSectionsIsrestrictedWithPath(String sectionId) {return getBoolean(getSectionNode(sectionId).path("isrestricted"), false);}
    public static boolean getGbsettingsSectionsIsrtl(String sectionId) {return getBoolean(getSectionNode(sectionId).path("isrtl"), false);}
    public static boolean getGbsettingsSectionsOpenlinkoncustombrowser(String sectionId) {return getBoolean(getSectionNode(sectionId).path("openlinkoncustombrowser"), false);}

    // Margins, in dp in the file
    public static int getGbsettingsSectionsMarginTop(String sectionId, boolean inPixels) {return getMargin(path(getSectionNode(sectionId), "margin", "top"), inPixels);}
    /**
     * Every side reads its own key under "margin", with the same dp-to-pixel conversion as the top
     * margin.
     */
    public static int getGbsettingsSectionsMarginBottom(String sectionId, boolean inPixels) {return getMargin(path(getSectionNode(sectionId), "margin", "bottom"), inPixels);}
    public static int getGbsettingsSectionsMarginLeft(String sectionId, boolean inPixels) {return getMargin(path(getSectionNode(sectionId), "margin", "left"), inPixels);}
    public static int getGbsettingsSectionsMarginRight(String sectionId, boolean inPixels) {return getMargin(path(getSectionNode(sectionId), "margin", "right"), inPixels);}

    // Backgrounds and colours
    public static String getGbsettingsSectionsBackgroundimageImageurl(String sectionId) {return getString(path(getSectionNode(sectionId), "backgroundimage", "imageurl"), "");}
    /**
     * A white default for the section background; the gradient below is read separately and is off
     * unless enabled.
     */
    public static int getGbsettingsSectionsBackgroundcolor(String sectionId) {return getColor(getSectionNode(sectionId).path("backgroundcolor"), Color.WHITE);}
    public static GBSettingsGradient getGbsettingsSectionsBackgroundcolorgradient(String sectionId) {return getGradient(getSectionNode(sectionId).path("backgroundcolorgradient"));}
    public static int getGbsettingsSectionsListbackgroundcolor(String sectionId) {return getColor(getSectionNode(sectionId).path("listbackgroundcolor"), Color.WHITE);}
    /**
     * Opacity is a float, 1 when absent, so the list background is opaque by default.
     */
    public static float getGbsettingsSectionsListbackgroundopacity(String sectionId) {return getFloat(getSectionNode(sectionId).path("listbackgroundopacity"), 1f);}
    /**
     * Border and overlay colours default to 0, which is transparent, so neither shows unless the
     * file sets it.
     */
    public static int getGbsettingsSectionsBordercolor(String sectionId) {return getColor(getSectionNode(sectionId).path("bordercolor"), 0);}
    /**
     * PLAIN separators are the default, with a light gray colour.
     */
    public static SettingsConstants.SeparatorType getGbsettingsSectionsSeparatortype(String sectionId) {return getEnum(getSectionNode(sectionId).path("separatortype"), SettingsConstants.SeparatorType.class, SettingsConstants.SeparatorType.PLAIN);}
    public static int getGbsettingsSectionsSeparatorcolor(String sectionId) {return getColor(getSectionNode(sectionId).path("separatorcolor"), Color.LTGRAY);}
    public static int getGbsettingsSectionsOverlaycolor(String sectionId) {return getColor(getSectionNode(sectionId).path("overlaycolor"), 0);}
    /**
     * Banner and date backgrounds default to dark gray, while the date text defaults to white.
     */
    public static int getGbsettingsSectionsBannerBackgroundColor(String sectionId) {return getColor(path(getSectionNode(sectionId), "banner", "backgroundcolor"), Color.DKGRAY);}
    public static int getGbsettingsSectionsUnebackgroundcolor(String sectionId) {return getColor(getSectionNode(sectionId).path("unebackgroundcolor"), Color.BLACK);}
    /**
     * Defaults to 0.4, a partial opacity, unlike the other opacities here, which default to 1.
     */
    public static float getGbsettingsSectionsUneopacity(String sectionId) {return getFloat(getSectionNode(sectionId).path("uneopacity"), 0.4f);}
    public static int getGbsettingsSectionsPlayertintcolor(String sectionId) {return getColor(getSectionNode(sectionId).path("playertintcolor"), Color.BLACK);}
    public static int getGbsettingsSectionsDateColor(String sectionId) {return getColor(path(getSectionNode(sectionId), "date", "color"), Color.WHITE);}
    public static int getGbsettingsSectionsDateBackgroundColor(String sectionId) {return getColor(path(getSectionNode(sectionId), "date", "backgroundcolor"), Color.DKGRAY);}
    /**
     * These image urls default to "".
     */
    public static String getGbsettingsSectionsDefaultthumbImageUrl(String sectionId) {return getString(path(getSectionNode(sectionId), "defaultthumb", "imageurl"), "");}
    public static String getGbsettingsSectionsLogoImageurl(String sectionId) {return getString(path(getSectionNode(sectionId), "logo", "imageurl"), "");}
    /**
     * Logo corner radius 0 and logo hidden are the defaults.
     */
    public static float getGbsettingsSectionLogoCornerRadius(String sectionId) {return getFloat(path(getSectionNode(sectionId), "logo", "cornerradius"), 0f);}
    public static boolean getGbsettingsSectionShowLogo(String sectionId) {return getBoolean(path(getSectionNode(sectionId), "logo", "show"), false);}

    // Fonts
    public static GBSettingsFont getGbsettingsSectionsTitlefont(String sectionId) {return getFont(getSectionNode(sectionId).path("titlefont"));}
    /**
     * The colour is taken from a full font built by getFont, so it falls back to black.
     */
    public static int getGbsettingsSectionsTitlefontColor(String sectionId) {return getGbsettingsSectionsTitlefont(sectionId).getColor();}
    /**
     * The size is read on its own with a default of 16, while the font object from the getter
     * above gets 0 when "size" is missing: the two disagree for a section without a size.
     */
    public static int getGbsettingsSectionsTitlefontSize(String sectionId) {return getInt(path(getSectionNode(sectionId), "titlefont", "size"), 16);}
    public static String getGbsettingsSectionsTitlefontUrl(String sectionId) {return getString(path(getSectionNode(sectionId), "titlefont", "url"), "");}
    public static String getGbsettingsSectionsTitlefontFonttype(String sectionId) {return getString(path(getSectionNode(sectionId), "titlefont", "fonttype"), "");}
    public static GBSettingsFont getGbsettingsSectionsSubtitlefont(String sectionId) {return getFont(getSectionNode(sectionId).path("subtitlefont"));}
    public static int getGbsettingsSectionsSubtitlefontColor(String sectionId) {return getGbsettingsSectionsSubtitlefont(sectionId).getColor();}
    /**
     * Subtitle, text and infos sizes default to 13, 14 and 12 in the same way, each read apart
     * from its font object.
     */
    public static int getGbsettingsSectionsSubtitlefontSize(String sectionId) {return getInt(path(getSectionNode(sectionId), "subtitlefont", "size"), 13);}
    /**
     * The url is taken through the font object, so it is "" when absent, just as getFont reads it.
     */
    public static String getGbsettingsSectionsSubtitlefontUrl(String sectionId) {return getGbsettingsSectionsSubtitlefont(sectionId).getUrlFont();}
    public static GBSettingsFont getGbsettingsSectionsTextfont(String sectionId) {return getFont(getSectionNode(sectionId).path("textfont"));}
    public static int getGbsettingsSectionsTextfontColor(String sectionId) {return getGbsettingsSectionsTextfont(sectionId).getColor();}
    public static int getGbsettingsSectionsTextfontSize(String sectionId) {return getInt(path(getSectionNode(sectionId), "textfont", "size"), 14);}
    public static String getGbsettingsSectionsTextfontFonttype(String sectionId) {return getString(path(getSectionNode(sectionId), "textfont", "fonttype"), "");}
    public static GBSettingsFont getGbsettingsSectionsInfosfont(String sectionId) {return getFont(getSectionNode(sectionId).path("infosfont"));}
    public static int getGbsettingsSectionsInfosfontSize(String sectionId) {return getInt(path(getSectionNode(sectionId), "infosfont", "size"), 12);}
    /**
     * Reads "infos" -> "contenttype", a sibling of "infosfont", not a key inside it.
     */
    public static String getGbsettingsSectionsInfosContentType(String sectionId) {return getString(path(getSectionNode(sectionId), "infos", "contenttype"), "");}
    public static GBSettingsFont getGbsettingsSectionsAuthorfont(String sectionId) {return getFont(getSectionNode(sectionId).path("authorfont"));}
    public static GBSettingsFont getGbsettingsSectionsUnefont(String sectionId) {return getFont(getSectionNode(sectionId).path("unefont"));}
    public static GBSettingsFont getGbsettingsSectionsUneSubtitlefont(String sectionId) {return getFont(getSectionNode(sectionId).path("unesubtitlefont"));}

    // List cells
    public static boolean getGbsettingsSectionsShowthumb(String sectionId) {return getBoolean(getSectionNode(sectionId).path("showthumb"), true);}
    /**
     * The thumbnail defaults to a SQUARE shape placed on the LEFT.
     */
    public static SettingsConstants.ThumbFormat getGbsettingsSectionsThumbformat(String sectionId) {return getEnum(getSectionNode(sectionId).path("thumbformat"), SettingsConstants.ThumbFormat.class, SettingsConstants.ThumbFormat.SQUARE);}
    public static SettingsConstants.ThumbPosition getGbsettingsSectionsThumbposition(String sectionId) {return getEnum(getSectionNode(sectionId).path("thumbposition"), SettingsConstants.ThumbPosition.class, SettingsConstants.ThumbPosition.LEFT);}
    public static boolean getGbsettingsSectionsShowsummary(String sectionId) {return getBoolean(getSectionNode(sectionId).path("showsummary"), false);}
    public static boolean getGbsettingsSectionsShowinfos(String sectionId) {return getBoolean(getSectionNode(sectionId).path("showinfos"), true);}
    public static boolean getGbsettingsSectionsShowauthor(String sectionId) {return getBoolean(getSectionNode(sectionId).path("showauthor"), false);}
    public static boolean getGbsettingsSectionsShowDistance(String sectionId) {return getBoolean(getSectionNode(sectionId).path("showdistance"), false);}
    public static boolean getGbsettingsSectionsHasCategories(String sectionId) {return getBoolean(getSectionNode(sectionId).path("hascategories"), false);}
    /**
     * An absent cut length is 0.
     */
    public static int getGbsettingsSectionsCesuresummary(String sectionId) {return getInt(getSectionNode(sectionId).path("cesuresummary"), 0);}
    /**
     * The video marker defaults to PLAY and the image effect to NONE.
     */
    public static SettingsConstants.VideoItem getGbsettingsSectionsVideoitem(String sectionId) {return getEnum(getSectionNode(sectionId).path("videoitem"), SettingsConstants.VideoItem.class, SettingsConstants.VideoItem.PLAY);}
    public static SettingsConstants.EffectImage getGbsettingsSectionsEffectImage(String sectionId) {return getEnum(getSectionNode(sectionId).path("effectimage"), SettingsConstants.EffectImage.class, SettingsConstants.EffectImage.NONE);}
    public static boolean getGbsettingsSectionsBlurEnabled(String sectionId) {return getBoolean(getSectionNode(sectionId).path("blurenabled"), false);}
    public static boolean getGbsettingsSectionCenterTitleAndInfos(String sectionId) {return getBoolean(getSectionNode(sectionId).path("centertitleandinfos"), false);}
    /**
     * The bullet defaults to showing the DATE.
     */
    public static SettingsConstants.BulletDisplayType getGbsettingsSectionsBulletDisplay(String sectionId) {return getEnum(getSectionNode(sectionId).path("bulletdisplay"), SettingsConstants.BulletDisplayType.class, SettingsConstants.BulletDisplayType.DATE);}
    /**
     * The empty-list text defaults to "".
     */
    public static String getGbsettingsSectionsEmptytext(String sectionId) {return getString(getSectionNode(sectionId).path("emptytext"), "");}

    // Minimal template
    public static GBSettingsFont getGbsettingsSectionsMinimalTitlefont(String sectionId) {return getFont(path(getSectionNode(sectionId), "minimal", "titlefont"));}
    public static GBSettingsFont getGbsettingsSectionsMinimalSubtitlefont(String sectionId) {return getFont(path(getSectionNode(sectionId), "minimal", "subtitlefont"));}
    public static GBSettingsFont getGbsettingsSectionsMinimalAuthorfont(String sectionId) {return getFont(path(getSectionNode(sectionId), "minimal", "authorfont"));}
    /**
     * The minimal template's own flags, read under "minimal" and apart from the section's
     * top-level ones: infos shown, author hidden, uppercase off.
     */
    public static boolean getGbsettingsSectionsMinimalShowuppercase(String sectionId) {return getBoolean(path(getSectionNode(sectionId), "minimal", "showuppercase"), false);}
    public static boolean getGbsettingsSectionsMinimalShowinfos(String sectionId) {return getBoolean(path(getSectionNode(sectionId), "minimal", "showinfos"), true);}
    public static boolean getGbsettingsSectionsMinimalShowauthor(String sectionId) {return getBoolean(path(getSectionNode(sectionId), "minimal", "showauthor"), false);}
    /**
     * The enum is turned into its int through getIntImageEffect, with GRADIENT as the default,
     * unlike the top-level effect, which defaults to NONE.
     */
    public static int getGbsettingsSectionsMinimalEffectimage(String sectionId) {return getEnum(path(getSectionNode(sectionId), "minimal", "effectimage"), SettingsConstants.EffectImage.class, SettingsConstants.EffectImage.GRADIENT).getIntImageEffect();}
    /**
     * The count is the size of the array, 0 when "articleparams" is missing.
     */
    public static int getGbsettingsSectionsMinimalArticleparamsCount(String sectionId) {return path(getSectionNode(sectionId), "minimal", "articleparams").size();}
    /**
     * An index past the end gives a missing node and so TITLE: for ["TITLE", "DATE"], index 1
     * gives DATE and index 5 gives TITLE.
     */
    public static SettingsConstants.MinimalArticlesParams getGbsettingsSectionsMinimalArticleparamsClass(String sectionId, int index) {return getEnum(path(getSectionNode(sectionId), "minimal", "articleparams").path(index), SettingsConstants.MinimalArticlesParams.class, SettingsConstants.MinimalArticlesParams.TITLE);}

    /**
     * The Gravity of a minimal cell's content, defaultGravity when the file gives none.
     */
    public static int getGbsettingsSectionMinimalContentAlignGravity(String sectionId, int defaultGravity) {return getInt(path(getSectionNode(sectionId), "minimal", "contentaligngravity"), defaultGravity);}

    // Detail screens
    public static int getGbsettingsSectionDetailBackgroundcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "detail", "backgroundcolor"), Color.WHITE);}
    /**
     * Detail opacities default to 1, that is opaque.
     */
    public static float getGbsettingsSectionDetailBackgroundopacity(String sectionId) {return getFloat(path(getSectionNode(sectionId), "detail", "backgroundopacity"), 1f);}
    public static int getGbsettingsSectionDetailListbackgroundcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "detail", "listbackgroundcolor"), Color.WHITE);}
    public static float getGbsettingsSectionDetailListbackgroundopacity(String sectionId) {return getFloat(path(getSectionNode(sectionId), "detail", "listbackgroundopacity"), 1f);}
    /**
     * The post bar background defaults to light gray.
     */
    public static int getGbsettingsSectionDetailPostBarBackgroundcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "detail", "postbar", "backgroundcolor"), Color.LTGRAY);}
    public static float getGbsettingsSectionDetailPostBarBackgroundopacity(String sectionId) {return getFloat(path(getSectionNode(sectionId), "detail", "postbar", "backgroundopacity"), 1f);}
    /**
     * Date text defaults to gray at size 12, with no font url.
     */
    public static int getGbsettingsSectionDetailDatefontColor(String sectionId) {return getColor(path(getSectionNode(sectionId), "detail", "datefont", "color"), Color.GRAY);}
    public static int getGbsettingsSectionDetailDatefontSize(String sectionId) {return getInt(path(getSectionNode(sectionId), "detail", "datefont", "size"), 12);}
    public static String getGbsettingsSectionDetailDatefontUrl(String sectionId) {return getString(path(getSectionNode(sectionId), "detail", "datefont", "url"), "");}
    public static String getGbsettingsSectionDetailTextfontUrl(String sectionId) {return getString(path(getSectionNode(sectionId), "detail", "textfont", "url"), "");}
    /**
     * The navbar title is shown unless the file turns it off.
     */
    public static boolean getGbsettingsSectionDetailShownavbartitle(String sectionId) {return getBoolean(path(getSectionNode(sectionId), "detail", "shownavbartitle"), true);}
    /**
     * The detail template defaults to UNKNOWN, like the section template.
     */
    public static SettingsConstants.TemplateType getGbsettingsSectionDetailTemplate(String sectionId) {return getEnum(path(getSectionNode(sectionId), "detail", "template"), SettingsConstants.TemplateType.class, SettingsConstants.TemplateType.UNKNOWN);}

    /**
     * The indexes of the detail toolbar's buttons that are shown; empty for no toolbar.
     */
    public static List<Integer> getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(String sectionId) {
        // A new list is built on every call, so callers may change it without touching the tree.
        List<Integer> indexes = new ArrayList<>();
        // Iterating a missing node yields no elements, so an absent key gives an empty list.
        // Values keep their file order: [0, 2] gives [0, 2].
        for (JsonNode index : path(getSectionNode(sectionId), "detail", "toolbar", "buttonsenabledindexes")) {
            // asInt reads a numeric string such as "3" as 3, and gives 0 for text that is not a
            // number.
            indexes.add(index.asInt());
        }
        return indexes;
    }

    /**
     * The pager dots' colours; all three 0 (absent) hides the dots.
     */
    public static int getGbsettingsSectionDetailToolbarPagerOncolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "detail", "toolbar", "pager", "oncolor"), 0);}
    /**
     * Like the on colour, the off and background colours default to 0, which is transparent.
     */
    public static int getGbsettingsSectionDetailToolbarPagerOffcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "detail", "toolbar", "pager", "offcolor"), 0);}
    public static int getGbsettingsSectionDetailToolbarPagerBackgroundcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "detail", "toolbar", "pager", "backgroundcolor"), 0);}

    /**
     * The toolbar's opacity in percent.
     */
    public static int getGbsettingsSectionDetailToolbarOpacity(String sectionId) {return getInt(path(getSectionNode(sectionId), "detail", "toolbar", "opacity"), 100);}

    // Chat detail and post bar
    public static int getGbsettingsSectionsDetailRecipientBackgroundcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "detail", "recipient", "backgroundcolor"), Color.LTGRAY);}
    /**
     * Chat bubble colours: the recipient defaults to light gray with black text and the sender to
     * dark gray with white text, both at size 14.
     */
    public static float getGbsettingsSectionsDetailRecipientBackgroundopacity(String sectionId) {return getFloat(path(getSectionNode(sectionId), "detail", "recipient", "backgroundopacity"), 1f);}
    public static int getGbsettingsSectionsDetailRecipientInfosfontcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "detail", "recipient", "infosfontcolor"), Color.GRAY);}
    public static int getGbsettingsSectionsDetailRecipientTextFontColor(String sectionId) {return getColor(path(getSectionNode(sectionId), "detail", "recipient", "textfont", "color"), Color.BLACK);}
    public static int getGbsettingsSectionsDetailRecipientTextFontSize(String sectionId) {return getInt(path(getSectionNode(sectionId), "detail", "recipient", "textfont", "size"), 14);}
    public static String getGbsettingsSectionsDetailRecipientTextFontfontUrl(String sectionId) {return getString(path(getSectionNode(sectionId), "detail", "recipient", "textfont", "url"), "");}
    public static int getGbsettingsSectionsDetailSenderBackgroundcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "detail", "sender", "backgroundcolor"), Color.DKGRAY);}
    public static float getGbsettingsSectionsDetailSenderBackgroundopacity(String sectionId) {return getFloat(path(getSectionNode(sectionId), "detail", "sender", "backgroundopacity"), 1f);}
    public static int getGbsettingsSectionsDetailSenderInfosfontcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "detail", "sender", "infosfontcolor"), Color.GRAY);}
    public static int getGbsettingsSectionsDetailSenderTextFontColor(String sectionId) {return getColor(path(getSectionNode(sectionId), "detail", "sender", "textfont", "color"), Color.WHITE);}
    public static int getGbsettingsSectionsDetailSenderTextFontSize(String sectionId) {return getInt(path(getSectionNode(sectionId), "detail", "sender", "textfont", "size"), 14);}
    public static String getGbsettingsSectionsDetailSenderTextFontfontUrl(String sectionId) {return getString(path(getSectionNode(sectionId), "detail", "sender", "textfont", "url"), "");}
    /**
     * The post bar field defaults to white, with black button and field text at size 14.
     */
    public static int getGbsettingsSectionsDetailPostBarFieldBackgroundcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "detail", "postbar", "fieldbackgroundcolor"), Color.WHITE);}
    public static int getGbsettingsSectionsDetailPostbarButtonFontColor(String sectionId) {return getColor(path(getSectionNode(sectionId), "detail", "postbar", "buttonfont", "color"), Color.BLACK);}
    public static int getGbsettingsSectionsDetailPostbarButtonFontSize(String sectionId) {return getInt(path(getSectionNode(sectionId), "detail", "postbar", "buttonfont", "size"), 14);}
    public static String getGbsettingsSectionsDetailPostbarButtonFontUrl(String sectionId) {return getString(path(getSectionNode(sectionId), "detail", "postbar", "buttonfont", "url"), "");}
    public static int getGbsettingsSectionsDetailPostbarTextfontColor(String sectionId) {return getColor(path(getSectionNode(sectionId), "detail", "postbar", "textfont", "color"), Color.BLACK);}
    public static int getGbsettingsSectionsDetailPostbarTextfontSize(String sectionId) {return getInt(path(getSectionNode(sectionId), "detail", "postbar", "textfont", "size"), 14);}
    public static String getGbsettingsSectionsDetailPostbarTextfontUrl(String sectionId) {return getString(path(getSectionNode(sectionId), "detail", "postbar", "textfont", "url"), "");}

    // Comments
    public static String getGbsettingsSectionCommentsDate(String sectionId) {return getString(path(getSectionNode(sectionId), "comments", "date"), "[DATE] [HOUR]");}
    /**
     * The date format defaults to "[DATE] [HOUR]", and the comment list defaults to white and
     * opaque.
     */
    public static int getGbsettingsSectionCommentsListbackgroundcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "comments", "listbackgroundcolor"), Color.WHITE);}
    public static float getGbsettingsSectionCommentsListbackgroundopacity(String sectionId) {return getFloat(path(getSectionNode(sectionId), "comments", "listbackgroundopacity"), 1f);}
    /**
     * Each comment font comes from getFont, so an absent one is black with size 0.
     */
    public static GBSettingsFont getGbsettingsSectionCommentsAuthorfont(String sectionId) {return getFont(path(getSectionNode(sectionId), "comments", "authorfont"));}
    public static GBSettingsFont getGbsettingsSectionCommentsDatefont(String sectionId) {return getFont(path(getSectionNode(sectionId), "comments", "datefont"));}
    public static GBSettingsFont getGbsettingsSectionCommentsTextfont(String sectionId) {return getFont(path(getSectionNode(sectionId), "comments", "textfont"));}
    /**
     * Comment thumbnails are shown unless the file turns them off.
     */
    public static boolean getGbsettingsSectionCommentsShowthumb(String sectionId) {return getBoolean(path(getSectionNode(sectionId), "comments", "showthumb"), true);}
    /**
     * The post bar defaults to a black icon on light gray.
     */
    public static int getGbsettingsSectionCommentsPostbariconcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "comments", "postbariconcolor"), Color.BLACK);}
    public static int getGbsettingsSectionCommentsPostbarbackgroundcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "comments", "postbarbackgroundcolor"), Color.LTGRAY);}

    // Action button, action screens (events, coupons)
    public static int getGbsettingsSectionsActionButtonbackgroundcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "actionbutton", "backgroundcolor"), Color.DKGRAY);}
    /**
     * Like every gradient here, it is off unless its "enabled" is true, whatever its colours.
     */
    public static GBSettingsGradient getGbsettingsSectionsActionbuttonbackgroundcolorgradient(String sectionId) {return getGradient(path(getSectionNode(sectionId), "actionbutton", "backgroundcolorgradient"));}
    public static int getGbsettingsSectionsActionbuttoncolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "actionbutton", "color"), Color.WHITE);}
    public static GBSettingsFont getGbsettingsSectionsActionScreensConfirmationTextFont(String sectionId) {return getFont(path(getSectionNode(sectionId), "actionscreens", "confirmation", "textfont"));}
    /**
     * The confirmation button defaults to white text on dark gray.
     */
    public static int getGbsettingsSectionsActionScreensConfirmationButtonColor(String sectionId) {return getColor(path(getSectionNode(sectionId), "actionscreens", "confirmation", "button", "color"), Color.WHITE);}
    public static int getGbsettingsSectionsActionScreensConfirmationButtonBackgroundColor(String sectionId) {return getColor(path(getSectionNode(sectionId), "actionscreens", "confirmation", "button", "backgroundcolor"), Color.DKGRAY);}
    public static GBSettingsGradient getGbsettingsSectionsActionScreensConfirmationButtonBackgroundColorGradient(String sectionId) {return getGradient(path(getSectionNode(sectionId), "actionscreens", "confirmation", "button", "backgroundcolorgradient"));}
    public static GBSettingsFont getGbsettingsSectionsActionScreensResultTextFont(String sectionId) {return getFont(path(getSectionNode(sectionId), "actionscreens", "result", "textfont"));}
    /**
     * The result screen defaults to white with a black icon.
     */
    public static int getGbsettingsSectionsActionscreensResultBackgroundcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "actionscreens", "result", "backgroundcolor"), Color.WHITE);}
    public static int getGbsettingsSectionsActionscreensResultIconcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "actionscreens", "result", "iconcolor"), Color.BLACK);}

    // Maps and user search
    public static boolean getGbsettingsSectionsMapenabled(String sectionId) {return getBoolean(getSectionNode(sectionId).path("mapenabled"), false);}
    public static boolean getGbsettingsSectionsDisplaylist(String sectionId) {return getBoolean(getSectionNode(sectionId).path("displaylist"), true);}
    public static boolean getGbsettingsSectionsDisplaylistfirst(String sectionId) {return getBoolean(getSectionNode(sectionId).path("displaylistfirst"), true);}
    /**
     * The map button defaults to a white icon on dark gray.
     */
    public static int getGbsettingsSectionsMapbuttonbackgroundcolor(String sectionId) {return getColor(getSectionNode(sectionId).path("mapbuttonbackgroundcolor"), Color.DKGRAY);}
    public static GBSettingsGradient getGbsettingsSectionsMapbuttonbackgroundcolorgradient(String sectionId) {return getGradient(getSectionNode(sectionId).path("mapbuttonbackgroundcolorgradient"));}
    public static int getGbsettingsSectionsMapbuttoniconcolor(String sectionId) {return getColor(getSectionNode(sectionId).path("mapbuttoniconcolor"), Color.WHITE);}
    /**
     * Advanced search defaults to an opaque white background; the empty screen defaults to gray
     * icon and text.
     */
    public static int getGbsettingsSectionsSearchAdvancedsearchBackgroundcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "search", "advancedsearch", "backgroundcolor"), Color.WHITE);}
    public static float getGbsettingsSectionsSearchAdvancedsearchBackgroundopacity(String sectionId) {return getFloat(path(getSectionNode(sectionId), "search", "advancedsearch", "backgroundopacity"), 1f);}
    public static int getGbsettingsSectionsSearchEmptyscreenIconcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "search", "emptyscreen", "iconcolor"), Color.GRAY);}
    public static int getGbsettingsSectionsSearchEmptyscreenTextcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "search", "emptyscreen", "textcolor"), Color.GRAY);}

    // Live
    public static String getGbsettingsSectionsStreamurlandroid(String sectionId) {return getString(getSectionNode(sectionId).path("streamurlandroid"), "");}
    public static String getGbsettingsSectionsLivetitle(String sectionId) {return getString(getSectionNode(sectionId).path("livetitle"), "");}
    public static String getGbsettingsSectionsLiveoffdescription(String sectionId) {return getString(getSectionNode(sectionId).path("liveoffdescription"), "");}
    public static String getGbsettingsSectionsLiveoffBackgroundimageImageurl(String sectionId) {return getString(path(getSectionNode(sectionId), "liveoff", "backgroundimage", "imageurl"), "");}
    /**
     * Every live playback flag is false unless the file sets it.
     */
    public static boolean getGbsettingsSectionsLivenobufferwhenstopped(String sectionId) {return getBoolean(getSectionNode(sectionId).path("livenobufferwhenstopped"), false);}
    public static boolean getGbsettingsSectionsDisablenotificationplayer(String sectionId) {return getBoolean(getSectionNode(sectionId).path("disablenotificationplayer"), false);}
    public static boolean getGbsettingsSectionsAutoplay(String sectionId) {return getBoolean(getSectionNode(sectionId).path("autoplay"), false);}
    public static boolean getGbsettingsSectionsClosesectiononfinishingstreaming(String sectionId) {return getBoolean(getSectionNode(sectionId).path("closesectiononfinishingstreaming"), false);}
    public static boolean getGbsettingsSectionsEnableexoplayervideo(String sectionId) {return getBoolean(getSectionNode(sectionId).path("enableexoplayervideo"), false);}
    /**
     * The equalizer is enabled by default, dark gray and opaque.
     */
    public static int getGbsettingsSectionsEqualizerColor(String sectionId) {return getColor(path(getSectionNode(sectionId), "equalizer", "color"), Color.DKGRAY);}
    public static float getGbsettingsSectionsEqualizerOpacity(String sectionId) {return getFloat(path(getSectionNode(sectionId), "equalizer", "opacity"), 1f);}
    public static boolean getGbsettingsSectionsEqualizerEnabled(String sectionId) {return getBoolean(path(getSectionNode(sectionId), "equalizer", "enabled"), true);}

    // Contact
    public static String getGbsettingsSectionsContenttitle(String sectionId) {return getString(getSectionNode(sectionId).path("contenttitle"), "");}
    public static String getGbsettingsSectionsContentsubtitle(String sectionId) {return getString(getSectionNode(sectionId).path("contentsubtitle"), "");}
    /**
     * The number of links is the size of the "links" array, 0 when it is missing.
     */
    public static int getGbsettingsSectionsLinksCount(String sectionId) {return getSectionNode(sectionId).path("links").size();}
    /**
     * An index past the end gives a missing node, so the title, link and icon url come back as "".
     */
    public static String getGbsettingsSectionsLinksTitle(String sectionId, int index) {return getString(getSectionNode(sectionId).path("links").path(index).path("title"), "");}
    public static String getGbsettingsSectionsLinksLink(String sectionId, int index) {return getString(getSectionNode(sectionId).path("links").path(index).path("link"), "");}
    public static String getGbsettingsSectionsLinksIconImageurl(String sectionId, int index) {return getString(path(getSectionNode(sectionId).path("links").path(index), "icon", "imageurl"), "");}

    /**
     * A contact template's button styles, under templatetoken.&lt;templateName&gt; ("typelist" or
     * "typebutton"); "buttons" is an array of one style per link (the last one serves the rest).
     */
    private static JsonNode getTemplatetokenButton(String sectionId, String templateName, int index) {
        // "buttons" holds one style per link, read under the given template name.
        JsonNode buttons = path(getSectionNode(sectionId), "templatetoken", templateName, "buttons");
        // The index is clamped to the last style: with 3 styles, index 5 reads style 2. With none,
        // max(-1, 0) is 0 and path(0) is missing, so defaults apply. A negative index also reads a
        // missing node.
        return buttons.path(Math.min(index, Math.max(buttons.size() - 1, 0)));
    }

    /**
     * The separator is read from the template object itself, not from a button style, and defaults
     * to light gray.
     */
    public static int getGbsettingsSectionsTemplatetokenSeparatorcolor(String sectionId, String templateName) {return getColor(path(getSectionNode(sectionId), "templatetoken", templateName, "separatorcolor"), Color.LTGRAY);}
    /**
     * Each button getter reads the style picked above, defaulting to a white cell, a black icon
     * and black text at size 14.
     */
    public static int getGbsettingsSectionsTemplatetokenButtonsCellbackgroundcolor(String sectionId, String templateName, int index) {return getColor(getTemplatetokenButton(sectionId, templateName, index).path("cellbackgroundcolor"), Color.WHITE);}
    public static int getGbsettingsSectionsTemplatetokenButtonsIconcolor(String sectionId, String templateName, int index) {return getColor(getTemplatetokenButton(sectionId, templateName, index).path("iconcolor"), Color.BLACK);}
    public static int getGbsettingsSectionsTemplatetokenButtonsTextfontColor(String sectionId, String templateName, int index) {return getColor(path(getTemplatetokenButton(sectionId, templateName, index), "textfont", "color"), Color.BLACK);}
    public static int getGbsettingsSectionsTemplatetokenButtonsTextfontSize(String sectionId, String templateName, int index) {return getInt(path(getTemplatetokenButton(sectionId, templateName, index), "textfont", "size"), 14);}
    public static String getGbsettingsSectionsTemplatetokenButtonsTextfontUrl(String sectionId, String templateName, int index) {return getString(path(getTemplatetokenButton(sectionId, templateName, index), "textfont", "url"), "");}

    // Settings section
    /**
     * How the credits are shown: 1 as HTML in a web view, otherwise as plain text.
     */
    public static int getGbsettingsSectionsCreditshtml(String sectionId) {return getInt(getSectionNode(sectionId).path("creditshtml"), 0);}
    /**
     * The credits content defaults to "".
     */
    public static String getGbsettingsSectionsCreditscontent(String sectionId) {return getString(getSectionNode(sectionId).path("creditscontent"), "");}

    // Submit
    public static String getGbsettingsSectionsPostbuttontitle(String sectionId) {return getString(getSectionNode(sectionId).path("postbuttontitle"), "Send");}
    /**
     * The email check is on unless the file turns it off.
     */
    public static boolean getGbsettingsSectionsEmailregex(String sectionId) {return getBoolean(getSectionNode(sectionId).path("emailregex"), true);}
    public static int getGbsettingsSectionsSubmiticonNormalcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "submiticon", "normalcolor"), Color.BLACK);}
    /**
     * The submit icon defaults to black, with no texture url.
     */
    public static String getGbsettingsSectionsSubmiticonNormaltextureImageurl(String sectionId) {return getString(path(getSectionNode(sectionId), "submiticon", "normaltexture", "imageurl"), "");}
    /**
     * The count is the size of the "services" array; each indexed getter returns "" past its end.
     */
    public static int getGbsettingsSectionsServicesCount(String sectionId) {return getSectionNode(sectionId).path("services").size();}
    public static String getGbsettingsSectionsServicesType(String sectionId, int index) {return getString(getSectionNode(sectionId).path("services").path(index).path("type"), "");}
    public static String getGbsettingsSectionsServicesTitle(String sectionId, int index) {return getString(getSectionNode(sectionId).path("services").path(index).path("title"), "");}
    public static String getGbsettingsSectionsServicesAuthorplaceholder(String sectionId, int index) {return getString(getSectionNode(sectionId).path("services").path(index).path("authorplaceholder"), "");}
    public static String getGbsettingsSectionsServicesYourtextplaceholder(String sectionId, int index) {return getString(getSectionNode(sectionId).path("services").path(index).path("yourtextplaceholder"), "");}

    // Users
    public static boolean getGbsettingsSectionsDisableunsubscribe(String sectionId) {return getBoolean(getSectionNode(sectionId).path("disableunsubscribe"), false);}

    // Loyalty rewards
    public static SettingsConstants.LoyaltyRewardsTemplate getGbsettingsSectionsRewardsTemplate(String sectionId) {return getEnum(path(getSectionNode(sectionId), "rewards", "template"), SettingsConstants.LoyaltyRewardsTemplate.class, SettingsConstants.LoyaltyRewardsTemplate.LIST);}
    public static int getGbsettingsSectionsRewardsListbackgroundcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "rewards", "listbackgroundcolor"), Color.WHITE);}
    public static float getGbsettingsSectionsRewardsListbackgroundopacity(String sectionId) {return getFloat(path(getSectionNode(sectionId), "rewards", "listbackgroundopacity"), 1f);}
    public static int getGbsettingsSectionsRewardsIconcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "rewards", "iconcolor"), Color.GRAY);}
    public static GBSettingsFont getGbsettingsSectionsRewardsTitlefont(String sectionId) {return getFont(path(getSectionNode(sectionId), "rewards", "titlefont"));}
    /**
     * Both pager backgrounds default to 0, which is transparent, with dark gray dots for on and
     * light gray dots for off.
     */
    public static int getGbsettingsSectionsRewardsPagerBackgroundColor(String sectionId) {return getColor(path(getSectionNode(sectionId), "rewards", "pager", "backgroundcolor"), 0);}
    public static int getGbsettingsSectionsRewardsPagerOncolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "rewards", "pager", "oncolor"), Color.DKGRAY);}
    public static int getGbsettingsSectionsRewardsPagerOffcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "rewards", "pager", "offcolor"), Color.LTGRAY);}
    public static int getGbsettingsSectionsRewardsDetailPagerBackgroundColor(String sectionId) {return getColor(path(getSectionNode(sectionId), "rewards", "detail", "pager", "backgroundcolor"), 0);}
    public static int getGbsettingsSectionsRewardsDetailPagerOncolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "rewards", "detail", "pager", "oncolor"), Color.DKGRAY);}
    public static int getGbsettingsSectionsRewardsDetailPagerOffcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "rewards", "detail", "pager", "offcolor"), Color.LTGRAY);}
    /**
     * History icons default to gray, and the history title font to black with size 0.
     */
    public static int getGbsettingsSectionsRewardsHistoryIconcolor(String sectionId) {return getColor(path(getSectionNode(sectionId), "rewards", "history", "iconcolor"), Color.GRAY);}
    public static GBSettingsFont getGbsettingsSectionsRewardsHistoryTitlefont(String sectionId) {return getFont(path(getSectionNode(sectionId), "rewards", "history", "titlefont"));}
}
