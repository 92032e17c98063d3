/*
 * Shows a section's articles one web page each in a swipeable pager and carries out the toolbar's
 * share, bookmark and comment actions on the page in view. onCreate reads the intent extras first,
 * because the pager adapter's count and pages come from the article list read there. The adapter
 * builds each page from mArticles and from mWebviewAdditionnalPaddingBottom. The toolbar actions
 * and the navbar setup also read mPager, mNavbar and mAdView, which this class never assigns, so
 * those must be set before the actions or manageNavbarCustomization run. Ads reach the screen
 * through the AdsManagerListener callbacks.
 */
package com.obvizo.v2.core.articles.detail.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.obvizo.v2.core.articles.detail.views.ArticleDetailBaseToolbar;
import com.obvizo.v2.core.comments.standard.activities.CommentListActivity;
import com.obvizo.v2.core.common.navbar.views.CommonNavbar;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the article detail screens: a pager of the items the list gave (extras "sectionId",
 * "items", "position"), one web page each, and the toolbar actions (share, bookmark, comments).
 * Each screen kind lays out the pager, the navbar and its toolbar.
 */
public class ArticleDetailActivity extends Activity implements ArticleDetailBaseToolbar.ToolbarListener, AdsManagerListener {

    protected ViewGroup mRootContainer;
    protected CommonNavbar mNavbar;
    protected String mSectionId;
    protected ViewPager mPager;
    protected PagerAdapter mPagerAdapter;
    protected int mSelectedIndex;
    protected List<GBArticle> mArticles;
    /**
     * Height in screen pixels of whatever covers the bottom of a page; each WebView reads it when
     * its page is created, so pages built before it is set keep the old margin.
     */
    protected int mWebviewAdditionnalPaddingBottom;
    protected AdsBannerManager bannerManager;
    protected ViewGroup mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the adapter is built, since the adapter's count and pages come from
        // mArticles.
        readExtras(getIntent().getExtras());
        mRootContainer = new FrameLayout(this);
        setContentView(mRootContainer);
        mPagerAdapter = new DetailPagerAdapter();
    }

    /**
     * Reads the section, the items (only articles have a page) and the selected one.
     */
    @SuppressWarnings("unchecked")
    protected void readExtras(Bundle extras) {
        mSectionId = extras.getString(NavigationAndDetailsFactory.EXTRA_SECTION_ID);
        // A missing position falls back to the first item.
        mSelectedIndex = extras.getInt(NavigationAndDetailsFactory.EXTRA_POSITION, 0);
        mArticles = toArticles((List<GBItem>) extras.getSerializable(NavigationAndDetailsFactory.EXTRA_ITEMS));
    }

    protected static List<GBArticle> toArticles(List<GBItem> items) {
        List<GBArticle> articles = new ArrayList<>();
        // A null list gives an empty list and so an empty pager; items keep their order, e.g.
        // [article A, other item, article B] gives [A, B].
        if (items != null) {
            for (GBItem item : items) {
                if (item instanceof GBArticle) {
                    articles.add((GBArticle) item);
                }
            }
        }
        return articles;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner manager is created on the first resume only and kept for later resumes; this
        // activity is passed as the listener that receives the ad.
        if (bannerManager == null) {
            bannerManager = new AdsBannerManager(this, this, false, mSectionId);
        }
    }

    /**
     * The navbar of a detail screen: a back button and, when set, the section title.
     */
    protected void manageNavbarCustomization() {
        addBackButtonToNavbar();
        // The section title is added only when the section's detail settings turn it on.
        if (Settings.getGbsettingsSectionDetailShownavbartitle(mSectionId)) {
            mNavbar.setTitle(Settings.getGbsettingsSectionsTitle(mSectionId), false);
        }
    }

    protected void addBackButtonToNavbar() {
        mNavbar.addLeftButton(CommonNavbarButton.createBackButton(this, mSectionId), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected GBArticle getCurrentArticle() {
        // Reads the pager's current page, so mPager must be set and showing this adapter.
        return mArticles.get(mPager.getCurrentItem());
    }

    /**
     * The page of one item: its title, picture and html content.
     */
    protected View createPage(ViewGroup container, int position) {
        GBArticle article = mArticles.get(position);
        WebView webView = new WebView(this);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page is loaded as html with the app's base URL, so relative links and images in the
        // content resolve against it.
        webView.loadDataWithBaseURL(GBLinksManager.getAppBaseURL(), formatArticleHtml(article, mWebviewAdditionnalPaddingBottom), "text/html", "UTF-8", null);
        return webView;
    }

    /**
     * @param paddingBottom room left under the text for what covers the page's bottom, in px
     */
    protected String formatArticleHtml(GBArticle article, int paddingBottom) {
        StringBuilder html = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<style>img{max-width:100%;height:auto}body{margin:12px 12px ")
                .append(Math.round(paddingBottom / getResources().getDisplayMetrics().density) + 12)
                .append("px 12px}</style></head><body><h2>").append(android.text.Html.escapeHtml(article.getTitle())).append("</h2>");
        // The picture is added only when the thumbnail string passes Utils.isStringValid.
        if (Utils.isStringValid(article.getThumbnail())) {
            html.append("<img src=\"").append(article.getThumbnail()).append("\"/>");
        }
        // Title and subtitle are escaped as text, while the article content is inserted as html.
        html.append("<p><small>").append(android.text.Html.escapeHtml(article.formatSubtitle(mSectionId))).append("</small></p>")
                .append(article.getContent()).append("</body></html>");
        return html.toString();
    }

    @Override
    public void onShareClicked() {
        GBArticle article = getCurrentArticle();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, article.getTitle());
        // The shared text is the title, a space, then the article URL.
        share.putExtra(Intent.EXTRA_TEXT, article.getTitle() + " " + article.getUrl());
        startActivity(Intent.createChooser(share, Languages.getShare()));
    }

    @Override
    public boolean onFavoriteClicked() {
        GBArticle article = getCurrentArticle();
        if (DataManager.instance().isFavorite(article)) {
            DataManager.instance().removeFavorite(article);
        } else {
            DataManager.instance().addFavorite(article, mSectionId);
        }
        // Reads the state again after the toggle, so the toolbar shows what DataManager actually
        // holds.
        return DataManager.instance().isFavorite(article);
    }

    @Override
    public void onCommentClicked() {
        CommentListActivity.startActivity(this, mSectionId, getCurrentArticle());
    }

    @Override
    public void onAdExists(View adView) {
        // Screens without an ad container ignore the ad; otherwise it replaces any earlier one and
        // the container is shown.
        if (mAdView != null) {
            mAdView.removeAllViews();
            mAdView.addView(adView);
            mAdView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdExists(GBNativeAd ad) {
    }

    @Override
    public void onAdFailed() {
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
    }

    private class DetailPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // No article list yet means an empty pager.
            return mArticles == null ? 0 : mArticles.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = createPage(container, position);
            container.addView(page);
            // The page view itself is the pager's key for the page, which is why isViewFromObject
            // compares by identity and destroyItem removes that same view.
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
