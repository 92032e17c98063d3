package com.obvizo.v2.core.widgets.commerce.promo.loader;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;

/**
 * Promotion: its first element as a banner (code 88), the next ones as buttons (code 87), each opening its link.
 */
public class WidgetLoaderPromo extends WidgetLoaderNavigation {

    public WidgetLoaderPromo(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 87);
        mFirstItemType = 88;
    }
}
