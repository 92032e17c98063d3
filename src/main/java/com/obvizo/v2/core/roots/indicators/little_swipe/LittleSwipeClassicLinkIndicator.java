/*
 * Draws a little swipe menu link cell. initCell applies the fixed look once: no bullet, and a
 * divider in the body separator colour. refreshCell reads the element again each time for its
 * title, font, selection colours, background and icon. An overridable link uses its own font and
 * background colours, and any other link uses the menu's.
 */
package com.obvizo.v2.core.roots.indicators.little_swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementClassicLink;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.little_swipe.LittleSwipeBaseElementUIParams;
import com.obvizo.v2.core.roots.views.little_swipe.LittleSwipeMenuEClassicLinkView;
import com.obvizo.v2.data.Settings;

/**
 * Link of the little swipe menu: icon over its title, in the selected colours when it is the
 * selected element.
 */
public class LittleSwipeClassicLinkIndicator extends GBBaseBrowsingElementIndicator<LittleSwipeMenuEClassicLinkView, SwipeBrowsingElementClassicLink, LittleSwipeBaseElementUIParams> {

    public LittleSwipeClassicLinkIndicator(SwipeBrowsingElementClassicLink element) {
        super(element);
    }

    @Override
    public LittleSwipeBaseElementUIParams getUIParameters(String sectionId) {
        // Builds new parameters for the root type and the element's location on each call.
        return new LittleSwipeBaseElementUIParams().generateParameters(Settings.getGbsettingsRootType(), getObjectData().getBrowsingElementLocation());
    }

    @Override
    public LittleSwipeMenuEClassicLinkView getViewCell(Context context, ViewGroup parent) {
        LittleSwipeMenuEClassicLinkView view = new LittleSwipeMenuEClassicLinkView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void initCell(GBRecyclerViewHolder<LittleSwipeMenuEClassicLinkView> viewHolder, LittleSwipeBaseElementUIParams uiParams) {
        LittleSwipeMenuEClassicLinkView view = viewHolder.getView();
        view.initUI(uiParams);
        view.toggleBulletVisibility(false);
        view.getViewBottomDivider().setBackgroundColor(uiParams.mBodySeparatorColor);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<LittleSwipeMenuEClassicLinkView> viewHolder, GBBaseRecyclerAdapter parentAdapter, LittleSwipeBaseElementUIParams uiParams, int position, int pageNumber) {
        LittleSwipeMenuEClassicLinkView view = viewHolder.getView();
        SwipeBrowsingElementClassicLink element = getObjectData();
        // Read once, so the title colour, the background and the icon tint all follow the same
        // state.
        boolean selected = element.isSelected();
        view.getViewTextTitle().setText(element.getTitle());
        view.getViewTextTitle().setGBSettingsFont(element.isOverridable() ? element.getOverridableTitlefont() : uiParams.mOverridableTitleFont);
        view.getViewTextTitle().useSelectedColor(selected);
        // With the transparent defaults of the overridable colours, a link that sets only
        // "selectedbackgroundcolor" has no background until it is selected. A plain link gets the
        // menu's selected colour when selected and stays transparent otherwise.
        if (element.isOverridable())
            view.getViewInfosContainer().setBackgroundColor(selected ? element.getOverridableSelectedBackgroundColor() : element.getOverridableBackgroundColor());
        else
            view.getViewInfosContainer().setBackgroundColor(selected ? uiParams.mOverridableSelectedBackgroundcolor : Color.TRANSPARENT);
        // The tint switches with selection. Without a loadable icon, showIcon draws the
        // placeholder in that same colour.
        showIcon(view.getViewImageIcon(), element.getIcon(), selected ? uiParams.mOverridableIconSelectedcolor : uiParams.mOverridableIconNormalcolor);
    }
}
