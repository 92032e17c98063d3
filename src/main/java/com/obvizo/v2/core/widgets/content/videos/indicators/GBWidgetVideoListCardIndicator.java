/*
 * Drives a WVideoListCardCell for one video item. getViewCell creates the cell, and initCell sets
 * the card type kept in mCellKind before it applies the UI parameters. bindCell fills title,
 * subtitle and thumbnail through bindItem, then the info line. getUIParameters builds the
 * WVideoListCardCell.UIParameters that initCell casts to, keyed by section and widget id.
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
import com.obvizo.v2.core.widgets.content.videos.views.WVideoListCardCell;

/**
 * Video card (code 15) or split card (code 14).
 */
public class GBWidgetVideoListCardIndicator extends WidgetContentBaseIndicator {

    /**
     * The card type goes to the superclass along with the value 1 and is read back as mCellKind in
     * initCell, where the cast needs a WVideoListCardCell.CardViewType.
     */
    public GBWidgetVideoListCardIndicator(GBWidgetItem widgetItem, WVideoListCardCell.CardViewType type) {
        super(widgetItem, type, 1);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WVideoListCardCell(context);
    }

    /**
     * The card type is set before initUI, so initUI runs with the cell's type already in place.
     */
    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WVideoListCardCell) holder.itemView).setCurrentCardViewType((WVideoListCardCell.CardViewType) mCellKind);
        ((WVideoListCardCell) holder.itemView).initUI((WVideoListCardCell.UIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WVideoListCardCell cell = (WVideoListCardCell) view;
        bindItem(cell.getViewTextTitle(), cell.getViewTextSubtitle(), cell.getViewImageThumbnail(), uiParameters);
        // Shows the duration when it is non-empty and falls back to the item text otherwise; an
        // empty duration shows the text. getItemDuration must not return null, since isEmpty is
        // called on it.
        cell.getViewTextInfos().setText(getItemDuration().isEmpty() ? getItemText() : getItemDuration());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WVideoListCardCell.UIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}
