/*
 * Renders the slideshow header as one list row holding a horizontal GBRecyclerView of pages with
 * dot indicators. initCell builds the nested pages adapter once per created row and ties the dots
 * to it in the section's title and subtitle font colours. refreshCell, on each bind, gives that
 * adapter the outer list's click listener and the page items. PagesAdapter turns each page item
 * into an ArticleListSlideshowPageIndicator.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.PagerBaseIndicatorDots;
import com.obvizo.v2.core.common.views.RecyclerPagerIndicatorDots;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The top of the slideshow template: the first items as full-width pages that swipe sideways,
 * with their dots. A tapped page is reported to the list's listener as its own item.
 */
public class ArticleListSlideshowHeaderIndicator extends GBRecyclerViewIndicator<FrameLayout, List<GBItem>, CommonListCellBaseUIParameters> {

    /**
     * The outer list's listener as it stood when the header was built; it may be null.
     */
    private final GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener mPageClickListener;

    /**
     * pages is the header's data: the leading items taken from the list.
     */
    public ArticleListSlideshowHeaderIndicator(List<GBItem> pages, GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener pageClickListener) {
        super(pages);
        mPageClickListener = pageClickListener;
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        return new CommonListCellBaseUIParameters().generateParameters(sectionId);
    }

    @Override
    public FrameLayout getViewCell(Context context, ViewGroup parent) {
        return (FrameLayout) LayoutInflater.from(context).inflate(R.layout.article_list_slideshow_header, parent, false);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<FrameLayout> holder, CommonListCellBaseUIParameters uiParameters) {
        GBRecyclerView pages = (GBRecyclerView) holder.getView().findViewById(com.obvizo.v2.R.id.slideshow_pages);
        // A fresh adapter per created row; refreshCell later reads it back through getAdapter.
        pages.setGBAdapter(new PagesAdapter(holder.getView().getContext(), uiParameters.mSectionId));
        // The pager effect makes each swipe settle on one whole page.
        pages.setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT);
        ((RecyclerPagerIndicatorDots) holder.getView().findViewById(com.obvizo.v2.R.id.slideshow_dots)).setRecyclerView(pages,
                PagerBaseIndicatorDots.IndicatorDotDesignType.DESIGN_EMPTY_RING_FULL_DOT,
                Settings.getGbsettingsSectionsTitlefontColor(uiParameters.mSectionId), Settings.getGbsettingsSectionsSubtitlefontColor(uiParameters.mSectionId));
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<FrameLayout> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int column) {
        GBRecyclerView pages = (GBRecyclerView) holder.getView().findViewById(com.obvizo.v2.R.id.slideshow_pages);
        GBBaseRecyclerAdapter pagesAdapter = (GBBaseRecyclerAdapter) pages.getAdapter();
        // Set on every bind because the listener belongs to this indicator, while the row view may
        // be recycled.
        pagesAdapter.setOnClickRecyclerAdapterViewListener(mPageClickListener);
        // A copy typed as List<Object>, the type addListData takes; false asks for no asynchronous
        // add.
        pagesAdapter.addListData(new ArrayList<Object>(getObjectData()), false);
    }

    /**
     * Nested adapter for the header's pages.
     */
    private static class PagesAdapter extends GBBaseRecyclerAdapter<Object> {

        PagesAdapter(Context context, String sectionId) {
            // Horizontal layout so the pages sit side by side.
            super(context, new GBBaseAdapterConfigs.Builder().setLayoutManagerOrientation(GBBaseAdapterConfigs.HORIZONTAL).build(), sectionId);
        }

        /**
         * Builds one page indicator per item, in list order.
         */
        @Override
        public void addListData(List<Object> listData, boolean addInAsyncThreadIfNecessary) {
            List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
            for (Object item : listData) {
                // Every page item must be a GBItem, or the cast fails.
                indicators.add(new ArticleListSlideshowPageIndicator((GBItem) item));
            }
            addGBListIndicators(indicators, addInAsyncThreadIfNecessary);
        }
    }
}
