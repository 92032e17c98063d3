/*
 * Only passes the value 29 to WidgetLoaderContent and changes no inherited field, so every other
 * setting keeps its superclass default.
 */
package com.obvizo.v2.core.widgets.content.users.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * List of the section's users, one row each.
 */
public class WidgetLoaderUsersListClassic extends WidgetLoaderContent {

    public WidgetLoaderUsersListClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 29);
    }
}
