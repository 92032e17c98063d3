package com.obvizo.v2.core.widgets.content.podcast.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * List of the section's sounds, the first one as a big visual row.
 */
public class WidgetLoaderPodcastListUneClassic extends WidgetLoaderContent {

    public WidgetLoaderPodcastListUneClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // This uses the same base code 9 as the classic list. Only the first item switches to code
        // 8, the visual row.
        super(context, widgetId, listener, 9);
        // The first item is shown bigger.
        mFirstItemType = 8;
    }
}
