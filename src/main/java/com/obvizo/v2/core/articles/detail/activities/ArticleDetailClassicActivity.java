/*
 * Shows the classic article detail screen. It inflates its layout into the root container
 * inherited from ArticleDetailActivity, builds the navbar, finds the toolbar and paints the
 * section background from Settings. It then binds the inherited pager adapter and opens it at
 * mSelectedIndex. setCurrentSelection reads the pager's current page to update the toolbar's
 * favorite and comment state and to record statistics. It runs once after the pager is set up and
 * again from onPageSelected on every page change, which also refreshes the navbar and banner and,
 * when requested, sets the activity result.
 */
package com.obvizo.v2.core.articles.detail.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.articles.detail.views.ArticleDetailClassicToolbar;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.Settings;

/**
 * Concrete activity of the article detailed view.
 */
public class ArticleDetailClassicActivity extends ArticleDetailActivity{

    private static final String TAG = "ArticleDetailClassicActivity";
    /**
     * Toolbar taken from the inflated layout; setCurrentSelection writes to it, so it must be
     * assigned before the first selection call.
     */
    private ArticleDetailClassicToolbar mTb;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        GBLog.i(TAG, "onCreate ");
        
        // Every findViewById lookup below depends on this layout being inflated into
        // mRootContainer first.
        getLayoutInflater().inflate(R.layout.article_detail_classic_activity, mRootContainer, true);

        mNavbar = NavbarUtils.generateNavbar(this, mSectionId, -1, true, false, (ViewGroup)findViewById(com.obvizo.v2.R.id.navbar_container));
        manageNavbarCustomization();
        
        mTb = (ArticleDetailClassicToolbar)findViewById(com.obvizo.v2.R.id.toolbar);
        mTb.initUI(this,mSectionId,this);
        
        ImageView backgroundView = (ImageView)findViewById(com.obvizo.v2.R.id.main_background);
        backgroundView.setImageDrawable(DataManager.instance().getSettingsDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId)));
        backgroundView.setBackground(UiUtils.getGradientOrColorDrawable(
                Settings.getGbsettingsSectionsBackgroundcolorgradient(mSectionId),
                Settings.getGbsettingsSectionsBackgroundcolor(mSectionId)));

        // Extra bottom padding for the article webviews equals the toolbar height here, while the
        // pager-dot variants use the pager height instead.
        mWebviewAdditionnalPaddingBottom = getResources().getDimensionPixelOffset(R.dimen.toolbar_height);
        
        mPager = (ViewPager)findViewById(com.obvizo.v2.R.id.viewpager);
        mPager.setAdapter(mPagerAdapter);
        // The page-change listener is only added below, so opening the starting page here produces
        // no onPageSelected call; the explicit setCurrentSelection call makes up for it.
        mPager.setCurrentItem(mSelectedIndex);

        setCurrentSelection();
        
        // check if the activity has been asked to return a page number or not
        boolean needToReturnPageNumber = getIntent().getExtras().getBoolean("pageNumberReturn", false);
        
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // When the caller set the pageNumberReturn extra, each page change overwrites the
                // result code: page 0 is reported as -555, page 3 as 3.
                if (needToReturnPageNumber){
                    ArticleDetailClassicActivity.this.setResult((position==0) ? -555 : position );
                }
                
                mSelectedIndex = position;
                setCurrentSelection();
                mNavbar.refreshNavbarState(0);
                
                if (bannerManager != null) {
                    bannerManager.refreshBanner(ArticleDetailClassicActivity.this);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        mPagerAdapter.notifyDataSetChanged();
        mAdView = (ViewGroup)findViewById(com.obvizo.v2.R.id.ad_view);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    
    private void setCurrentSelection(){
        // Returns without touching the toolbar or stats when there are no articles. Otherwise the
        // article is picked by the pager's current item, the comment button is offered only when
        // comments are enabled and the URL is valid, and each call counts one page view.
        if (mArticles == null || mArticles.size() == 0)
            return;
        
        final GBArticle article = mArticles.get(mPager.getCurrentItem());
        mTb.setFavoriteSelected(DataManager.instance().isFavorite(article));
        mTb.showCommentButton(article.isCommentsEnabled() && Utils.isStringValid(article.getCommentsUrl()), false , article.getNbComments());
        
        //STATS
        StatsManager.getInstance().trackPageView("ArticleDetail");
        StatsManager.getInstance().checkListAndAddItemForStats(article, article.getThumbnail(), mSectionId);
    }
    
}
