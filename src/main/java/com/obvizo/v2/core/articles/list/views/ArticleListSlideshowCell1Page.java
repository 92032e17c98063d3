/*
 * Single page of an article slideshow: a full-screen-width cell holding an image, an effect
 * overlay, and a block of title, subtitle and call-to-action text. Its layout is inflated and its
 * child views are found in the constructor, so the getters work right after construction, before
 * initUI. ArticleListSlideshowCell1PageUIParameters reads the headline fonts, overlay colour,
 * image effect and centring flag for a section. initUI applies them and places the text block
 * either centred or at the bottom start corner.
 */
package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class ArticleListSlideshowCell1Page extends CommonCell2 {

    private FrameLayout mOverlayEffectView;
    private ImageView mSlideshowImage;
    private GBTextView mTitleTextView, mSubtitleTextView;
    private GBTextView mCtaView;
    private LinearLayout mInfosContainer;

    /**
     * generateParameters combines the section's headline background colour with its opacity
     * setting through UiUtils.addOpacity to produce mUneOverlayColor.
     */
    public static class ArticleListSlideshowCell1PageUIParameters extends CommonListCellBaseUIParameters {

        public GBSettingsFont mUneTitleFont;
        public GBSettingsFont mUneSubtitleFont;
        public int mUneOverlayColor;
        public SettingsConstants.EffectImage mEffectImage;
        public boolean mCenterTitleAndInfos;

        @Override
        public ArticleListSlideshowCell1PageUIParameters generateParameters(String sectionId) {
            super.generateParameters(sectionId);

            mUneTitleFont = Settings.getGbsettingsSectionsUnefont(sectionId);
            mUneSubtitleFont = Settings.getGbsettingsSectionsUneSubtitlefont(sectionId);
            mCenterTitleAndInfos = Settings.getGbsettingsSectionCenterTitleAndInfos(sectionId);

            float uneOpacity = Settings.getGbsettingsSectionsUneopacity(sectionId);
            mUneOverlayColor = UiUtils.addOpacity(Settings.getGbsettingsSectionsUnebackgroundcolor(sectionId), uneOpacity);

            mEffectImage = Settings.getGbsettingsSectionsEffectImage(sectionId);

            return this;
        }
    }

    public ArticleListSlideshowCell1Page(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView();
    }

    public ArticleListSlideshowCell1Page(Context context) {
        super(context);
        inflateView();
    }

    public ArticleListSlideshowCell1Page(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    /**
     * Inflates into the view with id cell_content rather than using mContent directly, then caches
     * every child view so initUI and the getters can use them.
     */
    private void inflateView(){
        ViewGroup contentContainer = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(com.obvizo.siga.R.layout.article_list_slideshow_cell_1_page, contentContainer, true);

        mSlideshowImage = (ImageView)findViewById(R.id.slideshow_image);
        mOverlayEffectView = (FrameLayout) findViewById(R.id.cell_overlay_effect);
        mTitleTextView = (GBTextView) findViewById(R.id.cell_title);
        mSubtitleTextView = (GBTextView) findViewById(R.id.cell_subtitle);
        mInfosContainer = (LinearLayout) findViewById(R.id.cell_infos_container);
        mCtaView = (GBTextView) findViewById(R.id.article_cta);

    }

    /**
     * Calls the base initUI overload that takes the whole parameter object. The content width is
     * set to the screen width so each page fills the display horizontally.
     */
    public void initUI(ArticleListSlideshowCell1PageUIParameters params){
        super.initUI(params);

        ViewGroup.LayoutParams frameContentParams = mContent.getLayoutParams();
        frameContentParams.width = UiUtils.getScreenWidth(getContext());
        mContent.setLayoutParams(frameContentParams);

        mTitleTextView.setGBSettingsFont(params.mUneTitleFont);
        mSubtitleTextView.setGBSettingsFont(params.mUneSubtitleFont);

        // mEffectImage must be non-null here, since its int value is read without a check.
        UiUtils.generateEffectImageOverlay(params.mEffectImage.getIntImageEffect(), mOverlayEffectView);

        // When centred, the infos block gets top padding equal to the navbar height only if the
        // navbar is transparent and the section has at most one subsection; otherwise the top
        // padding is 0. Bottom padding is reset to 0 and the side paddings are kept. The else
        // branch leaves the padding untouched and anchors the text to the bottom start corner,
        // which follows the layout direction.
        if(params.mCenterTitleAndInfos) {
            int paddingTop = 0;
            boolean isTransparent = NavbarUtils.isNavbarTransparent(params.mSectionId);
            boolean isFirst = Settings.getGbsettingsSectionsSubsectionsCount(params.mSectionId) <= 1;
            if(isTransparent && isFirst){
                paddingTop = NavbarUtils.getNavbarHeight(params.mSectionId);
            }
            mInfosContainer.setPadding(mInfosContainer.getPaddingLeft(), paddingTop, mInfosContainer.getPaddingRight(), 0);
            // Gravity.CENTER already includes vertical centring, so the text is centred on both
            // axes.
            int centerGravity = Gravity.CENTER | Gravity.CENTER_VERTICAL;
            mTitleTextView.setGravity(centerGravity);
            mSubtitleTextView.setGravity(centerGravity);
            mInfosContainer.setGravity(centerGravity);
        } else {
            int bottomGravity = Gravity.BOTTOM | Gravity.START;
            mTitleTextView.setGravity(bottomGravity);
            mSubtitleTextView.setGravity(bottomGravity);
            mInfosContainer.setGravity(bottomGravity);
        }

    }

    public GBTextView getTitleTextView() {
        return mTitleTextView;
    }

    public GBTextView getSubtitleTextView() {
        return mSubtitleTextView;
    }

    public ImageView getSlideshowImage(){
        return mSlideshowImage;
    }

    public GBTextView getCtaView(){
        return mCtaView;
    }

}
