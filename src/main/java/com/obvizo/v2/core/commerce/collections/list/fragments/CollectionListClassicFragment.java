package com.obvizo.v2.core.commerce.collections.list.fragments;

import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.siga.R;
import com.obvizo.v2.core.articles.list.fragments.ArticleListFragment;
import com.obvizo.v2.core.commerce.catalog.list.fragments.CatalogListCardFragment;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The collections of the shop (the section's feed, from the shop API), one row each with its
 * picture and its number of products; a tap shows the collection's products in its place (back
 * returns to the collections).
 */
public class CollectionListClassicFragment extends ArticleListFragment {

    public CollectionListClassicFragment() {
    }

    /**
     * The classic template is handed to the parent here.
     */
    public CollectionListClassicFragment(String sectionId, int position) {
        super(sectionId, position, SettingsConstants.TemplateType.ARTICLE_LIST_CLASSIC);
    }

    @Override
    protected void processOnCellClick(View view, GBRecyclerViewIndicator item, int position) {
        // Replaces the whole root content with the collection's products. The back stack entry
        // brings the collections back on back, and the four animations cover going forward and
        // coming back.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation,
                        R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation)
                .replace(R.id.root_content, CatalogListCardFragment.newInstance(mSectionId, (GBItem) item.getObjectData()))
                .addToBackStack(null)
                .commit();
    }
}
