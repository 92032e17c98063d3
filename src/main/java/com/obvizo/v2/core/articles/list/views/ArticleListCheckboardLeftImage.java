/*
 * Builds a checkerboard article cell whose layout is inflated into the inherited mContent
 * container, with the picture in a square whose side is half the screen width. The constructors
 * only inflate; initUI must run before the getters return views, since it looks up the title,
 * subtitle and icon, sizes the content and icon, applies fonts and right-to-left gravity, and
 * builds the line limiter. The limiter and the subtitle visibility are set up only on the first
 * initUI call, so they keep whatever the first parameters decided.
 */
package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;

/**
 * A custom cell component that allows a checkerboard view mode with the picture
 * on the left
 *
 */
public class ArticleListCheckboardLeftImage extends CommonCell2
{
   // Title
   protected GBTextView mTitle;

   // Subtitle
   protected GBTextView mSubtitle;

   // Icon
   public ImageView mIcon;

   /**
    * Copied from the UI parameters by initUI; they keep their default of false until then.
    */
   protected boolean mShowInfos;
   protected boolean mShowSummary;

   /**
    * Copied from the UI parameters by initUI; it stays 0 until then.
    */
   protected int mCesureOffset;

   // Line limiter handler
   private TextLinesLimiterHandler mTextLinesLimiterHandler;

   /**
    * The layout is attached to mContent, so the superclass constructor must have created it; the
    * child views are only looked up later, in initUI.
    */
   public ArticleListCheckboardLeftImage (Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      LayoutInflater.from(context).inflate(R.layout.article_list_checkerboard_left_image, mContent, true);
   }

   public ArticleListCheckboardLeftImage (Context context, AttributeSet attrs)
   {
      super(context, attrs);
      LayoutInflater.from(context).inflate(R.layout.article_list_checkerboard_left_image, mContent, true);
   }

   public ArticleListCheckboardLeftImage (Context context)
   {
      super(context);
      LayoutInflater.from(context).inflate(R.layout.article_list_checkerboard_left_image, mContent, true);
   }

   /**
    * The superclass setup runs first, then the views are looked up, because everything below reads
    * or resizes views that exist only once the inflated layout is in place.
    */
   public void initUI(ArticleListCheckboardLeftImageUIParams uiParams)
   {
      super.initUI(uiParams);

      // Title
      mTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.article_title);

      // Subtitle
      mSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.article_subtitle);

      // The cell is half the screen width high, the picture is a square of that size
      int imageViewDims = UiUtils.getScreenWidth(getContext())/2;
      
      // With a 1080 pixel wide screen, imageViewDims is 540, so the content is 540 high and the
      // icon 540 wide. The cast throws ClassCastException if mContent's layout params are not
      // FrameLayout params.
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
      layoutParams.height = imageViewDims;
      mContent.setLayoutParams(layoutParams);

      mIcon = (ImageView) findViewById(com.obvizo.v2.R.id.article_icon);
      // Only the width is set here, so the icon's height comes from the layout.
      ViewGroup.LayoutParams paramsImage = mIcon.getLayoutParams();
      paramsImage.width = imageViewDims;
      mIcon.setLayoutParams(paramsImage);
      

      mShowInfos = uiParams.mShowInfos;
      mShowSummary = uiParams.mShowSummary;
      mCesureOffset = uiParams.mCesureOffset;

      // In right-to-left mode both text views get left gravity in this left-image cell; nothing is
      // changed otherwise.
      if(uiParams.mIsRtl)
      {
         mTitle.setGravity(Gravity.LEFT);
         mSubtitle.setGravity(Gravity.LEFT);
      }
      
      // Fonts
      mTitle.setGBSettingsFont(uiParams.mTitleFont);
      mSubtitle.setGBSettingsFont(uiParams.mSubtitleFont);
      
      // On a second initUI call the existing limiter is kept, and the subtitle keeps the
      // visibility and rule chosen on the first call.
      if(mTextLinesLimiterHandler == null)
      {
         TextLinesLimiterHandler.TextLinesLimiterBuilder textLinesLimiterBuilder = new TextLinesLimiterHandler.TextLinesLimiterBuilder();
         textLinesLimiterBuilder.setObservedView(this);
         textLinesLimiterBuilder.addRule(mTitle, 0, 3);
         textLinesLimiterBuilder.setMaxLines(5);
         
         // The subtitle is shown and given its own rule when either flag is set. For example,
         // infos false and summary true makes it VISIBLE, while both false makes it GONE with only
         // the title rule registered.
         if(uiParams.mShowInfos || uiParams.mShowSummary)
         {
            mSubtitle.setVisibility(View.VISIBLE);
            textLinesLimiterBuilder.addRule(mSubtitle, 1, 2);
         }
         else
         {
            mSubtitle.setVisibility(View.GONE);
         }

         mTextLinesLimiterHandler = textLinesLimiterBuilder.build();
      }

      // Uses the title font's color, so mTitleFont must be non-null here.
      findViewById(com.obvizo.v2.R.id.article_separator).setBackgroundColor(uiParams.mTitleFont.getColor());
   }

   public GBTextView getTitle()
   {
      return mTitle;
   }

   public GBTextView getSubtitle()
   {
      return mSubtitle;
   }

   public ImageView getIcon()
   {
      return mIcon;
   }


   /**
    * Adds nothing to the base parameters; generateParameters returns this, so it can be chained
    * straight after the constructor and passed to initUI.
    */
   public static class ArticleListCheckboardLeftImageUIParams extends CommonListCellBaseUIParameters
   {
      @Override
      public ArticleListCheckboardLeftImageUIParams generateParameters(String sectionId)
      {
         super.generateParameters(sectionId);
         return this;
      }
   }

   /**
    * Null until the first initUI call has built the limiter.
    */
   public TextLinesLimiterHandler getTextLinesLimiterHandler()
   {
      return mTextLinesLimiterHandler;
   }
}
