/*
 * Blank row with three forms. It runs the separator indicator's refresh, then shows or hides the
 * divider and sets the top border according to the form fixed at construction. The form is
 * appended to the view type key, so each form gets its own view type.
 */
package com.obvizo.v2.core.widgets.commerce.catalog.indicators;

import android.view.View;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.common.header.views.WHeaderCell;
import com.obvizo.v2.core.widgets.content.separator.indicators.GBWidgetSeparatorIndicator;

/**
 * Blank row (codes 81 to 83): the separator cell, its line at the bottom or top, or none.
 */
public class GBWidgetEmptyIndicator extends GBWidgetSeparatorIndicator {

    public enum TypeView {
        SEPARATOR_BOTTOM,
        SEPARATOR_TOP,
        EMPTY
    }

    private final TypeView mTypeView;

    public GBWidgetEmptyIndicator(GBWidgetItem widgetItem, TypeView typeView) {
        super(widgetItem);
        mTypeView = typeView;
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WHeaderCell cell = (WHeaderCell) holder.itemView;
        // INVISIBLE rather than GONE keeps the divider's space, so an EMPTY row is as tall as a
        // separator row.
        cell.mDivider.setVisibility(mTypeView == TypeView.EMPTY ? View.INVISIBLE : View.VISIBLE);
        // Only SEPARATOR_TOP turns the first flag on. The second flag is false for every form.
        cell.setWidgetBorders(mTypeView == TypeView.SEPARATOR_TOP, false);
    }

    @Override
    public String getViewTypeKey() {
        // For example, the parent's key followed by "_EMPTY" for the EMPTY form.
        return super.getViewTypeKey() + "_" + mTypeView;
    }
}
