package com.obvizo.v2.core.commerce.catalog.list.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.articles.list.adapters.ArticleListRecyclerAdapter;
import com.obvizo.v2.core.commerce.data.CommerceRepository;
import com.obvizo.v2.core.articles.list.fragments.ArticleListFragment;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The products of the shop (the section's feed, from the shop API), one card each; a tap puts the
 * product in the bag.
 */
public class CatalogListCardFragment extends ArticleListFragment {

    public CatalogListCardFragment() {
    }

    public static CatalogListCardFragment newInstance(String sectionId) {
        return withSection(new CatalogListCardFragment(), sectionId);
    }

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
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
        return new ArticleListRecyclerAdapter(context, sectionId, SettingsConstants.TemplateType.ARTICLE_LIST_VISUELS);
    }

    @Override
    protected void processOnCellClick(View view, GBRecyclerViewIndicator item, int position) {
        addToBag(getActivity(), (GBItem) item.getObjectData());
    }

    /**
     * Puts one of the product in the bag, and says whether it went in.
     */
    public static void addToBag(final Context context, GBItem product) {
        CommerceRepository.getInstance().getBagRepository().addProductToBag(product.getId(), new CommerceRepository.BagRepository.OnBagRequestListener() {
            @Override
            public void onBagRequestDone(boolean success) {
                Toast.makeText(context, success ? Languages.getCommerceDetailsAddToCartSuccess() : Languages.getCommerceDetailsAddToCartFailed(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
