package com.obvizo.v2.core.common.navbar;

import android.graphics.Color;

import com.obvizo.v2.data.Settings;

/**
 * The navigation bar's settings: gbsettings.navbar = {"pulltorefresh": {"color"}, "backgroundcolor",
 * "titlefont", "transparent", "buttoniconcolor"}, which a section's own "navbar" object overrides.
 */
public class NavbarSettings {

    /**
     * The colour of the pull-to-refresh spinner.
     */
    public static int getGbsettingsNavbarPulltorefresh() {return Settings.getColor(Settings.path(Settings.getGbsettingsNode(), "navbar", "pulltorefresh", "color"), Color.DKGRAY);}

    /**
     * The section's navbar button colour, else the app's.
     */
    public static int getGbsettingsSectionsNavbarButtoniconcolor(String sectionId) {
        return Settings.getColor(Settings.path(Settings.getSectionNode(sectionId), "navbar", "buttoniconcolor"),
                Settings.getColor(Settings.path(Settings.getGbsettingsNode(), "navbar", "buttoniconcolor"), Color.BLACK));
    }
}
