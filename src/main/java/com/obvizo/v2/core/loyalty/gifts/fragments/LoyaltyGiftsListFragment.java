/*
 * Shows the user's loyalty gifts for one section in a recycler list under a collapsed navbar. Each
 * onResume asks LoyaltyManager for the user reward list, with this fragment as listener.
 * onCreateView builds the views once and keeps the root hidden until a response arrives.
 * onRequestListSuccess filters the gift models into the adapter and reveals the root.
 * onRequestFailed also reveals it, then either swaps in the gone-fishing adapter when the addon is
 * deactivated or refreshes the empty-state view. mApiRequestFinished links these paths, since a
 * response can arrive before or after the views exist.
 */
package com.obvizo.v2.core.loyalty.gifts.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.adapters.GoneFishingRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.loyalty.GBBaseModel;
import com.obvizo.v2.core.data.models.loyalty.GBGiftDetail;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.loyalty.data.LoyaltyManager;
import com.obvizo.v2.core.loyalty.gifts.adapters.LoyaltyGiftsListRecyclerAdapter;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyGiftsListFragment extends SimpleNavbarFragment implements LoyaltyManager.GBLoyaltyApiListener {

    private static final String TAG = LoyaltyGiftsListFragment.class.getSimpleName();

    // Member
    private ViewGroup mRootView;
    private GBRecyclerView mRecyclerView;
    private LoyaltyGiftsListRecyclerAdapter mRecyclerAdapter;

    private ViewGroup mFrameBackground;
    private ViewGroup mParentView;

    private ViewGroup mEmptyContainer;

    /**
     * Read from the arguments in onCreate and used to pick this section's colors, fonts and
     * adapters.
     */
    private String mSectionId;
    /**
     * Stays null until a gift list has arrived; onRequestFailed relies on that to decide whether
     * an error toast is needed.
     */
    private List<GBGiftDetail> mListGifts;
    /**
     * Set by both callbacks and checked in onCreateView, so a response that came before the views
     * existed does not leave the root hidden.
     */
    private boolean mApiRequestFinished = false;

    private GoneFishingRecyclerAdapter mGoneFishingAdapter;


    public LoyaltyGiftsListFragment() {}

    /**
     * The section id travels in the arguments bundle so onCreate can read it back, including after
     * the fragment is recreated.
     */
    public static LoyaltyGiftsListFragment newInstance(String sectionId) {
        LoyaltyGiftsListFragment fragment = new LoyaltyGiftsListFragment();

        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, which holds when the fragment is built through
        // newInstance.
        mSectionId = getArguments().getString("sectionId", null);

        mShowBackButton = true;
        mShowHomeButton = false;
        mShowMenuButton = false;

        // Built up front so onRequestFailed can swap it in directly when the addon turns out to be
        // deactivated.
        mGoneFishingAdapter = new GoneFishingRecyclerAdapter(getActivity(), mSectionId);
    }

    @Override
    public void onResume() {
        // The request runs on every resume, so returning to this screen refreshes the list;
        // results come back through the listener methods below.
        super.onResume();

        // Get & update gifts list
        LoyaltyManager.instance().getUserRewardList(getActivity(), this, true, true, true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view tree is built only on the first call and cached in mParentView; later calls
        // return the same views with their current state.
        if(mParentView == null) {
            mParentView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
            mRootView = (ViewGroup) inflater.inflate(R.layout.loyalty_gifts_list_fragment, getContentView(), true);

            mFrameBackground = mRootView.findViewById(com.obvizo.v2.R.id.frameLoyaltyGiftsListFragmentBackground);

            // Init Recycler view
            mRecyclerView = mRootView.findViewById(com.obvizo.v2.R.id.listLoyaltyGiftsRecyclerView);
            // Top padding of the navbar height keeps the first item from starting underneath the
            // navbar.
            mRecyclerView.setPadding(0, mNavbar.getNavBarHeight(), 0, 0);

            mFrameBackground.setBackgroundColor(Settings.getGbsettingsSectionsRewardsListbackgroundcolor(mSectionId));
            mFrameBackground.setAlpha((float) Settings.getGbsettingsSectionsRewardsListbackgroundopacity(mSectionId));

            // Init the empty gifts list view
            mEmptyContainer = mRootView.findViewById(com.obvizo.v2.R.id.layoutLoyaltyGiftsEmptyListContainer);

            // icon right
            ImageView icon = mEmptyContainer.findViewById(com.obvizo.v2.R.id.ivLoyaltyGiftsEmptyListIcon);

            // set the right color of icon
            icon.setColorFilter(Settings.getGbsettingsSectionsRewardsIconcolor(mSectionId), PorterDuff.Mode.MULTIPLY);

            // Init text title
            GBTextView tvEmptyGifts = mRootView.findViewById(com.obvizo.v2.R.id.tvLoyaltyGiftsEmptyListText);
            // The title font from Settings gets size 0 before it is applied; the subtitle below
            // fetches the font again and does the same.
            GBSettingsFont emptyTitleFont = Settings.getGbsettingsSectionsRewardsTitlefont(mSectionId);
            emptyTitleFont.setSize(0);
            tvEmptyGifts.setGBSettingsFont(emptyTitleFont);
            tvEmptyGifts.setText(Languages.getNothingToRedeem());

            // Init text sub title
            GBTextView tvNoGifts = mRootView.findViewById(com.obvizo.v2.R.id.tvLoyaltyGiftsEmptyListSubText);
            GBSettingsFont emptySubTitleFont = Settings.getGbsettingsSectionsRewardsTitlefont(mSectionId);
            emptySubTitleFont.setSize(0);
            tvNoGifts.setGBSettingsFont(emptySubTitleFont);
            tvNoGifts.setText(Languages.getNoGiftsComeBackLater());


            // Setup recyclerview
            if (mRecyclerAdapter == null)
                mRecyclerAdapter = new LoyaltyGiftsListRecyclerAdapter(getActivity(), mSectionId);

            mRecyclerView.setGBAdapter(mRecyclerAdapter);

            // If a response already arrived, the root stays visible; otherwise it stays hidden
            // until a callback shows it.
            if (!mApiRequestFinished) {
                mRootView.setVisibility(View.INVISIBLE);
            }

            mNavbar.removeRightButtons();
            mNavbar.setTitle(Languages.getMyGifts(), false);

            attachNavbarToScroll(mRecyclerView);
        }

        return mParentView;
    }

    @Override
    protected boolean isNavbarCollapsed() {
        return true;
    }

    /**
     * Shows the empty-state container when the adapter is missing or holds no items, hides it
     * otherwise, and does nothing before the views exist.
     */
    public void updateEmptyListInfo() {
        if (mEmptyContainer != null) {
            if (mRecyclerAdapter != null && mRecyclerAdapter.getGBItemsCount() > 0) {
                mEmptyContainer.setVisibility(View.GONE);
            } else {
                mEmptyContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestSuccess(LoyaltyManager.GBLoyaltyApiRequestType type, GBBaseModel object, boolean doNotTakeInCount) {
        // Nothing to do
    }

    @Override
    public void onRequestListSuccess(LoyaltyManager.GBLoyaltyApiRequestType type, List<GBBaseModel> list, boolean doNotTakeInCount) {
        // Other request types and a null list skip the update, but the request is still marked
        // finished and the empty state refreshed below.
        if (type == LoyaltyManager.GBLoyaltyApiRequestType.GET_USERREWARD_LIST && list != null) {

            // Get GiftDetail from the base model list
            List<GBGiftDetail> listGifts = new ArrayList<>();
            // Only GBGiftDetail entries are kept and other models are dropped; a list holding two
            // gifts and one other model yields two rows.
            for (GBBaseModel item : list) {
                if (item instanceof GBGiftDetail) {
                    listGifts.add((GBGiftDetail) item);
                }
            }

            // mListGifts becomes non-null here even when the filtered list is empty, which
            // silences later failure toasts.
            mListGifts = listGifts;

            // Update adapter with new list
            mRecyclerAdapter.addListData(listGifts, true);

            // mRootView is null if this arrives before onCreateView; onCreateView then sees
            // mApiRequestFinished and leaves the root visible.
            if (mRootView != null) {
                mRootView.setVisibility(View.VISIBLE);
            }
        }

        mApiRequestFinished = true;
        updateEmptyListInfo();
    }


    @Override
    public void onRequestFailed(LoyaltyManager.GBLoyaltyApiRequestType type, String errorMessage) {

        // The toast appears only when no gift list has ever been received, so a failed refresh
        // over existing data stays silent.
        if (type == LoyaltyManager.GBLoyaltyApiRequestType.GET_USERREWARD_LIST && mListGifts == null) {
            //Only show error toast if there is no data
            Toast.makeText(getActivity(), Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
        }

        // The root is shown on failure too, so the empty state or the gone-fishing list can be
        // seen.
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }

        mApiRequestFinished = true;

        // With the addon deactivated, the recycler gets the gone-fishing adapter and the
        // empty-state container is hidden so the two never show together.
        if (LoyaltyManager.instance().isAddonDeactivated() && mRecyclerView != null && mGoneFishingAdapter != null) {
            mRecyclerView.setAdapter(mGoneFishingAdapter);
            mEmptyContainer.setVisibility(View.GONE);
        } else {
            updateEmptyListInfo();
        }
    }
}
