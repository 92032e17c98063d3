/*
 * Creates and fills a WVideoListClassicCell. initCell passes the UI parameters on as
 * WidgetCommonBaseUIParameters. bindCell writes title, subtitle and image with bindItem, then the
 * duration. getUIParameters builds a plain WidgetCommonBaseUIParameters for the section and widget
 * id; the podcast and user row indicators extend this class unchanged.
 */
package com.obvizo.v2.core.widgets.content.videos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetContentBaseIndicator;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoListClassicCell;

/**
 * Classic video row (code 12): thumbnail, title, subtitle and duration.
 */
public class GBWidgetVideoListClassicIndicator extends WidgetContentBaseIndicator {

    public GBWidgetVideoListClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WVideoListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WVideoListClassicCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WVideoListClassicCell cell = (WVideoListClassicCell) view;
        bindItem(cell.mTitle, cell.mSubtitle, cell.mImage, uiParameters);
        cell.mDuration.setText(getItemDuration());
        // The duration view is hidden with GONE when its text is empty, so a row without a
        // duration leaves no blank gap. Otherwise it is set visible again explicitly, so a cell
        // hidden on an earlier bind shows its duration. getItemDuration must not return null.
        cell.mDuration.setVisibility(getItemDuration().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WidgetCommonBaseUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}
