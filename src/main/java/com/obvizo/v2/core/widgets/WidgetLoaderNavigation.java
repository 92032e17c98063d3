/*
 * Turns the navigation elements listed in a widget's settings into one navigation cell each,
 * styled by the shared setupWidgetItem and published through publishWidgetItems, which wraps them
 * in a banner item when the leaf set mBanner and then tells the listener; tapping a cell opens its
 * element's link.
 */
package com.obvizo.v2.core.widgets;

import android.content.Context;
import android.view.View;

import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the widgets showing the navigation elements of their settings: one cell per element, a
 * tap opens the element's link. A leaf gives its item code (and span or banner kind) in its
 * constructor.
 */
public abstract class WidgetLoaderNavigation extends WidgetLoader {

    /**
     * Leaves context, id and listener unset, so notifyDataRefreshed then tells nobody.
     */
    public WidgetLoaderNavigation() {
        super();
    }

    public WidgetLoaderNavigation(Context context, String widgetId, WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    protected WidgetLoaderNavigation(Context context, String widgetId, WidgetLoaderListener listener, int itemType) {
        super(context, widgetId, listener, itemType);
    }

    @Override
    public void buildGBWidgetItems() {
        List<GBLinkNavigationElement> elements = WidgetsSettings.getGbsettingsWidgetsElements(mWidgetId);
        mHeaderOnlyVerticalMargins = true;

        List<GBWidgetItem> widgetItems = new ArrayList<>();
        for (int i = 0; i < elements.size(); i++) {
            final GBLinkNavigationElement gbLinkNavigation = elements.get(i);
            // Position and count set the borders: with 3 elements, cell 0 gets the top border and
            // mFirstItemType, and cell 2 gets the bottom border.
            widgetItems.add(setupWidgetItem(new GBWidgetListNavigation.Builder(mWidgetId, i == 0 ? mFirstItemType : mItemType)
                    .setGBLinkNavigation(gbLinkNavigation), i, elements.size())
                    .setId(String.valueOf(i))
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GBLinkNavigationController.openLinkNavigation(mContext, gbLinkNavigation.getLink(), false);
                        }
                    })
                    .build());
        }
        // With no elements the list stays empty, so there is no banner and no header row, yet the
        // listener is still told.
        publishWidgetItems(widgetItems);
    }
}
