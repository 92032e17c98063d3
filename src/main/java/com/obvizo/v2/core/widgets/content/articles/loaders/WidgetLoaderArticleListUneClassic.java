package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * List of the section's articles, the first one as a big visual row.
 */
public class WidgetLoaderArticleListUneClassic extends WidgetLoaderContent {

    public WidgetLoaderArticleListUneClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // The rows use code 2; the first item uses code 3, the visual row.
        super(context, widgetId, listener, 2);
        // The first item is shown bigger.
        mFirstItemType = 3;
    }
}
