/*
 * Shows a separator element in a root menu as a full-width cell whose look comes only from the
 * separator element itself.
 */
package com.obvizo.v2.core.roots.indicators.common;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementSeparator;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.common.CommonMenuESeparatorView;

/**
 * Separator line of any menu; it is drawn from its element alone, so it needs no UI parameters.
 */
public class CommonMenuESeparatorIndicator extends GBBaseBrowsingElementIndicator<CommonMenuESeparatorView, GBBaseBrowsingElementSeparator, GBBaseBrowsingElementIndicator.AbsBrowsingIndicatorUIParameters> {

    public CommonMenuESeparatorIndicator(GBBaseBrowsingElementSeparator element) {
        super(element);
    }

    @Override
    public AbsBrowsingIndicatorUIParameters getUIParameters(String sectionId) {
        // No parameters are built, so initCell and refreshCell receive null and never read it.
        return null;
    }

    @Override
    public CommonMenuESeparatorView getViewCell(Context context, ViewGroup parent) {
        CommonMenuESeparatorView view = new CommonMenuESeparatorView(context);
        // Full width, with the height left to the view's content.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void initCell(GBRecyclerViewHolder<CommonMenuESeparatorView> viewHolder, AbsBrowsingIndicatorUIParameters uiParams) {
        // At setup the view is drawn from this indicator's separator element.
        viewHolder.getView().initUI(getObjectData());
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<CommonMenuESeparatorView> viewHolder, GBBaseRecyclerAdapter parentAdapter, AbsBrowsingIndicatorUIParameters uiParams, int position, int pageNumber) {
        // Repeated at each refresh so a reused view is redrawn from the separator it now shows,
        // not the one it was set up for.
        viewHolder.getView().initUI(getObjectData());
    }
}
