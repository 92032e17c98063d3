package com.obvizo.v2.core.widgets.content.events.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Base of the event widget loaders: the section's events, each opening its event detail.
 */
public abstract class BaseWidgetLoaderEvent extends WidgetLoaderContent {

    /**
     * itemType is the cell code the subclass passes on. For example, 25 is the classic row and 57
     * the highlight tile.
     */
    protected BaseWidgetLoaderEvent(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener, int itemType) {
        super(context, widgetId, listener, itemType);
    }
}
