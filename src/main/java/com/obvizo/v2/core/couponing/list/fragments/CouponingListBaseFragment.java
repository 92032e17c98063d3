/*
 * Shows one kind of the user's coupons and acts on taps. loadData shows the cached coupons of that
 * kind while the list is still empty, then asks the coupon API for fresh ones. Both answers go
 * through onCouponsRetrieved, which hands them to the base list and then shows or hides the empty
 * view. A tap opens a confirmation dialog whose yes redeems the coupon, and a long press flips the
 * saved state; each success reloads the list. The empty view is built only in onCreateView, so
 * updateEmptyView does nothing before then.
 */
package com.obvizo.v2.core.couponing.list.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.fragments.AbsBaseListFragment;
import com.obvizo.v2.core.couponing.data.GBCouponingApiManager;
import com.obvizo.v2.core.couponing.list.adapters.CouponingListCouponsRecyclerAdapter;
import com.obvizo.v2.core.couponing.views.CouponingConfirmationOverlayDialog;
import com.obvizo.v2.core.couponing.views.CouponingListEmptyView;
import com.obvizo.v2.core.couponing.views.CouponingResponseOverlayDialog;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;
import com.obvizo.v2.data.Settings;

import java.util.List;

/**
 * A list of the user's coupons (the ones still to use, the used ones or the saved ones), in the
 * cells of its template, with an empty view when there are none. A tap on a coupon to use asks for
 * confirmation, uses it and shows the result; a long press saves it among the favourites, or
 * removes it from them.
 */
public class CouponingListBaseFragment extends AbsBaseListFragment implements GBCouponingApiManager.GBCouponsListListener,
        CouponingListCouponsRecyclerAdapter.OnCouponLongClickListener {

    private static final String TAG = CouponingListBaseFragment.class.getSimpleName();

    /**
     * These defaults apply when the fragment is made with the no-argument constructor: classic
     * cells, coupons still to use.
     */
    protected CouponingListCouponsRecyclerAdapter.CouponingListType mListType = CouponingListCouponsRecyclerAdapter.CouponingListType.TEMPLATE_CLASSIC;
    protected GBCouponingApiManager.CouponsListKind mListKind = GBCouponingApiManager.CouponsListKind.AVAILABLE;

    private CouponingListEmptyView mEmptyView;

    public CouponingListBaseFragment() {
    }

    /**
     * tmpl_pos goes to the base list unchanged. The pager passes a sub-section index there, or -1
     * when the section has no sub-sections.
     */
    public CouponingListBaseFragment(CouponingListCouponsRecyclerAdapter.CouponingListType listType, String sectionId, int tmpl_pos) {
        super(sectionId, tmpl_pos);
        mListType = listType;
    }

    /**
     * A list of the used or saved coupons, shown on its own screen with a back button.
     */
    public CouponingListBaseFragment(CouponingListCouponsRecyclerAdapter.CouponingListType listType, String sectionId,
                                     GBCouponingApiManager.CouponsListKind listKind) {
        // -1 is passed because these lists belong to no sub-section; they differ from the pager's
        // lists by their kind.
        this(listType, sectionId, -1);
        mListKind = listKind;
        mShowBackButton = true;
        mShowMenuButton = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The first coupon starts below the navbar
        setTemplateMargins(0, Settings.getGbsettingsSectionsMarginTop(mSectionId, true), 0, 0, true);

        // The kind's title replaces the navbar title only for used and saved coupons. A list of
        // coupons still to use keeps the navbar's own title, and nothing is set when there is no
        // navbar.
        if (mNavbar != null && mListKind != GBCouponingApiManager.CouponsListKind.AVAILABLE) {
            mNavbar.setTitle(mListKind == GBCouponingApiManager.CouponsListKind.HISTORICAL ? Languages.getHistoricalCoupons() : Languages.getSavedCoupons(), false);
        }

        mEmptyView = new CouponingListEmptyView(getActivity());
        mEmptyView.setupUI(Settings.getGbsettingsSectionsTitlefont(mSectionId), Settings.getGbsettingsSectionsSubtitlefont(mSectionId),
                null, Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));
        switch (mListKind) {
            case HISTORICAL:
                mEmptyView.setTitleText(Languages.getNoCouponRedeemed());
                break;
            case SAVED:
                mEmptyView.setTitleText(Languages.getNoCouponSaved());
                break;
            default:
                mEmptyView.setTitleText(Languages.getNoCouponsAvailable());
                break;
        }
        // The subtitle is left empty so that only the kind's message shows.
        mEmptyView.setSubtTitleText("");
        // The view stays hidden until the first answer; updateEmptyView then decides whether to
        // show it.
        mEmptyView.setVisibility(View.GONE);
        // The empty view is added last to the content view, at full size in both directions.
        getContentView().addView(mEmptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
        CouponingListCouponsRecyclerAdapter adapter = new CouponingListCouponsRecyclerAdapter(context, sectionId, mListType);
        // The fragment itself handles long presses, so every row's long press arrives at
        // onCouponLongClick.
        adapter.setOnCouponLongClickListener(this);
        return adapter;
    }

    @Override
    protected void loadData() {
        // The coupons last received show until the backend answers
        List<GBCoupon> cachedCoupons = GBCouponingApiManager.getInstance(getActivity()).getCachedCoupons(mListKind);
        // The cache is used only while the list has no items. A refresh of a list that already has
        // rows does not pass the old coupons again; only the backend answer follows.
        if (cachedCoupons != null && getmItemsList().isEmpty()) {
            onCouponsRetrieved(cachedCoupons);
        }
        // This runs even when the cache was shown, so the list always gets the backend's answer or
        // its failure next.
        GBCouponingApiManager.getInstance(getActivity()).getCoupons(mListKind, this);
    }

    @Override
    public void onRefresh() {
        // A refresh does exactly what the first load does.
        loadData();
    }

    @Override
    public void onCouponsRetrieved(List<GBCoupon> coupons) {
        IDataManager.ItemsContainer container = new IDataManager.ItemsContainer();
        container.items.addAll(coupons);
        itemsRetrieved(container);
        // This runs after itemsRetrieved so that the empty test sees the new items. For example,
        // an empty answer shows the kind's message.
        updateEmptyView();
    }

    @Override
    public void onRequestFailed(String errorMessage) {
        // The empty view is updated after a failure too, so it matches whatever the list holds at
        // that point.
        itemsNotRetrieved();
        // The answer may arrive after the fragment has left its activity; the toast is skipped
        // then.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(getmItemsList().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A coupon still to use, or a saved one, is used after confirmation; a used one does nothing.
     */
    @Override
    protected void processOnCellClick(View view, GBRecyclerViewIndicator item, int position) {
        final GBCoupon coupon = (GBCoupon) item.getObjectData();
        // A used coupon can't be used again, so taps on the historical list do nothing.
        if (mListKind == GBCouponingApiManager.CouponsListKind.HISTORICAL) {
            return;
        }
        // A one-slot array lets the listener, which is created before showDialog returns, reach
        // the dialog in order to close it.
        final CouponingConfirmationOverlayDialog[] dialog = new CouponingConfirmationOverlayDialog[1];
        dialog[0] = (CouponingConfirmationOverlayDialog) CouponingConfirmationOverlayDialog.showDialog(getActivity(), coupon, mSectionId,
                new CouponingConfirmationOverlayDialog.OnCouponingConfirmationListener() {
                    @Override
                    public void onClickYes() {
                        // The dialog is closed first; the redeem result arrives later through its
                        // own listener.
                        dialog[0].dismiss();
                        redeemCoupon(coupon);
                    }

                    @Override
                    public void onCancelled() {
                        // Nothing to undo: the coupon is used only on yes
                    }
                });
    }

    private void redeemCoupon(GBCoupon coupon) {
        GBCouponingApiManager.getInstance(getActivity()).redeemCoupon(coupon, new GBCouponingApiManager.GBCouponListener() {
            @Override
            public void onCouponSuccess(GBCoupon usedCoupon) {
                // If the fragment has left its activity, nothing is shown and the list is not
                // reloaded.
                if (getActivity() == null) {
                    return;
                }
                // For a promo-code coupon, the code goes on the clipboard, labelled with the
                // coupon's title, before the result dialog is shown.
                if (usedCoupon.getValidationProcessModeType() == GBCoupon.ValidationProcessModeType.PROMO_CODE) {
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(usedCoupon.getTitle(), usedCoupon.getPromoCode()));
                }
                CouponingResponseOverlayDialog.showDialog(getActivity(), usedCoupon, mSectionId);
                // The reload shows the coupon's new state. Because the list is not empty, the
                // cache is skipped and only the backend answer comes.
                loadData();
            }

            @Override
            public void onRequestFailed(String errorMessage) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onCouponLongClick(final GBCoupon coupon) {
        // The request asks for the opposite of the current saved flag; for example, a saved coupon
        // gets unsaved. The toast follows the state the backend returns, not the one that was
        // asked for.
        GBCouponingApiManager.getInstance(getActivity()).setCouponSaved(coupon, !coupon.isSaved(), new GBCouponingApiManager.GBCouponListener() {
            @Override
            public void onCouponSuccess(GBCoupon savedCoupon) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), savedCoupon.isSaved() ? Languages.getSavedCoupons() : Languages.getFavoriteDeleted(), Toast.LENGTH_SHORT).show();
                    // The list is reloaded only while attached, and only on success; a failure
                    // just shows its message.
                    loadData();
                }
            }

            @Override
            public void onRequestFailed(String errorMessage) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
