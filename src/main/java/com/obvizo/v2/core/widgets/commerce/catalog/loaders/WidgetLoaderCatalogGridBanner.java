package com.obvizo.v2.core.widgets.commerce.catalog.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * Products of the collection: the first one as a banner, then two per row.
 */
public class WidgetLoaderCatalogGridBanner extends WidgetLoaderCatalogBase {

    public WidgetLoaderCatalogGridBanner(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 80);
        // Only the first product takes code 84; the others stay 80, two per row.
        mFirstItemType = 84;
        mSpanWidth = 0.5f;
    }
}
