package com.obvizo.v2.core.widgets;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

import java.util.List;

/**
 * Adapter of widget items: each item gets the indicator WidgetIndicatorFactory maps its code to;
 * items with an unknown code are left out. Vertically it is a grid of six columns, so that a cell
 * can take the full width, half or a third of it; horizontally (in a banner) each cell is a page
 * of the given width, or as wide as its content when that has a width of its own.
 */
public class GBWidgetsRecyclerAdapter extends GBBaseRecyclerAdapter<GBWidgetItem> {

    /**
     * By default a page is as wide as the list.
     */
    private int mPageWidth = ViewGroup.LayoutParams.MATCH_PARENT;

    public GBWidgetsRecyclerAdapter(Context context, GBBaseAdapterConfigs configs, String sectionId) {
        super(context, configs, sectionId);
    }

    public void setPageWidth(int pageWidth) {
        mPageWidth = pageWidth;
    }

    @Override
    public void addListData(List<GBWidgetItem> listData, boolean addInAsyncThreadIfNecessary) {
        // The factory turns the items into indicators and leaves out those with an unknown code,
        // so the list can have fewer rows than items.
        addGBListIndicators(WidgetIndicatorFactory.getGBWidgetIndicatorsList(listData), addInAsyncThreadIfNecessary);
    }

    @Override
    public int getGBColumnsCount() {
        // 6 columns let a cell span 6, 3 or 2 of them: the full width, a half or a third.
        return getConfigs().getLayoutManagerOrientation() == GBBaseAdapterConfigs.HORIZONTAL ? 1 : 6;
    }

    @Override
    public void onBindViewHolder(GBRecyclerViewHolder holder, int position) {
        // The base binding runs first, so the width decided below applies to the cell as just
        // bound.
        super.onBindViewHolder(holder, position);
        if (getConfigs().getLayoutManagerOrientation() == GBBaseAdapterConfigs.HORIZONTAL && holder.itemView instanceof WidgetCommonCell) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative, so only a content with a fixed
            // pixel width counts as having a width of its own.
            boolean contentWidth = ((WidgetCommonCell) holder.itemView).getWidgetContent().getLayoutParams().width > 0;
            layoutParams.width = contentWidth ? ViewGroup.LayoutParams.WRAP_CONTENT : mPageWidth;
            // The layout params are set again so that the new width takes effect on the recycled
            // view.
            holder.itemView.setLayoutParams(layoutParams);
        }
    }
}
