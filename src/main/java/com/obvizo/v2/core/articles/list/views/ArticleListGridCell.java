/*
 * Builds a grid article cell: the constructors inflate its layout into mContent, and initUI, which
 * must run before the getters return views, looks up the views, sets the content background and
 * minimum height, shows or hides the icon, and applies fonts and right-to-left gravity.
 * setPaddingByPosition then sets the cell's padding from its row, column and posMax. It uses one
 * internal margin, doubled on the edges that row, column and posMax mark as outer.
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

public class ArticleListGridCell extends CommonCell2
{
   // Title
   protected GBTextView mTitle;
   // Subtitle
   protected GBTextView mSubtitle;
   // Container for text parts (title and subtitle)
   protected RelativeLayout mTextContainer;
   // Exterior container of the CTA
   private View mCtaContainer;
   // CTA
   private GBTextView mCta;
   // Icon
   public ImageView mIcon;

   /**
    * The layout is inflated into mContent, which the superclass constructor must have set; the
    * views are looked up in initUI.
    */
   public ArticleListGridCell(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      LayoutInflater.from(context).inflate(R.layout.article_list_grid_cell, mContent, true);
   }

   public ArticleListGridCell(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      LayoutInflater.from(context).inflate(R.layout.article_list_grid_cell, mContent, true);
   }

   public ArticleListGridCell(Context context)
   {
      super(context);
      LayoutInflater.from(context).inflate(R.layout.article_list_grid_cell, mContent, true);
   }

   public GBTextView getTitle()
   {
      return mTitle;
   }

   public GBTextView getSubtitle()
   {
      return mSubtitle;
   }


   public ImageView getIconView()
   {
      return mIcon;
   }

   public GBTextView getCtaView()
   {
      return mCta;
   }

   public View getCtaContainerView()
   {
      return mCtaContainer;
   }

   /**
    * The superclass gets only the border and divider values; the background is applied to mContent
    * directly instead.
    */
   public void initUI(ArticleListGridCellUIParams uiParams)
   {
      super.initUI(uiParams.mBorderColor, uiParams.mDividerType, uiParams.mDividerColor);

      mContent.setBackgroundColor(uiParams.mCellBackgroundColor);

      int gridThumbH = getResources().getDimensionPixelSize(R.dimen.article_grid_thumb_h);
      // With a thumbnail the minimum height is 1.7 times the thumbnail height, truncated by the
      // cast: 200 gives 340, 201 gives 341. Without one it is the thumbnail height alone.
      mContent.setMinimumHeight(uiParams.mShowThumb ? (int) (1.7f * gridThumbH) : gridThumbH);

      mTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.article_title);
      mSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.article_subtitle);

      // Right-to-left mode right-aligns both text views; otherwise the layout gravity stays.
      if(uiParams.mIsRtl)
      {
         mTitle.setGravity(Gravity.RIGHT);
         mSubtitle.setGravity(Gravity.RIGHT);
      }

      mTextContainer = (RelativeLayout) findViewById(com.obvizo.v2.R.id.text_container);
      mIcon = (ImageView) findViewById(com.obvizo.v2.R.id.article_icon);
      // The icon is GONE rather than INVISIBLE when no thumbnail is shown, so it takes no space.
      mIcon.setVisibility(uiParams.mShowThumb ? View.VISIBLE : View.GONE);
      mCtaContainer = findViewById(com.obvizo.v2.R.id.article_cta_container);
      mCta = (GBTextView) findViewById(com.obvizo.v2.R.id.article_cta);
      mTitle.setGBSettingsFont(uiParams.mTitleFont);
      mSubtitle.setGBSettingsFont(uiParams.mSubtitleFont);
   }

   /**
    * Starts from the internal margin m on all sides and doubles the left edge for column 0, the
    * right edge for column 1 and the top for rows 0 and 1. The bottom is doubled when row is at
    * least posMax minus 1 for an odd posMax, or posMax minus 2 for an even one. With m = 8, row 0,
    * column 0 and posMax 5, the padding is 16, 16, 8, 8. Any column other than 0 or 1 keeps m on
    * both sides.
    */
   public void setPaddingByPosition(int row, int col, int posMax)
   {
      int internal_margin = getResources().getDimensionPixelSize(R.dimen.article_grid_internal_margin);
      int l = internal_margin;
      int t = internal_margin;
      int r = internal_margin;
      int b = internal_margin;

      if(col == 0)
         l *= 2;
      if(col == 1)
         r *= 2;
      if(row <= 1)
         t = 2 * internal_margin;

      // With posMax 5 only rows 4 and up get the doubled bottom; with posMax 6, rows 4 and up.
      if((posMax % 2) != 0 && row >= (posMax-1))
         b = 2 * internal_margin;
      if((posMax % 2) == 0 && row >= (posMax-2))
         b = 2 * internal_margin;

      setPadding(l, t, r, b);
   }

   /**
    * Carries only the base parameters; generateParameters returns this so it can be chained.
    */
   static public class ArticleListGridCellUIParams extends CommonListCellBaseUIParameters
   {
      @Override
      public ArticleListGridCellUIParams generateParameters(String sectionId)
      {
         super.generateParameters(sectionId);
         return this;
      }
   }
}
