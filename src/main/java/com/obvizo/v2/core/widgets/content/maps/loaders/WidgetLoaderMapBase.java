package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;
import android.content.Intent;

import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

import java.util.ArrayList;

/**
 * Base of the map widget loaders: the section's places, each opening the map detail.
 */
public abstract class WidgetLoaderMapBase extends WidgetLoaderContent {

    /**
     * Leaves the item type to WidgetLoaderContent's own three-argument constructor.
     */
    public WidgetLoaderMapBase(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    /**
     * Map subclasses use this constructor to pass their own item type.
     */
    protected WidgetLoaderMapBase(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener, int itemType) {
        super(context, widgetId, listener, itemType);
    }

    @Override
    protected Intent createDetailIntent(ArrayList<GBItem> items, int position) {
        Intent intent = NavigationAndDetailsFactory.createMapDetailIntent(mParentSectionWidgetId, items, position, mContext);
        // If createMapDetailIntent returns null, the caller gets the content loader's inherited
        // detail intent instead of null.
        return intent != null ? intent : super.createDetailIntent(items, position);
    }
}
