/*
 * Sets up the grid of icon tiles: code 68, with both span widths set to halves.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;

/**
 * Grid of the navigation elements, two icon tiles per row.
 */
public class WidgetLoaderListNavigationGridIcon extends WidgetLoaderNavigation {

    public WidgetLoaderListNavigationGridIcon(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // Code 68, the code the icon grid tile's indicator comment uses.
        super(context, widgetId, listener, 68);
        // The same 0.5 values as the picture grid, for the first item and for the rest.
        mSpanWidth = 0.5f;
        mFirstSpanWidth = 0.5f;
    }
}
