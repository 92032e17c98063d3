package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * List of the section's videos, the first one as a big visual row.
 */
public class WidgetLoaderVideoListUneClassic extends WidgetLoaderContent {

    public WidgetLoaderVideoListUneClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // This uses the same base code 12 as the classic list. Only the first item uses code 13,
        // the visual row.
        super(context, widgetId, listener, 12);
        // The first item is shown bigger.
        mFirstItemType = 13;
    }
}
