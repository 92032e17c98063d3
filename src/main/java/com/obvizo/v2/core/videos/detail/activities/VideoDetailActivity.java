/*
 * A detail pager for videos built on the article detail pager. onCreate keeps only the GBVideo
 * items and replaces mArticles with them, so a page position indexes both lists. createPage builds
 * each page from mVideos: thumbnail, duration, a play button that starts VideoPlayerActivity, and
 * the description in a WebView. Content in that WebView that asks for full screen is shown in
 * mFullscreenVideo through the shared chrome client.
 */
package com.obvizo.v2.core.videos.detail.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailActivity;
import com.obvizo.v2.core.common.activities.VideoPlayerActivity;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the video detail screens: a page per video with its picture and a play button, which
 * opens the video player, above its title and description.
 */
public class VideoDetailActivity extends ArticleDetailActivity {

    /**
     * Same items and order as mArticles once onCreate has run.
     */
    protected List<GBVideo> mVideos;
    /**
     * Used directly by mFullscreenChromeClient, so it has to be assigned before a description
     * enters full screen.
     */
    protected RelativeLayout mFullscreenVideo;
    /**
     * Extra padding passed to formatArticleHtml for every description.
     */
    protected int mWebviewAdditionnalPadding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter has to run after super.onCreate, because it reads the mArticles that super
        // sets up.
        mVideos = new ArrayList<>();
        for (GBArticle article : mArticles) {
            if (article instanceof GBVideo) {
                mVideos.add((GBVideo) article);
            }
        }
        // For example, [article, video A, video B] becomes [A, B] in both lists, so page 1 is B in
        // each.
        mArticles = new ArrayList<GBArticle>(mVideos);
    }

    @Override
    protected View createPage(ViewGroup container, int position) {
        final GBVideo video = mVideos.get(position);
        View page = LayoutInflater.from(this).inflate(R.layout.video_detail_page, container, false);
        // The bundled default thumbnail is passed along with the video's own thumbnail to
        // loadItemImage.
        DataManager.instance().loadItemImage(video.getThumbnail(), (ImageView) page.findViewById(com.obvizo.v2.R.id.video_detail_thumbnail),
                BitmapFactory.decodeResource(getResources(), R.drawable.video_default_thumb));
        ((TextView) page.findViewById(com.obvizo.v2.R.id.video_detail_duration)).setText(video.getLength() > 0 ? video.getDuration() : "");
        page.findViewById(com.obvizo.v2.R.id.video_detail_play_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent player = new Intent(VideoDetailActivity.this, VideoPlayerActivity.class);
                // The player gets the video's URL and is_live false.
                player.putExtra("player_url", video.getUrl());
                player.putExtra("is_live", false);
                startActivity(player);
            }
        });
        WebView description = (WebView) page.findViewById(com.obvizo.v2.R.id.video_detail_description);
        // JavaScript and the full-screen chrome client let content embedded in the description run
        // and ask for full screen.
        description.getSettings().setJavaScriptEnabled(true);
        description.setWebChromeClient(mFullscreenChromeClient);
        // The app's base URL is what relative links in the description resolve against.
        description.loadDataWithBaseURL(GBLinksManager.getAppBaseURL(), formatArticleHtml(video, mWebviewAdditionnalPadding), "text/html", "UTF-8", null);
        return page;
    }

    /**
     * A video embedded in a description goes full screen in mFullscreenVideo.
     */
    private final WebChromeClient mFullscreenChromeClient = new WebChromeClient() {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The view the WebView hands over is shown in mFullscreenVideo, which is then made
            // visible.
            mFullscreenVideo.addView(view);
            mFullscreenVideo.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            // Clearing and hiding the container gives the screen back to the pager.
            mFullscreenVideo.removeAllViews();
            mFullscreenVideo.setVisibility(View.GONE);
        }
    };
}
