/*
 * Provides the shared results screen for a user search. It holds a list area filled by subclasses,
 * an optional map of the same users, an empty-state message and a filter button that opens
 * UsersAdvancedSearchFragment. Subclasses implement searchUsers and pass the users they find to
 * setUsersResult, which toggles the empty state and feeds the map. Filters come back through
 * onApplyFilters, which caches them in mCurrentFilters and starts a new search. getFilters
 * rebuilds the JSON from the fields only when that cache is not set. The map exists only when the
 * section enables it, and a floating button switches between map and list.
 */
package com.obvizo.v2.core.users.v1.search.fragments;

import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonContainerView;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.users.v1.list.fragments.UsersListMapFragment;
import com.obvizo.v2.core.users.v1.search.views.GBSearch;
import com.obvizo.v2.core.users.v1.search.views.GBSearchBasic;
import com.obvizo.v2.core.users.v1.search.views.GBSearchDropdown;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

public abstract class UsersListBaseResultFragment extends SimpleNavbarFragment implements UsersAdvancedSearchFragment.OnAdvancedSearchEvents {

    /*********************************** VARIABLES */
    private static final String TAG = UsersListClassicResultFragment.class.getSimpleName();
    /**
     * Search text read from the arguments. It serves as the navbar title and fills the no-results
     * message.
     */
    protected String mSearch;
    /**
     * Set to true when the user opens the filter panel, and readable by subclasses.
     */
    protected boolean mSearchRequested;
    protected ViewGroup mLayoutListContainer;
    private ViewGroup mLayoutMapContainer;
    private FloatingButtonContainerView mFloatingButtonContainer;
    private ViewGroup mEmptyContainer;
    private ImageView mEmptyImageView;
    private GBTextView mEmptyTextView;
    /**
     * Stays null when the section has no map, which setUsersResult checks.
     */
    private UsersListMapFragment mUsersListMapFragment;
    /**
     * Cached filter JSON. It is null until filters are applied or built, and a clear from the
     * panel sets it back to null.
     */
    private String mCurrentFilters;
    /**
     * Created on first use and then reused, so the panel keeps its view and field values between
     * openings.
     */
    private UsersAdvancedSearchFragment mUserAdvancedSearch;
    /*********************************** PUBLIC METHODS */
    public UsersListBaseResultFragment(String sectionId, int position) {
        super(sectionId, position);
    }

    /*********************************** LIFE CYCLE */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments; without them this line throws.
        mSearch = this.getArguments().getString("search");
    }


    @SuppressWarnings("DanglingJavadoc")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The base class supplies the navbar frame, and the result views are inflated into its
        // content view.
        View globalViewGroup = super.onCreateView(inflater, container, savedInstanceState);

        /** Add search result list and map views */
        inflater.inflate(R.layout.user_search_result_base_fragment, this.getContentView(), true);

        mEmptyContainer = (ViewGroup) globalViewGroup.findViewById(com.obvizo.v2.R.id.empty_container);
        mEmptyImageView = (ImageView) globalViewGroup.findViewById(com.obvizo.v2.R.id.iv_empty_icon);
        mEmptyTextView = (GBTextView) globalViewGroup.findViewById(com.obvizo.v2.R.id.tv_empty_text);
        mEmptyImageView.setColorFilter(Settings.getGbsettingsSectionsSearchEmptyscreenIconcolor(mSectionId), PorterDuff.Mode.MULTIPLY);
        mEmptyTextView.setTextColor(Settings.getGbsettingsSectionsSearchEmptyscreenTextcolor(mSectionId));
        mEmptyTextView.setText(Languages.getSearchNoResults(mSearch));

        VectorDrawableCompat emptyIconBitmap = DataManager.getVectorDrawableFromResource(R.drawable.gbicongeneric_search);

        mEmptyImageView.setImageDrawable(emptyIconBitmap);
        // The empty state starts hidden. setUsersResult shows it once a result comes back null or
        // empty.
        mEmptyContainer.setVisibility(View.GONE);

        /** Setup list container and map container */
        mLayoutListContainer = (ViewGroup) globalViewGroup.findViewById(com.obvizo.v2.R.id.list_results_container);
        mLayoutMapContainer = (ViewGroup) globalViewGroup.findViewById(com.obvizo.v2.R.id.map_results_container);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutMapContainer.getLayoutParams();
        // The map container is pushed down by the navbar height, so the map starts below the bar.
        layoutParams.topMargin = mNavbar.getNavBarHeight();
        mLayoutMapContainer.setLayoutParams(layoutParams);


        /** Check if map is available in user section, if not the option is not available */
        if (Settings.getGbsettingsSectionsMapenabled(mSectionId)) {

            mFloatingButtonContainer = (FloatingButtonContainerView) globalViewGroup.findViewById(com.obvizo.v2.R.id.floating_buttons_container);
            ViewGroup.LayoutParams rlp = mFloatingButtonContainer.getLayoutParams();
            rlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mFloatingButtonContainer.setLayoutParams(rlp);

            GBSettingsGradient gradientButton = Settings.getGbsettingsSectionsMapbuttonbackgroundcolorgradient(mSectionId);
            int colorButton = Settings.getGbsettingsSectionsMapbuttonbackgroundcolor(mSectionId);
            int colorIcon = Settings.getGbsettingsSectionsMapbuttoniconcolor(mSectionId);

            // The selected state shows the list icon and the default state shows the map icon,
            // both tinted with the section's icon color. The click handler flips the selected
            // state, so the icon changes each time the view switches.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(getResources(), UiUtils.createColoredBitmap(UiUtils.drawableToBitmap(DataManager.getVectorDrawableFromResource(R.drawable.maps_list_icon)), Settings.getGbsettingsSectionsMapbuttoniconcolor(mSectionId))));
            drawable.addState(new int[]{}, new BitmapDrawable(getResources(), UiUtils.createColoredBitmap(UiUtils.drawableToBitmap(DataManager.getVectorDrawableFromResource(R.drawable.user_pager_map_icon)), Settings.getGbsettingsSectionsMapbuttoniconcolor(mSectionId))));

            FloatingButtonView.FloatingButtonUIParameters parameters =
                    new FloatingButtonView.FloatingButtonUIParameters(0, colorButton, colorIcon, drawable, gradientButton);

            mFloatingButtonContainer.initUI(mSectionId, parameters);
            mFloatingButtonContainer.setOnMainFloatingButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Map visibility and the button's selected state change together, so they stay
                    // in step as long as only this handler toggles them.
                    toggleMapAndList();

                    view.setSelected(!view.isSelected());
                }
            });

            // The map fragment is added through the activity's fragment manager into this
            // fragment's map container. It starts hidden, so the list shows first.
            mUsersListMapFragment = new UsersListMapFragment(mSectionId);
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(com.obvizo.v2.R.id.map_results_container, mUsersListMapFragment)
                    .commit();

            mLayoutMapContainer.setVisibility(View.GONE);
        }


        /** Configure navigation bar */
        showBackButton(false);
        showMenuButton(false);
        showHomeButton(false);

        // The default buttons are hidden, and this custom back button goes through the activity's
        // onBackPressed, so the host activity's back handling and any transition it sets still
        // run.
        mNavbar.addLeftButton(CommonNavbarButton.createBackButton(getActivity(), mSectionId), new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        mNavbar.setTitle(mSearch, true);
        // Right buttons are cleared before the filter button is added, so at most one filter
        // button shows.
        mNavbar.removeRightButtons();
        mSearchFilter.initUI(getActivity(), mSectionId);
        // The filter button appears only when the section's search filter has fields to offer.
        if (mSearchFilter.hasFilters()) {
            mNavbar.addRightButton(CommonNavbarButton.createFilterButton(getActivity(), mSectionId), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchRequested = true;
                    expandSearchFilter();
                }
            });
        }
        return globalViewGroup;
    }

    /**
     * The panel goes into the activity-level container with a back stack entry named TAG, so its
     * own popBackStack calls remove it. The four animations are enter, exit, pop-enter and
     * pop-exit: the panel slides up on open and down on close.
     */
    protected void expandSearchFilter() {
        if (mUserAdvancedSearch == null) {
            mUserAdvancedSearch = UsersAdvancedSearchFragment.newInstance(mSectionId, mSearch);
            mUserAdvancedSearch.setOnAdvancedSearchEvents(this);
        }
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.swipe_in_bottom_to_top, R.anim.swipe_out_top_to_bottom, R.anim.swipe_in_bottom_to_top, R.anim.swipe_out_top_to_bottom)
                .add(com.obvizo.v2.R.id.container, mUserAdvancedSearch)
                .addToBackStack(TAG)
                .commit();
    }

    /**
     * Returns the cached filters when they are set. Otherwise it builds {"arrayFields": [...]}
     * from the non-empty dropdown and basic fields and caches the result. With no field views, the
     * cache is left as it was and returned, possibly null. Once the value is cached, later field
     * edits do not change it until onApplyFilters replaces it.
     */
    protected String getFilters() {
        if (!com.obvizo.v2.core.common.utils.Utils.isStringNonNull(mCurrentFilters)) {
            LinearLayout searchFilterLayout = mSearchFilter.getSearchFields();
            int numberFilter = searchFilterLayout.getChildCount();
            if (numberFilter > 0) {
                ArrayNode arrayFiltersNode = JsonNodeFactory.instance.arrayNode();
                for (int i = 0; i < numberFilter; i++) {
                    GBSearch gbSearch = (GBSearch) searchFilterLayout.getChildAt(i);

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

                mCurrentFilters = filterJsonNode.toString();
            }
        }
        return mCurrentFilters;
    }

    @Override
    public void onApplyFilters(String filters) {
        // Caching first makes getFilters return exactly what was applied. A null from the clear
        // button empties the cache, so the next getFilters call rebuilds from the fields.
        mCurrentFilters = filters;
        searchUsers(true, filters);
    }

    private void toggleMapAndList() {
        // A visible map slides down and is hidden; a hidden map slides up and is shown over the
        // list container.
        if (mLayoutMapContainer.getVisibility() == View.VISIBLE) {
            Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.swipe_out_top_to_bottom);
            mLayoutMapContainer.startAnimation(slideUp);
            mLayoutMapContainer.setVisibility(View.GONE);
        } else {
            Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.swipe_in_bottom_to_top);
            mLayoutMapContainer.startAnimation(slideUp);
            mLayoutMapContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Subclasses run the actual user search. filters is the JSON from getFilters or onApplyFilters
     * and can be null.
     */
    protected abstract void searchUsers(boolean search, String filters);

    /**
     * Null and empty lists both show the empty state. When a map exists, its points are replaced
     * by the given users, each added as a GBItem; a null list clears the map by passing an empty
     * point list.
     */
    public void setUsersResult(List<GBUser> users) {
        if (users == null || users.isEmpty()) {
            mEmptyContainer.setVisibility(View.VISIBLE);
        } else {
            mEmptyContainer.setVisibility(View.GONE);
        }
        if (mUsersListMapFragment != null) {
            List<GBItem> points = new ArrayList<>();

            if (users != null) {
                for (GBUser user : users) {
                    points.add(user);
                }
            }

            mUsersListMapFragment.refreshMapPoints(points);
        }
    }

    /*********************************** INNER CLASSES */
}
