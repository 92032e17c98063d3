/*
 * Builds the classic article list row: the constructors inflate its layout into mContent, and
 * initUI, which must run before the getters return views, configures it. initUI passes the border,
 * divider, section and background values to the superclass, sets a minimum height and the common
 * padding, and picks the left or right icon view from the thumbnail position. It then either sizes
 * that icon for the thumbnail format or, with no thumbnail, gives the content a minimum height and
 * centers it vertically. The parameters class also loads four section margins from Settings.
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
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class ArticleListClassicCell extends CommonCell2
{
   // Title
   protected GBTextView mTitle;
   // Subtitle
   protected GBTextView mSubtitle;
   // CTA
   private GBTextView mCta;
   // Icon
   public ImageView mIcon;

   /**
    * The layout is inflated into mContent, so the superclass constructor must have set it; the
    * views are looked up later, in initUI.
    */
   public ArticleListClassicCell(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      LayoutInflater.from(context).inflate(R.layout.article_list_classic_cell, mContent, true);
   }

   public ArticleListClassicCell(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      LayoutInflater.from(context).inflate(R.layout.article_list_classic_cell, mContent, true);
   }

   public ArticleListClassicCell(Context context)
   {
      super(context);
      LayoutInflater.from(context).inflate(R.layout.article_list_classic_cell, mContent, true);
   }

   /**
    * Superclass setup runs before the lookups; the minimum height and padding are applied to the
    * whole cell, not just the content.
    */
   public void initUI(ArticleListClassicCellUIParams uiParams)
   {
      super.initUI(uiParams.mBorderColor, uiParams.mDividerType, uiParams.mDividerColor, uiParams.mSectionId, uiParams.mCellBackgroundColor);

      setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.article_classic_minimum_height));
      
      addCommonPadding();

      mTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.article_title);
      mSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.article_infos);
      
      // Right-to-left mode right-aligns the title and the infos text; otherwise gravity stays as
      // in the layout.
      if(uiParams.mIsRtl)
      {
         mTitle.setGravity(Gravity.RIGHT);
         mSubtitle.setGravity(Gravity.RIGHT);
      }

      // A thumbnail position of LEFT selects the left icon view; every other value selects the
      // right one, and only the chosen view is configured below.
      mIcon = (ImageView) findViewById(uiParams.mThumbPosition == SettingsConstants.ThumbPosition.LEFT ? com.obvizo.v2.R.id.article_icon_left : com.obvizo.v2.R.id.article_icon_right);
      mCta = (GBTextView) findViewById(com.obvizo.v2.R.id.article_cta);

      // Fetched before the branch but written back only when a thumbnail is shown.
      ViewGroup.LayoutParams params = mIcon.getLayoutParams();

      if(uiParams.mShowThumb)
      {
         mIcon.setVisibility(View.VISIBLE);

         // WIDE and SQUARE replace both width and height with their dimensions; any other format
         // keeps the layout's sizes, though the params are still set again.
         switch(uiParams.mThumbFormat)
         {
            case WIDE:
               params.height     = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_rectangle_h);
               params.width      = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_rectangle_w);
               break;
            case SQUARE:
            params.height    = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_square_h);
            params.width     = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_square_w);
            break;
            default:
               break;
         }

         mIcon.setLayoutParams(params);
      }
      else
      {
         // With no thumbnail, the content's minimum height is taken from the square thumbnail
         // height, and its children are centered vertically.
         mContent.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.article_classic_icon_square_h));
         mContent.setGravity(Gravity.CENTER_VERTICAL);
      }

      // Fonts
      mTitle.setGBSettingsFont(uiParams.mTitleFont);
      mSubtitle.setGBSettingsFont(uiParams.mSubtitleFont);
   }

   /**
    * Null until initUI has looked the view up; the same holds for the other getters.
    */
   public GBTextView getTitleView()
   {
      return mTitle;
   }

   public GBTextView getSubtitleView()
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

   /**
    * Extends the base parameters with the four section margins, each read from Settings for the
    * given section.
    */
   public static class ArticleListClassicCellUIParams extends CommonListCellBaseUIParameters
   {
      public int mMarginLeft;
      public int mMarginTop;
      public int mMarginRight;
      public int mMarginBottom;

      @Override
      public ArticleListClassicCellUIParams generateParameters(String sectionId)
      {
         // The base parameters are filled first; the margin reads below only add fields, and
         // returning this allows chaining.
         super.generateParameters(sectionId);

         mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionId, true);
         mMarginTop = Settings.getGbsettingsSectionsMarginTop(sectionId, true);
         mMarginRight = Settings.getGbsettingsSectionsMarginRight(sectionId, true);
         mMarginBottom = Settings.getGbsettingsSectionsMarginBottom(sectionId, true);

         return this;
      }
   }
}
