/*
 * Supplies a grid tile with an icon: it creates the tile view, styles it with the tile's own
 * parameters, and binds the element's title, subtitle, icon and button.
 */
package com.obvizo.v2.core.widgets.navigation.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetNavigationBaseIndicator;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationGridIconCell;

/**
 * Navigation tile with its icon (code 68), two per row.
 */
public class GBWidgetListNavigationGridIconIndicator extends WidgetNavigationBaseIndicator {

    public GBWidgetListNavigationGridIconIndicator(GBWidgetItem widgetItem) {
        // No TypeView (null) and 2 go to the base; the list variants use the one-argument base
        // constructor instead.
        super(widgetItem, null, 2);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        // A new tile view on every call; it stays unstyled until initCell runs.
        return new WListNavigationGridIconCell(context);
    }

    /**
     * The casts hold only for a view made by getViewCell and parameters of this tile's own type;
     * anything else throws ClassCastException.
     */
    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WListNavigationGridIconCell) holder.itemView).initUI((WListNavigationGridIconCell.WNavigationGridIconUIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WListNavigationGridIconCell cell = (WListNavigationGridIconCell) view;
        // The icon view fills the image slot of bindElement, where the visual variants pass their
        // background image.
        bindElement(cell.getViewTextTitle(), cell.getViewTextSubtitle(), cell.getViewImageIcon(), cell.getViewButton());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // The parameters are generated for the given section and this widget's id, so each section
        // can style the same widget differently.
        return new WListNavigationGridIconCell.WNavigationGridIconUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}
