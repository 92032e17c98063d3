/*
 * Binds the static highlight grid widget to its recycler cells. getViewCell creates a
 * WCommonHighlightStaticGridCell, initCell applies the widget styling to it, and refreshCell fills
 * it with the title, description and background bitmap, then sets padding and image height from
 * the cell's position in its section and the widget's span width. getUIParameters builds the
 * WHighlightStaticGridUIParameters that refreshCell casts uiParameters back to, so both must stay
 * the same type.
 */
package com.obvizo.v2.core.widgets.common.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.siga.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WCommonHighlightStaticGridCell;

public class GBWidgetCommonHighlightStaticGridIndicator extends WidgetBaseIndicator {

    public GBWidgetCommonHighlightStaticGridIndicator(GBWidgetItem objectData) {
        super(objectData);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WCommonHighlightStaticGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder viewHolder, CommonListCellBaseUIParameters uiParameters) {
        final WCommonHighlightStaticGridCell cellView = (WCommonHighlightStaticGridCell) viewHolder.itemView;
        cellView.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInsection) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, positionInsection);

        final WCommonHighlightStaticGridCell cellView = (WCommonHighlightStaticGridCell) viewHolder.itemView;
        WCommonHighlightStaticGridCell.WHighlightStaticGridUIParameters castedParams = (WCommonHighlightStaticGridCell.WHighlightStaticGridUIParameters) uiParameters;

        cellView.getViewTextTitle().setText(
                castedParams.mTitle);

        cellView.getViewTextSubtitle().setText(
                castedParams.mDescription);

        cellView.getViewImageBackground().setImageBitmap(
                DataManager.instance().getSettingsBitmap(castedParams.mCellBackgroundImage));

        int margin = cellView.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_sides);
        // Bottom padding drops to 0 when the widget shows a bottom border; otherwise it uses the
        // highlight bottom-margin dimension.
        int bottomMargin = (getObjectData().showBorderBottom()) ? 0 : cellView.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_bottom);

        // Cell 0 pads on its right and every later cell pads on its left, so cell 0 and cell 1
        // placed side by side are separated by two margins, e.g. 16 px for an 8 px dimension. A
        // span width of exactly 1f, compared with float equality, removes the right padding from
        // cell 0.
        if ( positionInsection == 0 )
            cellView.getWidgetContent().setPadding(0, 0, (getObjectData().getSpanWidth() == 1f) ? 0 : margin, bottomMargin);
        else
            cellView.getWidgetContent().setPadding(margin, 0, 0, bottomMargin);

        // Full-width cells get a fixed image height of half the screen width, others stay square.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cellView.getViewImageBackground().getLayoutParams();
        final int screenWidth = UiUtils.getScreenWidth(GBApplication.getAppContext());
        if ( getObjectData().getSpanWidth() == 1f ) {
            cellView.getViewImageBackground().setSquareSizeEnabled(false);
            // Layout params are reassigned only when the height actually changes, because
            // setLayoutParams requests a new layout; on a 1080 px wide screen the target height is
            // 540 px.
            if ( layoutParams.height != screenWidth / 2 ) {
                layoutParams.height = screenWidth / 2;
                cellView.getViewImageBackground().setLayoutParams(layoutParams);
            }
        } else {
            // Views that held a full-width height are returned to WRAP_CONTENT with square sizing
            // turned back on; a view already at WRAP_CONTENT is left as it is, square flag
            // included.
            if ( layoutParams.height != RelativeLayout.LayoutParams.WRAP_CONTENT ) {
                cellView.getViewImageBackground().setSquareSizeEnabled(true);
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                cellView.getViewImageBackground().setLayoutParams(layoutParams);
            }
        }

        // Runs last, after the padding and image sizing above, with the same arguments the
        // uneven-grid indicator passes.
        manageMargins(cellView, uiParameters, positionInsection, 2, false);
    }

    @Override
    public WCommonHighlightStaticGridCell.WHighlightStaticGridUIParameters getUIParameters(String widgetGuid) {
        return new WCommonHighlightStaticGridCell.WHighlightStaticGridUIParameters().generateWidgetParameters(widgetGuid, getObjectData().getWidgetId());
    }

}
