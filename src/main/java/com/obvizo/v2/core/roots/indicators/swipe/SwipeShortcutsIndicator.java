/*
 * Builds the shortcuts row of the swipe menu. Its parameters are built from the element itself
 * plus the root type and location. initCell hands them, the element and the click listener to the
 * view, and refreshCell rebuilds one child per shortcut link on each bind. Because the parameters
 * differ per element, the view type key is made distinct per element id.
 */
package com.obvizo.v2.core.roots.indicators.swipe;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementShortcuts;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.swipe.SwipeMenuEShortcutView;
import com.obvizo.v2.data.Settings;

import java.util.List;

/**
 * Row of icon shortcuts of the swipe menus; each icon opens its section.
 */
public class SwipeShortcutsIndicator extends GBBaseBrowsingElementIndicator<SwipeMenuEShortcutView, GBBaseBrowsingElementShortcuts, SwipeMenuEShortcutView.SwipeShortcutUIParams> {

    public SwipeShortcutsIndicator(GBBaseBrowsingElementShortcuts element) {
        super(element);
    }

    /**
     * The shortcuts' font and icon colour are the element's own, so the parameters are made per
     * element.
     */
    @Override
    public SwipeMenuEShortcutView.SwipeShortcutUIParams getUIParameters(String sectionId) {
        return new SwipeMenuEShortcutView.SwipeShortcutUIParams(getObjectData()).generateParameters(Settings.getGbsettingsRootType(), getObjectData().getBrowsingElementLocation());
    }

    /**
     * Appending the element id gives each shortcuts element its own view type, the base key plus
     * "_" plus the id, so a view initialised with one element's parameters is not reused for
     * another.
     */
    @Override
    public String getViewTypeKey() {
        return super.getViewTypeKey() + "_" + getObjectData().getElementId();
    }

    @Override
    public SwipeMenuEShortcutView getViewCell(Context context, ViewGroup parent) {
        SwipeMenuEShortcutView view = new SwipeMenuEShortcutView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void initCell(GBRecyclerViewHolder<SwipeMenuEShortcutView> viewHolder, SwipeMenuEShortcutView.SwipeShortcutUIParams uiParams) {
        viewHolder.getView().initUI(uiParams, getObjectData(), mOnElementIndicatorClickListener);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SwipeMenuEShortcutView> viewHolder, GBBaseRecyclerAdapter parentAdapter, SwipeMenuEShortcutView.SwipeShortcutUIParams uiParams, int position, int pageNumber) {
        SwipeMenuEShortcutView view = viewHolder.getView();
        // Children are cleared first because refresh runs on every bind; without this step a
        // recycled view would pile up the previous links' icons.
        view.getViewShortcutsContainer().removeAllViews();
        List<GBBaseBrowsingElementShortcuts.ElementShortcutLink> links = getObjectData().getShortcutLinks();
        for (int i = 0; i < links.size(); i++) {
            // The index and a flag marking the last link go to the view: with 3 links the calls
            // get (0, false), (1, false) and (2, true), while an empty list leaves the container
            // empty.
            view.addShortcutChild(uiParams, links.get(i), mOnElementIndicatorClickListener, getObjectData().getBrowsingElementLocation(), i, i == links.size() - 1);
        }
    }
}
