/*
 * Builds a video detail screen that swipes between videos in a pager, topped by a navbar toolbar
 * whose share, favorite and comment controls follow the video on screen. onCreate inflates its
 * layout into the root container inherited from VideoDetailActivity, then styles the navbar,
 * background, pager and indicator dots from per-section settings. The adapter, video list and
 * starting index also come from the parent class. Each page selection updates the selected index
 * and the toolbar, records stats, refreshes the navbar and banner, and can report the page back to
 * the caller as the activity result.
 */
package com.obvizo.v2.core.videos.detail.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.articles.detail.views.ArticleDetailToolbarUp;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.PagerBaseIndicatorDots;
import com.obvizo.v2.core.common.views.ViewPagerIndicatorDots;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.Settings;

public class VideoDetailToolbarUpActivity extends VideoDetailActivity {

    private ArticleDetailToolbarUp mTb;
    private ViewPagerIndicatorDots mViewPagerIndicatorDots;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is attached to mRootContainer, so the findViewById lookups below depend on
        // this inflation happening first.
        this.getLayoutInflater().inflate(R.layout.video_detail_toolbarup_activity, mRootContainer, true);

        mNavbar = NavbarUtils.generateNavbar(this, mSectionId, -1, true, false, (ViewGroup) findViewById(com.obvizo.v2.R.id.navbar_container));
        
        addBackButtonToNavbar();
        
        mTb = new ArticleDetailToolbarUp(this);
        mTb.initUI(this, mSectionId, this);
        mNavbar.addToolbar(mTb, Settings.getGbsettingsSectionDetailShownavbartitle(mSectionId), Settings.getGbsettingsSectionDetailShownavbartitle(mSectionId));
        
        ImageView backgroundView = (ImageView) findViewById(com.obvizo.v2.R.id.main_background);
        backgroundView.setImageDrawable(DataManager.instance().getSettingsDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId)));
        backgroundView.setBackground(UiUtils.getGradientOrColorDrawable(Settings.getGbsettingsSectionsBackgroundcolorgradient(mSectionId), 
                Settings.getGbsettingsSectionsBackgroundcolor(mSectionId)));

        mFullscreenVideo = (RelativeLayout) findViewById(com.obvizo.v2.R.id.fullscreen_video);
        // The pager's height in pixels is stored as extra web view padding, presumably to leave
        // room for the pager area.
        mWebviewAdditionnalPadding = getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_height);
        
        mPager = (ViewPager) findViewById(com.obvizo.v2.R.id.viewpager);
        // When the launching intent sets this flag, each selected page is sent back through
        // setResult.
        final boolean needToReturnPageNumber = getIntent().getExtras().getBoolean("pageNumberReturn", false);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            } 

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (needToReturnPageNumber){
                    // Page 0 is reported as -555 instead of 0, because 0 is Android's
                    // RESULT_CANCELED. For example, page 3 returns 3 and page 0 returns -555.
                    setResult(position == 0 ? -555 : position);
                }
                mSelectedIndex = position;
                setCurrentSelection(mSelectedIndex);
                // The navbar is refreshed on every page change so that it matches the newly
                // selected video.
                mNavbar.refreshNavbarState(0);
                if (bannerManager != null)
                    bannerManager.refreshBanner(VideoDetailToolbarUpActivity.this);
            }
        });
        mPager.setAdapter(mPagerAdapter);
        // If mSelectedIndex is 0, the pager is already on that page and no selection event fires.
        // That is why the toolbar is set up directly on the next line.
        mPager.setCurrentItem(mSelectedIndex);
        setCurrentSelection(mSelectedIndex);
        mPagerAdapter.notifyDataSetChanged();

        mAdView = (ViewGroup) findViewById(com.obvizo.v2.R.id.ad_view);
        
        mViewPagerIndicatorDots = (ViewPagerIndicatorDots) findViewById(com.obvizo.v2.R.id.viewpager_indicator_dots);
        mViewPagerIndicatorDots.setViewPager(mPager, PagerBaseIndicatorDots.DEFAULT_DESIGN_TYPE, Settings.getGbsettingsSectionDetailToolbarPagerOncolor(mSectionId), Settings.getGbsettingsSectionDetailToolbarPagerOffcolor(mSectionId));
        mViewPagerIndicatorDots.setDotsSize(getResources().getDimensionPixelSize(R.dimen.viewpager_dots_indicator_size));
        mViewPagerIndicatorDots.setBackgroundColor(Settings.getGbsettingsSectionDetailToolbarPagerBackgroundcolor(mSectionId), Settings.getGbsettingsSectionDetailToolbarOpacity(mSectionId));

        // The dots are hidden only when the on color, the off color and the background color are
        // all 0. If any one of them is non-zero, they stay visible.
        if ((Settings.getGbsettingsSectionDetailToolbarPagerOncolor(mSectionId) == 0) && (Settings.getGbsettingsSectionDetailToolbarPagerOffcolor(mSectionId) == 0) && (Settings.getGbsettingsSectionDetailToolbarPagerBackgroundcolor(mSectionId) == 0)) {
            mViewPagerIndicatorDots.setVisibility(View.GONE);
        }
    }
   
    /**
     * Looks up the video at the pager's current item and updates the toolbar from it, then logs a
     * page view. It does nothing when the video list is null or empty.
     */
    private void setCurrentSelection(final int articleIndex) {

        if (mVideos == null || mVideos.size() == 0)
            return;
        final GBVideo currentArticle = mVideos.get(mPager.getCurrentItem());

        // Sharing is enabled only when the video has a URL.
        mTb.setShareEnabled(Utils.isStringNonNull(currentArticle.getUrl()));
        mTb.setFavoriteSelected(DataManager.instance().isFavorite(currentArticle));

        // The comment button is removed from the layout, not just hidden, unless comments are
        // enabled and a valid comments URL exists.
        mTb.showCommentButtonUsingVisibilityGone(currentArticle.isCommentsEnabled() && Utils.isStringValid(currentArticle.getCommentsUrl()), currentArticle.getNbComments());
        
        // Stats are recorded on every selection, so swiping through three videos logs three page
        // views.
        StatsManager.getInstance().trackPageView("VideoDetail");
        StatsManager.getInstance().checkListAndAddItemForStats(currentArticle, currentArticle.getThumbnail(), mSectionId);
    }
 
}
