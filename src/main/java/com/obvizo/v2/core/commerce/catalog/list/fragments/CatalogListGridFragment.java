package com.obvizo.v2.core.commerce.catalog.list.fragments;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.articles.list.adapters.ArticleListRecyclerAdapter;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The products of the shop in a two-column grid; a tap puts the product in the bag.
 */
public class CatalogListGridFragment extends CatalogListCardFragment {

    public CatalogListGridFragment() {
    }

    public static CatalogListGridFragment newInstance(String sectionId) {
        // Built with withSection so onCreate finds the section id. This factory takes no
        // collection.
        return withSection(new CatalogListGridFragment(), sectionId);
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
        // Only the cell template differs from the card list.
        return new ArticleListRecyclerAdapter(context, sectionId, SettingsConstants.TemplateType.ARTICLE_LIST_GRID);
    }
}
