/*
 * An article list fragment that adds a search field to its navbar and loads results from the
 * backend search URL. A keyword set before the view is built prefills the field and is searched by
 * loadData. Each keyboard action in the field and each refresh calls search, which stores the
 * trimmed words and asks DataManager for the items, passing this fragment along. The list is
 * pushed down by the field's height.
 */
package com.obvizo.v2.core.searchv4.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.articles.list.fragments.ArticleListFragment;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The search section: a search field under the navbar and the items of the section's targets
 * that match the words typed (the content backend's "search" call); tapping one opens it.
 */
public class SearchSectionFragment extends ArticleListFragment {

    private EditText mSearchField;
    /**
     * Kept non-null: setKeyword and search both turn null into an empty string, so the
     * isStringValid checks can read it directly.
     */
    private String mKeyword = "";

    public SearchSectionFragment() {
    }

    public SearchSectionFragment(String sectionId, int position) {
        super(sectionId, -1, SettingsConstants.TemplateType.ARTICLE_LIST_CLASSIC);
    }

    /**
     * The words searched as soon as the screen shows.
     */
    public void setKeyword(String keyword) {
        // Call this before the view is created so that the field is prefilled; null becomes empty,
        // which means no search at load.
        mKeyword = keyword != null ? keyword : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mSearchField = new EditText(getActivity());
        mSearchField.setId(com.obvizo.v2.R.id.search_field);
        mSearchField.setHint(Languages.getSearchPlaceholder());
        mSearchField.setSingleLine(true);
        mSearchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchField.setBackgroundColor(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId));
        mSearchField.setText(mKeyword);
        // Any editor action runs the search, not only IME_ACTION_SEARCH, and returning true
        // consumes the action.
        mSearchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                search(view.getText().toString());
                return true;
            }
        });
        int height = getResources().getDimensionPixelSize(R.dimen.search_field_height);
        getNavbarContainer().addView(mSearchField, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Offsets the template's top by the field's height so the first result is not covered by
        // the field.
        setTemplateMargins(0, height, 0, 0, true);
        return v;
    }

    /**
     * Searches the keyword given, if any.
     */
    @Override
    protected void loadData() {
        // With no keyword nothing is requested and the progress bar is hidden, leaving an empty
        // list.
        if (Utils.isStringValid(mKeyword)) {
            search(mKeyword);
        } else {
            hideProgressBar();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh repeats the last words searched, as search stored them, trimmed.
        search(mKeyword);
    }

    /**
     * Shows the items matching the words; empty words clear the list.
     */
    public void search(String keyword) {
        // Trimming means "  shoes " searches "shoes", and input that is only spaces counts as
        // empty.
        mKeyword = keyword != null ? keyword.trim() : "";
        if (!Utils.isStringValid(mKeyword)) {
            // An empty container goes through the same path as a response, which clears the shown
            // results.
            itemsRetrieved(new IDataManager.ItemsContainer());
            return;
        }
        showProgressBar();
        DataManager.instance().getItems(this, getSearchUrl(mKeyword), mSectionId, -1, null, false, false, true, true, false);
    }

    /**
     * The search call for the words in the section's targets.
     */
    protected String getSearchUrl(String keyword) {
        // Uri.Builder encodes each parameter, e.g. the words "red shoes" with targets a and b give
        // q=red%20shoes and targets=a%2Cb.
        return Uri.parse(CommonConstants.BASE_URL + "search").buildUpon()
                .appendQueryParameter("q", keyword)
                .appendQueryParameter("targets", android.text.TextUtils.join(",", Settings.getGbsettingsSectionsTargets(mSectionId)))
                .build().toString();
    }
}
