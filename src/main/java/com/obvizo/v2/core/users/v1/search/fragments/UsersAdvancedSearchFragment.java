/*
 * Shows a full-screen panel of search filter fields over the results and reports the chosen
 * filters to a listener. The owner creates it through newInstance, registers an
 * OnAdvancedSearchEvents listener and adds it to the back stack. The apply button sends the
 * non-empty fields as a JSON string, the clear button resets the fields and sends null, and the
 * close button leaves without a callback. All three actions pop the back stack to dismiss the
 * panel. The built view is kept in a field, so re-adding the same instance reuses it and restores
 * the last field values.
 */
package com.obvizo.v2.core.users.v1.search.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBButton;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.users.v1.search.views.GBSearch;
import com.obvizo.v2.core.users.v1.search.views.GBSearchBasic;
import com.obvizo.v2.core.users.v1.search.views.GBSearchDropdown;
import com.obvizo.v2.data.Settings;

public class UsersAdvancedSearchFragment extends SimpleNavbarFragment implements OnClickListener {

    /*********************************** VARIABLES */
    private ViewGroup mFragmentLayout;
    private CommonNavbarButton mNavbarResetButton;
    private CommonNavbarButton mNavbarCrossButton;
    private GBButton mButtonApplyFilters;
    /**
     * Optional. When it is null, apply and clear still dismiss the panel, but no one receives the
     * result.
     */
    private OnAdvancedSearchEvents mOnAdvancedSearchEvents;
    private String mSearchText;

    /*********************************** PUBLIC METHODS */
    public static UsersAdvancedSearchFragment newInstance(String sectionId, String search) {

        // Callers create instances here. The section id is also put
        // in the arguments so onCreate can read it back after the fragment is recreated.
        UsersAdvancedSearchFragment fragment = new UsersAdvancedSearchFragment(sectionId);
        Bundle bundle = new Bundle();
        bundle.putString("sectionId", sectionId);
        bundle.putString("search", search);
        fragment.setArguments(bundle);

        return fragment;
    }

    public UsersAdvancedSearchFragment() {
        // Used by the fragment manager on recreation; onCreate reads the section id from the arguments.
        super(null, -1);
    }

    private UsersAdvancedSearchFragment(String sectionId) {
        super(sectionId, -1);
    }

    /*********************************** LIFE CYCLE */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only for an instance built by newInstance or restored with its
        // arguments. Both the section id and the search text are read from there.
        mSectionId = this.getArguments().getString("sectionId");
        mSearchText = this.getArguments().getString("search");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        //Avoid duplicate view when reload an already created view
        if (mFragmentLayout == null) {
            // The base class builds the navbar frame. The filter layout is then inflated into its
            // content view, and the search filter is set up for this section.
            mFragmentLayout = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
            inflater.inflate(R.layout.users_advanced_search_opened_layout, getContentView(), true);

            mSearchFilter.initUI(getActivity(), mSectionId);
            mSearchFilter.setVisibility(View.VISIBLE);

            // The section's advanced-search background color gets the section's opacity setting
            // applied on top.
            getContentView().setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsSearchAdvancedsearchBackgroundcolor(mSectionId),
                    Settings.getGbsettingsSectionsSearchAdvancedsearchBackgroundopacity(mSectionId)));

            mButtonApplyFilters = (GBButton) mFragmentLayout.findViewById(com.obvizo.v2.R.id.btn_apply_filters);
            mButtonApplyFilters.setTextColor(Settings.getGbsettingsSectionsMapbuttoniconcolor(mSectionId));
            mButtonApplyFilters.setText(Languages.getUserSearchApply());
            GBSettingsGradient buttonGradient = Settings.getGbsettingsSectionsMapbuttonbackgroundcolorgradient(mSectionId);
            // When the section's gradient is enabled, it replaces the flat map-button color as the
            // apply button's background.
            if (buttonGradient.isEnabled())
                mButtonApplyFilters.setBackgroundGradient(buttonGradient);
            else
                mButtonApplyFilters.setBackgroundColor(Settings.getGbsettingsSectionsMapbuttonbackgroundcolor(mSectionId));
            mButtonApplyFilters.setOnClickListener(this);

            mNavbar.setTitle(Languages.getRefineResults(), true);
            // The default navbar buttons are cleared first, so only the close and clear buttons
            // added below remain.
            mNavbar.removeLeftButtons();
            mNavbar.removeRightButtons();


            mNavbarCrossButton = CommonNavbarButton.createCloseButton(getContext(), mSectionId);
            // Passing this sends the close click to onClick, which tells it apart from the apply
            // button by view id.
            mNavbar.addLeftButton(mNavbarCrossButton, this);

            mNavbarResetButton = CommonNavbarButton.createTextButton(getContext(), mSectionId, Languages.getUserSearchClear(), 15);
            mNavbarResetButton.setPadding(0, 0, UiUtils.convertDpToPixel(4f), 0);
            mNavbar.addRightButton(mNavbarResetButton, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fields are reset and the panel is dismissed. The listener then gets
                    // null, which UsersListBaseResultFragment stores and searches with.
                    mSearchFilter.resetUI(getContext(), mSectionId);
                    getActivity().getSupportFragmentManager().popBackStack();
                    if (mOnAdvancedSearchEvents != null)
                        mOnAdvancedSearchEvents.onApplyFilters(null);
                }
            });
        } else {
            // A reused instance already has its view, so only the field values from the last
            // session are brought back.
            mSearchFilter.recoverLastValues();
        }

        return mFragmentLayout;
    }

    /**
     * Collects, as JSON, each dropdown or basic field whose simple string is non-empty, under
     * {"arrayFields": [...]}. With three fields where one is blank, the array holds two entries.
     * It returns null when the filter layout has no child views, but an object with an empty array
     * when fields exist and all are blank. Every child must be a GBSearch, or the cast fails.
     */
    protected String getFilters() {
        String filtersJSON = null;
        LinearLayout searchFilterLayout = mSearchFilter.getSearchFields();
        int numberFilter = searchFilterLayout.getChildCount();
        if (numberFilter > 0) {
            ArrayNode arrayFiltersNode = JsonNodeFactory.instance.arrayNode();
            for (int i = 0; i < numberFilter; i++) {
                GBSearch gbSearch = (GBSearch) searchFilterLayout.getChildAt(i);

                // Other GBSearch kinds are skipped even when they are filled in.
                if (gbSearch instanceof GBSearchDropdown
                        || gbSearch instanceof GBSearchBasic) {
                    if (!gbSearch.getFieldDataAsSimpleString().isEmpty()) {
                        JsonNode filters = gbSearch.getFieldDataAsJson();
                        arrayFiltersNode.add(filters);
                    }
                }
            }

            JsonNode filterJsonNode = JsonNodeFactory.instance.objectNode();
            ((ObjectNode) filterJsonNode).set("arrayFields", arrayFiltersNode);

            filtersJSON = filterJsonNode.toString();
        }
        return filtersJSON;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == mButtonApplyFilters.getId()) {
            if (mOnAdvancedSearchEvents != null) {
                mOnAdvancedSearchEvents.onApplyFilters(getFilters());
            }
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (view.getId() == mNavbarCrossButton.getId()) {
            // Close dismisses without calling the listener, so the owner keeps whatever filters it
            // had before.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public void setOnAdvancedSearchEvents(OnAdvancedSearchEvents onAdvancedSearchEvents) {
        mOnAdvancedSearchEvents = onAdvancedSearchEvents;
    }

    /*********************************** INNER CLASSES */
    public interface OnAdvancedSearchEvents {
        /**
         * filters is the JSON built by getFilters. It is null after a clear, or when the panel has
         * no field views.
         */
        void onApplyFilters(String filters);
    }
}
