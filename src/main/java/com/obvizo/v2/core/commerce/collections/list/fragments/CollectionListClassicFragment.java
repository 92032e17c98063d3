package com.obvizo.v2.core.commerce.collections.list.fragments;

import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.articles.list.fragments.ArticleListFragment;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The collections of the shop (the section's feed, from the shop API), one row each with its
 * picture and its number of products.
 */
public class CollectionListClassicFragment extends ArticleListFragment {

    public CollectionListClassicFragment() {
    }

    public CollectionListClassicFragment(String sectionId, int position) {
        super(sectionId, position, SettingsConstants.TemplateType.ARTICLE_LIST_CLASSIC);
    }

    /**
     * A collection row only lists it.
     */
    @Override
    protected void processOnCellClick(View view, GBRecyclerViewIndicator item, int position) {
    }
}
