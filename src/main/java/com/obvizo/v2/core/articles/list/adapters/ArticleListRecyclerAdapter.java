/*
 * Turns a section's items into recycler rows. addListData builds one indicator per item through
 * createIndicator. With the slideshow template and no minimal mode, it first packs up to three
 * leading items into a single header indicator. createIndicator picks the cell from the minimal
 * mode when one is set, otherwise from the template and the item's index. getGBColumnsCount lays
 * the grid templates out in two columns. The header receives the click listener at the moment
 * addListData runs, so setOnClickRecyclerAdapterViewListener must be called before addListData for
 * header pages to report taps.
 */
package com.obvizo.v2.core.articles.list.adapters;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.articles.list.indicators.ArticleListCheckboardLeftIndicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListCheckboardRightIndicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListClassicIndicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListClassicUneIndicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListGridIndicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListGridUne1Indicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListGridUne2Indicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListMinimalIndicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListSlideshowIndicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListSlideshowHeaderIndicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListVisuelsIndicator;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.SettingsConstants.TemplateType;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an article list, each item in the cell of the section's template. The "une"
 * templates show their first item as the headline, the slideshow its first items as pages.
 */
public class ArticleListRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    /**
     * Number of leading items the slideshow header takes; with fewer items it takes them all, e.g.
     * 2 items give a 2-page header and no rows below it.
     */
    private static final int SLIDESHOW_PAGES_COUNT = 3;

    /**
     * Read only when mMinimalMode is null; with a minimal mode the template is ignored everywhere
     * in this class.
     */
    protected final TemplateType mTemplateType;
    protected final CommonConstants.MinimalMode mMinimalMode;
    /**
     * Kept alongside the copy given to the base class so addListData can hand it to the slideshow
     * header; null until a listener is set.
     */
    private OnClickRecyclerAdapterViewListener mClickListener;

    /**
     * No minimal mode, so every cell follows templateType.
     */
    public ArticleListRecyclerAdapter(Context context, String sectionId, TemplateType templateType) {
        this(context, sectionId, templateType, null);
    }

    /**
     * With a minimal mode, every item is a minimal cell of that mode.
     */
    public ArticleListRecyclerAdapter(Context context, String sectionId, TemplateType templateType, CommonConstants.MinimalMode minimalMode) {
        super(context, sectionId);
        mTemplateType = templateType;
        mMinimalMode = minimalMode;
    }

    /**
     * Stores the listener here as well so header indicators built later forward page taps to the
     * same listener as the rows.
     */
    @Override
    public void setOnClickRecyclerAdapterViewListener(OnClickRecyclerAdapterViewListener listener) {
        super.setOnClickRecyclerAdapterViewListener(listener);
        mClickListener = listener;
    }

    /**
     * Every element must be a GBItem, or the casts fail. Indices passed to createIndicator are
     * indices in listData, not row positions: with 5 items in the slideshow, the header holds
     * items 0 to 2 and the rows get positions 3 and 4, giving 3 indicators in all.
     */
    @Override
    public void addListData(List<Object> listData, boolean addInAsyncThreadIfNecessary) {
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        int first = 0;
        // Empty data builds no header, so no empty pager row appears; in minimal mode the
        // slideshow template is ignored and every item becomes a plain row.
        if (mMinimalMode == null && mTemplateType == TemplateType.ARTICLE_LIST_SLIDESHOW && !listData.isEmpty()) {
            // The first items swipe as pages at the top; the others are rows under them
            first = Math.min(SLIDESHOW_PAGES_COUNT, listData.size());
            List<GBItem> pages = new ArrayList<>();
            for (int i = 0; i < first; i++) {
                pages.add((GBItem) listData.get(i));
            }
            indicators.add(new ArticleListSlideshowHeaderIndicator(pages, mClickListener));
        }
        // first is 0 unless a header was built, so each item ends up in exactly one indicator.
        for (int i = first; i < listData.size(); i++) {
            indicators.add(createIndicator((GBItem) listData.get(i), i));
        }
        addGBListIndicators(indicators, addInAsyncThreadIfNecessary);
    }

    /**
     * position is the item's index in the data, so the une headline is always item 0, whether or
     * not other rows precede it.
     */
    protected GBRecyclerViewIndicator createIndicator(GBItem item, int position) {
        // The minimal mode overrides the template entirely, for every position.
        if (mMinimalMode != null) {
            return new ArticleListMinimalIndicator(item, mMinimalMode);
        }
        switch (mTemplateType) {
            case ARTICLE_LIST_CLASSIC_UNE:
                return position == 0 ? new ArticleListClassicUneIndicator(item) : new ArticleListClassicIndicator(item);
            case ARTICLE_LIST_GRID:
                return new ArticleListGridIndicator(item);
            case ARTICLE_LIST_GRID_UNE:
                return position == 0 ? new ArticleListGridUne1Indicator(item) : new ArticleListGridUne2Indicator(item);
            case ARTICLE_LIST_CHECKERBOARD:
                // Even indices get the left-image cell and odd ones the right-image cell, e.g.
                // items 0, 2 and 4 left, items 1 and 3 right.
                return position % 2 == 0 ? new ArticleListCheckboardLeftIndicator(item) : new ArticleListCheckboardRightIndicator(item);
            case ARTICLE_LIST_SLIDESHOW:
                return new ArticleListSlideshowIndicator(item);
            case ARTICLE_LIST_VISUELS:
                return new ArticleListVisuelsIndicator(item);
            // Any other template falls back to the classic cell.
            default:
                return new ArticleListClassicIndicator(item);
        }
    }

    /**
     * Two columns only for the grid and grid-une templates without a minimal mode; every other
     * case, minimal included, is a single column.
     */
    @Override
    public int getGBColumnsCount() {
        return mMinimalMode == null && (mTemplateType == TemplateType.ARTICLE_LIST_GRID || mTemplateType == TemplateType.ARTICLE_LIST_GRID_UNE) ? 2 : 1;
    }
}
