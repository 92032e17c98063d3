package com.obvizo.v2.core.widgets.social.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationShortcutsIndicator;

/**
 * Social link row (code 91), shown with the shortcut row.
 */
public class GBWidgetSocialClassicIndicator extends GBWidgetListNavigationShortcutsIndicator {

    public GBWidgetSocialClassicIndicator(GBWidgetItem widgetItem) {
        // Inherits the shortcut cell and binding, so a social row shows only its title.
        super(widgetItem);
    }
}
