/*
 * Binds live-stream widget data to a WLiveBannerClassicCell in a recycler list. getViewCell
 * creates the cell, initCell applies its UI parameters, and getUIParameters builds those
 * parameters from a key code and the widget id. refreshCell fills the cell on each bind: title,
 * subtitle, duration and image follow checkIfLiveIsOn, and the padding depends on which widget
 * borders are shown. getObjectData narrows the base data to GBWidgetLive, which supplies the live
 * record.
 */
package com.obvizo.v2.core.widgets.content.live.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.live.data.GBWidgetLive;
import com.obvizo.v2.core.widgets.content.live.views.WLiveBannerClassicCell;

public class GBWidgetLiveBannerClassicIndicator extends GBWidgetLiveBannerBaseIndicator {

    public GBWidgetLiveBannerClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters parameters, int position, int viewType) {
        // The superclass binds first, and this cell's fields are then overwritten.
        super.refreshCell(holder, adapter, parameters, position, viewType);
        WLiveBannerClassicCell itemView = (WLiveBannerClassicCell) holder.itemView;

        GBLivePlus live = getObjectData().getLive();

        // parameters must be WLiveBannerClassicCell.UIParameters, or the cast throws
        // ClassCastException.
        WLiveBannerClassicCell.UIParameters config = (WLiveBannerClassicCell.UIParameters) parameters;

        if (checkIfLiveIsOn()) {

            itemView.mTitle.setText(live.getTitle());
            // While the live is on, subtitle and duration show texts from the widget settings for
            // this widget id, not fields of the live record.
            itemView.mSubtitle.setText(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));
            itemView.mDuration.setText(WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getWidgetId()));
            itemView.mDuration.setVisibility(View.VISIBLE);

            // The on branch loads the song image and passes a settings bitmap built from
            // mLiveDefaultThumb as the third argument.
            DataManager.instance().loadItemImage(live.getSongImage(), itemView.mImage, DataManager.instance().getSettingsBitmap(config.mLiveDefaultThumb));

        } else {
            itemView.mTitle.setText(live.getTitle());
            itemView.mSubtitle.setText(WidgetsSettings.getGbsettingsWidgetsLiveoffdescription(widgetItem.getWidgetId()));
            // Duration is hidden when the live is off. The on branch sets it back to VISIBLE,
            // so a recycled cell that once showed "off" shows it again.
            itemView.mDuration.setVisibility(View.GONE);

            // The off branch uses mLiveOffBackgroundImage both as the image to load and as the key
            // for the settings bitmap.
            DataManager.instance().loadItemImage(config.mLiveOffBackgroundImage, itemView.mImage, DataManager.instance().getSettingsBitmap(config.mLiveOffBackgroundImage));


        }

        int horizontalPadding = itemView.getResources().getDimensionPixelOffset(R.dimen.widget_common_padding);
        // Each bordered edge gets the full padding and each unbordered edge gets half, using
        // integer division. For example, a padding of 15 px gives 15 on a bordered top and 7 on an
        // unbordered one.
        int topPadding = widgetItem.showBorderTop() ? horizontalPadding : horizontalPadding / 2;
        int bottomPadding = widgetItem.showBorderBottom() ? horizontalPadding : horizontalPadding / 2;

        itemView.setWidgetPadding(topPadding, horizontalPadding, bottomPadding, horizontalPadding);
    }


    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WLiveBannerClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters parameters) {
        WLiveBannerClassicCell item = (WLiveBannerClassicCell) holder.itemView;
        item.initUI((WLiveBannerClassicCell.UIParameters) parameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String keycode) {
        // A new parameter object is built on every call from the key code and this widget's id.
        return new WLiveBannerClassicCell.UIParameters().generateWidgetBannerParameters(keycode, widgetItem.getWidgetId());
    }

    @Override
    public GBWidgetLive getObjectData() {
        // The base data must be a GBWidgetLive, or this cast throws ClassCastException.
        return (GBWidgetLive) super.getObjectData();
    }
}
