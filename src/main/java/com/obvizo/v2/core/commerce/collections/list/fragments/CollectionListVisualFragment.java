/*
 * Same collection list and tap behaviour as CollectionListClassicFragment, only with the
 * picture-tile template in its adapter.
 */
package com.obvizo.v2.core.commerce.collections.list.fragments;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.articles.list.adapters.ArticleListRecyclerAdapter;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The collections of the shop, one picture tile each.
 */
public class CollectionListVisualFragment extends CollectionListClassicFragment {

    public CollectionListVisualFragment() {
    }

    public CollectionListVisualFragment(String sectionId, int position) {
        super(sectionId, position);
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
        // The only difference from the parent: ARTICLE_LIST_VISUELS in place of the classic rows.
        return new ArticleListRecyclerAdapter(context, sectionId, SettingsConstants.TemplateType.ARTICLE_LIST_VISUELS);
    }
}
