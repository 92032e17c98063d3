/*
 * Makes the root's menu a three-column grid of links laid over the content. Opening a section
 * hides the grid, and the menu button or back shows it again. Whether the grid may be hidden
 * depends on getCurrentMenuEntry, which stays null until a section has been opened.
 */
package com.obvizo.v2.core.roots.activities;

import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.adapters.BrowsingMenuAdapter;

/**
 * Root whose menu is a full screen grid of the links (fullscreen tab bar). A link opens its
 * section over the grid; the navbar's menu button or back shows the grid again.
 */
public class TabBarFullscreenRootBrowsingActivity extends AbsRootBrowsingActivity {

    public static final int COLUMNS_COUNT = 3;

    protected BrowsingMenuAdapter mMenuAdapter;
    protected GBRecyclerView mMenuView;

    @Override
    protected int getLayoutId() {
        return R.layout.root_tabbar_fullscreen_activity;
    }

    @Override
    protected void initMenu() {
        mMenuView = (GBRecyclerView) findViewById(R.id.root_tabbar);
        mMenuView.setBackgroundColor(BrowsingSettings.getGBSettingsRootBrowsingBackgroundcolor(mBrowsingModeType));
        // Three columns, so each link's view width is a third of the row.
        mMenuAdapter = new BrowsingMenuAdapter(this, mBrowsingModeType, this, COLUMNS_COUNT);
        mMenuAdapter.addListData(mBrowsingElements, false);
        mMenuView.setGBAdapter(mMenuAdapter);
    }

    /**
     * The grid is the first screen, unless a section was asked for.
     */
    @Override
    protected void openFirstSection(String sectionId) {
        // Without a section id no section opens, the current entry stays null, and the grid
        // remains the only screen.
        if (Utils.isStringValid(sectionId))
            super.openFirstSection(sectionId);
    }

    @Override
    public void openSection(String sectionId, String originKey) {
        super.openSection(sectionId, originKey);
        mMenuView.setVisibility(View.GONE);
    }

    @Override
    protected void refreshMenu() {
        mMenuAdapter.notifyItemRangeChanged(0, mMenuAdapter.getItemCount());
    }

    @Override
    public void toggleMenu() {
        // Hides the grid only when it is visible and a section exists behind it; while no section
        // has been opened, the grid stays shown.
        mMenuView.setVisibility(mMenuView.getVisibility() == View.VISIBLE && getCurrentMenuEntry() != null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void closeMenu() {
        if (getCurrentMenuEntry() != null)
            mMenuView.setVisibility(View.GONE);
    }

    @Override
    protected boolean isTabBar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back shows the grid over the section first; when the grid is already visible, the
        // activity handles back.
        if (mMenuView.getVisibility() != View.VISIBLE)
            mMenuView.setVisibility(View.VISIBLE);
        else
            super.onBackPressed();
    }
}
