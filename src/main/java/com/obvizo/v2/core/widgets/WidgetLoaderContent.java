package com.obvizo.v2.core.widgets;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.content.live.data.GBWidgetLive;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the widgets showing the content of their section: loads the section's items through
 * DataManager, then builds one widget item per item (the first mNbItems), side by side in one
 * banner item for the banner templates. A leaf gives its item code (and span or banner kind) in
 * its constructor.
 */
public abstract class WidgetLoaderContent extends WidgetLoader {

    public WidgetLoaderContent(Context context, String widgetId, WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    protected WidgetLoaderContent(Context context, String widgetId, WidgetLoaderListener listener, int itemType) {
        super(context, widgetId, listener, itemType);
    }

    /**
     * Loads the section's items; createGBWidgetItemsFromDataList gets them (an empty list when
     * they could not be loaded).
     */
    @Override
    public void buildGBWidgetItems() {
        DataManager.instance().getItems(new IDataManager.ItemsListener() {
            @Override
            public void itemsRetrieved(IDataManager.ItemsContainer itemsContainer) {
                createGBWidgetItemsFromDataList(itemsContainer.items);
            }

            @Override
            public void itemsNotRetrieved() {
                createGBWidgetItemsFromDataList(new ArrayList<GBItem>());
            }
        }, WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId), 0, true);
    }

    /**
     * Builds the widget items from the section's items; a tap opens the item's detail.
     */
    public void createGBWidgetItemsFromDataList(List<GBItem> dataList) {
        final ArrayList<GBItem> items = new ArrayList<>(dataList.subList(0, Math.min(dataList.size(), mNbItems)));

        mHeaderOnlyVerticalMargins = true;

        List<GBWidgetItem> widgetItems = new ArrayList<>();
        // The configured highlight tile, when there is one, comes first.
        int offset = mStaticHighlightItemType != 0 && Utils.isStringValid(WidgetsSettings.getGbsettingsWidgetsHighlightTitle(mWidgetId)) ? 1 : 0;
        int count = items.size() + offset;
        if (offset == 1 && !items.isEmpty()) {
            widgetItems.add(setupWidgetItem(new GBWidgetItem.Builder(mWidgetId, mStaticHighlightItemType), 0, count)
                    .setId(mWidgetId + "_HIGHLIGHT")
                    .build());
        }
        for (int i = 0; i < items.size(); i++) {
            final int itemPosition = i;
            widgetItems.add(setupWidgetItem(createItemBuilder(items.get(i), i + offset == 0 ? mFirstItemType : mItemType), i + offset, count)
                    .setId(items.get(i).getId())
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityWithAnim(createDetailIntent(items, itemPosition),
                                    R.anim.activity_forward_enter_lateral_animation,
                                    R.anim.activity_forward_exit_lateral_animation);
                        }
                    })
                    .build());
        }
        publishWidgetItems(widgetItems);
    }

    /**
     * The detail screen of the item at this position among the widget's items; for an item
     * without one (photo, sound, user, product), the widget's section.
     */
    protected Intent createDetailIntent(ArrayList<GBItem> items, int position) {
        Intent intent = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(mContext, mParentSectionWidgetId, items, position);
        return intent != null ? intent : NavigationAndDetailsFactory.getNavigationIntent(mContext, mParentSectionWidgetId);
    }

    @SuppressWarnings("rawtypes")
    private GBWidgetItem.Builder createItemBuilder(GBItem item, int itemType) {
        if (item instanceof GBLivePlus) {
            return new GBWidgetLive.Builder(mWidgetId, itemType).setLive((GBLivePlus) item);
        }
        if (item instanceof GBMaps) {
            return new GBWidgetMap.Builder(mWidgetId, itemType).setPlace((GBMaps) item);
        }
        return new GBWidgetContentItem.Builder(mWidgetId, itemType).setItem(item);
    }
}
