/*
 * Builds a vertical list of visual navigation rows, one GBWidgetListNavigation per link element
 * from WidgetsSettings, each opening its element's link when tapped. The first row gets the top
 * margin and the last row the bottom margin. Each row is given its index as its id. Listeners are
 * notified after every rebuild.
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

public class WidgetLoaderListNavigationVisual extends WidgetLoaderNavigation {

    public WidgetLoaderListNavigationVisual() {
        super();
    }

    public WidgetLoaderListNavigationVisual(Context context,
                                            String widgetId,
                                            WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void buildGBWidgetItems() {
        List<GBLinkNavigationElement> elements = WidgetsSettings
                .getGbsettingsWidgetsElements(mWidgetId);
        mWidgetItems.clear();

        // With one element, that single row receives both the top and the bottom margin.
        for (int i = 0; i < elements.size(); i++) {
            final GBLinkNavigationElement gbLinkNavigation = elements.get(i);
            // Passing i rather than 0 to isUnderNavbarEnabled lets each row decide on its own
            // whether it begins under the navbar, unlike the slideshow loader, which asks only
            // about position 0.
            mWidgetItems.add(new GBWidgetListNavigation.Builder(mWidgetId, 65)
                    .setGBLinkNavigation(gbLinkNavigation)
                    .setSpanWidth(1.0F)
                    .setParentWidgetSectionId(mParentSectionWidgetId)
                    .setShoulApplyMarginBottom(i == elements.size() - 1)
                    .setShoulApplyMarginTop(i == 0 )
                    .setId(String.valueOf(i))
                    .setShouldBeginUnderNavbar(isUnderNavbarEnabled(i))
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GBLinkNavigationController.openLinkNavigation(mContext, gbLinkNavigation.getLink(), false);
                        }
                    })
                    .build());
        }
        notifyDataRefreshed();
    }

    @Override
    protected boolean allowHeader() {
        // Unlike the shortcut loader, this one allows a header, while still applying no top border
        // to it.
        return true;
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }
}
