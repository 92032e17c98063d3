/*
 * Sets up the grid of picture tiles: code 66, with the span widths set to halves.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;

/**
 * Grid of the navigation elements, two visual tiles per row.
 */
public class WidgetLoaderListNavigationGrid extends WidgetLoaderNavigation {

    public WidgetLoaderListNavigationGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // Code 66, the code the picture grid tile's indicator comment uses.
        super(context, widgetId, listener, 66);
        // Both span widths are set to 0.5, so the first item gets the same value as every later
        // one.
        mSpanWidth = 0.5f;
        mFirstSpanWidth = 0.5f;
    }
}
