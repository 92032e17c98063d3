package com.obvizo.v2.core.widgets;

import android.view.View;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.common.interfaces.IWidgetDynamicCell;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;

/**
 * Base of every widget indicator: binds one GBWidgetItem to its widget cell.
 */
public abstract class WidgetBaseIndicator extends GBRecyclerViewIndicator<View, GBWidgetItem, CommonListCellBaseUIParameters> {

    protected GBWidgetItem widgetItem;
    /** The kind of cell, for the leaves showing two kinds or more; null for the others. */
    protected final Enum<?> mCellKind;

    public WidgetBaseIndicator(GBWidgetItem widgetItem) {
        this(widgetItem, null);
    }

    protected WidgetBaseIndicator(GBWidgetItem widgetItem, Enum<?> cellKind) {
        super(widgetItem);
        this.widgetItem = widgetItem;
        mCellKind = cellKind;
    }

    @Override
    public abstract WidgetCommonBaseUIParameters getUIParameters(String sectionId);

    /**
     * Cells of different widgets, or of different kinds, are not recycled for one another: their
     * UI parameters are read from their own widget, and a kind is set up once per cell.
     */
    @Override
    public String getViewTypeKey() {
        // For example the base key, then "_" and the widget id, then "_" and the kind when there
        // is one. Without a kind no suffix is added.
        return super.getViewTypeKey() + "_" + widgetItem.getWidgetId() + (mCellKind == null ? "" : "_" + mCellKind);
    }

    @Override
    public float getViewWidth() {
        // The item decides the span: 1 for the full width, 0.5 for half.
        return widgetItem.getSpanWidth();
    }

    /**
     * Sets the item's tap, the cell's navbar mode, and tells a dynamic cell that its data changes.
     */
    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        View cell = holder.itemView;
        // Set on every bind because cells are recycled: a null listener replaces the one a
        // previous item left.
        cell.setOnClickListener(widgetItem.getClickListener());
        // setOnClickListener(null) does not clear the clickable flag, so the flag is set from the
        // listener here.
        cell.setClickable(widgetItem.getClickListener() != null);

        // One of the two modes is set on every bind, so a recycled cell does not keep the mode of
        // its previous item.
        if (cell instanceof WidgetUnderNavbarCommonCell) {
            if (widgetItem.shouldBeginUnderNavbar()) {
                ((WidgetUnderNavbarCommonCell) cell).initUnderNavbarMode();
            } else {
                ((WidgetUnderNavbarCommonCell) cell).initStandardMode();
            }
        }
        // Told on every bind, since a recycled dynamic cell may now show another item's data.
        if (cell instanceof IWidgetDynamicCell) {
            ((IWidgetDynamicCell) cell).notifyDataSetChanged();
        }
    }

    /**
     * Applies the widget's margins: the sides always (unless the item keeps to vertical ones), the
     * top and bottom only where the item asks for them.
     */
    protected void manageMargins(View cell, CommonListCellBaseUIParameters uiParameters) {
        WidgetCommonBaseUIParameters parameters = (WidgetCommonBaseUIParameters) uiParameters;
        // Widget headers keep to the vertical margins, so their left and right are 0.
        boolean sides = !widgetItem.isOnlyVerticalMargins();
        ((WidgetCommonCell) cell).setWidgetMargins(
                sides ? parameters.mMarginLeft : 0,
                widgetItem.shouldApplyMarginTop() ? parameters.mMarginTop : 0,
                sides ? parameters.mMarginRight : 0,
                widgetItem.shouldApplyMarginBottom() ? parameters.mMarginBottom : 0);
    }

    /**
     * Margins of a cell in a grid of nbColumns columns: the outer sides get the widget's side
     * margins, the inner sides share half of them each; with spaceBetween, also between rows.
     */
    protected void manageMargins(View cell, CommonListCellBaseUIParameters uiParameters, int positionInSection, int nbColumns, boolean spaceBetween) {
        WidgetCommonBaseUIParameters parameters = (WidgetCommonBaseUIParameters) uiParameters;
        // Column -1 means the cell takes the full width, or the grid has one column: both sides
        // then get the full margins. For example, with 3 columns, position 4 is column 1.
        int column = nbColumns > 1 && widgetItem.getSpanWidth() < 1f ? positionInSection % nbColumns : -1;
        // With a left margin of 16, the first column gets 16 and the others 8. Integer division
        // halves an odd 15 to 7.
        int left = column <= 0 ? parameters.mMarginLeft : parameters.mMarginLeft / 2;
        // The last column, and a full-width cell, keep the full right margin; inner columns get
        // half.
        int right = column < 0 || column == nbColumns - 1 ? parameters.mMarginRight : parameters.mMarginRight / 2;
        // With spaceBetween, two adjacent rows each give half a margin, making one full margin
        // between them.
        int top = widgetItem.shouldApplyMarginTop() ? parameters.mMarginTop : (spaceBetween ? parameters.mMarginTop / 2 : 0);
        int bottom = widgetItem.shouldApplyMarginBottom() ? parameters.mMarginBottom : (spaceBetween ? parameters.mMarginBottom / 2 : 0);
        ((WidgetCommonCell) cell).setWidgetMargins(left, top, right, bottom);
    }

    /**
     * Draws the widget's border above its first cell and below its last.
     */
    protected void manageBorders(View cell, CommonListCellBaseUIParameters uiParameters) {
        ((WidgetCommonCell) cell).setWidgetBorders(widgetItem.showBorderTop(), widgetItem.showBorderBottom());
    }
}
