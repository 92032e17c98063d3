/*
 * Binds a video item to a VideoListMinimalCell in a minimal mode chosen when the indicator is
 * built. The mode is stored and handed to each cell this indicator creates. Initialisation,
 * parameters and the views exposed to the shared article and video binding otherwise follow the
 * other video rows.
 */
package com.obvizo.v2.core.videos.list.indicators;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.videos.list.views.VideoListMinimalCell;

public class VideoListMinimalIndicator extends VideoListBaseIndicator<VideoListMinimalCell, VideoListMinimalCell.VideoListMinimalCellUIParams> {

    /**
     * Fixed for the life of the indicator; read only when a cell is created, not by initCell or
     * the refresh.
     */
    private final CommonConstants.MinimalMode mMinimalMode;

    public VideoListMinimalIndicator(GBItem item, CommonConstants.MinimalMode minimalMode) {
        super(item);
        mMinimalMode = minimalMode;
    }

    @Override
    public VideoListMinimalCell getViewCell(Context context, ViewGroup parent) {
        // Every cell made by this indicator gets its mode through the constructor, so the mode
        // cannot change on a recycled cell.
        return new VideoListMinimalCell(context, mMinimalMode);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<VideoListMinimalCell> holder, VideoListMinimalCell.VideoListMinimalCellUIParams uiParameters) {
        holder.getView().initUI(uiParameters);
    }

    @Override
    public VideoListMinimalCell.VideoListMinimalCellUIParams getUIParameters(String sectionId) {
        // Fresh parameters per call, generated from the section id.
        return new VideoListMinimalCell.VideoListMinimalCellUIParams().generateParameters(sectionId);
    }

    @Override
    protected TextView getTitleView(VideoListMinimalCell cell) {
        // This cell's accessors end in View, except the duration one used below.
        return cell.getTitleView();
    }

    @Override
    protected TextView getSubtitleView(VideoListMinimalCell cell) {
        return cell.getSubtitleView();
    }

    @Override
    protected ImageView getIconView(VideoListMinimalCell cell) {
        return cell.getIconView();
    }

    @Override
    protected TextView getDurationView(VideoListMinimalCell cell) {
        return cell.getDuration();
    }
}
