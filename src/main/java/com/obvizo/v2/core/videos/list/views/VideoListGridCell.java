/*
 * Shows a video as a grid cell with a title, a subtitle and an optional thumbnail with a badge.
 * Each constructor inflates the grid layout into the base content area. initUI binds the views,
 * sizes and colours the content, and on its first call builds a TextLinesLimiterHandler for title
 * and subtitle. VideoListGridCellIndicator then reads the views through the getters, fills them,
 * and calls the handler after each refresh.
 */
package com.obvizo.v2.core.videos.list.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class VideoListGridCell extends CommonCell2 {

    /***********************************************************************************************
     * -------------------------------------------  Properties -----------------------------------
     **********************************************************************************************/
    /**
     * The title model.
     */
    private GBTextView mTitle;

    /**
     * The infos model.
     */
    private GBTextView mSubtitle;

    /**
     * The thumbnail icon
     */
    public ImageView mIcon;
    /**
     * TextLinesLimiterHandler of the components in this view
     */
    private TextLinesLimiterHandler mTextLinesLimiterHandler;
    /**
     * The duration textview
     */
    private GBTextView mDuration;
    /**
     * The layout containing icons
     */
    private View rlIcon;

    /***********************************************************************************************
     * ------------------------------------------ Constructors -----------------------------------
     **********************************************************************************************/

    /**
     * Standard constructor.
     */

    public VideoListGridCell(Context context) {
        super(context);

        // Inflating with attachToRoot true adds the grid layout's children to mContent, so the
        // lookups in initUI find them; the other constructors do the same.
        LayoutInflater.from(context).inflate(R.layout.video_grid_cell, mContent, true);
    }

    public VideoListGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.video_grid_cell, mContent, true);
    }

    public VideoListGridCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.video_grid_cell, mContent, true);
    }

    /***********************************************************************************************
     * ---------------------------------------- Public methods -----------------------------------
     **********************************************************************************************/
    public void initUI(VideoListGridCellUIParameters uiParameters) {

        super.initUI(uiParameters);

        mTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.video_title);
        mSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.video_infos);

        int thumbSize = getResources().getDimensionPixelSize(R.dimen.video_grid_thumbnail_height);
        // With a thumbnail the minimum height is 1.7 times the thumbnail height, truncated by the
        // int cast: 100 px gives 170 px, and without a thumbnail it is 100 px.
        mContent.setMinimumHeight(uiParameters.mShowThumb ? (int) (thumbSize * 1.7f) : thumbSize);

        // Only mContent takes the cell colour, so the padding the indicator sets on the cell
        // itself stays transparent around it.
        setBackgroundColor(Color.TRANSPARENT);
        mContent.setBackgroundColor(uiParameters.mCellBackgroundColor);

        if (uiParameters.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        mTitle.setGBSettingsFont(uiParameters.mTitleFont);
        mSubtitle.setGBSettingsFont(uiParameters.mSubtitleFont);

        // The icon and the duration are bound only here, so with thumbnails off getIcon and
        // getDuration return null, which the indicator checks for.
        if (uiParameters.mShowThumb) {
            rlIcon = findViewById(com.obvizo.v2.R.id.rl_icon);
            rlIcon.setVisibility(View.VISIBLE);
            mIcon = (ImageView) findViewById(com.obvizo.v2.R.id.video_icon);

            switch (uiParameters.mVideoItem) {
                case CAMERA:
                    findViewById(com.obvizo.v2.R.id.icon_camera).setVisibility(View.VISIBLE);
                    break;
                case DURATION:
                    mDuration = (GBTextView) findViewById(com.obvizo.v2.R.id.duration);
                    if (uiParameters.mIsRtl)
                        mDuration.setGravity(Gravity.RIGHT);
                    mDuration.setVisibility(View.VISIBLE);
                    break;
                default:
                    findViewById(com.obvizo.v2.R.id.icon_play).setVisibility(View.VISIBLE);
            }
        }

        // Built once per cell; the subtitle's visibility is also set only inside this block, so
        // both stay as the first initUI left them.
        if (mTextLinesLimiterHandler == null) {
            // creating the line limiter handler
            TextLinesLimiterHandler.TextLinesLimiterBuilder limiterBuilder = new TextLinesLimiterHandler.TextLinesLimiterBuilder();
            limiterBuilder.setObservedView(this);
            limiterBuilder.addRule(mTitle, 0, 3);

            // At most 4 lines for the observed cell. The title rule takes 0 and 3, and the
            // subtitle rule, added only when infos are shown, takes 1 and 3.
            limiterBuilder.setMaxLines(4);

            if (uiParameters.mShowInfos) {
                mSubtitle.setVisibility(View.VISIBLE);
                limiterBuilder.addRule(mSubtitle, 1, 3);
            } else {
                mSubtitle.setVisibility(View.GONE);
            }

            mTextLinesLimiterHandler = limiterBuilder.build();
        }
    }

    /**
     * Null until initUI has run; the indicator calls notifyDataHasChanged on it after setting new
     * text.
     */
    public TextLinesLimiterHandler getTextLinesLimiterHandler() {
        return mTextLinesLimiterHandler;
    }

    /**
     * TextView that contains the title of the video
     */
    public GBTextView getTitle() {
        return mTitle;
    }

    /**
     * TextView that contains the subtitle of the video
     */
    public GBTextView getSubtitle() {
        return mSubtitle;
    }

    /**
     * ImageView that contains the thumbnail
     */
    public ImageView getIcon() {
        return mIcon;
    }

    /**
     * Return text view that contains duration if used else null
     */
    public GBTextView getDuration() {
        return mDuration;
    }

    /**
     * Per-section settings for this cell, adding the video item and the left margin to the base
     * list cell parameters.
     */
    public static class VideoListGridCellUIParameters extends CommonListCellBaseUIParameters {
        public SettingsConstants.VideoItem mVideoItem;
        public int mMarginLeft;

        @Override
        public VideoListGridCellUIParameters generateParameters(String sectionId) {
            super.generateParameters(sectionId);

            mVideoItem = Settings.getGbsettingsSectionsVideoitem(sectionId);
            mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionId, true);

            return this;
        }
    }
}
