/*
 * Binds a video item to a VideoListClassicCell. It creates the cell and initialises it with
 * parameters generated from the section id. It then gives the base classes the cell's title,
 * subtitle, icon and duration views, so the shared article and video binding fills them. The class
 * holds no fields of its own; the item goes straight to the superclass.
 */
package com.obvizo.v2.core.videos.list.indicators;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.videos.list.views.VideoListClassicCell;

public class VideoListClassicIndicator extends VideoListBaseIndicator<VideoListClassicCell, VideoListClassicCell.VideoListClassicUIParameters> {

    public VideoListClassicIndicator(GBItem item) {
        super(item);
    }

    @Override
    public VideoListClassicCell getViewCell(Context context, ViewGroup parent) {
        return new VideoListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<VideoListClassicCell> holder, VideoListClassicCell.VideoListClassicUIParameters uiParameters) {
        holder.getView().initUI(uiParameters);
    }

    @Override
    public VideoListClassicCell.VideoListClassicUIParameters getUIParameters(String sectionId) {
        return new VideoListClassicCell.VideoListClassicUIParameters().generateParameters(sectionId);
    }

    @Override
    protected TextView getTitleView(VideoListClassicCell cell) {
        return cell.getTitle();
    }

    @Override
    protected TextView getSubtitleView(VideoListClassicCell cell) {
        return cell.getSubtitle();
    }

    @Override
    protected ImageView getIconView(VideoListClassicCell cell) {
        return cell.getIcon();
    }

    @Override
    protected TextView getDurationView(VideoListClassicCell cell) {
        return cell.getDuration();
    }
}
