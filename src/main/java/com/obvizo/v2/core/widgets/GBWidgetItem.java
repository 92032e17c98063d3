package com.obvizo.v2.core.widgets;

import android.view.View;

/**
 * One row of the home widget list: the data behind a WidgetBaseIndicator. The item type is the
 * code WidgetIndicatorFactory maps to an indicator.
 */
public class GBWidgetItem {

    private final String mWidgetId;
    private final int mWidgetItemType;
    private String mId;
    private String mParentWidgetSectionId;
    private boolean mShowBorderTop;
    private boolean mShowBorderBottom;
    private boolean mShouldApplyMarginTop;
    private boolean mShouldApplyMarginBottom;
    private boolean mShouldBeginUnderNavbar;
    private float mSpanWidth = 1f;
    private boolean mOnlyVerticalMargins;
    private View.OnClickListener mClickListener;

    protected GBWidgetItem(Builder<?> builder) {
        mWidgetId = builder.mWidgetId;
        mWidgetItemType = builder.mWidgetItemType;
        mId = builder.mId;
        mParentWidgetSectionId = builder.mParentWidgetSectionId;
        mShowBorderTop = builder.mShowBorderTop;
        mShowBorderBottom = builder.mShowBorderBottom;
        mShouldApplyMarginTop = builder.mShouldApplyMarginTop;
        mShouldApplyMarginBottom = builder.mShouldApplyMarginBottom;
        mShouldBeginUnderNavbar = builder.mShouldBeginUnderNavbar;
        mSpanWidth = builder.mSpanWidth;
        mOnlyVerticalMargins = builder.mOnlyVerticalMargins;
        mClickListener = builder.mClickListener;
    }

    public String getWidgetId() {
        return mWidgetId;
    }

    public int getWidgetItemType() {
        return mWidgetItemType;
    }

    public String getId() {
        return mId;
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
     * Self-typed so that a subclass builder keeps its own setters after the common ones.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B>> {

        private final String mWidgetId;
        private final int mWidgetItemType;
        private String mId;
        private String mParentWidgetSectionId;
        private boolean mShowBorderTop;
        private boolean mShowBorderBottom;
        private boolean mShouldApplyMarginTop;
        private boolean mShouldApplyMarginBottom;
        private boolean mShouldBeginUnderNavbar;
        private float mSpanWidth = 1f;
        private boolean mOnlyVerticalMargins;
        private View.OnClickListener mClickListener;

        public Builder(String widgetId, int widgetItemType) {
            mWidgetId = widgetId;
            mWidgetItemType = widgetItemType;
        }

        public B setId(String id) {
            mId = id;
            return (B) this;
        }

        public B setParentWidgetSectionId(String parentWidgetSectionId) {
            mParentWidgetSectionId = parentWidgetSectionId;
            return (B) this;
        }

        public B setShowBorderTop(boolean showBorderTop) {
            mShowBorderTop = showBorderTop;
            return (B) this;
        }

        public B setShowBorderBottom(boolean showBorderBottom) {
            mShowBorderBottom = showBorderBottom;
            return (B) this;
        }

        public B setShoulApplyMarginTop(boolean shouldApplyMarginTop) {
            mShouldApplyMarginTop = shouldApplyMarginTop;
            return (B) this;
        }

        public B setShoulApplyMarginBottom(boolean shouldApplyMarginBottom) {
            mShouldApplyMarginBottom = shouldApplyMarginBottom;
            return (B) this;
        }

        public B setShouldBeginUnderNavbar(boolean shouldBeginUnderNavbar) {
            mShouldBeginUnderNavbar = shouldBeginUnderNavbar;
            return (B) this;
        }

        public B setSpanWidth(float spanWidth) {
            mSpanWidth = spanWidth;
            return (B) this;
        }

        public B setOnlyVerticalMargins(boolean onlyVerticalMargins) {
            mOnlyVerticalMargins = onlyVerticalMargins;
            return (B) this;
        }

        public B setClickListener(View.OnClickListener clickListener) {
            mClickListener = clickListener;
            return (B) this;
        }

        public GBWidgetItem build() {
            return new GBWidgetItem(this);
        }
    }
}
