/*
 * Builds the classic article cell in its larger variant, with a thumbnail above the text and its
 * own title and subtitle fonts. The constructors inflate its layout into the view found by the
 * cell_content id, and initUI must run before the getters return views. initUI passes border,
 * divider, section and background values to the superclass, sets a minimum height, shows or hides
 * the thumbnail, and applies the fonts and right-to-left gravity. The parameters class adds the
 * two fonts and four section margins read from Settings.
 */
package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;

public class ArticleListClassicUneCell extends CommonCell2
{
   // Title
   private GBTextView mTitle;
   // Subtitle
   private GBTextView mSubtitle;
   // CTA
   private GBTextView mCta;
   // Icon
   private ImageView mThumbnailImage;

   public ArticleListClassicUneCell(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      // The container is found by id in the tree the superclass constructor built; the cast throws
      // ClassCastException if that view is not a ViewGroup.
      ViewGroup viewGroup = (ViewGroup) findViewById(R.id.cell_content);
      LayoutInflater.from(context).inflate(com.obvizo.siga.R.layout.article_list_classicune_cell, viewGroup, true);
   }

   public ArticleListClassicUneCell(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      ViewGroup viewGroup = (ViewGroup) findViewById(R.id.cell_content);
      LayoutInflater.from(context).inflate(com.obvizo.siga.R.layout.article_list_classicune_cell, viewGroup, true);
   }

   public ArticleListClassicUneCell(Context context)
   {
      super(context);
      ViewGroup viewGroup = (ViewGroup) findViewById(R.id.cell_content);
      LayoutInflater.from(context).inflate(com.obvizo.siga.R.layout.article_list_classicune_cell, viewGroup, true);
   }

   /**
    * Superclass setup comes first; the minimum height then applies to the whole cell.
    */
   public void initUI(ArticleListClassicUneCellUIParams uiParams)
   {
      super.initUI(uiParams.mBorderColor, uiParams.mDividerType, uiParams.mDividerColor, uiParams.mSectionId, uiParams.mCellBackgroundColor);

      setMinimumHeight(getResources().getDimensionPixelSize(com.obvizo.siga.R.dimen.article_classic_minimum_height));

      mTitle = (GBTextView) findViewById(R.id.article_title);
      mSubtitle = (GBTextView) findViewById(R.id.article_infos);
      mThumbnailImage = (ImageView) findViewById(R.id.article_thumbnail_top);
      mThumbnailImage.setVisibility(View.VISIBLE);
      // The thumbnail is VISIBLE when mShowThumb is set and GONE otherwise, so a hidden thumbnail
      // takes no space.
      mThumbnailImage.setVisibility(uiParams.mShowThumb ? View.VISIBLE : View.GONE);

      // Fonts
      mTitle.setGBSettingsFont(uiParams.mUneTitleFont);
      mCta = (GBTextView) findViewById(R.id.article_cta);
      mSubtitle.setGBSettingsFont(uiParams.mUneSubtitleFont);

      // Right-to-left mode right-aligns the title and the infos text; the CTA is not changed.
      if(uiParams.mIsRtl)
      {
         mTitle.setGravity(Gravity.RIGHT);
         mSubtitle.setGravity(Gravity.RIGHT);
      }
   }

   /**
    * Returns null before initUI; the same holds for the other getters.
    */
   public GBTextView getTitleView()
   {
      return mTitle;
   }

   public GBTextView getSubtitleView()
   {
      return mSubtitle;
   }

   public ImageView getThumbnailImage()
   {
      return mThumbnailImage;
   }

   public GBTextView getCtaView()
   {
      return mCta;
   }

   /**
    * Adds the two fonts for this cell and the four section margins on top of the base parameters.
    */
   public static class ArticleListClassicUneCellUIParams extends CommonListCellBaseUIParameters
   {
      public GBSettingsFont mUneTitleFont;
      public GBSettingsFont mUneSubtitleFont;
      public int mMarginLeft;
      public int mMarginTop;
      public int mMarginRight;
      public int mMarginBottom;

      @Override
      public ArticleListClassicUneCellUIParams generateParameters(String sectionId)
      {
         // The base parameters are generated first; the fonts and margins are then read for the
         // same section, and this is returned for chaining.
         super.generateParameters(sectionId);

         mUneTitleFont = Settings.getGbsettingsSectionsUnefont(sectionId);
         mUneSubtitleFont = Settings.getGbsettingsSectionsUneSubtitlefont(sectionId);

         mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionId, true);
         mMarginTop = Settings.getGbsettingsSectionsMarginTop(sectionId, true);
         mMarginRight = Settings.getGbsettingsSectionsMarginRight(sectionId, true);
         mMarginBottom = Settings.getGbsettingsSectionsMarginBottom(sectionId, true);

         return this;
      }
   }
}
