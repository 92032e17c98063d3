/*
 * Binds a video item to a VideoListGridUneCell1. Cell creation, initialisation and the views
 * handed to the shared binding follow the other video rows. The one addition is refreshLayout,
 * which applies the cell's own padding. Unlike the second grid variant, that padding takes no
 * position, column or item count, so every cell gets the same treatment wherever it sits.
 */
package com.obvizo.v2.core.videos.list.indicators;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.videos.list.views.VideoListGridUneCell1;

public class VideoListGridUne1Indicator extends VideoListBaseIndicator<VideoListGridUneCell1, VideoListGridUneCell1.VideoListGridUneCell1UIParameters> {

    public VideoListGridUne1Indicator(GBItem item) {
        super(item);
    }

    @Override
    public VideoListGridUneCell1 getViewCell(Context context, ViewGroup parent) {
        return new VideoListGridUneCell1(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<VideoListGridUneCell1> holder, VideoListGridUneCell1.VideoListGridUneCell1UIParameters uiParameters) {
        holder.getView().initUI(uiParameters);
    }

    @Override
    public VideoListGridUneCell1.VideoListGridUneCell1UIParameters getUIParameters(String sectionId) {
        return new VideoListGridUneCell1.VideoListGridUneCell1UIParameters().generateParameters(sectionId);
    }

    @Override
    protected TextView getTitleView(VideoListGridUneCell1 cell) {
        return cell.getTitle();
    }

    @Override
    protected TextView getSubtitleView(VideoListGridUneCell1 cell) {
        return cell.getSubtitle();
    }

    @Override
    protected ImageView getIconView(VideoListGridUneCell1 cell) {
        return cell.getIcon();
    }

    @Override
    protected TextView getDurationView(VideoListGridUneCell1 cell) {
        return cell.getDuration();
    }

    @Override
    protected void refreshLayout(VideoListGridUneCell1 cell, GBBaseRecyclerAdapter adapter, int position, int column) {
        cell.setPadding();
    }
}
