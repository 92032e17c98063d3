/*
 * Builds a banner cell entirely in code: a horizontal GBRecyclerView and a dot indicator stacked
 * in the content frame inherited from WidgetCommonCell. initUI must run before setBanner, because
 * setBanner hands the section id that initUI stores to every adapter it creates. Each setBanner
 * call builds a new adapter, sizes the list, copies the banner's swipe effect, loads the items,
 * then attaches or detaches the dots.
 */
package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.core.common.views.PagerBaseIndicatorDots;
import com.obvizo.v2.core.common.views.RecyclerPagerIndicatorDots;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetsRecyclerAdapter;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;

/**
 * Cell of a banner item: its items side by side in a horizontal list, paged with dots when the
 * banner asks for it.
 */
public class WBannerContainerCell extends WidgetCommonCell {

    /**
     * Created once and reused by every setBanner call; getRecyclerView exposes it.
     */
    private final GBRecyclerView mRecyclerView;
    private final RecyclerPagerIndicatorDots mPagerIndicatorDots;
    /**
     * Null until initUI runs.
     */
    private String mSectionId;

    public WBannerContainerCell(Context context) {
        super(context);
        mRecyclerView = new GBRecyclerView(context);
        // Added before the dots, so the FrameLayout draws the dots later, on top of the list.
        mContent.addView(mRecyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mPagerIndicatorDots = new RecyclerPagerIndicatorDots(context);
        mContent.addView(mPagerIndicatorDots, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    protected void findViews() {
        // Built in code: nothing to look up.
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);
        mSectionId = uiParameters.mSectionId;
    }

    /**
     * Shows the banner's items.
     */
    public void setBanner(GBWidgetBannerItem bannerItem) {
        boolean pager = bannerItem.getSwipeHorizontalEffect() == GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT;
        GBWidgetsRecyclerAdapter adapter = new GBWidgetsRecyclerAdapter(getContext(),
                new GBBaseAdapterConfigs.Builder().setLayoutManagerOrientation(GBBaseAdapterConfigs.HORIZONTAL).build(), mSectionId);
        // Pager pages span the whole list; otherwise each page is four fifths of the screen width,
        // multiplied before the integer division, e.g. 1080 px gives 1080 * 4 / 5 = 864 px.
        adapter.setPageWidth(pager ? ViewGroup.LayoutParams.MATCH_PARENT : getResources().getDisplayMetrics().widthPixels * 4 / 5);

        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        // Zero or a negative height falls back to WRAP_CONTENT; the params exist because the
        // constructor added the list with them.
        layoutParams.height = bannerItem.getWidgetHeight() > 0 ? bannerItem.getWidgetHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        mRecyclerView.setLayoutParams(layoutParams);
        mRecyclerView.setGBAdapter(adapter);
        mRecyclerView.setSwipeHorizontalEffect(bannerItem.getSwipeHorizontalEffect());
        adapter.addListData(bannerItem.getWidgetItemsList(), false);

        if (bannerItem.displayPagerIndicator()) {
            mPagerIndicatorDots.setVisibility(VISIBLE);
            mPagerIndicatorDots.setRecyclerView(mRecyclerView, PagerBaseIndicatorDots.DEFAULT_DESIGN_TYPE, Color.WHITE, Color.LTGRAY);
        } else {
            // Detaching matters when a cell that showed dots for an earlier banner is bound again.
            mPagerIndicatorDots.removeRecyclerView();
            mPagerIndicatorDots.setVisibility(GONE);
        }
    }

    public GBRecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
