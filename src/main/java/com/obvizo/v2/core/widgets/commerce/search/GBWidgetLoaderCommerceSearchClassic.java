package com.obvizo.v2.core.widgets.commerce.search;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * Shop search widget: one search field opening the widget's search section.
 */
public class GBWidgetLoaderCommerceSearchClassic extends WidgetLoader {

    public GBWidgetLoaderCommerceSearchClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // Built on the plain WidgetLoader, not the content loader, with item code 86.
        super(context, widgetId, listener, 86);
    }
}
