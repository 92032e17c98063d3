/*
 * Sets up the list of icon rows by giving the base navigation loader the code 67 and leaving every
 * other option as the base sets it.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;

/**
 * List of the navigation elements, one icon row each.
 */
public class WidgetLoaderListNavigationVisualIcon extends WidgetLoaderNavigation {

    public WidgetLoaderListNavigationVisualIcon(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // No banner or span settings are changed, so the base loader's defaults apply.
        super(context, widgetId, listener, 67);
    }
}
