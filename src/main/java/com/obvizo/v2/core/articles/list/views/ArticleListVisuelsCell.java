/*
 * A list cell for a visual article layout, holding a title, subtitle, summary, thumbnail,
 * call-to-action and an author row. Each constructor inflates the layout into the base cell's
 * mContent. initUI then looks up every view and applies the section's colors and fonts, and
 * switches text to right alignment for RTL sections. The nested params class extends the base
 * section settings with an author font and a show-author flag. The getters let the caller bind
 * content once initUI has run.
 */
package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.ads.GBNativeAd;

public class ArticleListVisuelsCell extends CommonCell2 {

    protected GBTextView mTitle, mSubtitle, mSummary;
    private ImageView mIcon;
    private GBTextView mCta;
    protected GBTextView mAuthorText;
    protected AuthorDefaultAvatarView mAuthorAvatar;
    protected LinearLayout mAuthorContainer;
    protected ViewGroup mInfosContianer;
    private GBNativeAd mAd;

    /**
     * Reads two author settings for the section on top of the base ones; generateParameters
     * returns this so it can be chained after construction.
     */
    public static class ArticleListVisuelsCellUIParams extends CommonListCellBaseUIParameters {
        public boolean mShowAuthor;
        public GBSettingsFont mAuthorFont;

        public ArticleListVisuelsCellUIParams generateParameters(final String sectionId) {
            super.generateParameters(sectionId);

            // Both author values come from the same sectionId as the base parameters, so one call
            // describes a single section.
            mAuthorFont = Settings.getGbsettingsSectionsAuthorfont(sectionId);
            mShowAuthor = Settings.getGbsettingsSectionsShowauthor(sectionId);

            return this;
        }
    }

    public ArticleListVisuelsCell(Context context) {
        super(context);
        // Inflation targets mContent from the base class; every lookup in initUI needs this layout
        // to be in place first.
        LayoutInflater.from(context).inflate(R.layout.article_list_visuels_cell, mContent, true);
    }

    public ArticleListVisuelsCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.article_list_visuels_cell, mContent, true);
    }

    public ArticleListVisuelsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.article_list_visuels_cell, mContent, true);
    }

    /**
     * Call this before any getter, because every view field stays null until it is looked up here.
     */
    public void initUI(final ArticleListVisuelsCellUIParams params) {
        // Unlike the slideshow cell, this passes only border and divider settings to the base; the
        // section background color goes to the infos container below instead.
        super.initUI(params.mBorderColor, params.mDividerType, params.mDividerColor);

        mTitle = findViewById(com.obvizo.v2.R.id.article_title);
        mSubtitle = findViewById(com.obvizo.v2.R.id.article_subtitle);
        mSummary = findViewById(com.obvizo.v2.R.id.article_summary);
        mIcon = findViewById(com.obvizo.v2.R.id.article_icon);
        mAuthorText = findViewById(com.obvizo.v2.R.id.cell_text_infos);
        mAuthorAvatar = findViewById(com.obvizo.v2.R.id.cell_author_avatar);
        mAuthorContainer = findViewById(com.obvizo.v2.R.id.cell_author_container);
        mInfosContianer = findViewById(com.obvizo.v2.R.id.cell_infos_container);
        mCta = findViewById(com.obvizo.v2.R.id.article_cta);

        // Only the infos container takes the cell background color, so the thumbnail area keeps
        // whatever background the layout gives it.
        mInfosContianer.setBackgroundColor(params.mCellBackgroundColor);

        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
        // The summary uses the subtitle font; the params class has no separate summary font.
        mSummary.setGBSettingsFont(params.mSubtitleFont);
        mAuthorText.setGBSettingsFont(params.mAuthorFont);
        // The avatar text size is fixed and does not come from section settings.
        mAuthorAvatar.setTextSize(17);

        if(params.mIsRtl) {
            mTitle.setGravity(Gravity.CENTER_VERTICAL| Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.CENTER_VERTICAL| Gravity.RIGHT);
            mSummary.setGravity(Gravity.CENTER_VERTICAL| Gravity.RIGHT);
            // The author row is a container, so its gravity moves the avatar and text together to
            // the right for RTL.
            mAuthorContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
    }

    public GBTextView getAuthorText() {
        return mAuthorText;
    }
    public AuthorDefaultAvatarView getAuthorAvatar() {
        return mAuthorAvatar;
    }
    public ViewGroup getAuthorContainer() { return mAuthorContainer; }
    public GBTextView getTitleView() {
        return mTitle;
    }
    public GBTextView getSubtitleView() {
        return mSubtitle;
    }
    public GBTextView getSummaryView() {
        return mSummary;
    }
    public ImageView getIconView() {
        return mIcon;
    }
    public GBTextView getCtaView() {
        return mCta;
    }
    public GBNativeAd getAd() { return mAd;}
}
