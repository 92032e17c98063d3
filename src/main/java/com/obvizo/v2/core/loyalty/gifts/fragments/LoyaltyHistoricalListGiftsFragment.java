/*
 * Lists the gifts the user has already redeemed in one section, newest first, under a collapsed
 * navbar. Each onResume asks LoyaltyManager for the user reward list with this fragment as
 * listener. onCreateView builds the views once and hides the root until a response comes back.
 * onRequestListSuccess keeps only gifts with a redeemed date, sorts them with
 * COMPARATOR_GIFTS_REDEEM_DATE and hands them to the adapter. onRequestFailed switches to the
 * gone-fishing adapter when the addon is deactivated and otherwise refreshes the empty state; both
 * callbacks reveal the root and set mApiRequestFinished.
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
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.loyalty.GBBaseModel;
import com.obvizo.v2.core.data.models.loyalty.GBGiftDetail;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.loyalty.data.LoyaltyManager;
import com.obvizo.v2.core.loyalty.gifts.adapters.LoyaltyHistoricalGiftsRecyclerAdapter;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LoyaltyHistoricalListGiftsFragment extends SimpleNavbarFragment implements LoyaltyManager.GBLoyaltyApiListener{

    private static final String TAG = LoyaltyHistoricalListGiftsFragment.class.getSimpleName();

    /**
     * Orders gifts by redeemedOn in reverse natural order: when g2's value is the greater one,
     * compare returns a positive number and g2 sorts before g1. A gift with a null redeemedOn is
     * placed after the other one.
     */
    private static final Comparator<GBGiftDetail> COMPARATOR_GIFTS_REDEEM_DATE = new Comparator<GBGiftDetail>() {
        @Override
        public int compare(GBGiftDetail g1, GBGiftDetail g2) {

            // The null checks must come first because compareTo cannot be called on a null date.
            if(g1.getRedeemedOn() == null) return 1;
            if(g2.getRedeemedOn() == null) return  -1;

            // Compares reversed timestamps so the most recent gift is at the top of the list
            return g2.getRedeemedOn().compareTo(g1.getRedeemedOn());
        }
    };

    // Members
    private ViewGroup mRootView;
    private ViewGroup mParentView;

    private GBRecyclerView mRecyclerView;
    private LoyaltyHistoricalGiftsRecyclerAdapter mRecyclerAdapter;

    private ViewGroup mEmptyContainer;

    /**
     * Read from the arguments in onCreate and used for this section's icon color, font and
     * adapters.
     */
    private String mSectionId;

    // Whether the API request has finished (the root view stays hidden until then)
    private boolean mApiRequestFinished = false;

    private GoneFishingRecyclerAdapter mGoneFishingAdapter;


    /**
     * The section id goes into the arguments bundle so onCreate can read it back, including after
     * the fragment is recreated.
     */
    public static LoyaltyHistoricalListGiftsFragment newInstance(String sectionId) {
        LoyaltyHistoricalListGiftsFragment fragment = new LoyaltyHistoricalListGiftsFragment();

        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();
        // Read without a default, so mSectionId is null when the key is absent; getArguments()
        // must be non-null, as newInstance ensures.
        mSectionId = extras.getString("sectionId");

        mShowBackButton = true;
        mShowHomeButton = false;
        mShowMenuButton = false;

        // Created early so onRequestFailed can install it at once when the addon is deactivated.
        mGoneFishingAdapter = new GoneFishingRecyclerAdapter(getActivity(), mSectionId);
    }

    @Override
    public void onResume() {
        // The request is repeated on every resume so the history stays current; responses arrive
        // through the listener methods below.
        super.onResume();

        // Get & update gifts list
        LoyaltyManager.instance().getUserRewardList(getActivity(), this, true, false, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are built only on the first call and cached in mParentView; later calls return the
        // same tree unchanged.
        if (mParentView == null) {
            mParentView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
            mRootView = (ViewGroup) inflater.inflate(R.layout.loyalty_historical_list_gifts_fragment, getContentView(), true);

            // Init Recycler view
            mRecyclerView = mRootView.findViewById(com.obvizo.v2.R.id.listLoyaltyHistoricalGiftsRecyclerView);
            UiUtils.reinitRecyclerView(mRecyclerView);
            // Top padding of the navbar height keeps the first row clear of the navbar.
            mRecyclerView.setPadding(0, mNavbar.getNavBarHeight(), 0, 0);

            // Init the empty gifts list view
            mEmptyContainer = mRootView.findViewById(com.obvizo.v2.R.id.layoutLoyaltyGiftsEmptyListContainer);

            // Init icon right
            ImageView icon = mEmptyContainer.findViewById(com.obvizo.v2.R.id.ivLoyaltyGiftsEmptyListIcon);
            icon.setColorFilter(Settings.getGbsettingsSectionsRewardsHistoryIconcolor(mSectionId), PorterDuff.Mode.MULTIPLY);

            // Init text title
            GBTextView tvEmptyGifts = mRootView.findViewById(com.obvizo.v2.R.id.tvLoyaltyGiftsEmptyListText);
            GBSettingsFont emptyTitleFont = Settings.getGbsettingsSectionsRewardsHistoryTitlefont(mSectionId);
            emptyTitleFont.setSize(0);
            tvEmptyGifts.setGBSettingsFont(emptyTitleFont);
            tvEmptyGifts.setText(Languages.getNoGiftsRedeemed());

            // Init text sub title
            GBTextView tvNoGifts = mRootView.findViewById(com.obvizo.v2.R.id.tvLoyaltyGiftsEmptyListSubText);
            // The subtitle receives the same font object as the title, already set to size 0,
            // instead of fetching it again.
            tvNoGifts.setGBSettingsFont(emptyTitleFont);
            tvNoGifts.setText(Languages.getNoRedeemedForTheMoment());

            if (mRecyclerAdapter == null)
                mRecyclerAdapter = new LoyaltyHistoricalGiftsRecyclerAdapter(getActivity(), mSectionId);

            mRecyclerView.setGBAdapter(mRecyclerAdapter);

            // A response that arrived before the views existed leaves the root visible; otherwise
            // it stays hidden until a callback reveals it.
            if (!mApiRequestFinished) {
                mRootView.setVisibility(View.INVISIBLE);
            }

            mNavbar.setTitle(Languages.getHistorical(), false);
            mNavbar.removeRightButtons();

            attachNavbarToScroll(mRecyclerView);

        }

        return mParentView;
    }

    @Override
    protected boolean isNavbarCollapsed() {
        return true;
    }

    /**
     * Shows the empty-state container when the adapter is missing or empty and hides it otherwise;
     * before the views exist it does nothing.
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
        // Responses of any other type are ignored entirely, leaving the root hidden and
        // mApiRequestFinished unchanged.
        if(type == LoyaltyManager.GBLoyaltyApiRequestType.GET_USERREWARD_LIST) {

            // Get redeemed GiftDetail from the base model list
            List<GBGiftDetail> tmpList = new ArrayList<>();

            // A null list is treated like an empty one, so the adapter is cleared to nothing and
            // the empty state appears.
            if (list != null) {
                for (GBBaseModel item : list) {
                    if (item instanceof GBGiftDetail) {
                        GBGiftDetail giftItem = (GBGiftDetail) item;
                        // Only gifts with a non-empty redeemedOn count as redeemed, which also
                        // keeps null dates out of the sort.
                        if(giftItem.getRedeemedOn() != null && !giftItem.getRedeemedOn().isEmpty()) {
                            tmpList.add(giftItem);
                        }
                    }
                }
            }

            // Sorting before the hand-over puts the most recent redemption at the top.
            Collections.sort(tmpList, COMPARATOR_GIFTS_REDEEM_DATE);
            mRecyclerAdapter.addListData(tmpList, true);

            // mRootView is used without a null check, so this path expects onCreateView to have
            // run before the response arrives.
            mRootView.setVisibility(View.VISIBLE);
            mApiRequestFinished = true;

            updateEmptyListInfo();
        }
    }


    @Override
    public void onRequestFailed(LoyaltyManager.GBLoyaltyApiRequestType type, String errorMessage) {

        // Checks the adapter's item count rather than a stored list, so the toast shows only while
        // nothing is displayed yet.
        if(type == LoyaltyManager.GBLoyaltyApiRequestType.GET_USERREWARD_LIST && mRecyclerAdapter.getItemCount() == 0) {
            //Only show error toast if there is no data
            Toast.makeText(getContext(), Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
        }

        mRootView.setVisibility(View.VISIBLE);
        mApiRequestFinished = true;

        // With the addon deactivated, the gone-fishing adapter replaces the history list and the
        // empty-state container is hidden so both never show at once.
        if (LoyaltyManager.instance().isAddonDeactivated() && mRecyclerView != null && mGoneFishingAdapter != null) {
            mRecyclerView.setGBAdapter(mGoneFishingAdapter);
            mEmptyContainer.setVisibility(View.GONE);
        } else {
            updateEmptyListInfo();
        }
    }
}
