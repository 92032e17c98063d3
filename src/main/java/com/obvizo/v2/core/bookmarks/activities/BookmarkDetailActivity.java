package com.obvizo.v2.core.bookmarks.activities;

import android.os.Bundle;

import com.obvizo.v2.core.articles.detail.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail pager over the bookmarks (extras "items_ids", "selectedItem" and the bookmark
 * section's id as "sectionIndex"), in the classic detail layout.
 */
public class BookmarkDetailActivity extends ArticleDetailClassicActivity {

    @Override
    protected void readExtras(Bundle extras) {
        // The bookmark section's id travels under the key "sectionIndex", not "sectionId".
        mSectionId = extras.getString("sectionIndex");
        mSelectedIndex = extras.getInt("selectedItem", 0);
        List<String> ids = extras.getStringArrayList("items_ids");
        List<GBItem> items = new ArrayList<>();
        // Items follow the favorites' order, not the order of items_ids. Ids with no current
        // favorite are dropped, and a missing id list gives no articles.
        for (GBItem bookmark : DataManager.instance().getFavorites().keySet()) {
            if (ids != null && ids.contains(bookmark.getId())) {
                items.add(bookmark);
            }
        }
        mArticles = toArticles(items);
    }
}
