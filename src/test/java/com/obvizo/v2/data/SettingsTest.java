/*
 * Loads settings text and reads it back through the static getters of the settings classes, which
 * read whatever was loaded last. Because that state is shared, each test loads the text it then
 * reads, and a later load replaces what an earlier one gave. The shipped files come from the app's
 * assets, and each of their sections, targets, widgets and browsing elements is checked to resolve
 * to something known.
 */
package com.obvizo.v2.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.widgets.WidgetsSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

/**
 * The settings the app's screens rest on: the shipped files read into known sections, menus and
 * widgets, and the reading rules (colours, enums by name, defaults, bad input).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The "\\A" delimiter matches only at the start of input, so next() returns the whole asset as
     * one string; an empty asset would make next() throw. The try block closes the stream.
     */
    private static String asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * Each shipped settings file: every section has a known type and template (a misspelled one
     * would open the not-found page), every menu entry and widget names a section of the file.
     */
    @Test
    public void shippedSettingsFilesReadIntoKnownSectionsMenusAndWidgets() throws Exception {
        for (String file : new String[]{"settings.json", "settings_commerce.json"}) {
            // The file name is the message of each assertion, so a failure names the file and,
            // further down, the section.
            assertTrue(file, Settings.load(asset(file)));
            Iterator<Map.Entry<String, JsonNode>> sections = Settings.getGbsettingsNode().path("sections").fields();
            while (sections.hasNext()) {
                Map.Entry<String, JsonNode> section = sections.next();
                String id = section.getKey();
                assertNotEquals(file + " " + id, SettingsConstants.ModuleType.UNKNOWN, Settings.getGbsettingsSectionsType(id));
                // A template is checked only where the section sets one.
                if (section.getValue().has("template")) {
                    assertNotEquals(file + " " + id, SettingsConstants.TemplateType.UNKNOWN, Settings.getGbsettingsSectionsTemplate(id));
                }
                if (section.getValue().has("service")) {
                    assertNotNull(file + " " + id, Settings.getGbsettingsSectionsService(id));
                }
                // Each target must itself be a section of known type, so a misspelled target id
                // reads as UNKNOWN here.
                for (String target : Settings.getGbsettingsSectionsTargets(id)) {
                    assertNotEquals(file + " " + id + " > " + target, SettingsConstants.ModuleType.UNKNOWN, Settings.getGbsettingsSectionsType(target));
                }
                for (JsonNode widgetId : section.getValue().path("widgets")) {
                    // A widget type of 0 or less fails.
                    assertTrue(file + " " + widgetId, WidgetsSettings.getGbsettingsWidgetsType(widgetId.asText()) > 0);
                    String widgetSection = WidgetsSettings.getGbsettingsWidgetsSectionid(widgetId.asText());
                    // A widget without a section id passes; one with an id must name an object
                    // among the sections.
                    assertTrue(file + " " + widgetId, widgetSection == null || Settings.getSectionNode(widgetSection).isObject());
                }
            }
            // Every browsing mode is checked, not only the file's own root type; each location
            // under elements holds a list of entries.
            for (BrowsingSettings.GBBrowsingModeType mode : BrowsingSettings.GBBrowsingModeType.values()) {
                for (JsonNode location : BrowsingSettings.getGBSettingsRootBrowsing(mode).path("elements")) {
                    for (JsonNode element : location) {
                        // asText(null) gives null for an entry without sectionid, which passes, as
                        // does the "others" id, which names no section.
                        String sectionId = element.path("sectionid").asText(null);
                        assertTrue(file + " " + mode + " " + sectionId, sectionId == null || "others".equals(sectionId)
                                || Settings.getSectionNode(sectionId).isObject());
                    }
                }
            }
        }
        // The start path's facts: the classic app uses the classic user API and no commerce
        // section (so no commerce preload), the commerce app the commerce one.
        Settings.load(asset("settings.json"));
        assertEquals(BrowsingSettings.GBBrowsingModeType.SWIPE, Settings.getGbsettingsRootType());
        assertEquals(SettingsConstants.UserApiType.CLASSIC, Settings.getGbsettingsLoginType());
        assertNull(Settings.getSectionIdForModule(SettingsConstants.ModuleType.PROFILE_COMMERCE));
        assertNull(Settings.getSectionIdForModule(SettingsConstants.ModuleType.COMMERCE_BAG));
        // This load replaces the classic file, so the getters below read the commerce one.
        Settings.load(asset("settings_commerce.json"));
        assertEquals(SettingsConstants.UserApiType.COMMERCE, Settings.getGbsettingsLoginType());
        assertEquals("bag", Settings.getSectionIdForModule(SettingsConstants.ModuleType.COMMERCE_BAG));
        assertEquals(SettingsConstants.TemplateType.CATALOG_LIST_GRID,
                DesignSettings.getGbsettingsSectionsDesignTemplate("catalog", DesignSettings.DesignType.COMMERCE));
    }

    @Test
    public void sectionValuesAreReadByNameWithDefaults() throws Exception {
        // Section a sets every value readably; section b carries an unknown type, a colour that
        // isn't one, and a design template of its own. The type "Article" still reads as ARTICLE,
        // so names are not matched case for case.
        assertTrue(Settings.load("{\"gbsettings\": {\"root\": {\"type\": \"tabbar_bottom\"}, \"sections\": {"
                + "\"a\": {\"type\": \"Article\", \"template\": \"article_list_minimal_color\", \"targets\": [\"b\", \"c\"],"
                + " \"service\": \"LIVEPLUS\", \"titlefont\": {\"color\": \"#80102030\", \"size\": 18}, \"listbackgroundcolor\": \"#102030\"},"
                + "\"b\": {\"type\": \"no such module\", \"listbackgroundcolor\": \"blue-ish\", \"design\": {\"commerce\": \"catalog_list_card\"}}}}}"));
        assertEquals(BrowsingSettings.GBBrowsingModeType.TABBAR_BOTTOM, Settings.getGbsettingsRootType());
        assertEquals(SettingsConstants.ModuleType.ARTICLE, Settings.getGbsettingsSectionsType("a"));
        assertEquals(SettingsConstants.TemplateType.ARTICLE_LIST_MINIMAL_COLOR, Settings.getGbsettingsSectionsTemplate("a"));
        assertEquals(SettingsConstants.Service.LIVEPLUS, Settings.getGbsettingsSectionsService("a"));
        assertArrayEquals(new String[]{"b", "c"}, Settings.getGbsettingsSectionsTargets("a"));
        // Looking up by module finds a, the section of type ARTICLE.
        assertEquals("a", Settings.getSectionIdForModule(SettingsConstants.ModuleType.ARTICLE));

        // Colours: #RRGGBB is opaque, #AARRGGBB keeps its alpha, a bad one gives the default.
        assertEquals(0xFF102030, Settings.getGbsettingsSectionsListbackgroundcolor("a"));
        GBSettingsFont font = Settings.getGbsettingsSectionsTitlefont("a");
        assertEquals(0x80102030, font.getColor());
        // The font sets no selected colour, so it falls back to the colour, alpha included.
        assertEquals(0x80102030, font.getSelectedColor());
        assertEquals(18, font.getSize());
        // "blue-ish" doesn't parse, so section b's list background is white.
        assertEquals(Color.WHITE, Settings.getGbsettingsSectionsListbackgroundcolor("b"));

        // An unknown type, an unknown section and the "null" / "-1" ids of no section are never
        // null, so that routing and the music service can switch on them.
        assertEquals(SettingsConstants.ModuleType.UNKNOWN, Settings.getGbsettingsSectionsType("b"));
        // Java null is tried along with the string ids.
        for (String id : new String[]{"zz", "null", "-1", null}) {
            assertEquals(SettingsConstants.ModuleType.UNKNOWN, Settings.getGbsettingsSectionsType(id));
            assertEquals(SettingsConstants.TemplateType.UNKNOWN, Settings.getGbsettingsSectionsTemplate(id));
            assertEquals(0, Settings.getGbsettingsSectionsTargets(id).length);
            assertNull(Settings.getGbsettingsSectionsService(id));
        }
        // A design template of its own, else the section's template.
        assertEquals(SettingsConstants.TemplateType.CATALOG_LIST_CARD, DesignSettings.getGbsettingsSectionsDesignTemplate("b", DesignSettings.DesignType.COMMERCE));
        // a has no design node, so its section template is returned.
        assertEquals(SettingsConstants.TemplateType.ARTICLE_LIST_MINIMAL_COLOR, DesignSettings.getGbsettingsSectionsDesignTemplate("a", DesignSettings.DesignType.COMMERCE));

        // A file that omits everything still gives what the start path needs.
        assertTrue(Settings.load("{}"));
        // With no root, no lang and no date format, the defaults are the swipe root, "us" and a
        // month-first date whose slashes are quoted, so they stay literal in a date pattern.
        assertEquals(BrowsingSettings.GBBrowsingModeType.SWIPE, Settings.getGbsettingsRootType());
        assertEquals("us", Settings.getLang());
        assertEquals("MM'/'dd'/'yyyy", Settings.getGbsettingsDatelocalisationFormattxt4());
        assertNull(Settings.getSectionIdForModule(SettingsConstants.ModuleType.ARTICLE));
        // Missing buttons and widgets give nothing, though the widget's action button comes back
        // as a JSON null node rather than a Java null.
        assertNull(Settings.getGbsettingsButtonLevelObject(1));
        assertTrue(WidgetsSettings.getGbsettingsWidgetsActionbutton("w").isJsonNull());
        // The app is active unless the file says otherwise.
        assertTrue(GBApplication.isAppActive());
        // The kill switch.
        assertTrue(Settings.load("{\"gbsettings\": {\"appactive\": false}}"));
        // The switch is read on load, and the load itself still succeeds.
        assertFalse(GBApplication.isAppActive());
    }

    @Test
    public void badSettingsTextIsRefusedAndTheLoadedSettingsKept() throws Exception {
        assertTrue(Settings.load("{\"lang\": \"fr\"}"));
        // Text that isn't JSON and a JSON array at the root are both refused, and the earlier
        // load's language still reads as "fr".
        assertFalse(Settings.load("not json {"));
        assertFalse(Settings.load("[1, 2]"));
        assertEquals("fr", Settings.getLang());
        // The language file holds the keys Languages reads.
        JsonNode language = new ObjectMapper().readTree(asset("languages/us.json"));
        // Read with a plain mapper; asText(null) gives null for a missing key, so a missing key
        // fails the assertion instead of reading as text.
        assertEquals("Download now", language.path("GB_TEXT_UPDATE_DOWNLOAD_BUTTON").asText(null));
    }
}
