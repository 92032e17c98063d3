/*
 * Binds a video item to a VideoListGridUneCell2 that takes half the list width, so two cells share
 * a row. Creation, initialisation and the views given to the shared binding follow the other video
 * rows. On each layout refresh the padding is chosen from the cell's position, its column and the
 * adapter's item count. After that, the cell's text lines limiter is told that the data changed.
 */
package com.obvizo.v2.core.videos.list.indicators;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.videos.list.views.VideoListGridUneCell2;

public class VideoListGridUne2Indicator extends VideoListBaseIndicator<VideoListGridUneCell2, VideoListGridUneCell2.VideoListGridUneCell2UIParameters> {

    public VideoListGridUne2Indicator(GBItem item) {
        super(item);
    }

    @Override
    public VideoListGridUneCell2 getViewCell(Context context, ViewGroup parent) {
        return new VideoListGridUneCell2(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<VideoListGridUneCell2> holder, VideoListGridUneCell2.VideoListGridUneCell2UIParameters uiParameters) {
        holder.getView().initUI(uiParameters);
    }

    @Override
    public VideoListGridUneCell2.VideoListGridUneCell2UIParameters getUIParameters(String sectionId) {
        return new VideoListGridUneCell2.VideoListGridUneCell2UIParameters().generateParameters(sectionId);
    }

    @Override
    protected TextView getTitleView(VideoListGridUneCell2 cell) {
        return cell.getTitle();
    }

    @Override
    protected TextView getSubtitleView(VideoListGridUneCell2 cell) {
        return cell.getSubtitle();
    }

    @Override
    protected ImageView getIconView(VideoListGridUneCell2 cell) {
        return cell.getIcon();
    }

    @Override
    protected TextView getDurationView(VideoListGridUneCell2 cell) {
        return cell.getDuration();
    }

    @Override
    public float getViewWidth() {
        return 0.5F;
    }

    @Override
    protected void refreshLayout(VideoListGridUneCell2 cell, GBBaseRecyclerAdapter adapter, int position, int column) {
        // Passing the position, the column and the adapter's total item count lets the padding
        // depend on where in the grid the cell sits.
        cell.setPaddingByPosition(position, column, adapter.getGBItemsCount());
        // A recycled cell now shows another item, so its text lines limiter is notified after the
        // padding is set.
        cell.getTextLinesLimiterHandler().notifyDataHasChanged();
    }
}
