/*
 * Shows one loyalty gift and lets the user redeem it through LoyaltyManager, which calls back into
 * this fragment as its GBLoyaltyApiListener. newInstance packs the section, gift, id and opened
 * type into the arguments. onCreateView reads them, builds the view, and then either draws the
 * gift at once or hides the view and requests the gift by id. Both the fetch and the redeem end in
 * onRequestSuccess, which replaces the gift, writes it back into the arguments and redraws. Only a
 * redeem also shows a toast and tells the OnGiftDetailListener.
 */
package com.obvizo.v2.core.loyalty.gifts.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.views.GBButton;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.loyalty.GBBaseModel;
import com.obvizo.v2.core.data.models.loyalty.GBGiftDetail;
import com.obvizo.v2.core.loyalty.data.LoyaltyManager;
import com.obvizo.v2.data.Settings;

import java.util.List;

/**
 * The detail of one gift: picture, title, description, expiry or redeeming date, and the button
 * that redeems it (after confirmation) while it is not redeemed. Given the gift, or only its id,
 * which it then asks the backend for.
 */
public class LoyaltyGiftDetailsFragment extends Fragment implements LoyaltyManager.GBLoyaltyApiListener {

    /**
     * This argument key is the class's simple name with a suffix, so it cannot clash with the
     * plain keys used in newInstance.
     */
    public static final String EXTRA_GIFT_OPENED_TYPE = LoyaltyGiftDetailsFragment.class.getSimpleName() + ".EXTRA_GIFT_OPENED_TYPE";

    /**
     * Where the detail was opened from: a gift of the classic list, or a page of the minimal list.
     */
    public enum LoyaltyGiftDetailOpenedType {
        GIFT_LIST_CLASSIC_DETAILS,
        GIFT_MINIMAL_DETAILS
    }

    /**
     * Told when the gift was redeemed, so that the list of gifts reloads.
     */
    public interface OnGiftDetailListener {
        void onRefreshList();
    }

    private String mSectionId;
    /**
     * Null until onCreateView reads the arguments, and replaced by the model of each successful
     * request.
     */
    private GBGiftDetail mGift;
    /**
     * Held only on this instance, not in the arguments, so it is null unless
     * setOnGiftDetailListener was called on this very object. onRequestSuccess checks for that.
     */
    private OnGiftDetailListener mOnGiftDetailListener;

    private View mRootView;
    private ImageView mImage;
    private GBTextView mTitle;
    private GBTextView mDescription;
    private GBTextView mDate;
    private GBButton mRedeemButton;

    public LoyaltyGiftDetailsFragment() {
    }

    public static LoyaltyGiftDetailsFragment newInstance(String sectionId, GBGiftDetail gift, boolean isFromNotification, String giftId,
                                                         LoyaltyGiftDetailOpenedType openedType) {
        LoyaltyGiftDetailsFragment fragment = new LoyaltyGiftDetailsFragment();
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        args.putSerializable("gift", gift);
        args.putBoolean("isNotification", isFromNotification);
        args.putString("giftId", giftId);
        args.putSerializable(EXTRA_GIFT_OPENED_TYPE, openedType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnGiftDetailListener(OnGiftDetailListener listener) {
        mOnGiftDetailListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSectionId = getArguments().getString("sectionId");
        // Null when the fragment was built with only an id, and that null picks the fetch branch
        // below.
        mGift = (GBGiftDetail) getArguments().getSerializable("gift");

        View view = inflater.inflate(R.layout.loyalty_gift_details_fragment, container, false);
        mRootView = view;
        // Under the collapsed navbar of the hosting screen
        view.setPadding(0, NavbarUtils.getCollapsedNavbarHeight(mSectionId), 0, 0);
        view.setBackgroundColor(Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));
        mImage = (ImageView) view.findViewById(com.obvizo.v2.R.id.ivLoyaltyGiftDetailImage);
        mTitle = (GBTextView) view.findViewById(com.obvizo.v2.R.id.tvLoyaltyGiftDetailTitle);
        mDescription = (GBTextView) view.findViewById(com.obvizo.v2.R.id.tvLoyaltyGiftDetailDescription);
        mDate = (GBTextView) view.findViewById(com.obvizo.v2.R.id.tvLoyaltyGiftDetailDate);
        mRedeemButton = (GBButton) view.findViewById(com.obvizo.v2.R.id.btnLoyaltyGiftDetailRedeem);

        mTitle.setGBSettingsFont(Settings.getGbsettingsSectionsRewardsTitlefont(mSectionId));
        mRedeemButton.styleButtonWithLevel(1, null);
        mRedeemButton.setText(Languages.getRedeem());
        mRedeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmRedeem();
            }
        });

        if (mGift != null) {
            refreshUI();
        } else {
            // The view stays invisible until the fetched gift arrives, and refreshUI makes it
            // visible again. The fragment passes itself as the listener, so the answer lands in
            // onRequestSuccess or onRequestFailed.
            view.setVisibility(View.INVISIBLE);
            LoyaltyManager.instance().getGiftDetail(getActivity(), getArguments().getString("giftId"), this);
        }
        return view;
    }

    private void refreshUI() {
        mRootView.setVisibility(View.VISIBLE);
        mTitle.setText(mGift.getTitle());
        mDescription.setText(mGift.getDescription());
        mDate.setText(mGift.formatSubtitle(mSectionId));
        // A redeemed gift loses its button, so the refresh that follows a successful redeem hides
        // it.
        mRedeemButton.setVisibility(mGift.isRedeemed() ? View.GONE : View.VISIBLE);
        DataManager.instance().loadItemImage(mGift.getThumbnail(), mImage, null);
    }

    private void confirmRedeem() {
        new AlertDialog.Builder(getActivity())
                .setMessage(Languages.getAreYourSureReward())
                .setPositiveButton(Languages.getYes(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the gift held at the moment of the tap. The reply carries the
                        // updated gift back to onRequestSuccess.
                        LoyaltyManager.instance().redeemGift(getActivity(), mGift, LoyaltyGiftDetailsFragment.this);
                    }
                })
                .setNegativeButton(Languages.getNo(), null)
                .show();
    }

    @Override
    public void onRequestSuccess(LoyaltyManager.GBLoyaltyApiRequestType requestType, GBBaseModel model, boolean isCache) {
        // The reply can arrive after the fragment was removed, when getActivity() returns null and
        // the views are gone, so the reply is dropped.
        if (!isAdded()) {
            return;
        }
        // The same cast serves the reply to the detail fetch and the reply to the redeem.
        mGift = (GBGiftDetail) model;
        // Written back so that a fragment recreated from its arguments draws the latest gift, for
        // example the redeemed state, instead of the gift it was first given or a new fetch.
        getArguments().putSerializable("gift", mGift);
        refreshUI();
        // Only a redeem shows a toast and asks the list to reload. A detail fetch just redraws.
        if (requestType == LoyaltyManager.GBLoyaltyApiRequestType.REDEEM_GIFT) {
            Toast.makeText(getActivity(), Languages.getRewardRedeemed(), Toast.LENGTH_SHORT).show();
            if (mOnGiftDetailListener != null) {
                mOnGiftDetailListener.onRefreshList();
            }
        }
    }

    @Override
    public void onRequestListSuccess(LoyaltyManager.GBLoyaltyApiRequestType requestType, List<GBBaseModel> requestedList, boolean isCache) {
    }

    @Override
    public void onRequestFailed(LoyaltyManager.GBLoyaltyApiRequestType requestType, String errorMessage) {
        // The same guard as in onRequestSuccess applies, since the toast needs a live activity.
        if (isAdded()) {
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
