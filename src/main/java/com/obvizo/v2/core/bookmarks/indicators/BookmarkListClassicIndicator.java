package com.obvizo.v2.core.bookmarks.indicators;

import com.obvizo.v2.core.articles.list.indicators.ArticleListClassicIndicator;
import com.obvizo.v2.core.data.models.content.GBItem;

/**
 * A bookmark row: the bookmarked item in the classic article cell.
 */
public class BookmarkListClassicIndicator extends ArticleListClassicIndicator {

    /**
     * Adds nothing to ArticleListClassicIndicator, so a bookmark row looks like a classic article
     * row.
     */
    public BookmarkListClassicIndicator(GBItem item) {
        super(item);
    }
}
