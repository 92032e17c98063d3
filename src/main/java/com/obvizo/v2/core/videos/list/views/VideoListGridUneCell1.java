/*
 * Builds a wide, single-column video cell for a grid list. The constructors inflate the cell
 * layout into the inherited content container. initUI takes a parameters object that
 * generateParameters fills from section settings, then binds the title, the subtitle and an
 * optional 16:9 thumbnail. It also shows one of three indicators chosen by the section's video
 * item setting. The getters return views looked up in initUI, so they are null until it runs, and
 * the icon, its container and the duration view stay null when no thumbnail is shown.
 */
package com.obvizo.v2.core.videos.list.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler.TextLinesLimiterBuilder;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonSpacedCell;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class VideoListGridUneCell1 extends CommonSpacedCell {

    private GBTextView mTitle;
    private GBTextView mSubtitle;
    public ImageView mIcon;
    private View rlIcon;
    private GBTextView mDuration;

    private String mSectionId;

    /**
     * Built on the first initUI and kept afterwards, so later initUI calls on the same cell reuse
     * the rules built from the first parameters.
     */
    private TextLinesLimiterHandler mTextLinesLimiterHandler;

    /**
     * Each constructor inflates into mContent, which the superclass constructor has to create
     * first, so that the findViewById lookups in initUI can reach the views.
     */
    public VideoListGridUneCell1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.video_cell_gridune_1, mContent, true);
    }

    public VideoListGridUneCell1(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.video_cell_gridune_1, mContent, true);
    }

    public VideoListGridUneCell1(Context context) {
        super(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.video_cell_gridune_1, mContent, true);
    }

    public void initUI(final VideoListGridUneCell1UIParameters params) {
        super.initUI(params, 0);
        mSectionId = params.mSectionId;

        int commonheight = getResources().getDimensionPixelSize(R.dimen.video_grid_thumbnail_height);
        // With a thumbnail the minimum height is 1.7 times the dimension, truncated, so a 100 px
        // dimension gives 170 px.
        mContent.setMinimumHeight(params.mShowThumb ? (int)(commonheight*1.7f) : commonheight);

        // Initialisation des views
        mTitle = (GBTextView) this.findViewById(com.obvizo.v2.R.id.article_title);
        mSubtitle = (GBTextView) this.findViewById(com.obvizo.v2.R.id.article_subtitle);

        // Initialisation des textview
        mTitle.setGBSettingsFont(params.mUneTitleFont);
        mSubtitle.setGBSettingsFont(params.mUneSubtitleFont);
        
        // Gestion du rtl
        if (params.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        // With infos off the subtitle becomes INVISIBLE here and keeps its space. The limiter
        // block below turns it GONE only on the first initUI, so a re-initialised cell keeps
        // INVISIBLE.
        mSubtitle.setVisibility(params.mShowInfos ? View.VISIBLE : View.INVISIBLE);

        if (params.mShowThumb) {
            rlIcon = this.findViewById(com.obvizo.v2.R.id.rl_icon);

            final Resources res = GBApplication.getAppResources();
            // The width is the screen width minus common padding plus the section margin on each
            // side: 1080 px, 16 px padding and zero margins give 1048 px.
            final int largeur = res.getDisplayMetrics().widthPixels - 
                    (res.getDimensionPixelSize(R.dimen.common_padding)+params.mMarginLeft) -
                    (res.getDimensionPixelSize(R.dimen.common_padding)+params.mMarginRight);

            // The height is 0.5625 of the width, a 16:9 frame, truncated to int, so 1048 px wide
            // gives 589 px.
            final RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(largeur, (int)(largeur*0.5625f));
            rlIcon.setLayoutParams(rlParams);
            rlIcon.setVisibility(View.VISIBLE);

            mIcon = (ImageView) this.findViewById(com.obvizo.v2.R.id.article_icon);

            // Only the DURATION case stores mDuration, and any other value shows the play icon. A
            // null mVideoItem throws NullPointerException, as switching on a null enum does.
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
        
        if (mTextLinesLimiterHandler == null) {
            
            TextLinesLimiterBuilder builder = new TextLinesLimiterBuilder();
            builder.setObservedView(this);
            builder.addRule(mTitle, 0, 2);
            builder.setMaxLines(3);
            
            if (params.mShowInfos) {
                mSubtitle.setVisibility(View.VISIBLE);
                builder.addRule(mSubtitle, 1, 2);
            } else {
                mSubtitle.setVisibility(View.GONE);
            }
        
            mTextLinesLimiterHandler = builder.build();
        }
    }

    /**
     * Doubles the internal grid margin on the left, top and right and keeps it single at the
     * bottom: a 4 px margin yields 8, 8, 8 and 4 px. The four-argument call goes to the inherited
     * View overload.
     */
    public void setPadding() {
        final int padding0 = getResources().getDimensionPixelSize(R.dimen.article_grid_internal_margin);
        final int padding = padding0 * 2;

        this.setPadding(padding, padding, padding, padding0);
    }

    public View getRlIcon(){
        return rlIcon;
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

    public static class VideoListGridUneCell1UIParameters extends CommonListCellBaseUIParameters {

        public GBSettingsFont mUneTitleFont, mUneSubtitleFont;
        public SettingsConstants.VideoItem mVideoItem;
        public int mMarginLeft;
        public int mMarginRight;

        @Override
        public VideoListGridUneCell1UIParameters generateParameters(String sectionId) {
            super.generateParameters(sectionId);

            mUneTitleFont = Settings.getGbsettingsSectionsUnefont(sectionId);
            mUneSubtitleFont = Settings.getGbsettingsSectionsUneSubtitlefont(sectionId);
            mVideoItem = Settings.getGbsettingsSectionsVideoitem(sectionId);
            mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionId, true);
            mMarginRight = Settings.getGbsettingsSectionsMarginRight(sectionId, true);
            return this;
        }

    }

}
