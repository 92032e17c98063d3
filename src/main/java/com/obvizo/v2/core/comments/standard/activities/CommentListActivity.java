/*
 * Shows the comments of one article in a GBRecyclerView, fetched as text from the article's
 * comments URL in a background task and parsed with DataManager.parseItems. startActivity packs
 * the article's URLs, id and title into the intent, and the same extras go on to
 * CommentPostActivity when the post button is used. A RESULT_OK from that screen triggers another
 * load. Only GBComment items from the parsed result become rows; if none come back, an empty
 * message shows instead.
 */
package com.obvizo.v2.core.comments.standard.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.siga.R;
import com.obvizo.v2.core.comments.standard.indicators.CommentListIndicator;
import com.obvizo.v2.core.common.activities.GBNavbarActivity;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBComment;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of an item, oldest first, with a navbar button to post one. The list reloads when
 * a comment was posted.
 */
public class CommentListActivity extends GBNavbarActivity {

    private static final String TAG = CommentListActivity.class.getSimpleName();
    /**
     * Request code for CommentPostActivity, checked in onActivityResult.
     */
    private static final int REQUEST_POST_COMMENT = 1;

    private String mCommentsUrl;
    private GBRecyclerView mCommentsList;
    private TextView mEmptyText;
    private CommentsAdapter mAdapter;

    /**
     * Only these article fields travel in the intent; the article object itself is not passed.
     */
    public static void startActivity(Activity activity, String sectionId, GBArticle article) {
        Intent intent = new Intent(activity, CommentListActivity.class);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("commentsUrl", article.getCommentsUrl());
        intent.putExtra("postCommentUrl", article.getPostCommentUrl());
        intent.putExtra("itemId", article.getId());
        intent.putExtra("itemTitle", article.getTitle());
        activity.startActivity(intent);
        // Plays the forward lateral transition on the calling activity.
        activity.overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCommentsUrl = getIntent().getStringExtra("commentsUrl");
        getLayoutInflater().inflate(R.layout.comment_list_activity, mContent, true);
        mContent.setBackgroundColor(Settings.getGbsettingsSectionCommentsListbackgroundcolor(mSectionId));
        // Top padding equal to the navbar height keeps the list from starting under it.
        mContent.setPadding(0, mNavBar.getNavBarHeight(), 0, 0);

        mNavBar.setTitle(Languages.getCommentsTitle(), false);
        mNavBar.addLeftButton(CommonNavbarButton.createBackButton(this, mSectionId), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The post button exists only when the article has a valid post URL.
        if (Utils.isStringValid(getIntent().getStringExtra("postCommentUrl"))) {
            mNavBar.addRightButton(CommonNavbarButton.createTextButton(this, mSectionId, Languages.getCommentPostTitle(), 14), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent post = new Intent(CommentListActivity.this, CommentPostActivity.class);
                    // Forwards every extra of this screen, including the post URL and item id, to
                    // the post screen.
                    post.putExtras(getIntent());
                    startActivityForResult(post, REQUEST_POST_COMMENT);
                }
            });
        }

        mCommentsList = (GBRecyclerView) findViewById(com.obvizo.v2.R.id.comments_list);
        mEmptyText = (TextView) findViewById(com.obvizo.v2.R.id.comments_empty);
        mEmptyText.setText(Languages.getNoComments());
        mAdapter = new CommentsAdapter(this, mSectionId);
        mCommentsList.setGBAdapter(mAdapter);
        loadComments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed post leaves the list untouched.
        if (requestCode == REQUEST_POST_COMMENT && resultCode == RESULT_OK) {
            loadComments();
        }
    }

    private void loadComments() {
        new AsyncTask<String, Void, IDataManager.ItemsContainer>() {
            @Override
            protected IDataManager.ItemsContainer doInBackground(String... urls) {
                try {
                    // An answer outside 2XX, or any exception while requesting, reading or
                    // parsing, ends as null, which onPostExecute treats as no comments.
                    HttpResult result = GBNetworkManager.instance().get(urls[0], null, null, 15000);
                    return result.is2XX() ? DataManager.parseItems(Utils.getTextFromStream(result.getDownloadStream())) : null;
                } catch (Exception e) {
                    GBLog.e(TAG, "Comments not loaded", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(IDataManager.ItemsContainer comments) {
                // Runs on the main thread; a null result gives an empty item list, so the empty
                // text shows instead of an error.
                List<Object> items = new ArrayList<>();
                if (comments != null) {
                    items.addAll(comments.items);
                }
                mAdapter.addListData(items, false);
                mEmptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.execute(mCommentsUrl);
    }

    /**
     * Wraps each loaded comment in a CommentListIndicator before handing the indicators to the
     * base adapter.
     */
    private static class CommentsAdapter extends GBBaseRecyclerAdapter<Object> {

        CommentsAdapter(Context context, String sectionId) {
            super(context, sectionId);
        }

        @Override
        public void addListData(List<Object> listData, boolean addInAsyncThreadIfNecessary) {
            List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
            for (Object item : listData) {
                // Items of any other type are skipped, so they never get a row.
                if (item instanceof GBComment) {
                    indicators.add(new CommentListIndicator((GBComment) item));
                }
            }
            addGBListIndicators(indicators, addInAsyncThreadIfNecessary);
        }
    }
}
