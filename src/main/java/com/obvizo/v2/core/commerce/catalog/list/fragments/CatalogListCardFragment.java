/*
 * Lists shop products as cards and puts a tapped product in the bag through addToBag. Without a
 * collection argument it loads and refreshes the section's feed like any article list. With one,
 * loadData asks the shop API for that collection's products, and the navbar shows the collection's
 * title. Other screens also call the static addToBag, and subclasses build their arguments through
 * withSection.
 */
package com.obvizo.v2.core.commerce.catalog.list.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.articles.list.adapters.ArticleListRecyclerAdapter;
import com.obvizo.v2.core.commerce.data.CommerceRepository;
import com.obvizo.v2.core.articles.list.fragments.ArticleListFragment;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The products of the shop (the section's feed, from the shop API), one card each; a tap puts the
 * product in the bag. Given a collection (an item of a collections section), the shop's products of
 * that collection instead, under its title.
 */
public class CatalogListCardFragment extends ArticleListFragment {

    /**
     * Null when the fragment lists the whole section. It is read from the arguments in onCreate.
     */
    private GBItem mCollection;

    public CatalogListCardFragment() {
    }

    public static CatalogListCardFragment newInstance(String sectionId) {
        return withSection(new CatalogListCardFragment(), sectionId);
    }

    public static CatalogListCardFragment newInstance(String sectionId, GBItem collection) {
        CatalogListCardFragment fragment = newInstance(sectionId);
        // Added to the bundle that newInstance(sectionId) already set, so both keys are kept with
        // the fragment's arguments.
        fragment.getArguments().putSerializable("collection", collection);
        return fragment;
    }

    /**
     * Generic so that a subclass factory gets its own type back; for example,
     * CatalogListGridFragment.newInstance returns a CatalogListGridFragment.
     */
    protected static <F extends Fragment> F withSection(F fragment, String sectionId) {
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSectionId = getArguments().getString("sectionId");
        // A missing key gives null, which selects the section feed in loadData and onRefresh.
        mCollection = (GBItem) getArguments().getSerializable("collection");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The title is set only when there is a navbar; without one, the collection's title is not
        // shown.
        if (mCollection != null && mNavbar != null) {
            mNavbar.setTitle(mCollection.getTitle(), false);
        }
        return view;
    }

    @Override
    protected void loadData() {
        if (mCollection == null) {
            super.loadData();
            return;
        }
        // The url is the shop's products path filtered by the collection id; for example, id 42
        // gives products?collection=42. The section, subsection and sorting are still passed, so
        // the results fill this section's list.
        DataManager.instance().getItems(this, CommerceRepository.getShopUrl("products?collection=" + mCollection.getId()), mSectionId,
                mSubsectionIndex, mSortingName, true, false, true, false, false);
    }

    @Override
    public void onRefresh() {
        // Without a collection the parent's refresh runs. With one, loadData runs again, so the
        // refresh stays on the collection's products.
        if (mCollection == null) {
            super.onRefresh();
        } else {
            loadData();
        }
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
        return new ArticleListRecyclerAdapter(context, sectionId, SettingsConstants.TemplateType.ARTICLE_LIST_VISUELS);
    }

    @Override
    protected void processOnCellClick(View view, GBRecyclerViewIndicator item, int position) {
        // The row's data is taken to be a GBItem, and the activity is the context that shows the
        // toast.
        addToBag(getActivity(), (GBItem) item.getObjectData());
    }

    /**
     * Puts one of the product in the bag, and says whether it went in.
     */
    public static void addToBag(final Context context, GBItem product) {
        CommerceRepository.getInstance().getBagRepository().addProductToBag(product.getId(), new CommerceRepository.BagRepository.OnBagRequestListener() {
            @Override
            public void onBagRequestDone(boolean success) {
                // Runs once the bag call has answered, on the main thread. It uses the context
                // captured when addToBag was called.
                Toast.makeText(context, success ? Languages.getCommerceDetailsAddToCartSuccess() : Languages.getCommerceDetailsAddToCartFailed(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
