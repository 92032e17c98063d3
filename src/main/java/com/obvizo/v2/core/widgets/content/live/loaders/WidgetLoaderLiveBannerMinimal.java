/*
 * Turns a list of content items into at most one live banner widget item. It keeps the first
 * mNbItems entries and takes the first GBLivePlus among them. From it, it builds a GBWidgetLive
 * whose click opens a detail screen at that item's index in the kept list. It then notifies the
 * refresh. The navbar flag is computed for position 0, and selfInit marks the loader standalone
 * after the parent's initialisation.
 */
package com.obvizo.v2.core.widgets.content.live.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.live.data.GBWidgetLive;

import java.util.ArrayList;
import java.util.List;

/**
 * Minimal Banner loader for the live widgets
 */
public class WidgetLoaderLiveBannerMinimal extends WidgetLoaderContent {

    public WidgetLoaderLiveBannerMinimal(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener) {
        super(context, widgetId, widgetLoaderListener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> datas) {

        // Math.min keeps the end index in range when fewer items arrive, e.g. 3 items with
        // mNbItems 5 keeps 3. The ArrayList copy gives the click listener a list that later
        // changes to datas do not reach.
        final ArrayList<GBItem> items = new ArrayList<>(datas.subList(0, Math.min(datas.size(), mNbItems)));

        // Create the table of Widget Items
        mWidgetItems.clear();

        mHeaderOnlyVerticalMargins = true;

        // We only display the first live item
        for (int pos = 0, len = items.size(); pos < len; pos++) {
            if (items.get(pos) instanceof GBLivePlus) {
                // Captured as final for the anonymous listener. It indexes the same truncated list
                // handed to the detail factory, so the position and the list always match.
                final int itemPosition = pos;
                final GBLivePlus itemLive = (GBLivePlus) items.get(pos);

                GBWidgetLive widgetItem = new GBWidgetLive.Builder(mWidgetId, 42)
                        .setLive(itemLive)
                        .setId(itemLive.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(
                                        mContext, mParentSectionWidgetId, items, itemPosition);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation,
                                        R.anim.activity_forward_exit_lateral_animation);
                            }
                        }).build();

                mWidgetItems.add(widgetItem);
                // Stops at the first live item, so mWidgetItems ends with zero or one entry.
                break;
            }
        }

        // Runs even when no live item was found, so listeners see an empty item list rather than
        // stale items.
        notifyDataRefreshed();
    }

    @Override
    protected boolean isUnderNavbarEnabled(int position) {
        boolean underHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        boolean isFirstItem = position == 0;
        // True only for the first widget's first item with the header disabled. For example, first
        // widget, position 0 and header off gives true; turning the header on gives false.
        return mIsFirstWidget && isFirstItem && !underHeaderEnabled;
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }

    @Override
    public void selfInit() {
        super.selfInit();
        mStandalone = true;
    }
}
