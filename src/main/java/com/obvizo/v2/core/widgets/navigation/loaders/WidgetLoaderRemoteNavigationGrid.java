package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;

/**
 * Remote grid: the navigation elements as the tiles of one cell of two lines of three.
 */
public class WidgetLoaderRemoteNavigationGrid extends WidgetLoaderNavigation {

    public WidgetLoaderRemoteNavigationGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 73);
        mBanner = true;
        // The item type repeats code 73, the one GBWidgetRemoteNavigationGridIndicator serves, so
        // the elements become the tiles of one grid cell.
        mBannerItemType = 73;
    }

    /**
     * The grid cell shows its own header.
     */
    @Override
    protected boolean allowHeader() {
        return false;
    }
}
