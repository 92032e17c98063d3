package com.obvizo.v2.core.widgets;

/**
 * The values of the home widgets' settings.
 */
public class WidgetsSettingsConstants {

    /**
     * Alignment values a widget setting can take, as read for the header's alignment.
     */
    public enum HorizontalAlign {
        LEFT,
        CENTER,
        RIGHT
    }
}
