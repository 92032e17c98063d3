/*
 * Binds the uneven static highlight grid widget to its recycler cells, following the same create,
 * init and refresh path as the static grid indicator but with a WCommonHighlightStaticUneGridCell.
 * refreshCell fills the title, description and background bitmap from the cast parameters, then
 * applies only bottom padding, with no side padding or image resizing. getUIParameters supplies
 * the parameter type that refreshCell casts to.
 */
package com.obvizo.v2.core.widgets.common.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WCommonHighlightStaticUneGridCell;

public class GBWidgetCommonHighlightStaticUneGridIndicator extends WidgetBaseIndicator {

    public GBWidgetCommonHighlightStaticUneGridIndicator(GBWidgetItem objectData) {
        super(objectData);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WCommonHighlightStaticUneGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder viewHolder, CommonListCellBaseUIParameters uiParameters) {
        final WCommonHighlightStaticUneGridCell cellView = (WCommonHighlightStaticUneGridCell) viewHolder.itemView;
        cellView.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInsection) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, positionInsection);

        final WCommonHighlightStaticUneGridCell cellView = (WCommonHighlightStaticUneGridCell) viewHolder.itemView;
        // The cast holds only while uiParameters comes from getUIParameters below; any other
        // subtype throws ClassCastException.
        WCommonHighlightStaticUneGridCell.WCommonHighlightStaticUneGridUIParameters castedParams = (WCommonHighlightStaticUneGridCell.WCommonHighlightStaticUneGridUIParameters) uiParameters;

        cellView.getViewTextTitle().setText(
                castedParams.mTitle);

        cellView.getViewTextSubtitle().setText(
                castedParams.mDescription);

        // DataManager looks up the bitmap for the background image value configured for this
        // widget.
        cellView.getViewImageBackground().setImageBitmap(
                DataManager.instance().getSettingsBitmap(castedParams.mCellBackgroundImage));

        // Padding is 0 on every side except the bottom, which is 0 when the widget draws a bottom
        // border and the highlight bottom-margin dimension otherwise; since setPadding sets all
        // four sides, any side padding a reused view carried is cleared.
        int bottomMargin = (getObjectData().showBorderBottom()) ? 0 : cellView.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_bottom);
        cellView.getWidgetContent().setPadding(0, 0, 0, bottomMargin);

        manageMargins(cellView, uiParameters, positionInsection, 2, false);
    }

    @Override
    public WCommonHighlightStaticUneGridCell.WCommonHighlightStaticUneGridUIParameters getUIParameters(String widgetGuid) {
        // A new parameter object is built on each call, reading every setting again through
        // generateWidgetParameters.
        return new WCommonHighlightStaticUneGridCell.WCommonHighlightStaticUneGridUIParameters().generateWidgetParameters(widgetGuid, getObjectData().getWidgetId());
    }

}
