/*
 * Binds one video to a grid cell for the recycler indicator library. getViewCell builds a
 * VideoListGridCell, initCell hands it the section's UI parameters for its initUI, and refreshCell
 * fills it with the video's title, subtitle, thumbnail and duration and sets its padding from its
 * column and position. getUIParameters builds the parameter object from a section id.
 */
package com.obvizo.v2.core.videos.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.siga.R;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.videos.list.views.VideoListGridCell;

public class VideoListGridCellIndicator extends GBRecyclerViewIndicator<VideoListGridCell, GBVideo, VideoListGridCell.VideoListGridCellUIParameters> {


    /**
     * The only constructor that defines the object related to the cell
     *
     * @param article the object related to the cell
     */
    public VideoListGridCellIndicator(GBVideo article) {
        // The video is held by the base class and read back through getObjectData in refreshCell.
        super(article);
    }

    @Override
    public VideoListGridCell getViewCell(Context context, ViewGroup parent) {
        return new VideoListGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<VideoListGridCell> holder, VideoListGridCell.VideoListGridCellUIParameters uiParameters) {
        holder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<VideoListGridCell> holder, GBBaseRecyclerAdapter adapter, VideoListGridCell.VideoListGridCellUIParameters uiParameters, int position, int column) {
        // updating infos
        holder.getView().getTitle().setText(getObjectData().getTitle());
        // The subtitle is filled and shown only when the cell has one and the section enables
        // infos; otherwise it is set to GONE so it takes no space.
        if (holder.getView().getSubtitle() != null && uiParameters.mShowInfos) {
            holder.getView().getSubtitle().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));
            holder.getView().getSubtitle().setVisibility(View.VISIBLE);
        } else
            holder.getView().getSubtitle().setVisibility(View.GONE);

        // The cell binds its icon and duration views only when thumbnails are enabled, so either
        // can be null, and the duration is refreshed only when an icon exists.
        if (holder.getView().getIcon() != null) {
            DataManager.instance().loadItemImage(getObjectData().getThumbnail(), holder.getView().getIcon(), uiParameters.mDefaultBitmap);


            if (holder.getView().getDuration() != null) {
                // INVISIBLE rather than GONE keeps the duration's space in the layout for a video
                // with no length.
                if (getObjectData().getLength() > 0) {
                    holder.getView().getDuration().setVisibility(View.VISIBLE);
                    holder.getView().getDuration().setText(getObjectData().getDuration());
                } else {
                    holder.getView().getDuration().setVisibility(View.INVISIBLE);
                }
            }
        }

        // show all borders
        holder.getView().showBorders(true, true, true, true);

        // update line limiters
        holder.getView().getTextLinesLimiterHandler().notifyDataHasChanged();

        // Column 0 gets full left and half right padding, column 1 half left and full right, so
        // with padding 16 the two cells meet with 8 + 8 = 16 between them, the same as the outer
        // edges. Top padding is added only at positions 0 and 1, the first row. The full bottom
        // padding separates later rows. Any other column keeps the padding it already had.
        int padding = holder.getView().getResources().getDimensionPixelSize(R.dimen.video_grid_padding);
        switch (column) {
            case 0:
                holder.getView().setPadding(padding,
                        position == 0? padding : 0,
                        padding / 2,
                        padding);
                break;
            case 1:
                holder.getView().setPadding(padding / 2,
                        position == 1 ? padding : 0,
                        padding,
                        padding);
                break;
        }
    }

    @Override
    public VideoListGridCell.VideoListGridCellUIParameters getUIParameters(String sectionId) {
        return new VideoListGridCell.VideoListGridCellUIParameters().generateParameters(sectionId);
    }

    @Override
    public float getViewWidth() {
        return 0.5F;
    }
}
