/*
 * Shows a video as a larger list cell with a top thumbnail, a title and a subtitle. Each
 * constructor lets CommonCell2 build its frame, finds the cell_content group in it and inflates
 * the cell layout there. initUI binds the views and applies fonts, right-to-left alignment and
 * thumbnail and badge visibility from VideoListClassicUneUIParameters. On its first call it also
 * builds a TextLinesLimiterHandler for the title and subtitle. The getters expose the views to a
 * caller that fills in the data after initUI.
 */
package com.obvizo.v2.core.videos.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class VideoListClassicUneCell extends CommonCell2 {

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
     * The views that contains the thumbnail or the default video bitmap
     */
    private ImageView mThumbnailView;

    /**
     * The textView that contains the duration of the video
     */
    private GBTextView mDuration;

    /**
     * TextLinesLimiterHandler of the components in this view
     */
    private TextLinesLimiterHandler mTextLinesLimiterHandler;

    /**
     * The view that contains the play icon
     */
    private FrameLayout mPlayIconContainer;

    /***********************************************************************************************
     * ------------------------------------------ Constructors -----------------------------------
     **********************************************************************************************/

    /**
     * Standard constructor.
     */
    public VideoListClassicUneCell(Context context) {
        super(context);

        // The cell_content group must already exist in the view built by super, or the inflate has
        // no parent. The ids come from the v2 resource class and the layout from the siga one.
        ViewGroup uneContainer = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(com.obvizo.siga.R.layout.video_list_classicune_cell, uneContainer, true);
    }

    public VideoListClassicUneCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ViewGroup uneContainer = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(com.obvizo.siga.R.layout.video_list_classicune_cell, uneContainer, true);
    }

    public VideoListClassicUneCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewGroup uneContainer = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(com.obvizo.siga.R.layout.video_list_classicune_cell, uneContainer, true);
    }

    /***********************************************************************************************
     * ---------------------------------------- Public methods -----------------------------------
     **********************************************************************************************/
    public void initUI(VideoListClassicUneUIParameters uiParameters) {
        // The base class applies its shared settings first, and the rest of the method then
        // adjusts the views this cell adds.
        super.initUI(uiParameters);

        // Get UI elements
        mThumbnailView = (ImageView) findViewById(R.id.video_thumbnail_top);
        mTitle = (GBTextView) findViewById(R.id.video_title);
        mSubtitle = (GBTextView) findViewById(R.id.video_infos);
        mPlayIconContainer = (FrameLayout) findViewById(R.id.icon_container);

        // Set UI Settings
        mTitle.setGBSettingsFont(uiParameters.mUneTitleFont);
        // Both fonts come from the dedicated fields of this cell's parameters, not from the base
        // title and subtitle fonts that the other cells use.
        mSubtitle.setGBSettingsFont(uiParameters.mUneSubtitleFont);
        if (uiParameters.mIsRtl)
            mTitle.setGravity(Gravity.RIGHT);

        // With infos off the subtitle is GONE and takes no space, and its right-to-left alignment
        // is only applied when it is shown.
        if (uiParameters.mShowInfos) {
            mSubtitle.setVisibility(View.VISIBLE);
            if (uiParameters.mIsRtl)
                mSubtitle.setGravity(Gravity.RIGHT);
        } else {
            mSubtitle.setVisibility(View.GONE);
        }

        // With thumbnails off the thumbnail view is GONE and no badge is shown, so mDuration stays
        // null.
        if (uiParameters.mShowThumb) {
            mThumbnailView.setVisibility(View.VISIBLE);
            switch (uiParameters.mVideoItem) {
                case CAMERA:
                    // This cell has no thumb position setting, so the camera badge always uses the
                    // left variant of the icon.
                    findViewById(R.id.icon_camera_left).setVisibility(View.VISIBLE);
                    break;
                case DURATION:
                    // Unlike the classic list cell, this cell makes the duration visible here, and
                    // right aligns it only for right-to-left sections.
                    mDuration = (GBTextView) findViewById(R.id.duration);
                    if (uiParameters.mIsRtl)
                        mDuration.setGravity(Gravity.RIGHT);
                    mDuration.setVisibility(View.VISIBLE);
                    break;
                default:
                    findViewById(R.id.icon_play).setVisibility(View.VISIBLE);
            }
        } else {
            mThumbnailView.setVisibility(View.GONE);
        }


        // The handler is built only once per cell, so its rules follow mShowInfos as it was at the
        // first initUI, and a later call with other parameters keeps them.
        if (mTextLinesLimiterHandler == null) {
            // creating the line limiter handler
            TextLinesLimiterHandler.TextLinesLimiterBuilder limiterBuilder = new TextLinesLimiterHandler.TextLinesLimiterBuilder();

            // The cell observes itself with at most 3 lines. The title rule takes 0 and 3, and the
            // subtitle rule, added only when infos are shown, takes 1 and 2.
            limiterBuilder.setObservedView(this)
                    .setMaxLines(3)
                    .addRule(mTitle, 0, 3);

            if (uiParameters.mShowInfos) {
                limiterBuilder.addRule(mSubtitle, 1, 2);
            }
            mTextLinesLimiterHandler = limiterBuilder.build();
        }
    }

    /**
     * Getter to get the Title View
     *
     * @return Title TextView
     */
    public GBTextView getTitle() {
        return mTitle;
    }

    /**
     * Getter to get the Subtitle view
     *
     * @return Subtitle TextView
     */
    public GBTextView getSubtitle() {
        return mSubtitle;
    }

    /**
     * Getter to get ImageView of the thumbnail
     *
     * @return The view that contains the thumbnail
     */
    public ImageView getThumbnailView() {
        return mThumbnailView;
    }

    /**
     * Getter of the duration view
     *
     * @return The textView that contains the duration
     */
    public GBTextView getDuration() {
        // Null unless initUI ran with thumbnails shown and DURATION as the video item.
        return mDuration;
    }

    /**
     * Getter of the view that contains the play icon
     *
     * @return the view that contains the play icon
     */
    public FrameLayout getPlayIconContainer() {
        // Bound in initUI, but its visibility is not changed there.
        return mPlayIconContainer;
    }

    /**
     * Per-section settings for this cell, added to the base list cell parameters: the separate
     * title and subtitle fonts, the video item and four margins.
     */
    public static class VideoListClassicUneUIParameters extends CommonListCellBaseUIParameters {
        public GBSettingsFont mUneTitleFont;
        public GBSettingsFont mUneSubtitleFont;
        public SettingsConstants.VideoItem mVideoItem;
        public int mMarginLeft;
        public int mMarginTop;
        public int mMarginRight;
        public int mMarginBottom;

        @Override
        public VideoListClassicUneUIParameters generateParameters(String sectionId) {
            // The base fields are filled first, so initUI finds the right-to-left, infos and
            // thumbnail flags on the same object.
            super.generateParameters(sectionId);

            mUneTitleFont = Settings.getGbsettingsSectionsUnefont(sectionId);
            mUneSubtitleFont = Settings.getGbsettingsSectionsUneSubtitlefont(sectionId);
            mVideoItem = Settings.getGbsettingsSectionsVideoitem(sectionId);
            mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionId, true);
            mMarginTop = Settings.getGbsettingsSectionsMarginTop(sectionId, true);
            mMarginRight = Settings.getGbsettingsSectionsMarginRight(sectionId, true);
            mMarginBottom = Settings.getGbsettingsSectionsMarginBottom(sectionId, true);

            return this;
        }
    }

}
