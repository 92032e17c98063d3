/*
 * Adds a carousel width on top of GBWidgetListNavigationGridIndicator. initCell runs the parent
 * set-up, then resizes the cell's content view from the screen width according to the TypeView
 * chosen at construction. getViewTypeKey appends that TypeView so that the two sizes get separate
 * keys.
 */
package com.obvizo.v2.core.widgets.navigation.indicators;

import android.view.View;
import android.widget.FrameLayout;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationGridCell;

/**
 * Carousel card of a navigation element (codes 71 and 72): the visual tile, half the screen wide
 * in the small carousel, four fifths in the big one.
 */
public class GBWidgetBannerNavigationCarouselIndicator extends GBWidgetListNavigationGridIndicator {

    public enum TypeView {
        SMALL_CARROUSSEL,
        BIG_CARROUSSEL
    }

    private final TypeView mTypeView;

    public GBWidgetBannerNavigationCarouselIndicator(GBWidgetItem widgetItem, TypeView typeView) {
        super(widgetItem);
        mTypeView = typeView;
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        // The parent runs first; the width set afterwards replaces any width its set-up left.
        super.initCell(holder, uiParameters);
        View content = ((WListNavigationGridCell) holder.itemView).getWidgetContent();
        // The cast needs the content view to sit in a FrameLayout parent.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) content.getLayoutParams();
        int screenWidth = UiUtils.getScreenWidth(holder.itemView.getContext());
        // Integer math with the multiply first: on a 1083 px screen the small carousel gets 541
        // and the big one 4332 / 5 = 866, where dividing first would give 864.
        layoutParams.width = mTypeView == TypeView.SMALL_CARROUSSEL ? screenWidth / 2 : screenWidth * 4 / 5;
        content.setLayoutParams(layoutParams);
    }

    @Override
    public String getViewTypeKey() {
        // Appends the enum name, e.g. "_BIG_CARROUSSEL", so the two widths never share a view type
        // key.
        return super.getViewTypeKey() + "_" + mTypeView;
    }
}
