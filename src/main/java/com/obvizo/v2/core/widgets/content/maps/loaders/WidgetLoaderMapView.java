/*
 * Builds a widget's map row from a list of content items. It keeps at most mNbItems entries and
 * makes one map widget item for each GBMaps entry, with borders and a click that opens the map
 * detail screen. All of these map items are wrapped in a single GBWidgetMapViewItem container,
 * which replaces everything in mWidgetItems. Listeners are then told through notifyDataRefreshed,
 * even when nothing was built.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.GBWidgetMapViewItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderMapView extends WidgetLoaderMapBase {

	public WidgetLoaderMapView(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
		super(context, widgetId, listener);
	}

	/**
	 * Creates the list of adapter widget items depending on the provided data list.
	 */
	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> dataList) {

		//Gets a sublist of the provided data (the result list may contain less items than nbItems if current data set has less items)
		final ArrayList<GBItem> items = new ArrayList<GBItem>(dataList.subList(0, Math.min(dataList.size(), mNbItems)));

		//Remove any previous item
		mWidgetItems.clear();

		// mNbItems must not be negative, or the subList above throws. With zero, mWidgetItems ends
		// up empty and listeners are still notified.
		mHeaderOnlyVerticalMargins = true;
		boolean hasHeader = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

		List<GBWidgetItem> mapContainerItem = new ArrayList<>();
		// Index i counts every kept item, not only maps, so borders follow positions in items. For
		// example, with three kept items where the middle one is not a GBMaps, the container gets
		// two maps: the first with a top border and the last with a bottom border.
		for(int i = 0; i < items.size(); i++) {
			if(items.get(i) instanceof GBMaps) {

				//Lateral click
				final int itemPosition = i;

                final GBWidgetMap.Builder builder = new GBWidgetMap.Builder(mWidgetId, 74);
				final GBWidgetItem widgetItem = builder
						.setPlace((GBMaps) items.get(i))
						.setId(((GBMaps) items.get(i)).getId())
						.setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
						//Borders on the first and last items
						.setShowBorderTop(i == 0)
						.setShowBorderBottom(i == (items.size() - 1))
						.setClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The detail screen receives the whole kept list, including
								// non-map items, plus the index within it. itemPosition must
								// therefore stay the index in items, not in mapContainerItem.
								Intent detailIntent = NavigationAndDetailsFactory.createMapDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
								startActivityWithAnim(detailIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
							}
						})
						.build();
				//Add it to the widget
				mapContainerItem.add(widgetItem);
			}
		}

		// With no GBMaps item, no container is added, so the widget shows nothing.
		if (!mapContainerItem.isEmpty()) {
			GBWidgetMapViewItem.Builder wContainerMapBuilder = new GBWidgetMapViewItem.Builder(mWidgetId, 74);
			// The top margin is applied only when the header setting is off; the bottom margin is
			// always applied.
			GBWidgetItem wCommonContainerItem = wContainerMapBuilder.
					setWidgetItemsList(mapContainerItem).
					setWidgetHeight(mContext.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_height)).
					setId(mWidgetId + "_MAPVIEW").
					setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId)).
					setShoulApplyMarginTop(!hasHeader).
					setShoulApplyMarginBottom(true).
					build();
			mWidgetItems.add(wCommonContainerItem);
		}

		//Notify the listeners
		notifyDataRefreshed();
	}

	/**
	 * Returning false keeps this widget's header without a top border.
	 */
	@Override
	protected boolean applyTopBorderToHeader() {
		return false;
	}
}
