/*
 * Draws a horizontal separator line whose thickness and color come from a separator element. The
 * constructors only inflate the layout into this view. initUI then looks up the line and its
 * container, sizes and colors the line, and centers it, so both getters return null until initUI
 * has run.
 */
package com.obvizo.v2.core.roots.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementSeparator;

public class CommonMenuESeparatorView extends RelativeLayout {

    private LinearLayout viewRootContainer;
    private FrameLayout viewLineSeparator;

    public CommonMenuESeparatorView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.browsing_common_separator_layout, this, true);
    }

    public CommonMenuESeparatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.browsing_common_separator_layout, this, true);
    }

    public CommonMenuESeparatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.browsing_common_separator_layout, this, true);
    }

    public void initUI(GBBaseBrowsingElementSeparator data){
        viewLineSeparator = (FrameLayout) findViewById(R.id.root_separator_line);
        viewRootContainer = (LinearLayout) findViewById(R.id.root_separator_container);
        // The cast requires root_separator_line to sit directly inside a LinearLayout in the
        // inflated layout. Otherwise this throws ClassCastException.
        LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams)viewLineSeparator.getLayoutParams();
        // The height is taken as-is from the element and the width spans the container. For
        // example, a height of 2 gives a full-width line two pixels tall.
        params.height = data.getHeight();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        viewLineSeparator.setLayoutParams(params);
        viewLineSeparator.setBackgroundColor(data.getColor());
        viewRootContainer.setGravity(Gravity.CENTER);
        invalidate();
    }

    public FrameLayout getViewLineSeparator() {
        return viewLineSeparator;
    }

    public LinearLayout getViewRootContainer() {
        return viewRootContainer;
    }
}
