package com.obvizo.v2.core.widgets.content.separator.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * Separator widget: one empty cell between two widgets.
 */
public class WidgetLoaderSeparator extends WidgetLoader {

    public WidgetLoaderSeparator(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // This is a plain WidgetLoader rather than WidgetLoaderContent. Code 90 matches the
        // separator indicator.
        super(context, widgetId, listener, 90);
    }
}
