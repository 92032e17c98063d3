/*
 * Builds and fills one tab of the bottom tab bar. Styling comes from the tab bar parameters of the
 * current root type only, with no location. initCell sets the shared title font, and refreshCell
 * delegates to the static refreshTab, which the fullscreen tab bar's indicator also uses.
 * refreshTab reads the link's selected state on every bind, so a change of selection shows once
 * the cells are refreshed.
 */
package com.obvizo.v2.core.roots.indicators.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.roots.elements.tabbar.TabBarBrowsingElementClassicLink;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.tabbar.TabBarBaseElementUIParams;
import com.obvizo.v2.core.roots.views.tabbar.TabBarBottomMenuItemView;
import com.obvizo.v2.data.Settings;

/**
 * Tab of the bottom tab bar: the link's icon and title, in their selected colours when the tab is
 * the selected one.
 */
public class TabBarBottomClassicLinkIndicator extends GBBaseBrowsingElementIndicator<TabBarBottomMenuItemView, TabBarBrowsingElementClassicLink, TabBarBaseElementUIParams> {

    public TabBarBottomClassicLinkIndicator(TabBarBrowsingElementClassicLink element) {
        super(element);
    }

    @Override
    public TabBarBaseElementUIParams getUIParameters(String sectionId) {
        return new TabBarBaseElementUIParams().generateParameters(Settings.getGbsettingsRootType());
    }

    @Override
    public TabBarBottomMenuItemView getViewCell(Context context, ViewGroup parent) {
        TabBarBottomMenuItemView view = new TabBarBottomMenuItemView(context);
        // Unlike the swipe cells, the tab fills its parent in both directions, taking the size the
        // bar gives it.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void initCell(GBRecyclerViewHolder<TabBarBottomMenuItemView> viewHolder, TabBarBaseElementUIParams uiParams) {
        viewHolder.getView().getViewTextTitle().setGBSettingsFont(uiParams.mOverridableTitleFont);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<TabBarBottomMenuItemView> viewHolder, GBBaseRecyclerAdapter parentAdapter, TabBarBaseElementUIParams uiParams, int position, int pageNumber) {
        refreshTab(viewHolder.getView(), getObjectData(), uiParams);
    }

    /**
     * Fills a tab of either tab bar with its link.
     */
    static void refreshTab(TabBarBottomMenuItemView view, TabBarBrowsingElementClassicLink element, TabBarBaseElementUIParams uiParams) {
        boolean selected = element.isSelected();
        GBTextView viewTitle = view.getViewTextTitle();
        viewTitle.setText(element.getTitle());
        // An overridable link carries its own font, replacing the one set at init; otherwise the
        // shared font is set again, so a recycled cell does not keep a previous link's font.
        viewTitle.setGBSettingsFont(element.isOverridable() ? element.getOverridableTitlefont() : uiParams.mOverridableTitleFont);
        viewTitle.useSelectedColor(selected);
        // An overridable link supplies both of its background colours. A plain link uses the
        // shared selected colour and is transparent when unselected, so an unselected plain tab
        // shows the bar behind it.
        if (element.isOverridable())
            view.setBackgroundColor(selected ? element.getOverridableSelectedBackgroundColor() : element.getOverridableBackgroundColor());
        else
            view.setBackgroundColor(selected ? uiParams.mOverridableSelectedBackgroundcolor : Color.TRANSPARENT);
        // The icon tint always comes from the shared selected or normal colour, even for an
        // overridable link.
        showIcon(view.getViewImageIcon(), element.getIcon(), selected ? uiParams.mOverridableIconSelectedcolor : uiParams.mOverridableIconNormalcolor);
    }
}
