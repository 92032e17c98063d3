package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;

/**
 * Widget cell that can begin under the home section's transparent navbar: it then grows by the
 * navbar's height. WidgetBaseIndicator picks the mode on each bind.
 */
public abstract class WidgetUnderNavbarCommonCell extends WidgetCommonCell {

    /**
     * Set in initUI; setupUnderNavbar reads it, so initUI must come first.
     */
    protected String mSectionId;

    public WidgetUnderNavbarCommonCell(Context context) {
        super(context);
    }

    public WidgetUnderNavbarCommonCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetUnderNavbarCommonCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);
        mSectionId = uiParameters.mSectionId;
    }

    public abstract void initUnderNavbarMode();

    public abstract void initStandardMode();

    /**
     * Gives the view its height, plus the navbar's when the cell begins under it.
     */
    protected void setupUnderNavbar(View view, int heightPx, boolean underNavbar) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The view must already have layout params. Example: 200 px plus a 56 px navbar gives 256
        // px; in standard mode the height is exactly heightPx.
        layoutParams.height = heightPx + (underNavbar ? NavbarUtils.getNavbarHeight(mSectionId) : 0);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Background of the card and split cells: the cell colour, else the widget's.
     */
    protected int getSplitCardColor(WidgetCommonBaseUIParameters uiParameters) {
        // A value of 0, which is also fully transparent, counts as no cell colour, so the widget
        // colour is used instead.
        return uiParameters.mCellBackgroundColor != 0 ? uiParameters.mCellBackgroundColor : uiParameters.mWidgetBackgroundColor;
    }
}
