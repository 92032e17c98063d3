/*
 * Grid article cell for a two-column grid that inflates its layout into the content area from
 * CommonCell2. initUI styles it from section parameters, and setPaddingByPosition sets its outer
 * margins from its place in the grid. The caller builds ArticleListGridUne2UIParams for a section,
 * calls initUI, then binds data through the getters. Those getters return null before initUI
 * because the view fields are assigned there. Unlike ArticleListGridUneCell1 it uses the base
 * title and subtitle fonts and sets no container backgrounds.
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

public class ArticleListGridUneCell2 extends CommonCell2 {

    protected GBTextView mTitle;
    protected GBTextView mSubtitle;
    protected RelativeLayout mTextContainer;
    public ImageView mIcon;

    private View mCtaContainer;
    private GBTextView mCta;

    /**
     * Adds no fields; the override only narrows the return type so the chained call yields this
     * class.
     */
    public static class ArticleListGridUne2UIParams extends CommonListCellBaseUIParameters {


        @Override
        public ArticleListGridUne2UIParams generateParameters(String sectionId) {
            super.generateParameters(sectionId);
            return this;
        }
    }

    /**
     * All three constructors inflate the same layout into mContent so the views can be found later
     * in initUI.
     */
    public ArticleListGridUneCell2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.article_list_gridune_cell_2, mContent, true);
    }

    public ArticleListGridUneCell2(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.article_list_gridune_cell_2, mContent, true);
    }

    public ArticleListGridUneCell2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.article_list_gridune_cell_2, mContent, true);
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

    public void initUI(ArticleListGridUne2UIParams params){
        super.initUI(params.mBorderColor, params.mDividerType, params.mDividerColor);

        mContent.setBackgroundColor(params.mCellBackgroundColor);

        // With a thumbnail the floor is 1.7 times the thumbnail height, truncated to int, so 100px
        // gives 170px; without one it is just the thumbnail height.
        int thumbHeight = getResources().getDimensionPixelSize(R.dimen.article_grid_thumb_h);
        int contentMinHeight = params.mShowThumb ? ((int)(thumbHeight * 1.7f)) : thumbHeight;
        mContent.setMinimumHeight(contentMinHeight);

        //init views for this layout :
        mTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.article_title);
        mSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.article_subtitle);
        mTextContainer = (RelativeLayout) findViewById(com.obvizo.v2.R.id.text_container);
        mIcon = (ImageView) findViewById(com.obvizo.v2.R.id.article_icon);
        mCtaContainer = findViewById(com.obvizo.v2.R.id.article_cta_container);
        mCta = (GBTextView) findViewById(com.obvizo.v2.R.id.article_cta);

        if(params.mIsRtl){
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        mIcon.setVisibility(params.mShowThumb ? View.VISIBLE : View.GONE);

        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
    }

    /**
     * Gives the outer grid edges double the internal margin. colIndex 0 gets a double left,
     * colIndex 1 a double right, and any other index is single on both sides; top is always
     * single. Views at or after lastRowTopPos get a double bottom. With viewCount 5 that index is
     * 3, so positions 3 and 4 get it; with viewCount 4 it is also 3, so only position 3 does. A
     * margin of 8px at column 0, position 0 of 5 gives 16, 8, 8, 8.
     */
    public void setPaddingByPosition(int position, int colIndex, int viewCount){
        int padding = this.getResources().getDimensionPixelSize(R.dimen.article_grid_internal_margin);

        int left = (colIndex == 0) ? padding * 2 : padding;
        int top = padding;
        int right = (colIndex==1) ? padding*2 : padding;

        int lastRowTopPos;
        // viewCount & 1 tests the lowest bit, which is 0 for even counts.
        if((viewCount & 1) == 0){ //if viewcount is even, only the last view is in the last row
            lastRowTopPos = viewCount - 1;
        } else {
            lastRowTopPos = viewCount - 2;
        }
        int bottom = (position>=lastRowTopPos) ? padding*2 : padding;

        this.setPadding(left, top, right, bottom);

    }
}
