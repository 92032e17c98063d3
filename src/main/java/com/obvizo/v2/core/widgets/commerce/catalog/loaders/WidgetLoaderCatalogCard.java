/*
 * Catalog loader that publishes each product as a card item, code 78, under the base class's
 * button rules.
 */
package com.obvizo.v2.core.widgets.commerce.catalog.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * Product cards of the collection.
 */
public class WidgetLoaderCatalogCard extends WidgetLoaderCatalogBase {

    public WidgetLoaderCatalogCard(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 78);
    }
}
