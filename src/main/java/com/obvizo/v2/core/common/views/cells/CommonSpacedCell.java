package com.obvizo.v2.core.common.views.cells;

import android.content.Context;
import android.util.AttributeSet;

import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;

/**
 * A list cell whose content keeps a space on its left and right.
 */
public class CommonSpacedCell extends CommonCell2 {

    public CommonSpacedCell(Context context) {
        super(context);
    }

    public CommonSpacedCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonSpacedCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param spacing the space on each side of the content, in pixels
     */
    public void initUI(CommonListCellBaseUIParameters parameters, int spacing) {
        super.initUI(parameters);
        // mContent was added with FrameLayout params in the base class, so this cast holds.
        // Setting them again requests a new layout.
        LayoutParams params = (LayoutParams) mContent.getLayoutParams();
        params.leftMargin = spacing;
        params.rightMargin = spacing;
        mContent.setLayoutParams(params);
    }
}
