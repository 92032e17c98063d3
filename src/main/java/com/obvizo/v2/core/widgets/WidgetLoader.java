package com.obvizo.v2.core.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every widget loader: builds the widget items of one widget of the home section from its
 * settings (or its section's content), then tells its listener.
 */
public abstract class WidgetLoader {

    /**
     * Told each time a loader has (re)built its widget items, even when there are none.
     */
    public interface WidgetLoaderListener {
        /**
         * The loader passes itself, so one listener can serve every widget of a section and tell
         * them apart.
         */
        void onWidgetLoaderDataRefreshed(WidgetLoader widgetLoader);
    }

    protected Context mContext;
    protected String mWidgetId;
    protected WidgetLoaderListener mListener;
    /**
     * Items without the header row, which getWidgetItems adds; each build replaces them whole.
     */
    protected List<GBWidgetItem> mWidgetItems = new ArrayList<>();
    /**
     * Cap on the content items shown; 0 until selfInit reads it, 5 when the settings give none.
     */
    protected int mNbItems;
    /** Section of the widget's content, or the home section for widgets with none. */
    protected String mParentSectionWidgetId;
    /** The header gets no side margins. */
    protected boolean mHeaderOnlyVerticalMargins;
    /** This widget is the first of the home section. */
    protected boolean mIsFirstWidget;
    /** The widget's cell shows its own header: no header item is added. */
    protected boolean mStandalone;
    /** The home section hosting the widget. */
    protected String mHostSectionId;

    /** Item code of the widget's cells, and of its first cell ("une" templates show it bigger). */
    protected int mItemType;
    protected int mFirstItemType;
    /** Part of the list width each cell takes, and the first cell. */
    protected float mSpanWidth = 1f;
    protected float mFirstSpanWidth = 1f;
    /** The cells are shown side by side in one banner item, paged when mBannerPager. */
    protected boolean mBanner;
    protected boolean mBannerPager;
    /** Height of that banner in pixels, 0 to let its cells size it. */
    protected int mBannerHeight;
    /** Item code of that banner: 20, or the code of a cell showing all the items at once. */
    protected int mBannerItemType = 20;
    /** Item code of the highlight tile shown first when the widget's settings give it a title, 0 for none. */
    protected int mStaticHighlightItemType;

    /**
     * Leaves context, id and listener null: notifyDataRefreshed and startActivityWithAnim then do
     * nothing.
     */
    public WidgetLoader() {
    }

    public WidgetLoader(Context context, String widgetId, WidgetLoaderListener listener) {
        mContext = context;
        mWidgetId = widgetId;
        mListener = listener;
    }

    /**
     * For the leaves that only differ by the code of their cells.
     */
    protected WidgetLoader(Context context, String widgetId, WidgetLoaderListener listener, int itemType) {
        this(context, widgetId, listener);
        // Both codes start equal; a leaf whose first cell differs sets mFirstItemType after this
        // call.
        mItemType = itemType;
        mFirstItemType = itemType;
    }

    /**
     * Places the widget in its home section; called by the host before selfInit.
     */
    public void setHostSection(String hostSectionId, boolean isFirstWidget) {
        mHostSectionId = hostSectionId;
        mIsFirstWidget = isFirstWidget;
        String sectionId = WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId);
        // A sectionid that Utils.isStringValid rejects, or none, falls back to the host section,
        // so the parent section is always set once this has run.
        mParentSectionWidgetId = Utils.isStringValid(sectionId) ? sectionId : hostSectionId;
    }

    /**
     * Reads the widget's own settings.
     */
    public void selfInit() {
        mNbItems = WidgetsSettings.getGbsettingsWidgetsNbitems(mWidgetId);
        // Reset on every call: a leaf that makes its cell standalone must set this after calling
        // super.
        mStandalone = false;
    }

    /**
     * Builds mWidgetItems, then calls notifyDataRefreshed: here the widget's only item (code
     * mItemType), for the widgets that show one cell from their settings.
     */
    public void buildGBWidgetItems() {
        // Cleared first so a rebuild never keeps the previous build's items.
        mWidgetItems.clear();
        // No top margin when a header is shown, as the header row applies it.
        mWidgetItems.add(new GBWidgetItem.Builder(mWidgetId, mItemType)
                .setId(mWidgetId)
                .setParentWidgetSectionId(mParentSectionWidgetId)
                .setShowBorderTop(true)
                .setShowBorderBottom(true)
                .setShoulApplyMarginTop(!isHeaderDisplayed())
                .setShoulApplyMarginBottom(true)
                .build());
        notifyDataRefreshed();
    }

    public String getWidgetId() {
        return mWidgetId;
    }

    /**
     * The rows this widget shows: its header when it has one, then its items.
     */
    public List<GBWidgetItem> getWidgetItems() {
        List<GBWidgetItem> items = new ArrayList<>();
        // No header over an empty widget, so a widget without items adds no rows at all.
        if (!mWidgetItems.isEmpty() && isHeaderDisplayed()) {
            // Code 1 is the header row; its id, e.g. "w7_HEADER" for widget "w7", can't equal the
            // widget's own id.
            items.add(new GBWidgetItem.Builder(mWidgetId, 1)
                    .setId(mWidgetId + "_HEADER")
                    .setParentWidgetSectionId(mParentSectionWidgetId)
                    .setShowBorderTop(applyTopBorderToHeader())
                    .setShoulApplyMarginTop(true)
                    .setOnlyVerticalMargins(mHeaderOnlyVerticalMargins)
                    .build());
        }
        // A new list each call: changing it leaves mWidgetItems as it is.
        items.addAll(mWidgetItems);
        return items;
    }

    protected boolean isHeaderDisplayed() {
        // The header setting is off by default, and a standalone cell or allowHeader() false
        // overrides it.
        return !mStandalone && allowHeader() && WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
    }

    protected void notifyDataRefreshed() {
        if (mListener != null) {
            mListener.onWidgetLoaderDataRefreshed(this);
        }
    }

    protected void startActivityWithAnim(Intent intent, int enterAnimRes, int exitAnimRes) {
        if (intent == null || mContext == null) {
            return;
        }
        mContext.startActivity(intent);
        // Only an Activity can set the transition, and it must come right after startActivity;
        // other contexts get the default animation.
        if (mContext instanceof Activity) {
            ((Activity) mContext).overridePendingTransition(enterAnimRes, exitAnimRes);
        }
    }

    /**
     * Whether the item at this position starts under the home section's transparent navbar: only
     * the first item of the first widget, when no header takes that slot.
     */
    protected boolean isUnderNavbarEnabled(int position) {
        return mIsFirstWidget && position == 0 && !isHeaderDisplayed()
                && NavbarUtils.isNavbarTransparent(mHostSectionId);
    }

    /**
     * Hook: a leaf returns false to draw its header without a top border.
     */
    protected boolean applyTopBorderToHeader() {
        return true;
    }

    protected boolean allowHeader() {
        return true;
    }

    /**
     * Sets what the cells of one widget share: section, span, borders on the first and last cells,
     * margins around the widget, and the under-navbar mode of the first one.
     */
    @SuppressWarnings("rawtypes")
    protected GBWidgetItem.Builder setupWidgetItem(GBWidgetItem.Builder builder, int position, int count) {
        boolean first = position == 0;
        // With count 1 the only cell is first and last and gets both borders; count must be the
        // number of shown cells, highlight tile included.
        boolean last = position == count - 1;
        // In a banner the banner item takes the outer margins and the navbar mode, so its cells
        // take neither.
        return builder
                .setParentWidgetSectionId(mParentSectionWidgetId)
                .setSpanWidth(first ? mFirstSpanWidth : mSpanWidth)
                .setShowBorderTop(first)
                .setShowBorderBottom(last)
                .setShoulApplyMarginTop(first && !isHeaderDisplayed() && !mBanner)
                .setShoulApplyMarginBottom(last && !mBanner)
                .setShouldBeginUnderNavbar(!mBanner && isUnderNavbarEnabled(position));
    }

    /**
     * Makes the built cells the widget's items (inside one banner item for the banner templates)
     * and tells the listener.
     */
    protected void publishWidgetItems(List<GBWidgetItem> widgetItems) {
        mWidgetItems.clear();
        // An empty list makes no banner, so the widget gets no rows and no header.
        if (mBanner && !widgetItems.isEmpty()) {
            mWidgetItems.add(createBannerItem(widgetItems, mBannerPager, mBannerHeight));
        } else {
            mWidgetItems.addAll(widgetItems);
        }
        notifyDataRefreshed();
    }

    /**
     * Wraps the given items in one banner item (code 20: side by side, paged when pager is true).
     */
    protected GBWidgetItem createBannerItem(List<GBWidgetItem> items, boolean pager, int height) {
        // Position 0 for the navbar check, since the banner is the widget's only item; no pager
        // indicator for a single page.
        return new GBWidgetBannerItem.Builder(mWidgetId, mBannerItemType)
                .setWidgetItemsList(items)
                .setDisplayPagerIndicator(pager && items.size() > 1)
                .setSwipeHorizontalEffect(pager ? GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT : GBRecyclerView.SwipeHorizontalEffect.NO_EFFECT)
                .setWidgetHeight(height)
                .setId(mWidgetId + "_BANNER")
                .setShowBorderTop(true)
                .setShowBorderBottom(true)
                .setParentWidgetSectionId(mParentSectionWidgetId)
                .setShoulApplyMarginTop(!isHeaderDisplayed())
                .setShoulApplyMarginBottom(true)
                .setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
                .build();
    }
}
