/*
 * Builds and fills one link cell of the fullscreen tab bar's grid. It reads the same tab bar
 * parameters as the bottom tab and sets up the bullet counter and title font once in initCell. On
 * each bind it reuses the bottom tab's refreshTab, which accepts this view because the fullscreen
 * view extends the bottom tab view.
 */
package com.obvizo.v2.core.roots.indicators.tabbar;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.roots.elements.tabbar.TabBarBrowsingElementClassicLink;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.tabbar.TabBarBaseElementUIParams;
import com.obvizo.v2.core.roots.views.tabbar.TabBarFullscreenElementView;
import com.obvizo.v2.data.Settings;

/**
 * Link of the fullscreen tab bar's grid: icon and title.
 */
public class TabBarFullscreenClassicLinkIndicator extends GBBaseBrowsingElementIndicator<TabBarFullscreenElementView, TabBarBrowsingElementClassicLink, TabBarBaseElementUIParams> {

    public TabBarFullscreenClassicLinkIndicator(TabBarBrowsingElementClassicLink element) {
        super(element);
    }

    @Override
    public TabBarBaseElementUIParams getUIParameters(String sectionId) {
        return new TabBarBaseElementUIParams().generateParameters(Settings.getGbsettingsRootType());
    }

    @Override
    public TabBarFullscreenElementView getViewCell(Context context, ViewGroup parent) {
        TabBarFullscreenElementView view = new TabBarFullscreenElementView(context);
        // Width fills the grid column and height wraps the content, unlike the bottom tab, which
        // fills both.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * The bullet shows the shared bullet colours; an overridable bag link restyles it.
     */
    @Override
    public void initCell(GBRecyclerViewHolder<TabBarFullscreenElementView> viewHolder, TabBarBaseElementUIParams uiParams) {
        // The bullet text size comes from a dimension resource, so it is already in pixels scaled
        // for the screen density.
        int textSizeBullet = viewHolder.getView().getResources().getDimensionPixelSize(com.obvizo.siga.R.dimen.browsing_tabbar_bullet_textsize);
        viewHolder.getView().getViewBulletCounter().initUI(textSizeBullet, uiParams.bulletColor, uiParams.bulletBackgroundColor);
        viewHolder.getView().getViewTextTitle().setGBSettingsFont(uiParams.mOverridableTitleFont);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<TabBarFullscreenElementView> viewHolder, GBBaseRecyclerAdapter parentAdapter, TabBarBaseElementUIParams uiParams, int position, int pageNumber) {
        // Because the fill is shared, the title, font, background and icon colours follow the same
        // selected rules as a bottom tab; the bullet counter is left as initCell set it.
        TabBarBottomClassicLinkIndicator.refreshTab(viewHolder.getView(), getObjectData(), uiParams);
    }
}
