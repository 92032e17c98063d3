/*
 * Binds a video item to a VideoListClassicUneCell, following the same steps as the other video
 * rows. It creates the cell, initialises it with section parameters, and exposes the cell's views
 * to the shared article and video binding. It differs from the classic row only in the view used
 * as the icon: the cell's thumbnail view.
 */
package com.obvizo.v2.core.videos.list.indicators;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.videos.list.views.VideoListClassicUneCell;

public class VideoListClassicUneIndicator extends VideoListBaseIndicator<VideoListClassicUneCell, VideoListClassicUneCell.VideoListClassicUneUIParameters> {

    public VideoListClassicUneIndicator(GBItem item) {
        super(item);
    }

    @Override
    public VideoListClassicUneCell getViewCell(Context context, ViewGroup parent) {
        return new VideoListClassicUneCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<VideoListClassicUneCell> holder, VideoListClassicUneCell.VideoListClassicUneUIParameters uiParameters) {
        holder.getView().initUI(uiParameters);
    }

    @Override
    public VideoListClassicUneCell.VideoListClassicUneUIParameters getUIParameters(String sectionId) {
        return new VideoListClassicUneCell.VideoListClassicUneUIParameters().generateParameters(sectionId);
    }

    @Override
    protected TextView getTitleView(VideoListClassicUneCell cell) {
        return cell.getTitle();
    }

    @Override
    protected TextView getSubtitleView(VideoListClassicUneCell cell) {
        return cell.getSubtitle();
    }

    @Override
    protected ImageView getIconView(VideoListClassicUneCell cell) {
        return cell.getThumbnailView();
    }

    @Override
    protected TextView getDurationView(VideoListClassicUneCell cell) {
        return cell.getDuration();
    }
}
