/*
 * A list cell that places an article title, a subtitle and an optional thumbnail into the content
 * area that CommonCell2 provides. Each constructor inflates the cell layout into mContent. initUI
 * then finds the views, applies right alignment for RTL sections, and picks the thumbnail on the
 * left or right side. It sizes that thumbnail by format, or, with thumbnails off, gives the cell a
 * minimum height instead. The getters expose the views so the caller can bind data after initUI
 * has run.
 */
package com.obvizo.v2.core.articles.list.views;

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
import com.obvizo.v2.data.SettingsConstants;

public class ArticleListSlideshowCell2 extends CommonCell2 {

    protected GBTextView mTitle, mSubtitle;
    public ImageView mIcon;
    private GBTextView mCta;

    /**
     * Adds no fields of its own; generateParameters only fills the base settings for the section
     * and returns this, so the call can be chained.
     */
    public static class ArticleListClassicCellUIParams extends CommonListCellBaseUIParameters {

        public ArticleListClassicCellUIParams generateParameters(final String sectionId) {
            super.generateParameters(sectionId);

            return this;
        }
    }

    public ArticleListSlideshowCell2(Context context) {
        super(context);
        // The layout is attached under mContent, which the base constructor sets up; initUI's
        // findViewById lookups depend on this having run.
        LayoutInflater.from(context).inflate(R.layout.article_list_slideshow_cell_2, mContent, true);
    }

    public ArticleListSlideshowCell2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.article_list_slideshow_cell_2, mContent, true);
    }

    public ArticleListSlideshowCell2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.article_list_slideshow_cell_2, mContent, true);
    }

    /**
     * Must be called after construction and before the getters are used, since the view fields
     * stay null until this method assigns them.
     */
    public void initUI(final ArticleListClassicCellUIParams params) {
        super.initUI(params.mBorderColor, params.mDividerType, params.mDividerColor,
                params.mSectionId, params.mCellBackgroundColor);
        addCommonPadding();

        mTitle = findViewById(com.obvizo.v2.R.id.article_title);
        mSubtitle = findViewById(com.obvizo.v2.R.id.article_infos);

        if(params.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        // The layout holds both a left and a right icon view; only the one chosen here is shown,
        // sized and returned by getIconView.
        mIcon = findViewById(params.mThumbPosition == SettingsConstants.ThumbPosition.LEFT ? com.obvizo.v2.R.id.article_icon_left : com.obvizo.v2.R.id.article_icon_right);
        mCta = findViewById(com.obvizo.v2.R.id.article_cta);
        ViewGroup.LayoutParams lp = mIcon.getLayoutParams();
        if(params.mShowThumb) {
            mIcon.setVisibility(View.VISIBLE);
            // A thumbnail format other than SQUARE or WIDE leaves the width and height from the
            // layout unchanged, but the icon is still made visible.
            switch (params.mThumbFormat) {
                case SQUARE:
                    lp.width = getResources().getDimensionPixelSize(R.dimen.article_slideshow_icon_square_w);
                    lp.height = getResources().getDimensionPixelSize(R.dimen.article_slideshow_icon_square_h);
                    break;
                case WIDE:
                    lp.width = getResources().getDimensionPixelSize(R.dimen.article_slideshow_icon_rectangle_w);
                    lp.height = getResources().getDimensionPixelSize(R.dimen.article_slideshow_icon_rectangle_h);
                    break;
            }

            mIcon.setLayoutParams(lp);

        } else {
            // min height of the cell set to the square icon height
            mContent.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.article_slideshow_icon_square_h));
            // Centers the title and subtitle vertically within the minimum height set just above.
            mContent.setGravity(Gravity.CENTER_VERTICAL);
        }

        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
    }

    public GBTextView getTitleView() {
        return mTitle;
    }

    public GBTextView getSubtitleView() {
        return mSubtitle;
    }
    public ImageView getIconView() {
        return mIcon;
    }
    public GBTextView getCtaView() {
        return mCta;
    }
}
