package com.obvizo.v2.core.commerce_search.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.siga.R;
import com.obvizo.v2.core.articles.list.adapters.ArticleListRecyclerAdapter;
import com.obvizo.v2.core.commerce.catalog.list.fragments.CatalogListCardFragment;
import com.obvizo.v2.core.common.fragments.AbsBaseListFragment;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.SettingsConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Search of the shop's products: a field under the navbar, and the products whose title holds the
 * words typed (the section's feed, asked with the words); a tap puts the product in the bag.
 */
public class CommerceSearchSectionFragment extends AbsBaseListFragment {

    private EditText mSearchField;
    private String mQuery = "";

    public CommerceSearchSectionFragment() {
    }

    public CommerceSearchSectionFragment(String sectionId, int position) {
        super(sectionId, position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        int fieldHeight = getResources().getDimensionPixelSize(R.dimen.commerce_search_field_height);
        mSearchField = new EditText(getActivity());
        mSearchField.setHint(Languages.getSearchPlaceholder());
        mSearchField.setSingleLine(true);
        mSearchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchField.setBackgroundColor(0xFFFFFFFF);
        mSearchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(v.getText().toString());
                return true;
            }
        });
        getNavbarContainer().addView(mSearchField, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fieldHeight));
        // The results start under the field
        setTemplateMargins(0, fieldHeight, 0, 0, true);
        return view;
    }

    /**
     * Lists the products matching these words.
     */
    public void search(String query) {
        mQuery = query.trim();
        showProgressBar();
        loadData();
    }

    /**
     * Nothing is listed before a search.
     */
    @Override
    protected void loadData() {
        if (mQuery.isEmpty()) {
            itemsRetrieved(new IDataManager.ItemsContainer());
            return;
        }
        try {
            String url = DataManager.instance().getFeedUrl(mSectionId, -1) + "?q=" + URLEncoder.encode(mQuery, "UTF-8");
            DataManager.instance().getItems(this, url, mSectionId, mSubsectionIndex, mSortingName, false, false, true, true, false);
        } catch (UnsupportedEncodingException e) {
            itemsNotRetrieved();
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
        return new ArticleListRecyclerAdapter(context, sectionId, SettingsConstants.TemplateType.ARTICLE_LIST_CLASSIC);
    }

    @Override
    protected void processOnCellClick(View view, GBRecyclerViewIndicator item, int position) {
        CatalogListCardFragment.addToBag(getActivity(), (GBItem) item.getObjectData());
    }
}
