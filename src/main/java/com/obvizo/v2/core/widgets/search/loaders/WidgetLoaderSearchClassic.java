package com.obvizo.v2.core.widgets.search.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * Search widget: one search field opening the search section.
 */
public class WidgetLoaderSearchClassic extends WidgetLoader {

    public WidgetLoaderSearchClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // This extends WidgetLoader directly, unlike the navigation and social loaders, which go
        // through WidgetLoaderNavigation.
        super(context, widgetId, listener, 89);
    }
}
