package com.obvizo.v2.core.commerce_search.fragments;

import android.net.Uri;
import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.commerce.catalog.list.fragments.CatalogListCardFragment;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.searchv4.fragments.SearchSectionFragment;

/**
 * Search of the shop's products: the search field, and the products whose title holds the words
 * typed (the section's feed, asked with the words); a tap puts the product in the bag.
 */
public class CommerceSearchSectionFragment extends SearchSectionFragment {

    public CommerceSearchSectionFragment() {
    }

    public CommerceSearchSectionFragment(String sectionId, int position) {
        super(sectionId, position);
    }

    @Override
    protected String getSearchUrl(String keyword) {
        // The keyword is added as the "q" parameter to the section's feed url, percent-encoded by
        // the Uri builder. The url's other parameters are kept.
        return Uri.parse(DataManager.instance().getFeedUrl(mSectionId, -1)).buildUpon().appendQueryParameter("q", keyword).build().toString();
    }

    @Override
    protected void processOnCellClick(View view, GBRecyclerViewIndicator item, int position) {
        // The same add-to-bag as the catalog lists.
        CatalogListCardFragment.addToBag(getActivity(), (GBItem) item.getObjectData());
    }
}
