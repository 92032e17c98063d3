/*
 * Builds the two-column variant of the video grid cell. The constructors inflate its layout into
 * the inherited content container. initUI binds the title, the info line and an optional thumbnail
 * from a parameters object that generateParameters fills. Unlike the single-column cell, it leaves
 * the thumbnail size to the layout, paints the content background from the parameters and passes
 * the left margin to the superclass. setPaddingByPosition widens the outer edges from the cell's
 * grid position, and the getters return views found in initUI, so they are null until it runs.
 */
package com.obvizo.v2.core.videos.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler.TextLinesLimiterBuilder;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonSpacedCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class VideoListGridUneCell2 extends CommonSpacedCell {

    private GBTextView mTitle;
    private GBTextView mSubtitle;
    public ImageView mIcon;
    private View rlIcon;
    private GBTextView mDuration;

    private TextLinesLimiterHandler mTextLinesLimiterHandler;

    /**
     * Every constructor inflates into mContent after the superclass has created it, so that
     * initUI's lookups find the title, info and thumbnail views.
     */
    public VideoListGridUneCell2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.video_cell_gridune_2, mContent, true);
    }

    public VideoListGridUneCell2(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.video_cell_gridune_2, mContent, true);
    }

    public VideoListGridUneCell2(Context context) {
        super(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.video_cell_gridune_2, mContent, true);
    }

    public void initUI(final VideoListGridUneCell2UIParameters params) {
        super.initUI(params, params.mMarginLeft);

        int commonheight = getResources().getDimensionPixelSize(R.dimen.video_grid_thumbnail_height);
        // The minimum height is 1.7 times the thumbnail dimension when a thumbnail is shown, for
        // example 100 px becomes 170 px, and the plain dimension otherwise.
        mContent.setMinimumHeight(params.mShowThumb ? (int)(commonheight*1.7f) : commonheight);

        // Initialisation des views
        mTitle = (GBTextView) this.findViewById(com.obvizo.v2.R.id.video_title);
        mSubtitle = (GBTextView) this.findViewById(com.obvizo.v2.R.id.video_infos);

        // Initialisation des textview
        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);

        // INVISIBLE keeps the info line's space. The GONE in the limiter block applies only on the
        // first initUI, because the handler is then kept.
        mSubtitle.setVisibility(params.mShowInfos ? View.VISIBLE : View.INVISIBLE);
        
        // Gestion du rtl
        if (params.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        mContent.setBackgroundColor(params.mCellBackgroundColor);

        if (params.mShowThumb) {
            rlIcon = this.findViewById(com.obvizo.v2.R.id.rl_icon);
            rlIcon.setVisibility(View.VISIBLE);

            mIcon = (ImageView) this.findViewById(com.obvizo.v2.R.id.article_icon);

            // mDuration is set only for DURATION with a thumbnail, so getDuration returns null
            // otherwise. Unlisted values fall to the play icon, and a null value throws at the
            // switch.
            switch (params.mVideoItem) {
            case CAMERA:
                this.findViewById(com.obvizo.v2.R.id.icon_camera).setVisibility(View.VISIBLE);
                break;
            case DURATION:
                mDuration = (GBTextView) this.findViewById(com.obvizo.v2.R.id.duration);
                mDuration.setVisibility(View.VISIBLE);
                break;
            default:
                this.findViewById(com.obvizo.v2.R.id.icon_play).setVisibility(View.VISIBLE);
                break;
            }
        }

        // Built once per cell. The title rule is registered before the optional subtitle rule, and
        // later initUI calls do not rebuild it even if mShowInfos changes.
        if (mTextLinesLimiterHandler == null) {
            
            TextLinesLimiterBuilder builder = new TextLinesLimiterBuilder();
            builder.setObservedView(this);
            builder.setMaxLines(4);
            
            builder.addRule(mTitle, 0, 3);

            if (params.mShowInfos) {
                mSubtitle.setVisibility(View.VISIBLE);
                builder.addRule(mSubtitle, 1, 3);
            } else {
                mSubtitle.setVisibility(View.GONE);
            }
            
            mTextLinesLimiterHandler = builder.build();
        }
    }

    /**
     * Column 0 doubles the left padding and column 1 the right, and other column values get single
     * padding on both sides. calc marks the first position with a doubled bottom: an even count of
     * 6 gives 5, so only position 5; an odd count of 5 gives 3, so positions 3 and 4.
     */
    public void setPaddingByPosition(int pos, int collum, int count) {
        final int padding0 = getResources().getDimensionPixelSize(R.dimen.article_grid_internal_margin);
        final int left   = collum==0 ? padding0 * 2 : padding0;
        final int top    = padding0;
        final int right  = collum==1 ? padding0 * 2 : padding0;

        final int calc = count%2==0 ? count-1 : count-2;
        final int bottom = pos>=calc ? padding0 * 2 : padding0;

        this.setPadding(left, top, right, bottom);
    }

    /**
     * Returns null until initUI has run once.
     */
    public TextLinesLimiterHandler getTextLinesLimiterHandler() {
        return mTextLinesLimiterHandler;
    }

    
    public GBTextView getTitle(){
        return mTitle;
    }

    public GBTextView getSubtitle(){
        return mSubtitle;
    }

    public ImageView getIcon(){
        return mIcon;
    }

    public GBTextView getDuration(){
        return mDuration;
    }

    public View getRlIcon() {
        return rlIcon;
    }

    public static class VideoListGridUneCell2UIParameters extends CommonListCellBaseUIParameters {

        public SettingsConstants.VideoItem mVideoItem;
        public int mMarginLeft;
        public int mMarginRight;

        @Override
        public VideoListGridUneCell2UIParameters generateParameters(String sectionId) {
            super.generateParameters(sectionId);

            mVideoItem = Settings.getGbsettingsSectionsVideoitem(sectionId);
            mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionId, true);
            mMarginRight = Settings.getGbsettingsSectionsMarginRight(sectionId, true);
            return this;
        }

    }

}
