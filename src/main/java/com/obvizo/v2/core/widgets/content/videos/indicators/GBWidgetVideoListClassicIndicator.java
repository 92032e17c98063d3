package com.obvizo.v2.core.widgets.content.videos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetContentBaseIndicator;
import com.obvizo.v2.core.data.models.content.GBVideo;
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
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WVideoListClassicCell cell = (WVideoListClassicCell) holder.itemView;
        cell.mTitle.setText(getItemTitle());
        cell.mSubtitle.setText(getItemSubtitle(uiParameters));
        boolean hasDuration = getItem() instanceof GBVideo && ((GBVideo) getItem()).getLength() > 0;
        cell.mDuration.setVisibility(hasDuration ? View.VISIBLE : View.GONE);
        cell.mDuration.setText(hasDuration ? ((GBVideo) getItem()).getDuration() : "");
        loadItemImage(cell.mImage, uiParameters);
        manageMargins(cell, uiParameters);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WidgetCommonBaseUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}
