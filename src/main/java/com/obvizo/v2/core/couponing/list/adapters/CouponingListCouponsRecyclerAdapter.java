/*
 * Turns a list of coupons into recycler rows, using one cell kind for the whole list, fixed at
 * construction. addListData wraps each coupon in an indicator of that kind. Each indicator
 * supplies the section's UI parameters, builds its cell view, sets it up and fills it from its
 * coupon. onBindViewHolder adds a long-press hook that passes the row's coupon to the listener set
 * on the adapter, which may be set or replaced at any time.
 */
package com.obvizo.v2.core.couponing.list.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.couponing.list.views.CouponingListClassicItemView;
import com.obvizo.v2.core.couponing.list.views.CouponingListVisualItemView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a coupon list, each coupon in the cell of the list's template.
 */
public class CouponingListCouponsRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    /**
     * Chooses the cell kind for every row of a list: TEMPLATE_VISUAL gives visual cells and
     * TEMPLATE_CLASSIC gives classic ones.
     */
    public enum CouponingListType {
        TEMPLATE_CLASSIC,
        TEMPLATE_VISUAL
    }

    /**
     * Long press on a coupon.
     */
    public interface OnCouponLongClickListener {
        void onCouponLongClick(GBCoupon coupon);
    }

    private final CouponingListType mListType;
    /**
     * Stays null until set. While it is null, long presses are not consumed.
     */
    private OnCouponLongClickListener mOnCouponLongClickListener;

    public CouponingListCouponsRecyclerAdapter(Context context, String sectionId, CouponingListType listType) {
        super(context, sectionId);
        mListType = listType;
    }

    public void setOnCouponLongClickListener(OnCouponLongClickListener listener) {
        mOnCouponLongClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final GBRecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A new listener is set on each bind. The coupon is read from the holder's current
        // indicator when the press happens, so it still matches after the row is reused for
        // another position.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the press unconsumed, so the view's other handling goes
                // on.
                if (mOnCouponLongClickListener == null) {
                    return false;
                }
                // The cast holds because addListData only ever wraps coupons.
                mOnCouponLongClickListener.onCouponLongClick((GBCoupon) holder.getCurrentRecyclerViewIndicator().getObjectData());
                return true;
            }
        });
    }

    /**
     * Every object in listData must be a GBCoupon, or the cast fails. With TEMPLATE_VISUAL each
     * coupon becomes a visual indicator, and otherwise a classic one. For example, three coupons
     * in a classic list give three classic indicators, handed over in one call. An empty list
     * still makes that call, with no indicators.
     */
    @Override
    public void addListData(List<Object> listData, boolean addInAsyncThreadIfNecessary) {
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        for (Object coupon : listData) {
            indicators.add(mListType == CouponingListType.TEMPLATE_VISUAL
                    ? new CouponingListVisualIndicator((GBCoupon) coupon) : new CouponingListClassicIndicator((GBCoupon) coupon));
        }
        addGBListIndicators(indicators, addInAsyncThreadIfNecessary);
    }

    /**
     * Row of the classic template: title, subtitle, infos and distance texts, plus an optional
     * thumbnail whose position and format come from the section's parameters.
     */
    private static class CouponingListClassicIndicator extends GBRecyclerViewIndicator<CouponingListClassicItemView, GBCoupon, CouponingListClassicItemView.CouponingListClassicItemUIParameters> {

        CouponingListClassicIndicator(GBCoupon coupon) {
            super(coupon);
        }

        @Override
        public CouponingListClassicItemView.CouponingListClassicItemUIParameters getUIParameters(String sectionId) {
            // Fresh parameters are generated from the section settings on each call; nothing is
            // kept here.
            return new CouponingListClassicItemView.CouponingListClassicItemUIParameters().generateParameters(sectionId);
        }

        @Override
        public CouponingListClassicItemView getViewCell(Context context, ViewGroup parent) {
            CouponingListClassicItemView cell = new CouponingListClassicItemView(context);
            // The cell takes the full row width and the height of its content.
            cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return cell;
        }

        @Override
        public void initCell(GBRecyclerViewHolder<CouponingListClassicItemView> holder, CouponingListClassicItemView.CouponingListClassicItemUIParameters uiParameters) {
            holder.getView().initUI(uiParameters);
            // The thumbnail's show flag, position and format are applied at setup. refreshCell
            // loads the image only when that same flag is on.
            holder.getView().setupThumbFormat(uiParameters.mShowThumb, uiParameters.mThumbPosition, uiParameters.mThumbFormat);
        }

        @Override
        public void refreshCell(GBRecyclerViewHolder<CouponingListClassicItemView> holder, GBBaseRecyclerAdapter adapter,
                                CouponingListClassicItemView.CouponingListClassicItemUIParameters uiParameters, int position, int column) {
            CouponingListClassicItemView cell = holder.getView();
            GBCoupon coupon = getObjectData();
            cell.setTitleText(coupon.getTitle());
            cell.setSubtitleText(coupon.getSubtitle());
            // The infos visibility is passed along with the text. The distance goes to the view
            // unfiltered, unlike in the visual cell, which hides negative distances.
            cell.setInfosText(coupon.getInfos(), uiParameters.mShowInfos);
            cell.setDistanceText(coupon.getDistance());
            // Without a thumbnail, no image load is started.
            if (uiParameters.mShowThumb) {
                DataManager.instance().loadItemImage(coupon.getThumbnail(), cell.getViewIvThumb(), uiParameters.mDefaultBitmap);
            }
        }
    }

    /**
     * Row of the visual template: a large coupon image with title, subtitle, optional infos and an
     * optional distance label.
     */
    private static class CouponingListVisualIndicator extends GBRecyclerViewIndicator<CouponingListVisualItemView, GBCoupon, CouponingListVisualItemView.CouponingListVisualItemUIParameters> {

        CouponingListVisualIndicator(GBCoupon coupon) {
            super(coupon);
        }

        @Override
        public CouponingListVisualItemView.CouponingListVisualItemUIParameters getUIParameters(String sectionId) {
            return new CouponingListVisualItemView.CouponingListVisualItemUIParameters().generateParameters(sectionId);
        }

        @Override
        public CouponingListVisualItemView getViewCell(Context context, ViewGroup parent) {
            CouponingListVisualItemView cell = new CouponingListVisualItemView(context);
            cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return cell;
        }

        @Override
        public void initCell(GBRecyclerViewHolder<CouponingListVisualItemView> holder, CouponingListVisualItemView.CouponingListVisualItemUIParameters uiParameters) {
            // This cell has no thumbnail option to set up; its image is loaded on every refresh.
            holder.getView().initUI(uiParameters);
        }

        @Override
        public void refreshCell(GBRecyclerViewHolder<CouponingListVisualItemView> holder, GBBaseRecyclerAdapter adapter,
                                CouponingListVisualItemView.CouponingListVisualItemUIParameters uiParameters, int position, int column) {
            CouponingListVisualItemView cell = holder.getView();
            GBCoupon coupon = getObjectData();
            cell.getViewTVCouponInfoTitle().setText(coupon.getTitle());
            cell.getViewTVCouponInfoSubtitle().setText(coupon.getSubtitle());
            cell.getViewTVCouponInfoInfosText().setText(coupon.getInfos());
            cell.getViewTVCouponInfoInfosText().setVisibility(uiParameters.mShowInfos ? View.VISIBLE : View.GONE);
            // The distance shows only when the section enables it and the coupon's distance is
            // zero or more. For example, a distance of -1 hides the container even when
            // mShowDistance is on.
            boolean showDistance = uiParameters.mShowDistance && coupon.getDistance() >= 0;
            cell.getViewDistanceContainer().setVisibility(showDistance ? View.VISIBLE : View.GONE);
            if (showDistance) {
                cell.getViewTVCouponDistanceLabel().setText(Utils.getDistanceString(coupon.getDistance()));
            }
            // The section's default bitmap is shown while the image loads.
            DataManager.instance().loadItemImage(coupon.getThumbnail(), cell.getViewIVCouponImage(), uiParameters.mDefaultBitmap);
        }
    }
}
