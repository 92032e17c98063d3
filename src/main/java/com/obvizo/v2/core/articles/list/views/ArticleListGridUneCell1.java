/*
 * Grid article cell that inflates its own layout into the content area inherited from CommonCell2
 * and styles it from per-section settings. A caller first builds ArticleListGridUneCell1UIParams
 * with generateParameters for a section, then passes them to initUI. initUI looks up the child
 * views and applies colours, fonts, right alignment and thumbnail visibility. The getters then
 * hand those views out for binding article data. The view fields are only assigned in initUI, so
 * every getter returns null until initUI has run.
 */
package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;

public class ArticleListGridUneCell1 extends CommonCell2 {

    protected GBTextView mTitle;
    protected GBTextView mSubtitle;
    protected RelativeLayout mTextContainer;
    public ImageView mIcon;

    private View mCtaContainer;
    private GBTextView mCta;

    /**
     * Adds the section's headline title and subtitle fonts to the shared cell parameters; initUI
     * uses these instead of the base title and subtitle fonts.
     */
    public static class ArticleListGridUneCell1UIParams extends CommonListCellBaseUIParameters {

        public GBSettingsFont mUneTitleFont;
        public GBSettingsFont mUneSubtitleFont;

        @Override
        public ArticleListGridUneCell1UIParams generateParameters(String sectionId) {
            // The base fields (colours, divider, RTL, thumbnail flag) must be filled first,
            // because initUI reads them alongside the two fonts set here; returning this lets the
            // call be chained.
            super.generateParameters(sectionId);

            mUneTitleFont = Settings.getGbsettingsSectionsUnefont(sectionId);
            mUneSubtitleFont = Settings.getGbsettingsSectionsUneSubtitlefont(sectionId);

            return this;
        }
    }

    /**
     * Each constructor inflates the same layout into mContent and attaches it, so the child views
     * exist before initUI searches for them.
     */
    public ArticleListGridUneCell1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.article_list_gridune_cell_1, mContent, true);
    }

    public ArticleListGridUneCell1(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.article_list_gridune_cell_1, mContent, true);
    }

    public ArticleListGridUneCell1(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.article_list_gridune_cell_1, mContent, true);
    }

    public GBTextView getTitle(){
        return mTitle;
    }


    public GBTextView getSubtitle(){
        return mSubtitle;
    }

    public ImageView getIconView(){
        return mIcon;
    }

    public GBTextView getCtaView(){
        return mCta;
    }

    public View getCtaContainerView() {
        return mCtaContainer;
    }

    public void initUI(ArticleListGridUneCell1UIParams params){
        super.initUI(params.mBorderColor, params.mDividerType, params.mDividerColor);

        mContent.setBackgroundColor(params.mCellBackgroundColor);

        // The minimum height comes from the no-thumbnail dimension whatever mShowThumb is, so a
        // cell with its image hidden keeps the same floor height.
        int contentMinHeight = getResources().getDimensionPixelSize(R.dimen.article_gridune_nothumb_h);
        mContent.setMinimumHeight(contentMinHeight);

        //init views for this layout :
        mTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.article_title);
        mSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.article_subtitle);
        mTextContainer = (RelativeLayout) findViewById(com.obvizo.v2.R.id.text_container);
        mIcon = (ImageView) findViewById(com.obvizo.v2.R.id.article_icon);
        mCtaContainer = findViewById(com.obvizo.v2.R.id.article_cta_container);
        mCta = (GBTextView) findViewById(com.obvizo.v2.R.id.article_cta);

        // Only right alignment is forced for RTL; otherwise the gravity from the layout is kept.
        if(params.mIsRtl){
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        // GONE rather than INVISIBLE, so a hidden thumbnail frees its space for the text.
        mIcon.setVisibility(params.mShowThumb ? View.VISIBLE : View.GONE);

        mTextContainer.setBackgroundColor(params.mCellBackgroundColor);
        mCtaContainer.setBackgroundColor(params.mCellBackgroundColor);

        mTitle.setGBSettingsFont(params.mUneTitleFont);
        mSubtitle.setGBSettingsFont(params.mUneSubtitleFont);
    }

    /**
     * Overloads View.setPadding with no arguments. The cell gets twice the internal grid margin on
     * left, top and right and a single margin at the bottom; a margin of 8px gives 16, 16, 16, 8.
     */
    public void setPadding() {
        int padding = this.getResources().getDimensionPixelSize(R.dimen.article_grid_internal_margin);
        this.setPadding(padding*2, padding*2, padding*2, padding);
    }
}
