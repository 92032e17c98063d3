package com.obvizo.v2.core.widgets.content.photos.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Highlight grid of the section's photos: the first one full width, then two per row.
 */
public class WidgetLoaderPhotosHighlightUneGrid extends WidgetLoaderContent {

    public WidgetLoaderPhotosHighlightUneGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 55);
        // The first item takes the full width, the next ones two per row.
        mFirstItemType = 56;
        // After the first photo (item type 56), the rest are type 55 tiles at 0.5 width. The
        // highlight type is 52, not 51.
        mSpanWidth = 0.5f;
        mStaticHighlightItemType = 52;
    }
}
