package com.obvizo.v2.core.widgets.social.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;

/**
 * Social widget: one row per configured social link, each opening its link.
 */
public class WidgetLoaderSocial extends WidgetLoaderNavigation {

    public WidgetLoaderSocial(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // 91 is the code GBWidgetSocialClassicIndicator draws: a social row on the shortcut cell.
        super(context, widgetId, listener, 91);
    }
}
