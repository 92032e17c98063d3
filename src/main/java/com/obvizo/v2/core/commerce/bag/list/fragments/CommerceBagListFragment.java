/*
 * Shows the bag's variants as article rows. onCreateView subscribes to the bag LiveData of
 * CommerceRepository, and loadData (also run on pull-to-refresh) asks the backend for the bag. A
 * successful answer updates that LiveData, which calls onChanged; onChanged turns each variant
 * into its item and hands them to itemsRetrieved. A failed answer only reports itemsNotRetrieved,
 * so the rows already shown stay as they were.
 */
package com.obvizo.v2.core.commerce.bag.list.fragments;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.articles.list.adapters.ArticleListRecyclerAdapter;
import com.obvizo.v2.core.commerce.data.CommerceRepository;
import com.obvizo.v2.core.commerce.data.database.models.GBBagVariant;
import com.obvizo.v2.core.articles.list.fragments.ArticleListFragment;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

/**
 * What the user put in the bag: one row per variant with its quantity and price. It follows the
 * bag of the CommerceRepository, which it reloads on creation and on pull-to-refresh.
 */
public class CommerceBagListFragment extends ArticleListFragment implements Observer<List<GBBagVariant>> {

    public CommerceBagListFragment() {
    }

    public static CommerceBagListFragment newInstance(String sectionId) {
        CommerceBagListFragment fragment = new CommerceBagListFragment();
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The section id comes from the arguments set by newInstance. A fragment built with the
        // empty constructor and no arguments has null arguments here.
        mSectionId = getArguments().getString("sectionId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The fragment is its own lifecycle owner, so updates stop when it is destroyed. If the
        // LiveData already holds a bag, onChanged runs with it once the fragment is started.
        CommerceRepository.getInstance().getBagRepository().getListBagVariants().observe(this, this);
        return view;
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
        return new ArticleListRecyclerAdapter(context, sectionId, SettingsConstants.TemplateType.ARTICLE_LIST_CLASSIC);
    }

    @Override
    protected void loadData() {
        CommerceRepository.getInstance().getBagRepository().refreshBag(new CommerceRepository.BagRepository.OnBagRequestListener() {
            @Override
            public void onBagRequestDone(boolean success) {
                if (!success) {
                    // Only failure is handled here. On success the rows arrive through onChanged,
                    // because refreshBag sets the LiveData before it calls this listener.
                    itemsNotRetrieved();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * The bag changed: its variants become the rows.
     */
    @Override
    public void onChanged(List<GBBagVariant> bagVariants) {
        IDataManager.ItemsContainer container = new IDataManager.ItemsContainer();
        // A null list gives an empty container, so the list shows no rows.
        for (int i = 0; bagVariants != null && i < bagVariants.size(); i++) {
            container.items.add(bagVariants.get(i).getItem());
        }
        itemsRetrieved(container);
    }

    /**
     * A bag row only lists its variant.
     */
    @Override
    protected void processOnCellClick(View view, GBRecyclerViewIndicator item, int position) {
    }
}
