/*
 * Builds the item list for a navigation widget shown as a small horizontal slideshow.
 * buildGBWidgetItems reads the widget's link elements from WidgetsSettings and wraps each one in a
 * GBWidgetListNavigation page that opens its link when tapped. All the pages are then nested
 * inside a single GBWidgetBannerItem with a pager indicator and pager-style swiping. The banner's
 * height comes from a settings flag, plus the collapsed navbar height when the widget begins under
 * the navbar. Listeners are notified through notifyDataRefreshed once the list is rebuilt.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;
import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderBannerNavigationSmallSlideshow extends WidgetLoaderNavigation {

    public WidgetLoaderBannerNavigationSmallSlideshow() {
        super();
    }

    public WidgetLoaderBannerNavigationSmallSlideshow(Context context,
                                    String widgetId,
                                    WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void buildGBWidgetItems() {
        List<GBLinkNavigationElement> elements = WidgetsSettings
                .getGbsettingsWidgetsElements(mWidgetId);
        // Clearing first makes each call rebuild from scratch instead of appending a second banner
        // to the old one.
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;
        List<GBWidgetItem> listItems = new ArrayList<>();
        // Borders are set per page by position. With three elements, page 0 gets only the top
        // border, page 2 only the bottom one, and page 1 neither. A single element gets both.
        for (int i = 0; i < elements.size(); i++) {
            final GBLinkNavigationElement gbLinkNavigation = elements.get(i);
            listItems.add(new GBWidgetListNavigation.Builder(mWidgetId, 69)
                    .setGBLinkNavigation(gbLinkNavigation)
                    .setSpanWidth(1.0F)
                    .setParentWidgetSectionId(mParentSectionWidgetId)
                    .setShowBorderBottom(i == elements.size() - 1)
                    .setShowBorderTop(i == 0)
                    .setId(String.valueOf(i))
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The element is captured as a final local, so each page's listener
                            // opens its own link rather than one shared across the loop.
                            GBLinkNavigationController.openLinkNavigation(mContext, gbLinkNavigation.getLink(), false);
                        }
                    })
                    .build());

        }

        // With no elements no banner is added, so the widget is left with an empty item list, yet
        // listeners are still notified below.
        if (!listItems.isEmpty()){
            int customHeight = 0;
            int bannerHeight = WidgetsSettings.getGbsettingsWidgetsBannerheight(mWidgetId);
            // A stored banner height of 0 selects the big dimension. Any other value, positive or
            // negative, selects the small one.
            if (bannerHeight == 0){ // big height
                customHeight = mContext.getResources().getDimensionPixelSize(R.dimen.widget_banner_navigation_small_slideshow_big_height);
            } else { // small height
                customHeight = mContext.getResources().getDimensionPixelSize(R.dimen.widget_banner_navigation_small_slideshow_small_height);
            }

            // Height example: if the chosen dimension resolves to 180 px, the collapsed navbar is
            // 56 px and position 0 is under the navbar, the banner gets 236 px; otherwise it gets
            // 180 px. The banner's section id comes from the widget settings, while the pages use
            // mParentSectionWidgetId.
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(listItems)
                    .setDisplayPagerIndicator(true)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setWidgetHeight(customHeight + (isUnderNavbarEnabled(0) ? NavbarUtils.getCollapsedNavbarHeight(mParentSectionWidgetId) : 0))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShoulApplyMarginTop(!allowHeader() || !WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId))
                    .setShoulApplyMarginBottom(true)
                    .setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
                    .build());
        }
        notifyDataRefreshed();
    }

    /**
     * Because this returns true, the banner's top margin depends only on the header setting: the
     * margin is applied when the header is disabled and omitted when it is enabled.
     */
    @Override
    protected boolean allowHeader() {
        return true;
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }
}
