/*
 * Supplies ArticleListBaseIndicator with a MapsListClassicCell and its parts. The base class fills
 * title, subtitle and icon through the three view getters, and refreshLayout adds the
 * place-specific distance text. UI parameters are generated from the section and handed to the
 * cell's initUI when the cell is set up.
 */
package com.obvizo.v2.core.maps.list.indicators;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.articles.list.indicators.ArticleListBaseIndicator;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.maps.list.views.MapsListClassicCell;

/**
 * Binds one place to a MapsListClassicCell: title, subtitle, thumbnail and distance.
 */
public class MapsListClassicIndicator extends ArticleListBaseIndicator<MapsListClassicCell, MapsListClassicCell.MapsListClassicCellUIParams> {

    public MapsListClassicIndicator(GBMaps place) {
        super(place);
    }

    @Override
    public MapsListClassicCell.MapsListClassicCellUIParams getUIParameters(String sectionId) {
        // Builds a fresh parameter set from the section's settings on each call.
        return new MapsListClassicCell.MapsListClassicCellUIParams().generateParameters(sectionId);
    }

    @Override
    public MapsListClassicCell getViewCell(Context context, ViewGroup parent) {
        return new MapsListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<MapsListClassicCell> holder, MapsListClassicCell.MapsListClassicCellUIParams uiParameters) {
        holder.getView().initUI(uiParameters);
    }

    @Override
    protected TextView getTitleView(MapsListClassicCell cell) {
        return cell.getTitle();
    }

    @Override
    protected TextView getSubtitleView(MapsListClassicCell cell) {
        return cell.getSubtitle();
    }

    @Override
    protected ImageView getIconView(MapsListClassicCell cell) {
        return cell.getIcon();
    }

    @Override
    protected void refreshLayout(MapsListClassicCell cell, GBBaseRecyclerAdapter adapter, int position, int column) {
        // The cast back to GBMaps holds because the constructor accepts only a GBMaps.
        cell.getDistance().setText(((GBMaps) getObjectData()).getDistanceString());
    }
}
