/*
 * Builds the items for a legal links widget. selfInit reads the item count setting.
 * buildGBWidgetItems turns each stored navigation element into a GBWidgetListNavigation, with
 * flags that mark the first and last positions and a click listener that opens the element's link.
 * Listeners are notified after the whole list is built.
 */
package com.obvizo.v2.core.widgets.legal;

import android.content.Context;
import android.view.View;

import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;

import java.util.List;

public class WidgetLoaderLegal extends WidgetLoader {

    public WidgetLoaderLegal(Context context, String widgetId, WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void selfInit() {
        mNbItems = WidgetsSettings.getGbsettingsWidgetsNbitems(mWidgetId);
    }

    @Override
    public void buildGBWidgetItems() {

        // Get the data
        List<GBLinkNavigationElement> widgetsData = WidgetsSettings.getGbsettingsWidgetsElements(mWidgetId);

        // Clear the widget items list
        mWidgetItems.clear();

        // Configure the data
        for (int i = 0; i < widgetsData.size(); i++) {
            final GBLinkNavigationElement gbLinkNavigation = widgetsData.get(i);

            mWidgetItems.add(new GBWidgetListNavigation.Builder(mWidgetId, 77)
                    .setGBLinkNavigation(gbLinkNavigation)
                    .setParentWidgetSectionId(mParentSectionWidgetId)
                    .setIsLastItem(i == widgetsData.size() - 1)
                    .setShoulApplyMarginTop(i == 0)
                    .setShoulApplyMarginBottom(i == widgetsData.size() - 1)
                    .setShowBorderTop(i == 0)
                    .setShowBorderBottom(i == widgetsData.size() - 1)
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener captures this iteration's final element, so each click
                            // opens its own link.
                            GBLinkNavigationController.openLinkNavigation(mContext, gbLinkNavigation.getLink(), false);
                        }
                    })
                    .build());
        }

        // The notification comes only after every element has been added.
        notifyDataRefreshed();
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return true;
    }
}
