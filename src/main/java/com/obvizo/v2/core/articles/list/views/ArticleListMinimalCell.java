/*
 * Full-screen-width article cell with two layouts chosen at construction: a picture mode with a
 * background image and effect overlay, and a colour mode used for every other MinimalMode value.
 * ArticleListMinimalCellUIParams gathers fonts, display flags, per-article settings and the
 * content alignment for a section. initUI finds the child views, splits that alignment between the
 * text and its container and arranges the author row. On the first call only, it builds a
 * TextLinesLimiterHandler that observes the cell, with rules for the visible text views and a
 * maximum of six lines. Callers reach the views through public fields and getters once initUI has
 * run.
 */
package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class ArticleListMinimalCell extends CommonCell2 {

    /**
     * Replaces the base title and subtitle fonts and the mShowInfos flag with this section type's
     * own settings. It adds the author font, uppercase and author flags, image effect and
     * alignment.
     */
    public static class ArticleListMinimalCellUIParams extends CommonListCellBaseUIParameters {

        public GBSettingsFont mAuthorFont;
        public SettingsConstants.MinimalArticlesParams[] mMinimalParams;
        public boolean mShowUppercase;
        public boolean mShowAuthor;
        public int mContentAlignGravity;
        public int mEffectImage;

        @Override
        public ArticleListMinimalCellUIParams generateParameters(String sectionId) {
            super.generateParameters(sectionId);
            mTitleFont = Settings.getGbsettingsSectionsMinimalTitlefont(sectionId);
            mSubtitleFont = Settings.getGbsettingsSectionsMinimalSubtitlefont(sectionId);
            mAuthorFont = Settings.getGbsettingsSectionsMinimalAuthorfont(sectionId);
            mShowUppercase = Settings.getGbsettingsSectionsMinimalShowuppercase(sectionId);

            // One MinimalArticlesParams entry is fetched per index from 0 to paramsCount-1; a
            // count of 0 leaves an empty array.
            int paramsCount = Settings.getGbsettingsSectionsMinimalArticleparamsCount(sectionId);
            mMinimalParams = new SettingsConstants.MinimalArticlesParams[paramsCount];
            for (int i = 0; i < mMinimalParams.length; i++) {
                mMinimalParams[i] = Settings.getGbsettingsSectionsMinimalArticleparamsClass(mSectionId, i);
            }

            mShowInfos = Settings.getGbsettingsSectionsMinimalShowinfos(sectionId);
            mShowAuthor = Settings.getGbsettingsSectionsMinimalShowauthor(sectionId);

            mEffectImage = Settings.getGbsettingsSectionsMinimalEffectimage(mSectionId);
            // Gravity.CENTER_HORIZONTAL is passed as the fallback alignment for this lookup.
            mContentAlignGravity = Settings.getGbsettingsSectionMinimalContentAlignGravity(mSectionId, Gravity.CENTER_HORIZONTAL);

            mTitleFont = Settings.getGbsettingsSectionsMinimalTitlefont(sectionId);
            mSubtitleFont = Settings.getGbsettingsSectionsMinimalSubtitlefont(sectionId);
            return this;
        }

    }

    public GBTextView mTitle;
    public GBTextView mSubtitle;

    public GBTextView mAuthor;
    public GBTextView mDistance;
    public LinearLayout mAuthorContainer;
    public AuthorDefaultAvatarView mAuthorAvatarView;

    public ImageView mIcon;
    public View mOverlay;

    /**
     * Created by the first initUI call and reused on later calls.
     */
    private TextLinesLimiterHandler mTextLinesLimiterHandler;
    /**
     * Fixed by the constructor; decides both which layout is inflated and whether initUI looks up
     * the picture-only views.
     */
    private CommonConstants.MinimalMode mMinimalMode;

    /**
     * Defaults to colour mode.
     */
    public ArticleListMinimalCell(Context context) {
        super(context);
        inflateCell(context, CommonConstants.MinimalMode.COLOR);
    }

    public ArticleListMinimalCell(Context context, CommonConstants.MinimalMode minimalMode) {
        super(context);
        inflateCell(context, minimalMode);
    }

    private void inflateCell(Context context, CommonConstants.MinimalMode minimalMode) {
        mMinimalMode = minimalMode;
        int layout = (mMinimalMode == CommonConstants.MinimalMode.PICTURE) ? R.layout.article_list_minimal_cell : R.layout.article_list_minimal_colormode_cell;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(layout, mContent, true);
        // Lets child views take focus first; the cell itself only gets focus when none of them
        // accepts it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public void initUI(ArticleListMinimalCellUIParams params){
        super.initUI(params.mBorderColor, params.mDividerType, params.mDividerColor);

        // The content frame is forced to the screen width; the cast throws ClassCastException if
        // mContent's layout params are not FrameLayout params. invalidate() then requests a
        // redraw.
        FrameLayout.LayoutParams frameContentParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        frameContentParams.width = UiUtils.getScreenWidth(getContext());
        mContent.setLayoutParams(frameContentParams);

        invalidate();
        //init views for this layout :
        mTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.minimal_title);
        mSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.minimal_subtitle);
        mAuthorContainer = (LinearLayout) findViewById(com.obvizo.v2.R.id.author_container);
        mAuthorAvatarView = (AuthorDefaultAvatarView) findViewById(com.obvizo.v2.R.id.minimal_author_avatar);
        mAuthor = (GBTextView) findViewById(com.obvizo.v2.R.id.minimal_author);

        // mOverlay and mIcon are only assigned in picture mode, so in colour mode they stay null
        // and getIconView returns null. The effect type is read from Settings for the cell's
        // section and applied to the overlay before it is shown.
        if(mMinimalMode == CommonConstants.MinimalMode.PICTURE) {
            mOverlay = findViewById(com.obvizo.v2.R.id.minimal_overlay);
            mIcon = (ImageView) findViewById(com.obvizo.v2.R.id.minimal_background);
            int effectType = Settings.getGbsettingsSectionsMinimalEffectimage(params.mSectionId);
            UiUtils.generateEffectImageOverlay(effectType, mOverlay);
            mOverlay.setVisibility(VISIBLE);
        }

        if(params.mIsRtl){
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
        mAuthor.setGBSettingsFont(params.mAuthorFont);

        // The alignment value is split: its vertical bits set the infos container's gravity, and
        // its horizontal bits align the title and subtitle text. BOTTOM|LEFT, for instance, gives
        // the container bottom gravity and left-aligns the lines.
        LinearLayout infosContainer = (LinearLayout) findViewById(com.obvizo.v2.R.id.minimal_infos_container);
        infosContainer.setGravity(params.mContentAlignGravity & Gravity.VERTICAL_GRAVITY_MASK);
        mTitle.setGravity(params.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        mSubtitle.setGravity(params.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);

        // Centred content stacks the author container's children vertically and gives the author
        // name a top margin. Any other horizontal alignment lays them out side by side with a left
        // margin. Both margins use common_padding.
        if((params.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL){
            mAuthorContainer.setOrientation(LinearLayout.VERTICAL);
            mAuthorContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mAuthor.getLayoutParams();
            params1.topMargin = this.getResources().getDimensionPixelSize(R.dimen.common_padding);
            mAuthor.setLayoutParams(params1);
        } else {
            mAuthorContainer.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mAuthor.getLayoutParams();
            params1.leftMargin = this.getResources().getDimensionPixelSize(R.dimen.common_padding);
            mAuthor.setLayoutParams(params1);
        }

        // mDistance is only looked up when this Settings check is true; otherwise it stays null,
        // so code using it has to test for null.
        if(Settings.isLaProvenceGroup()) {
            mDistance = (GBTextView) findViewById(com.obvizo.v2.R.id.minimal_distance_subtitle);
            mDistance.setGBSettingsFont(params.mSubtitleFont);
            mDistance.setGravity(params.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        }

        // This block runs only while the handler is null. A later initUI call with different
        // mShowInfos or mShowAuthor values neither rebuilds the rules nor changes the subtitle and
        // author visibility.
        if(mTextLinesLimiterHandler == null){
            TextLinesLimiterHandler.TextLinesLimiterBuilder builder = new TextLinesLimiterHandler.TextLinesLimiterBuilder();
            builder.setObservedView(this);
            builder.addRule(mTitle, 0, 3);
            builder.setMaxLines(6);
            // A rule is added only for a view that is made visible, so a hidden subtitle or author
            // container takes no part in the limiting.
            if(params.mShowInfos){
                mSubtitle.setVisibility(View.VISIBLE);
                builder.addRule(mSubtitle, 1, 1);
            }else{
                mSubtitle.setVisibility(View.GONE);
            }
            if(params.mShowAuthor){
                mAuthorContainer.setVisibility(View.VISIBLE);
                builder.addRule(mAuthor, 2, 2);
            }else{
                mAuthorContainer.setVisibility(View.GONE);
            }
            mTextLinesLimiterHandler = builder.build();
        }
    }


    public TextLinesLimiterHandler getTextLinesLimiterHandler(){
        return mTextLinesLimiterHandler;
    }

    public GBTextView getTitleView() {
        return mTitle;
    }
    public GBTextView getSubtitleView() {
        return mSubtitle;
    }
    public ImageView getIconView(){
        return mIcon;
    }


}
