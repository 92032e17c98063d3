/*
 * Shows an article detail screen whose toolbar lives in the layout and is toggled from an overflow
 * button on the navbar, with dot indicators under the pager. onCreate builds the navbar and adds
 * the overflow button only when the section has enabled toolbar buttons. It then paints the
 * section background and registers the page-change listener before binding the adapter, so moving
 * to a non-zero starting page goes through onPageSelected. setCurrentSelection updates the
 * toolbar's favorite and comment state from the pager's current page and records statistics. The
 * dots take their colors and opacity from section settings and are hidden when all three colors
 * are 0.
 */
package com.obvizo.v2.core.articles.detail.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.articles.detail.views.ArticleDetailToolbarAndroid;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.PagerBaseIndicatorDots;
import com.obvizo.v2.core.common.views.ViewPagerIndicatorDots;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.Settings;

public class ArticleDetailToolbarAndroidActivity extends ArticleDetailActivity{

    /**
     * Assigned after the overflow button is wired; the click handler only reads it once onCreate
     * has finished, so the later assignment is enough.
     */
    private ArticleDetailToolbarAndroid mTb;
    /**
     * Dot indicators bound to mPager, coloured from the section's detail toolbar pager settings.
     */
    private ViewPagerIndicatorDots mViewPagerIndicatorDots;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.article_detail_toolbar_android_activity, mRootContainer, true);

        mNavbar = NavbarUtils.generateNavbar(this, mSectionId, -1, true, false, (ViewGroup)findViewById(com.obvizo.v2.R.id.navbar_container));
        manageNavbarCustomization();
        
        if (!Settings.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(mSectionId).isEmpty()){
            CommonNavbarButton overflowButton = CommonNavbarButton.createOverflowButton(this, mSectionId);
            // Only this variant adds right padding to the overflow button, taken from a dimension
            // resource.
            overflowButton.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.article_detail_toolbar_android_overflow_button_padding), 0);
            mNavbar.addRightButton(overflowButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	mTb.toggleToolbar(ArticleDetailToolbarAndroidActivity.this);
                }
            });
          // Moves the navbar to the top of its parent's drawing order so it stays above
          // overlapping sibling views.
          mNavbar.bringToFront();
        }

        mTb = (ArticleDetailToolbarAndroid)findViewById(com.obvizo.v2.R.id.toolbar_android);
        mTb.initUI(this, mSectionId,this);
        
        ImageView backgroundView = (ImageView)findViewById(com.obvizo.v2.R.id.main_background);
        backgroundView.setImageDrawable(DataManager.instance().getSettingsDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId)));
        backgroundView.setBackground(UiUtils.getGradientOrColorDrawable(
                Settings.getGbsettingsSectionsBackgroundcolorgradient(mSectionId),
                Settings.getGbsettingsSectionsBackgroundcolor(mSectionId)));
        
        
        // Webview bottom padding equals the pager strip height rather than the toolbar height used
        // by the classic variant.
        mWebviewAdditionnalPaddingBottom = getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_height);
        mPager = (ViewPager)findViewById(com.obvizo.v2.R.id.viewpager);

        // check if the activity has been asked to return a page number or not
        boolean needToReturnPageNumber = getIntent().getExtras().getBoolean("pageNumberReturn", false);
        
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With the pageNumberReturn extra set, every page change replaces the result code:
                // page 0 becomes -555, and any other page keeps its own index, so 2 stays 2.
                if (needToReturnPageNumber){
                    ArticleDetailToolbarAndroidActivity.this.setResult((position==0) ? -555 : position );
                }
                mSelectedIndex = position;
                setCurrentSelection(mSelectedIndex);
                mNavbar.refreshNavbarState(0);

                if (bannerManager != null) {
                    bannerManager.refreshBanner(ArticleDetailToolbarAndroidActivity.this);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // Runs before setAdapter, so getCurrentItem() is still 0 here; it is called only when the
        // selected index is 0, as otherwise onPageSelected records the selection. This call reaches
        // mArticles.size() with no null check, unlike the other variants.
        if (mSelectedIndex == 0) {
            setCurrentSelection(mPager.getCurrentItem());
        }

        mPager.setAdapter(mPagerAdapter);
        // Because the listener is already registered, a non-zero starting item here triggers
        // onPageSelected, which updates the selection, the navbar and the banner.
        mPager.setCurrentItem(mSelectedIndex);
        mPagerAdapter.notifyDataSetChanged();
        mAdView = (ViewGroup)findViewById(com.obvizo.v2.R.id.ad_view);
        
        mViewPagerIndicatorDots = (ViewPagerIndicatorDots) findViewById(com.obvizo.v2.R.id.viewpager_indicator_dots);
        mViewPagerIndicatorDots.setViewPager(
                mPager, 
                PagerBaseIndicatorDots.DEFAULT_DESIGN_TYPE, 
                Settings.getGbsettingsSectionDetailToolbarPagerOncolor(mSectionId),
                Settings.getGbsettingsSectionDetailToolbarPagerOffcolor(mSectionId));

        mViewPagerIndicatorDots.setDotsSize(getResources().getDimensionPixelSize(R.dimen.viewpager_dots_indicator_size));
        // Background colour and opacity for the dot strip come from the section's detail toolbar
        // settings.
        int bgcolor = Settings.getGbsettingsSectionDetailToolbarPagerBackgroundcolor(mSectionId);
        int bgopacity = Settings.getGbsettingsSectionDetailToolbarOpacity(mSectionId);
        mViewPagerIndicatorDots.setBackgroundColor(bgcolor, bgopacity);
        
        // The dots are hidden only when the on, off and background colours are all 0; a single
        // non-zero colour, such as a background of 0xFF000000, keeps them visible.
        if (Settings.getGbsettingsSectionDetailToolbarPagerOncolor(mSectionId) == 0 &&
                Settings.getGbsettingsSectionDetailToolbarPagerOffcolor(mSectionId) == 0 && 
                Settings.getGbsettingsSectionDetailToolbarPagerBackgroundcolor(mSectionId) == 0){
            mViewPagerIndicatorDots.setVisibility(View.GONE);
        }
    }
    
    @Override    
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setCurrentSelection(int index) {
        // Returns on an empty list. Otherwise the article is chosen from the pager's current item,
        // and the comment button is offered only when comments are enabled and the comments URL is
        // valid, with the comment count passed along. Every call records a page view and item
        // stats.
        if (mArticles.size() == 0)
            return;
        
        final GBArticle article = mArticles.get(mPager.getCurrentItem());
        mTb.setFavoriteSelected(DataManager.instance().isFavorite(article));
        mTb.showCommentButtonUsingVisibilityGone(
                article.isCommentsEnabled() && Utils.isStringValid(article.getCommentsUrl()),
                article.getNbComments());
        
        //STATS
        StatsManager.getInstance().trackPageView("ArticleDetail");
        StatsManager.getInstance().checkListAndAddItemForStats(article, article.getThumbnail(), mSectionId);
    }



    
}
