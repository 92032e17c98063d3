/*
 * Header title cell for widgets: the constructors inflate the header layout, findViews binds the
 * title and divider, and initUI styles them from the supplied parameters. initUI needs findViews
 * to have run first, since it dereferences both fields, and it needs a WidgetHeaderUIParameters
 * instance for the alignment cast.
 */
package com.obvizo.v2.core.widgets.common.header.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.header.WidgetHeaderUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WHeaderCell extends WidgetCommonCell {

    /** The UI components. */
    public GBTextView mTitle;
    public View mDivider;

    public WHeaderCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_header_cell, mContent, true);
    }

    public WHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_header_cell, this, true);
    }

    public WHeaderCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_header_cell, this, true);
    }

    @Override
    protected void findViews() {
        mTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_title);
        mDivider = findViewById(com.obvizo.v2.R.id.cell_divider);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);
        mTitle.setGBSettingsFont(uiParameters.mTitleFont);
        mDivider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mDivider.setBackgroundColor(uiParameters.mDividerColor);

        int gravity;
        // The cast throws ClassCastException for any other parameter type. RIGHT maps to
        // Gravity.RIGHT, CENTER to CENTER_HORIZONTAL, and every other value falls through to LEFT;
        // a null alignment throws NullPointerException before reaching default.
        switch ( ((WidgetHeaderUIParameters) uiParameters).mHorizontalAlign ) {
            case RIGHT:
                gravity = Gravity.RIGHT;
                break;
            case CENTER:
                gravity = Gravity.CENTER_HORIZONTAL;
                break;
            default:
                gravity = Gravity.LEFT;
                break;
        }
        // Gravity is applied to the title text view only; the divider is not affected by the
        // alignment setting.
        mTitle.setGravity(gravity);
    }

}
