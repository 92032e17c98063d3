package com.obvizo.v2.core.common.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Web view of an HTML widget. Unless its scroll is enabled, it keeps its page still and leaves the
 * drags to the list around it.
 */
public class WidgetHtmlWebview extends WebView {

    private boolean mScrollEnabled;

    public WidgetHtmlWebview(Context context) {
        super(context);
    }

    public WidgetHtmlWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetHtmlWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
        setVerticalScrollBarEnabled(scrollEnabled);
        setHorizontalScrollBarEnabled(scrollEnabled);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On the first touch, asks the parent not to intercept the rest of the gesture. Without
        // this the list would take vertical drags.
        if (mScrollEnabled && event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // The page scrolls, not the list.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        // While scrolling is disabled, every scrollTo on this view is ignored, so it stays where
        // it is.
        if (mScrollEnabled) {
            super.scrollTo(x, y);
        }
    }
}
