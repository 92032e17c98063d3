package com.obvizo.v2.core.roots;

/**
 * The values of the browsing menus' settings.
 */
public class BrowsingSettingsConstants {

    /**
     * The width of a side menu.
     */
    public enum MenuWidth {
        /**
         * BrowsingSettings reads this from "width", falling back to MEDIUM.
         */
        SMALL,
        MEDIUM,
        LARGE
    }
}
