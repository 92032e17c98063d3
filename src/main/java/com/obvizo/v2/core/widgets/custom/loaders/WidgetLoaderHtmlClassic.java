package com.obvizo.v2.core.widgets.custom.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * HTML widget: one web view showing the HTML of the widget's section url.
 */
public class WidgetLoaderHtmlClassic extends WidgetLoader {

    public WidgetLoaderHtmlClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // This is a plain WidgetLoader, like the separator. Code 93 selects the HTML widget.
        super(context, widgetId, listener, 93);
    }
}
