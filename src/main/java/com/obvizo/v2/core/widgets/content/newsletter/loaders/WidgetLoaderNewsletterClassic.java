/*
 * Sets up the newsletter widget loader with 76 as the item type. It extends WidgetLoader directly,
 * so it sets no banner or span fields.
 */
package com.obvizo.v2.core.widgets.content.newsletter.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * Newsletter widget: one cell with the subscription field.
 */
public class WidgetLoaderNewsletterClassic extends WidgetLoader {

    public WidgetLoaderNewsletterClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 76);
    }
}
