/*
 * Reads one value of a home widget's settings per getter: get walks a key path under that widget's
 * node, and the matching Settings helper converts it, with the default given here as fallback.
 * Loaders and cells call these getters while building and binding, for instance sectionid and
 * nbitems when loading content, header.enabled when deciding on a header row, and elements for
 * navigation cells. Only the margins add a unit conversion, through getMargin.
 */
package com.obvizo.v2.core.widgets;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.data.models.settings.GBSettingsButton;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>WidgetsSettings</b>
 *
 * <p>
 * The home widgets' settings: gbsettings.widgets = {widgetId: widget}, a home section listing its
 * widget ids in order in its "widgets" array. A widget: {"type" and "template" (the numbers
 * WidgetsFactory dispatches on), "sectionid" (the section whose feed it shows), "nbitems",
 * "elements": [{"title", "link", "imageurl"}] (navigation and legal links), "header": {...},
 * "margin": {...}, fonts, colours and flags}. Keys are the getters' names in lower case.
 */
public class WidgetsSettings {

    /**
     * The widget's settings object (a missing node for an unknown id).
     */
    public static JsonNode getGbsettingsWidgets(String widgetId) {
        // A null id becomes an empty key, so the path lookup is never handed null.
        return Settings.path(Settings.getGbsettingsNode(), "widgets", widgetId == null ? "" : widgetId);
    }

    /**
     * Keys are followed in order from the widget's own node: get(id, "header", "title") reads
     * widgets.id.header.title.
     */
    private static JsonNode get(String widgetId, String... keys) {
        return Settings.path(getGbsettingsWidgets(widgetId), keys);
    }

    /**
     * Margins are stored per side under "margin" and default to 0. In pixels they are scaled by
     * the display density and rounded, so 8 at density 2.625 gives 21, and 5 at density 1.5 gives
     * 8 (7.5 rounded).
     */
    private static int getMargin(String widgetId, String side, boolean inPixels) {
        int margin = Settings.getInt(get(widgetId, "margin", side), 0);
        return inPixels ? Math.round(margin * GBApplication.getAppResources().getDisplayMetrics().density) : margin;
    }

    // Dispatch and content
    public static int getGbsettingsWidgetsType(String widgetId) {return Settings.getInt(get(widgetId, "type"), 0);}
    /**
     * Type and template default to 0 when unset.
     */
    public static int getGbsettingsWidgetsTemplate(String widgetId) {return Settings.getInt(get(widgetId, "template"), 0);}
    /**
     * Null when unset: WidgetLoader.setHostSection then falls back to the host section, while
     * WidgetLoaderContent passes this value straight to DataManager.
     */
    public static String getGbsettingsWidgetsSectionid(String widgetId) {return Settings.getString(get(widgetId, "sectionid"), null);}
    /**
     * Read from the widget's node, not a section's, and empty when unset.
     */
    public static String getGbsettingsSectionsSectionurl(String widgetId) {return Settings.getString(get(widgetId, "sectionurl"), "");}
    /**
     * Both campaign values sit in the nested "campain" object and default to 0.
     */
    public static int getGbsettingsWidgetsCampainAndroidType(String widgetId) {return Settings.getInt(get(widgetId, "campain", "androidtype"), 0);}
    public static int getGbsettingsWidgetsCampainIdasexternalAdnetwork(String widgetId) {return Settings.getInt(get(widgetId, "campain", "idasexternaladnetwork"), 0);}
    /**
     * Defaults to 5: WidgetLoaderContent keeps the first min(size, nbitems) items, so a section of
     * 8 items with no nbitems shows 5 cells, and one of 3 shows 3.
     */
    public static int getGbsettingsWidgetsNbitems(String widgetId) {return Settings.getInt(get(widgetId, "nbitems"), 5);}

    /**
     * Iterating a Jackson node walks an array's entries, or an object's values, and runs zero
     * times on a missing node, so an unset "elements" gives an empty list. A missing title, link
     * or imageurl becomes an empty string.
     */
    public static List<GBLinkNavigationElement> getGbsettingsWidgetsElements(String widgetId) {
        List<GBLinkNavigationElement> elements = new ArrayList<>();
        for (JsonNode element : get(widgetId, "elements")) {
            elements.add(new GBLinkNavigationElement(Settings.getString(element.path("title"), ""),
                    Settings.getString(element.path("link"), ""), Settings.getString(element.path("imageurl"), "")));
        }
        // A new list on each call, in settings order; WidgetLoaderNavigation uses each index as
        // the cell's id and position.
        return elements;
    }

    // Layout
    public static boolean getGbsettingsWidgetsHeaderEnabled(String widgetId) {return Settings.getBoolean(get(widgetId, "header", "enabled"), false);}
    public static String getGbsettingsWidgetsHeaderTitle(String widgetId) {return Settings.getString(get(widgetId, "header", "title"), "");}
    public static GBSettingsFont getGbsettingsWidgetsHeaderFont(String widgetId) {return Settings.getFont(get(widgetId, "header", "font"));}
    /**
     * LEFT is the fallback handed to Settings.getEnum.
     */
    public static WidgetsSettingsConstants.HorizontalAlign getGbsettingsWidgetsHeaderAlign(String widgetId) {return Settings.getEnum(get(widgetId, "header", "align"), WidgetsSettingsConstants.HorizontalAlign.class, WidgetsSettingsConstants.HorizontalAlign.LEFT);}
    /**
     * Defaults to 0, which as an Android colour int is fully transparent; the separator defaults
     * to light grey.
     */
    public static int getGbsettingsWidgetsHeaderBackgroundcolor(String widgetId) {return Settings.getColor(get(widgetId, "header", "backgroundcolor"), 0);}
    public static int getGbsettingsWidgetsHeaderSeparatorcolor(String widgetId) {return Settings.getColor(get(widgetId, "header", "separatorcolor"), Color.LTGRAY);}

    /**
     * The banner's height in dp; 0 for the big banner.
     */
    public static int getGbsettingsWidgetsBannerheight(String widgetId) {return Settings.getInt(get(widgetId, "bannerheight"), 0);}
    /**
     * Defaults to 200 when unset, unlike bannerheight, whose 0 picks the big banner.
     */
    public static int getGbsettingsWidgetsHeight(String widgetId) {return Settings.getInt(get(widgetId, "height"), 200);}
    /**
     * Each side goes through getMargin; true asks for pixels, false for the stored value as is.
     */
    public static int getGbsettingsWidgetsMarginTop(String widgetId, boolean inPixels) {return getMargin(widgetId, "top", inPixels);}
    public static int getGbsettingsWidgetsMarginBottom(String widgetId, boolean inPixels) {return getMargin(widgetId, "bottom", inPixels);}
    public static int getGbsettingsWidgetsMarginLeft(String widgetId, boolean inPixels) {return getMargin(widgetId, "left", inPixels);}
    public static int getGbsettingsWidgetsMarginRight(String widgetId, boolean inPixels) {return getMargin(widgetId, "right", inPixels);}
    /**
     * The caller passes its own fallback gravity, so each cell keeps its usual alignment when none
     * is set.
     */
    public static int getGbsettingsWidgetsContentAlignGravity(String widgetId, int defaultGravity) {return Settings.getInt(get(widgetId, "contentaligngravity"), defaultGravity);}
    public static boolean getGbsettingsWidgetsSpacingenabled(String widgetId) {return Settings.getBoolean(get(widgetId, "spacingenabled"), false);}

    // Flags
    public static boolean getGbsettingsWidgetsShowtext(String widgetId) {return Settings.getBoolean(get(widgetId, "showtext"), true);}
    /**
     * Text and infos are shown unless turned off; the other flags in this group stay off unless
     * set.
     */
    public static boolean getGbsettingsWidgetsShowinfos(String widgetId) {return Settings.getBoolean(get(widgetId, "showinfos"), true);}
    public static boolean getGbsettingsWidgetsEnableauthoravatar(String widgetId) {return Settings.getBoolean(get(widgetId, "enableauthoravatar"), false);}
    public static boolean getGbsettingsWidgetsiframeDisabled(String widgetId) {return Settings.getBoolean(get(widgetId, "iframedisabled"), false);}
    public static boolean getGbsettingsWidgetsScriptDisabled(String widgetId) {return Settings.getBoolean(get(widgetId, "scriptdisabled"), false);}
    public static boolean getGbsettingsWidgetsScrollEnabled(String widgetId) {return Settings.getBoolean(get(widgetId, "scrollenabled"), false);}

    // Fonts
    public static GBSettingsFont getGbsettingsWidgetsTitlefont(String widgetId) {return Settings.getFont(get(widgetId, "titlefont"));}
    /**
     * Fonts get no default here; the cell receives whatever Settings.getFont makes of an absent
     * key.
     */
    public static GBSettingsFont getGbsettingsWidgetsSubtitlefont(String widgetId) {return Settings.getFont(get(widgetId, "subtitlefont"));}
    public static GBSettingsFont getGbsettingsWidgetsTextfont(String widgetId) {return Settings.getFont(get(widgetId, "textfont"));}
    /**
     * The une fonts sit beside the plain ones at the widget's top level, under their own keys.
     */
    public static GBSettingsFont getGbsettingsWidgetsUnetitlefont(String widgetId) {return Settings.getFont(get(widgetId, "unetitlefont"));}
    public static GBSettingsFont getGbsettingsWidgetsUnesubtitlefont(String widgetId) {return Settings.getFont(get(widgetId, "unesubtitlefont"));}
    public static GBSettingsFont getGbsettingsWidgetsUnetextfont(String widgetId) {return Settings.getFont(get(widgetId, "unetextfont"));}
    public static GBSettingsFont getGbsettingsWidgetsUnedistancefont(String widgetId) {return Settings.getFont(get(widgetId, "unedistancefont"));}
    public static GBSettingsFont getGbsettingsWidgetsDistancefont(String widgetId) {return Settings.getFont(get(widgetId, "distancefont"));}
    /**
     * The bannerminimal and highlight fonts are read one level down, from their own sub-objects.
     */
    public static GBSettingsFont getGbsettingsWidgetsBannerminimalUnetitlefont(String widgetId) {return Settings.getFont(get(widgetId, "bannerminimal", "unetitlefont"));}
    public static GBSettingsFont getGbsettingsWidgetsBannerminimalUnesubtitlefont(String widgetId) {return Settings.getFont(get(widgetId, "bannerminimal", "unesubtitlefont"));}
    public static GBSettingsFont getGbsettingsWidgetsBannerminimalUnetextfont(String widgetId) {return Settings.getFont(get(widgetId, "bannerminimal", "unetextfont"));}
    public static GBSettingsFont getGbsettingsWidgetsHighlightTitlefont(String widgetId) {return Settings.getFont(get(widgetId, "highlight", "titlefont"));}
    public static GBSettingsFont getGbsettingsWidgetsHighlightSubtitlefont(String widgetId) {return Settings.getFont(get(widgetId, "highlight", "subtitlefont"));}
    public static GBSettingsFont getGbsettingsWidgetsHighlightUnetitlefont(String widgetId) {return Settings.getFont(get(widgetId, "highlight", "unetitlefont"));}
    public static GBSettingsFont getGbsettingsWidgetsHighlightUnesubtitlefont(String widgetId) {return Settings.getFont(get(widgetId, "highlight", "unesubtitlefont"));}

    // Colours
    public static int getGbsettingsWidgetsBordercolor(String widgetId) {return Settings.getColor(get(widgetId, "bordercolor"), 0);}
    /**
     * The separator defaults to light grey, and the widget background to white at opacity 1.
     */
    public static int getGbsettingsWidgetsSeparatorcolor(String widgetId) {return Settings.getColor(get(widgetId, "separatorcolor"), Color.LTGRAY);}
    public static int getGbsettingsWidgetsWidgetbackgroundcolor(String widgetId) {return Settings.getColor(get(widgetId, "widgetbackgroundcolor"), Color.WHITE);}
    public static float getGbsettingsWidgetsWidgetbackgroundopacity(String widgetId) {return Settings.getFloat(get(widgetId, "widgetbackgroundopacity"), 1f);}
    /**
     * The date colours come in two sets: the plain one under "date", and the une one under "une"
     * then "date", three keys deep. Both default to white on dark grey.
     */
    public static int getGbsettingsWidgetsDateColor(String widgetId) {return Settings.getColor(get(widgetId, "date", "color"), Color.WHITE);}
    public static int getGbsettingsWidgetsDateBackgroundColor(String widgetId) {return Settings.getColor(get(widgetId, "date", "backgroundcolor"), Color.DKGRAY);}
    public static int getGbsettingsWidgetsUneDateColor(String widgetId) {return Settings.getColor(get(widgetId, "une", "date", "color"), Color.WHITE);}
    public static int getGbsettingsWidgetsUneDateBackgroundColor(String widgetId) {return Settings.getColor(get(widgetId, "une", "date", "backgroundcolor"), Color.DKGRAY);}
    /**
     * Overlay defaults to 0, which is transparent; play and player tint default to white and
     * black.
     */
    public static int getGbsettingsWidgetsOverlayColor(String widgetId) {return Settings.getColor(get(widgetId, "overlaycolor"), 0);}
    public static int getGbsettingsWidgetsPlayColor(String widgetId) {return Settings.getColor(get(widgetId, "playcolor"), Color.WHITE);}
    public static int getGbsettingsWidgetsPlayertintcolor(String widgetId) {return Settings.getColor(get(widgetId, "playertintcolor"), Color.BLACK);}
    public static int getGbsettingsWidgetsIconColor(String widgetId) {return Settings.getColor(get(widgetId, "iconcolor"), Color.BLACK);}
    public static int getGbsettingsWidgetsFieldbordercolor(String widgetId) {return Settings.getColor(get(widgetId, "fieldbordercolor"), Color.LTGRAY);}
    /**
     * The action button is white on dark grey, fully opaque, unless set; the gradient below has no
     * default of its own.
     */
    public static int getGbsettingsWidgetsActionButtonColor(String widgetId) {return Settings.getColor(get(widgetId, "actionbuttoncolor"), Color.WHITE);}
    public static int getGbsettingsWidgetsActionButtonBackgroundColor(String widgetId) {return Settings.getColor(get(widgetId, "actionbuttonbackgroundcolor"), Color.DKGRAY);}
    public static float getGbsettingsWidgetsActionButtonBackgroundOpacity(String widgetId) {return Settings.getFloat(get(widgetId, "actionbuttonbackgroundopacity"), 1f);}
    public static GBSettingsGradient getGbsettingsWidgetsActionbuttonbackgroundcolorgradient(String widgetId) {return Settings.getGradient(get(widgetId, "actionbuttonbackgroundcolorgradient"));}

    /**
     * The widget's own button style; one read from an absent or null "actionbutton" says so
     * through isJsonNull.
     */
    public static GBSettingsButton getGbsettingsWidgetsActionbutton(String widgetId) {return Settings.getButton(get(widgetId, "actionbutton"));}

    // Effects
    /**
     * The picture overlay effect, as UiUtils.generateEffectImageOverlay draws it.
     */
    public static int getGbsettingsWidgetsEffectimage(String widgetId) {return Settings.getEnum(get(widgetId, "effectimage"), SettingsConstants.EffectImage.class, SettingsConstants.EffectImage.NONE).getIntImageEffect();}
    /**
     * Read beside the effect and defaulting to 0.4.
     */
    public static float getGbsettingsWidgetsEffectimageopacity(String widgetId) {return Settings.getFloat(get(widgetId, "effectimageopacity"), 0.4f);}
    public static GBSettingsGradient getGbsettingsWidgetsEffectimagebackgroundcolorgradient(String widgetId) {return Settings.getGradient(get(widgetId, "effectimagebackgroundcolorgradient"));}

    // Texts
    public static SettingsConstants.BulletDisplayType getGbsettingsWidgetsBulletdisplay(String widgetId) {return Settings.getEnum(get(widgetId, "bulletdisplay"), SettingsConstants.BulletDisplayType.class, SettingsConstants.BulletDisplayType.DATE);}
    /**
     * Four keys deep: highlight, cellbackgroundimage, imageurl. Like every string getter below, it
     * is empty when unset.
     */
    public static String getGbsettingsWidgetsHighlightCellBackgroundImageUrl(String widgetId) {return Settings.getString(get(widgetId, "highlight", "cellbackgroundimage", "imageurl"), "");}
    /**
     * WidgetLoaderContent adds its highlight tile only when Utils.isStringValid accepts this
     * title, the leaf set mStaticHighlightItemType and the section returned items. Then with 3
     * items the count is 4: the tile takes position 0 with the top border, and the items take
     * positions 1 to 3, so none of them gets mFirstItemType.
     */
    public static String getGbsettingsWidgetsHighlightTitle(String widgetId) {return Settings.getString(get(widgetId, "highlight", "title"), "");}
    public static String getGbsettingsWidgetsHighlightDescription(String widgetId) {return Settings.getString(get(widgetId, "highlight", "description"), "");}
    /**
     * The plain cell background image, read outside the highlight object.
     */
    public static String getGbsettingsWidgetsCellBackgroundImageUrl(String widgetId) {return Settings.getString(get(widgetId, "cellbackgroundimage", "imageurl"), "");}
    public static String getGbsettingsWidgetsPlaceholder(String widgetId) {return Settings.getString(get(widgetId, "placeholder"), "");}
    public static String getGbsettingsWidgetsInfoContentType(String widgetId) {return Settings.getString(get(widgetId, "infocontenttype"), "");}
    public static String getGbsettingsWidgetsTextcontenttype(String widgetId) {return Settings.getString(get(widgetId, "textcontenttype"), "");}
    /**
     * The live texts and images; the two image urls sit under livedefaultthumb and under liveoff
     * then backgroundimage.
     */
    public static String getGbsettingsWidgetsLiveoffdescription(String widgetId) {return Settings.getString(get(widgetId, "liveoffdescription"), "");}
    public static String getGbsettingsWidgetsLivedefaultthumbImageurl(String widgetId) {return Settings.getString(get(widgetId, "livedefaultthumb", "imageurl"), "");}
    public static String getGbsettingsWidgetsLiveoffBackgroundImageurl(String widgetId) {return Settings.getString(get(widgetId, "liveoff", "backgroundimage", "imageurl"), "");}
}
