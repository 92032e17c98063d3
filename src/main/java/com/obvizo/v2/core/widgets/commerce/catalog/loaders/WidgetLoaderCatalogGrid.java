/*
 * Catalog loader that publishes products as grid tiles, code 80. The first item and all following
 * items take half the row width, giving two per row.
 */
package com.obvizo.v2.core.widgets.commerce.catalog.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * Product grid of the collection, two per row.
 */
public class WidgetLoaderCatalogGrid extends WidgetLoaderCatalogBase {

    public WidgetLoaderCatalogGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 80);
        mSpanWidth = 0.5f;
        mFirstSpanWidth = 0.5f;
    }
}
