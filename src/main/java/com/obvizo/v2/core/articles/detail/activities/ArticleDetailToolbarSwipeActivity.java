/*
 * Shows an article detail screen whose toolbar is built in code and placed as the menu of a
 * right-side SlidingMenu attached to the activity, which a navbar overflow button opens. onCreate
 * builds the navbar, adds that button only when the section has enabled toolbar buttons, creates
 * the toolbar and paints the section background. It registers the page-change listener before
 * binding the adapter, so a non-zero starting page passes through onPageSelected. The sliding menu
 * is configured and given the toolbar only after the pager is bound. setCurrentSelection updates
 * the toolbar from the pager's current page and records statistics, and dot indicators under the
 * pager take their colours from section settings.
 */
package com.obvizo.v2.core.articles.detail.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.articles.detail.views.ArticleDetailToolbarSwipe;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.PagerBaseIndicatorDots;
import com.obvizo.v2.core.common.views.ViewPagerIndicatorDots;
import com.obvizo.v2.core.common.views.slidesmenumanager.SlidingMenu;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.Settings;

public class ArticleDetailToolbarSwipeActivity extends ArticleDetailActivity{

    private static final String TAG = "ArticleDetailToolbarSwipeActivity";
    /**
     * Toolbar view created in code rather than found in the layout; it is both the sliding menu's
     * panel and the target of setCurrentSelection.
     */
    private ArticleDetailToolbarSwipe mTb;
    /**
     * Created near the end of onCreate; the overflow click handler reads it only after onCreate
     * has returned.
     */
    private SlidingMenu mToolbarSwipeSliding;
    private ViewPagerIndicatorDots mViewPagerIndicatorDots;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.article_detail_toolbar_swipe_activity, mRootContainer, true);

        mNavbar = NavbarUtils.generateNavbar(this, mSectionId, -1, true, false, (ViewGroup)findViewById(com.obvizo.v2.R.id.navbar_container));
        manageNavbarCustomization();

        // With no enabled toolbar buttons the navbar gets no overflow button, and nothing in this
        // class calls showMenu.
        if (!Settings.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(mSectionId).isEmpty()){
            CommonNavbarButton overflowButton = CommonNavbarButton.createOverflowButton(this, mSectionId);
            mNavbar.addRightButton(overflowButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mToolbarSwipeSliding.showMenu();
                }
            });
        }

        // Must exist before the first setCurrentSelection call below, which writes favorite and
        // comment state into it, and before setMenu hands it to the sliding menu.
        mTb = new ArticleDetailToolbarSwipe(this);
        mTb.initUI(this,mSectionId,this);
        
        ImageView backgroundView = (ImageView)findViewById(com.obvizo.v2.R.id.main_background);
        backgroundView.setImageDrawable(DataManager.instance().getSettingsDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId)));
        backgroundView.setBackground(UiUtils.getGradientOrColorDrawable(
                Settings.getGbsettingsSectionsBackgroundcolorgradient(mSectionId),
                Settings.getGbsettingsSectionsBackgroundcolor(mSectionId)));
        
        // Webview bottom padding equals the pager strip height, as in the Android toolbar variant.
        mWebviewAdditionnalPaddingBottom = getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_height);
        mPager = (ViewPager)findViewById(com.obvizo.v2.R.id.viewpager);
        
        // check if the activity has been asked to return a page number or not
        boolean needToReturnPageNumber = getIntent().getExtras().getBoolean("pageNumberReturn", false);
        
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With the pageNumberReturn extra set, each page change replaces the result code
                // and logs it: page 0 yields -555, and page 4 yields 4.
                if (needToReturnPageNumber){
                    ArticleDetailToolbarSwipeActivity.this.setResult((position==0) ? -555 : position );
                    GBLog.v(TAG, "need to return number with position == "+position);
                }
                mSelectedIndex = position;
                setCurrentSelection(mSelectedIndex);
                mNavbar.refreshNavbarState(0);
                
                if (bannerManager != null) {
                    bannerManager.refreshBanner(ArticleDetailToolbarSwipeActivity.this);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // Runs before setAdapter, so getCurrentItem() is still 0 here; it is called only when the
        // selected index is 0, as otherwise onPageSelected records the selection. It returns early
        // when there are no articles.
        if (mSelectedIndex == 0) {
            setCurrentSelection(mPager.getCurrentItem());
        }

        mPager.setAdapter(mPagerAdapter);
        // Because the listener is already registered, a non-zero starting item here triggers
        // onPageSelected and its selection, navbar and banner updates.
        mPager.setCurrentItem(mSelectedIndex);
        mPagerAdapter.notifyDataSetChanged();

        // The sliding menu opens from the right, with a 0.35 fade degree, a shadow and menu width
        // taken from resources, and TOUCHMODE_MARGIN for touches on the content above it.
        mToolbarSwipeSliding = new SlidingMenu(this);
        mToolbarSwipeSliding.setMode(SlidingMenu.RIGHT);
        mToolbarSwipeSliding.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        mToolbarSwipeSliding.setShadowWidthRes(R.dimen.swipe_menu_shadow_width);
        mToolbarSwipeSliding.setShadowDrawable(R.drawable.facebook_cover_gradient);
        mToolbarSwipeSliding.setBehindWidthRes(R.dimen.article_detail_toolbar_swipe_width);
        mToolbarSwipeSliding.setFadeDegree(0.35f);
        // Attaching with SLIDING_CONTENT happens after the pager and layout are in place; setMenu
        // then makes mTb the panel that showMenu reveals.
        mToolbarSwipeSliding.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        mToolbarSwipeSliding.setMenu(mTb);

        mAdView = (ViewGroup)findViewById(com.obvizo.v2.R.id.ad_view);
        
        mViewPagerIndicatorDots = (ViewPagerIndicatorDots) findViewById(com.obvizo.v2.R.id.viewpager_indicator_dots);
        mViewPagerIndicatorDots.setViewPager(
                mPager, 
                PagerBaseIndicatorDots.DEFAULT_DESIGN_TYPE, 
                Settings.getGbsettingsSectionDetailToolbarPagerOncolor(mSectionId),
                Settings.getGbsettingsSectionDetailToolbarPagerOffcolor(mSectionId));

        mViewPagerIndicatorDots.setDotsSize(getResources().getDimensionPixelSize(R.dimen.viewpager_dots_indicator_size));
        // Dot strip background colour and opacity come from the section's detail toolbar settings.
        int bgcolor = Settings.getGbsettingsSectionDetailToolbarPagerBackgroundcolor(mSectionId);
        int bgopacity = Settings.getGbsettingsSectionDetailToolbarOpacity(mSectionId);
        mViewPagerIndicatorDots.setBackgroundColor(bgcolor, bgopacity);
        
        // The dots are hidden only when the on, off and background colours all read 0; if any one
        // is non-zero they stay visible.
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
        // Returns on a null or empty list. Otherwise the article is taken from the pager's current
        // item, and the comment button is offered only when comments are enabled and the URL is
        // valid. Each call records a page view and item stats.
        if (mArticles == null || mArticles.size() == 0)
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
