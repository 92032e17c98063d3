package com.obvizo.v2.core.common.navbar.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.siga.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.navbar.views.CommonNavbar;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;

/**
 * Builds a section's navbar and gives its sizes. A section's "navbar" settings object holds
 * {"backgroundcolor", "transparent", "titlefont", "buttoniconcolor"}; gbsettings.navbar holds the
 * same keys as defaults for every section.
 */
public class NavbarUtils {

    /**
     * Creates the section's navbar in the container.
     *
     * @param position          the sub-section shown, -1 when none
     * @param collapsed         true for the collapsed height, false for the expanded one
     * @param allowTransparency false draws the navbar opaque even when the section's navbar is
     *                          transparent
     */
    public static CommonNavbar generateNavbar(Activity activity, String sectionId, int position, boolean collapsed,
                                              boolean allowTransparency, ViewGroup container) {
        CommonNavbar navbar = new CommonNavbar(activity);
        navbar.initUI(sectionId, collapsed, allowTransparency && isNavbarTransparent(sectionId));
        if (container != null) {
            container.addView(navbar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return navbar;
    }

    /**
     * Height of the expanded navbar, with the band of sub-sections under it when the section
     * shows one.
     */
    public static int getNavbarHeight(String sectionId) {
        return getNavbarHeight(sectionId, getCategoryTemplate(sectionId));
    }

    public static int getNavbarHeight(String sectionId, SimpleNavbarFragment.CategoryTemplate categoryTemplate) {
        int height = GBApplication.getAppResources().getDimensionPixelSize(R.dimen.navbar_height);
        if (categoryTemplate == SimpleNavbarFragment.CategoryTemplate.CIRCLEBAND
                || categoryTemplate == SimpleNavbarFragment.CategoryTemplate.DROPDOWN) {
            height += GBApplication.getAppResources().getDimensionPixelSize(R.dimen.navbar_categories_height);
        }
        return height;
    }

    public static int getCollapsedNavbarHeight(String sectionId) {
        return GBApplication.getAppResources().getDimensionPixelSize(R.dimen.navbar_collapsed_height);
    }

    public static boolean isNavbarTransparent(String sectionId) {
        return Settings.getBoolean(getNavbarNode(sectionId, "transparent"), false);
    }

    public static int getNavbarBackgroundColor(String sectionId) {
        return Settings.getColor(getNavbarNode(sectionId, "backgroundcolor"), Color.WHITE);
    }

    public static GBSettingsFont getNavbarTitleFont(String sectionId) {
        return Settings.getFont(getNavbarNode(sectionId, "titlefont"));
    }

    /**
     * How the section shows its sub-sections: none for a section without several sub-sections,
     * else its "subsections.template" (PAGER by default).
     */
    public static SimpleNavbarFragment.CategoryTemplate getCategoryTemplate(String sectionId) {
        if (sectionId == null || !Settings.getGbsettingsSectionsSubsectionsEnabled(sectionId)
                || Settings.getGbsettingsSectionsSubsectionsCount(sectionId) <= 1) {
            return SimpleNavbarFragment.CategoryTemplate.NONE;
        }
        return Settings.getEnum(Settings.path(Settings.getSectionNode(sectionId), "subsections", "template"),
                SimpleNavbarFragment.CategoryTemplate.class, SimpleNavbarFragment.CategoryTemplate.PAGER);
    }

    /**
     * The section's navbar value for key, else the app's.
     */
    private static JsonNode getNavbarNode(String sectionId, String key) {
        JsonNode node = sectionId != null ? Settings.path(Settings.getSectionNode(sectionId), "navbar", key) : null;
        if (node == null || node.isMissingNode() || node.isNull()) {
            node = Settings.path(Settings.getGbsettingsNode(), "navbar", key);
        }
        return node;
    }
}
