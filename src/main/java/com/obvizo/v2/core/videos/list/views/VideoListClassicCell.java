/*
 * Shows a video as a list row with a title, a subtitle and an optional thumbnail on the left or
 * the right. Each constructor inflates the same cell layout into the base cell's content area.
 * initUI then binds the child views and applies one VideoListClassicUIParameters object, which
 * generateParameters fills per section from Settings. The getters expose the bound views so a
 * caller can fill them with data, which only works after initUI has run.
 */
package com.obvizo.v2.core.videos.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class VideoListClassicCell extends CommonCell2 {

    /***********************************************************************************************
     * -------------------------------------------  Properties -----------------------------------
     **********************************************************************************************/
    /**
     * The title model.
     */
    protected GBTextView mTitle;

    /**
     * The infos model.
     */
    protected GBTextView mSubtitle;

    /**
     * The icon object.
     */
    public ImageView mIcon;

    /**
     * The section id.
     */
    private String mSectionId;

    /**
     * The cesure offset.
     */
    protected int mCesureOffset;
    /**
     * true if the cell should show video summary
     */
    protected boolean mShowSummary;

    /**
     * video duration.
     */
    private GBTextView mDuration;
    /***********************************************************************************************
     * ------------------------------------------ Constructors -----------------------------------
     **********************************************************************************************/

    /**
     * Standard constructor.
     */
    public VideoListClassicCell(Context context) {
        super(context);

        // Inflating with attachToRoot true adds the layout's children to mContent, so findViewById
        // in initUI can reach them; the other two constructors do the same.
        LayoutInflater.from(context).inflate(R.layout.video_list_cell, mContent, true);
    }

    public VideoListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.video_list_cell, mContent, true);
    }

    public VideoListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.video_list_cell, mContent, true);
    }

    /***********************************************************************************************
     * ---------------------------------------- Public methods -----------------------------------
     **********************************************************************************************/
    public void initUI(VideoListClassicUIParameters uiParameters) {

        super.initUI(uiParameters);

        addCommonPadding();

        mSectionId = uiParameters.mSectionId;

        mTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.article_title);
        mSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.article_infos);
        // The icon comes from the left or the right variant by thumb position, and any position
        // other than LEFT uses the right one. It is looked up even when thumbnails are hidden.
        mIcon = (ImageView) findViewById(uiParameters.mThumbPosition == SettingsConstants.ThumbPosition.LEFT ? com.obvizo.v2.R.id.article_icon_left : com.obvizo.v2.R.id.article_icon_right);

        // In right-to-left sections the title is right aligned; otherwise it keeps the gravity
        // from the layout.
        if (uiParameters.mIsRtl)
            mTitle.setGravity(Gravity.RIGHT);

        mTitle.setGBSettingsFont(uiParameters.mTitleFont);

        // Both values are kept in protected fields, so subclasses can read them after initUI.
        mShowSummary = uiParameters.mShowSummary;
        mCesureOffset = uiParameters.mCesureOffset;

        if (uiParameters.mIsRtl)
            mSubtitle.setGravity(Gravity.RIGHT);

        mSubtitle.setGBSettingsFont(uiParameters.mSubtitleFont);

        // With thumbnails off, the icon container keeps the visibility set in the layout and none
        // of the badges below are touched.
        if (uiParameters.mShowThumb) {
            View rlIcon = findViewById(uiParameters.mThumbPosition == SettingsConstants.ThumbPosition.LEFT
                    ? com.obvizo.v2.R.id.rl_icon_left
                    : com.obvizo.v2.R.id.rl_icon_right);
            rlIcon.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = rlIcon.getLayoutParams();
            // SQUARE uses one dimension for both sides and WIDE uses separate width and height.
            // Any other format keeps the layout's size, though the params are still set back on
            // the view.
            switch (uiParameters.mThumbFormat) {
                case SQUARE:
                    params.width = getResources().getDimensionPixelSize(R.dimen.video_classic_icon_square_size);
                    params.height = getResources().getDimensionPixelSize(R.dimen.video_classic_icon_square_size);
                    break;

                case WIDE:
                    params.width = getResources().getDimensionPixelSize(R.dimen.video_classic_icon_rectangle_w);
                    params.height = getResources().getDimensionPixelSize(R.dimen.video_classic_icon_rectangle_h);
                    break;

                default:
            }
            rlIcon.setLayoutParams(params);

            // The video item chooses the badge over the thumbnail. CAMERA shows a camera icon and
            // DURATION binds mDuration for the caller to fill. Every other value shows a play
            // icon.
            switch (uiParameters.mVideoItem) {
                case CAMERA:
                    findViewById(uiParameters.mThumbPosition == SettingsConstants.ThumbPosition.LEFT
                            ? com.obvizo.v2.R.id.icon_camera_left
                            : com.obvizo.v2.R.id.icon_camera_right).setVisibility(View.VISIBLE);
                    break;
                case DURATION:
                    mDuration = (GBTextView) findViewById(uiParameters.mThumbPosition == SettingsConstants.ThumbPosition.LEFT
                            ? com.obvizo.v2.R.id.duration_left
                            : com.obvizo.v2.R.id.duration_right
                    );
                    // The duration is right aligned whatever the text direction. Its visibility is
                    // not changed here.
                    mDuration.setGravity(Gravity.RIGHT);
                    break;
                default:
                    findViewById(uiParameters.mThumbPosition == SettingsConstants.ThumbPosition.LEFT
                            ? com.obvizo.v2.R.id.icon_play_left
                            : com.obvizo.v2.R.id.icon_play_right).setVisibility(View.VISIBLE);
            }
        }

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
        // Bound in initUI whatever the thumbnail setting, but its container is only made visible
        // when thumbnails are on.
        return mIcon;
    }

    /**
     * Return text view that contains duration if used else null
     */
    public GBTextView getDuration() {
        // Stays null until initUI runs with thumbnails shown and DURATION as the video item, so
        // callers must check for null.
        return mDuration;
    }

    /**
     * Per-section settings for this cell, added to the base list cell parameters and filled by
     * generateParameters.
     */
    public static class VideoListClassicUIParameters extends CommonListCellBaseUIParameters {
        public SettingsConstants.VideoItem mVideoItem;
        public int mMarginLeft;
        public int mMarginTop;
        public int mMarginRight;
        public int mMarginBottom;

        @Override
        public VideoListClassicUIParameters generateParameters(String sectionId) {
            // The base parameters are filled first, so the fonts, right-to-left flag and thumbnail
            // options that initUI reads are set on the same object.
            super.generateParameters(sectionId);

            mVideoItem = Settings.getGbsettingsSectionsVideoitem(sectionId);
            mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionId, true);
            mMarginTop = Settings.getGbsettingsSectionsMarginTop(sectionId, true);
            mMarginRight = Settings.getGbsettingsSectionsMarginRight(sectionId, true);
            mMarginBottom = Settings.getGbsettingsSectionsMarginBottom(sectionId, true);

            // Returns this so that creating and filling the parameters fit in one expression.
            return this;
        }
    }

}
