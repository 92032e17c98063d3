package com.obvizo.v2.core.roots.elements;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementClassicLink;
import com.obvizo.v2.core.roots.elements.tabbar.TabBarBrowsingElementClassicLink;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An element of a root menu, read from the browsing mode's "elements" in the settings: a link to
 * a section, a separator, a row of shortcuts, the user's login entry or the logo. Each element
 * knows where it sits (header, body or footer) and whether it is the selected one.
 */
public class GBBaseBrowsingElementItem {

    /**
     * The constants' order sets the order of generateBrowsingElements' list, and each name,
     * lower-cased, is the settings key it reads. So ROOT also reads a "root" array, between the
     * body and footer ones.
     */
    public enum BrowsingElementLocation {
        HEADER,
        BODY,
        ROOT,
        FOOTER
    }

    public enum BrowsingElementType {
        LINK,
        SEPARATOR,
        SHORTCUTS,
        LOGIN,
        LOGO
    }

    protected String mElementId;
    protected BrowsingElementType mType;
    protected BrowsingElementLocation mBrowsingElementLocation;
    protected String mSectionId;
    protected String mTitle;
    protected GBSettingsImage mIcon;
    /** The element's own title font, null to use the menu's */
    protected GBSettingsFont mTitleFont;

    private final MutableLiveData<Boolean> mIsSelected = new MutableLiveData<>();

    /**
     * Reads the common part of an element: {"id", "type", "sectionid", "title" (the section's
     * title when absent), "icon", "titlefont" (optional)}.
     */
    protected GBBaseBrowsingElementItem(JsonNode node, BrowsingElementLocation location) {
        mElementId = Settings.getString(node.path("id"), null);
        // LINK is the default here and in createElement, so the stored type and the chosen class
        // agree for an element without a "type".
        mType = Settings.getEnum(node.path("type"), BrowsingElementType.class, BrowsingElementType.LINK);
        mSectionId = Settings.getString(node.path("sectionid"), null);
        mTitle = Settings.getString(node.path("title"), Settings.getGbsettingsSectionsTitle(mSectionId));
        mIcon = Settings.getImage(node.path("icon"));
        // Stays null when "titlefont" is absent, so indicators can tell it apart and fall back to
        // the menu's font.
        mTitleFont = node.has("titlefont") ? Settings.getFont(node.path("titlefont")) : null;
        mBrowsingElementLocation = location;
        // Starts as false rather than null so observers get a value at once. LiveData.setValue
        // must run on the main thread, so every element must be built there.
        mIsSelected.setValue(false);
    }

    /**
     * The menu elements of the browsing mode ("elements": {"header": [...], "body": [...],
     * "footer": [...]} in its settings), header ones first, then body, then footer.
     */
    public static List<GBBaseBrowsingElementItem> generateBrowsingElements(BrowsingSettings.GBBrowsingModeType modeType) {
        List<GBBaseBrowsingElementItem> elements = new ArrayList<>();
        JsonNode elementsNode = BrowsingSettings.getGBSettingsRootBrowsing(modeType).path("elements");
        for (BrowsingElementLocation location : BrowsingElementLocation.values()) {
            // Locale.US keeps the key independent of the device's language. path() never returns
            // null: a missing location iterates as empty and adds no elements.
            for (JsonNode node : elementsNode.path(location.name().toLowerCase(Locale.US))) {
                elements.add(createElement(modeType, node, location));
            }
        }
        return elements;
    }

    private static GBBaseBrowsingElementItem createElement(BrowsingSettings.GBBrowsingModeType modeType, JsonNode node, BrowsingElementLocation location) {
        // The type is read again here only to pick the class. LOGIN and LOGO need nothing beyond
        // the common fields. LINK, and any other value, becomes a tab bar link in the two tab bar
        // modes and a swipe link otherwise.
        switch (Settings.getEnum(node.path("type"), BrowsingElementType.class, BrowsingElementType.LINK)) {
            case SEPARATOR:
                return new GBBaseBrowsingElementSeparator(node, location);
            case SHORTCUTS:
                return new GBBaseBrowsingElementShortcuts(node, location);
            case LOGIN:
            case LOGO:
                return new GBBaseBrowsingElementItem(node, location);
            case LINK:
            default:
                return modeType == BrowsingSettings.GBBrowsingModeType.TABBAR_BOTTOM || modeType == BrowsingSettings.GBBrowsingModeType.TABBAR_FULLSCREEN
                        ? new TabBarBrowsingElementClassicLink(node, location)
                        : new SwipeBrowsingElementClassicLink(node, location);
        }
    }

    /**
     * Whether a tap opens the element's section: a link, or the login entry (its profile
     * section).
     */
    public boolean isLink() {
        // A login entry without a "sectionid" is not tappable.
        return mType == BrowsingElementType.LINK || (mType == BrowsingElementType.LOGIN && mSectionId != null);
    }

    public String getElementId() {
        return mElementId;
    }

    public BrowsingElementType getType() {
        return mType;
    }

    public BrowsingElementLocation getBrowsingElementLocation() {
        return mBrowsingElementLocation;
    }

    public String getSectionId() {
        return mSectionId;
    }

    public String getTitle() {
        return mTitle;
    }

    public GBSettingsFont getTitleFont() {
        return mTitleFont;
    }

    public GBSettingsImage getIcon() {
        return mIcon;
    }

    public LiveData<Boolean> getIsSelected() {
        return mIsSelected;
    }

    public boolean isSelected() {
        // Also false while the value is null.
        return Boolean.TRUE.equals(mIsSelected.getValue());
    }

    /**
     * Main thread only, like the constructor's setValue.
     */
    public void setSelected(boolean selected) {
        mIsSelected.setValue(selected);
    }
}
