/*
 * Builds a vertical list of shortcut rows for a navigation widget, one GBWidgetListNavigation per
 * link element read from WidgetsSettings, each opening its link when tapped. Unlike the slideshow
 * loader, every row goes straight into mWidgetItems. The first and last rows carry the list's
 * outer borders and margins. Listeners are notified after every rebuild, including an empty one.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;
import android.view.View;

import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;

import java.util.List;

public class WidgetLoaderListNavigationShortcuts extends WidgetLoaderNavigation {

    public WidgetLoaderListNavigationShortcuts() {
        super();
    }

    public WidgetLoaderListNavigationShortcuts(Context context,
                                               String widgetId,
                                               WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void buildGBWidgetItems() {
        List<GBLinkNavigationElement> elements = WidgetsSettings
                .getGbsettingsWidgetsElements(mWidgetId);
        mWidgetItems.clear();

        // The size is read once. With a single element, that row is marked unique and also gets
        // both borders and both margins, since index 0 is both first and last.
        int elementsSize = elements.size();
        for (int i = 0; i < elementsSize; i++) {
            final GBLinkNavigationElement gbLinkNavigation = elements.get(i);
            // Only the first row gets the top border and top margin, and only the last row gets
            // the bottom ones; with four rows, rows 1 and 2 get none.
            mWidgetItems.add(new GBWidgetListNavigation.Builder(mWidgetId, 92)
                    .setGBLinkNavigation(gbLinkNavigation)
                    .setIsUnique(elementsSize == 1)
                    .setSpanWidth(1.0F)
                    .setShowBorderTop(i == 0)
                    .setShowBorderBottom(i == elementsSize - 1)
                    .setParentWidgetSectionId(mParentSectionWidgetId)
                    .setShoulApplyMarginBottom(i == elementsSize - 1)
                    .setShoulApplyMarginTop(i == 0 )
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each listener uses the final element captured for its own row, so
                            // tapping a row opens that row's link.
                            GBLinkNavigationController.openLinkNavigation(mContext, gbLinkNavigation.getLink(), false);
                        }
                    })
                    .build());
        }
        notifyDataRefreshed();
    }


    @Override
    protected boolean allowHeader() {
        return false;
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }
}
