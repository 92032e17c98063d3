package com.obvizo.v2.core.widgets.content.live.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Classic banner of the section's live plus: jacket, title and on/off state.
 */
public class WidgetLoaderLiveBannerClassic extends WidgetLoaderContent {

    public WidgetLoaderLiveBannerClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // 41 is the classic live banner.
        super(context, widgetId, listener, 41);
    }

    /**
     * Like the minimal banner, it shows the first live of the section only.
     */
    @Override
    public void selfInit() {
        // Runs the base init first so that the count set below is not replaced by it.
        super.selfInit();
        // Only the first live of the section is shown.
        mNbItems = 1;
    }
}
