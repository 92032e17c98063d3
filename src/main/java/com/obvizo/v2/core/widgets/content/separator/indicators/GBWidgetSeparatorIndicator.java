/*
 * Reuses GBWidgetHeaderListIndicator and changes only the refresh step: refreshCell lets the
 * parent run its full refresh, then hides the cell's title with GONE so the title takes no space.
 */
package com.obvizo.v2.core.widgets.content.separator.indicators;

import android.view.View;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.common.header.indicators.GBWidgetHeaderListIndicator;
import com.obvizo.v2.core.widgets.common.header.views.WHeaderCell;

/**
 * Separator (code 90): the header cell without a title, its divider line between two widgets.
 */
public class GBWidgetSeparatorIndicator extends GBWidgetHeaderListIndicator {

    public GBWidgetSeparatorIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        // The parent must run first, so that any visibility it gives mTitle is overridden; the
        // hide runs on every refresh, not only once at init.
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        ((WHeaderCell) holder.itemView).mTitle.setVisibility(View.GONE);
    }
}
