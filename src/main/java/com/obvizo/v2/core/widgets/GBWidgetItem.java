/*
 * Holds the data of one widget row. The widget id and type code are fixed at construction. Layout
 * flags (borders, top and bottom margins, the navbar mode, span width, vertical-only margins) and
 * an optional click listener are set only through the nested Builder. The Builder writes straight
 * into one item, and build returns that item. WidgetBaseIndicator reads these values on each
 * refresh to set the tap, the navbar mode, margins and borders, and uses the span width as the
 * cell's view width.
 */
package com.obvizo.v2.core.widgets;

import android.view.View;

/**
 * One row of the home widget list: the data behind a WidgetBaseIndicator. The item type is the
 * code WidgetIndicatorFactory maps to an indicator.
 */
public class GBWidgetItem {

    /**
     * Part of each widget indicator's view type key, and the key under which
     * WidgetCommonBaseUIParameters reads the widget's settings.
     */
    private final String mWidgetId;
    /**
     * The code WidgetIndicatorFactory maps to an indicator.
     */
    private final int mWidgetItemType;
    private String mId;
    private String mParentWidgetSectionId;
    /**
     * Read by WidgetBaseIndicator.manageBorders, as is the bottom flag below.
     */
    private boolean mShowBorderTop;
    private boolean mShowBorderBottom;
    /**
     * When false, the top margin is 0, or half the widget's top margin in the grid variant of
     * manageMargins with spaceBetween; the bottom flag works the same way.
     */
    private boolean mShouldApplyMarginTop;
    private boolean mShouldApplyMarginBottom;
    /**
     * Chooses initUnderNavbarMode over initStandardMode for a WidgetUnderNavbarCommonCell.
     */
    private boolean mShouldBeginUnderNavbar;
    /**
     * Defaults to 1, the full width, when setSpanWidth is not called. A value below 1 turns on the
     * column-based side margins in the grid variant of manageMargins.
     */
    private float mSpanWidth = 1f;
    private boolean mOnlyVerticalMargins;
    /**
     * Null means no tap: WidgetBaseIndicator then also marks the cell as not clickable.
     */
    private View.OnClickListener mClickListener;

    protected GBWidgetItem(String widgetId, int widgetItemType) {
        mWidgetId = widgetId;
        mWidgetItemType = widgetItemType;
    }

    public String getWidgetId() {
        return mWidgetId;
    }

    public int getWidgetItemType() {
        return mWidgetItemType;
    }

    public String getParentWidgetSectionId() {
        return mParentWidgetSectionId;
    }

    public boolean showBorderTop() {
        return mShowBorderTop;
    }

    public boolean showBorderBottom() {
        return mShowBorderBottom;
    }

    public boolean shouldApplyMarginTop() {
        return mShouldApplyMarginTop;
    }

    public boolean shouldApplyMarginBottom() {
        return mShouldApplyMarginBottom;
    }

    public boolean shouldBeginUnderNavbar() {
        return mShouldBeginUnderNavbar;
    }

    /** Part of the list width the cell takes: 1 is the full width, 0.5 half of it. */
    public float getSpanWidth() {
        return mSpanWidth;
    }

    /** True when the widget's side margins are not applied to this item (widget headers). */
    public boolean isOnlyVerticalMargins() {
        return mOnlyVerticalMargins;
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Fills the item it is given, which build returns. Self-typed so that a subclass builder keeps
     * its own setters after the common ones.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B>> {

        /**
         * The one item every setter writes to and build returns.
         */
        private final GBWidgetItem mItem;

        public Builder(String widgetId, int widgetItemType) {
            // Creates a plain GBWidgetItem; subclass builders pass their own instance to the
            // protected constructor instead.
            this(new GBWidgetItem(widgetId, widgetItemType));
        }

        protected Builder(GBWidgetItem item) {
            mItem = item;
        }

        public B setId(String id) {
            mItem.mId = id;
            // The unchecked cast, which the class annotation suppresses, returns this as B so
            // chains keep the subclass builder type; every setter below does the same.
            return (B) this;
        }

        public B setParentWidgetSectionId(String parentWidgetSectionId) {
            mItem.mParentWidgetSectionId = parentWidgetSectionId;
            return (B) this;
        }

        public B setShowBorderTop(boolean showBorderTop) {
            mItem.mShowBorderTop = showBorderTop;
            return (B) this;
        }

        public B setShowBorderBottom(boolean showBorderBottom) {
            mItem.mShowBorderBottom = showBorderBottom;
            return (B) this;
        }

        public B setShoulApplyMarginTop(boolean shouldApplyMarginTop) {
            mItem.mShouldApplyMarginTop = shouldApplyMarginTop;
            return (B) this;
        }

        public B setShoulApplyMarginBottom(boolean shouldApplyMarginBottom) {
            mItem.mShouldApplyMarginBottom = shouldApplyMarginBottom;
            return (B) this;
        }

        public B setShouldBeginUnderNavbar(boolean shouldBeginUnderNavbar) {
            mItem.mShouldBeginUnderNavbar = shouldBeginUnderNavbar;
            return (B) this;
        }

        public B setSpanWidth(float spanWidth) {
            // No range check here. For example, 0.5 makes getViewWidth return half, and in the
            // grid margins such a cell in column 0 of 2 gets the full left margin and half the
            // right one.
            mItem.mSpanWidth = spanWidth;
            return (B) this;
        }

        public B setOnlyVerticalMargins(boolean onlyVerticalMargins) {
            mItem.mOnlyVerticalMargins = onlyVerticalMargins;
            return (B) this;
        }

        public B setClickListener(View.OnClickListener clickListener) {
            mItem.mClickListener = clickListener;
            return (B) this;
        }

        public GBWidgetItem build() {
            // Returns the same item on every call, not a copy, so setters called later still
            // change it.
            return mItem;
        }
    }
}
