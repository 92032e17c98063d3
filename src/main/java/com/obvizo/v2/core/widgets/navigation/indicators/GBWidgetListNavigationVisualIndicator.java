/*
 * Supplies a visual list row: it creates the row, styles it with its parameters, and binds the
 * element's title and description over its background image, along with its button.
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
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationVisualCell;

/**
 * Visual navigation row (code 65): the element over its image.
 */
public class GBWidgetListNavigationVisualIndicator extends WidgetNavigationBaseIndicator {

    public GBWidgetListNavigationVisualIndicator(GBWidgetItem widgetItem) {
        // One-argument base constructor, like the other list rows.
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        // Each call returns a new row view, unstyled until initCell.
        return new WListNavigationVisualCell(context);
    }

    /**
     * The holder's view and the parameters must be this row's own types, or the casts throw
     * ClassCastException.
     */
    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WListNavigationVisualCell) holder.itemView).initUI((WListNavigationVisualCell.WListNavigationVisualUIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WListNavigationVisualCell cell = (WListNavigationVisualCell) view;
        // The background image takes the image slot and the description the second text slot of
        // bindElement.
        bindElement(cell.getViewTextTitle(), cell.getViewTextDescription(), cell.getViewImageBackground(), cell.getViewButton());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // The parameters are rebuilt per call from the section id and this widget's id.
        return new WListNavigationVisualCell.WListNavigationVisualUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}
