/*
 * Builds the swipe root's menu as a one-column list of element rows, placed in a sliding panel on
 * the left of the section. initMenu creates the list and its adapter first, then the panel.
 * refreshMenu, toggleMenu, closeMenu and back all act on the fields initMenu sets, so it must run
 * before them, as the base activity's onCreate ensures.
 */
package com.obvizo.v2.core.roots.activities;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.slidesmenumanager.SlidingMenu;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.adapters.BrowsingMenuAdapter;

/**
 * Root with a side menu that slides the section aside (swipe menu): logo, login, links that
 * expand into their targets, shortcuts and separators.
 */
public class SwipeRootBrowsingActivity extends AbsRootBrowsingActivity {

    protected SlidingMenu mSlidingMenu;
    protected BrowsingMenuAdapter mMenuAdapter;
    protected GBRecyclerView mMenuView;

    @Override
    protected int getLayoutId() {
        return R.layout.root_browsing_activity;
    }

    @Override
    protected void initMenu() {
        mMenuView = createMenuView();
        mSlidingMenu = new SlidingMenu(this);
        mSlidingMenu.setMode(SlidingMenu.LEFT);
        mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        // The width is in pixels, from getMenuWidth; in the little swipe root this is its narrow
        // dp width instead.
        mSlidingMenu.setBehindWidth(getMenuWidth());
        mSlidingMenu.setFadeDegree(0.35f);
        if (BrowsingSettings.getGBSettingsRootBrowsingShowshadow(mBrowsingModeType)) {
            mSlidingMenu.setShadowWidthRes(R.dimen.swipe_menu_shadow_width);
            mSlidingMenu.setShadowDrawable(R.drawable.browsing_menu_shadow);
        }
        mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        mSlidingMenu.setMenu(mMenuView);
    }

    /**
     * The menu's list of element rows, on the menu background.
     */
    protected GBRecyclerView createMenuView() {
        GBRecyclerView menuView = new GBRecyclerView(this);
        menuView.setBackgroundColor(BrowsingSettings.getGBSettingsRootBrowsingBackgroundcolor(mBrowsingModeType));
        // One column, so each row's view width is the whole list's width (1 / 1).
        mMenuAdapter = new BrowsingMenuAdapter(this, mBrowsingModeType, this, 1);
        mMenuAdapter.addListData(mBrowsingElements, false);
        menuView.setGBAdapter(mMenuAdapter);
        return menuView;
    }

    /**
     * Share of the screen width the menu takes: 60, 75 or 85 %.
     */
    protected int getMenuWidth() {
        float share;
        switch (BrowsingSettings.getGBSettingsRootBrowsingWidth(mBrowsingModeType)) {
            case SMALL:
                share = 0.6f;
                break;
            case LARGE:
                share = 0.85f;
                break;
            default:
                share = 0.75f;
        }
        // On a 1080 px wide screen, MEDIUM gives 1080 × 0.75 = 810 px and SMALL gives 648 px.
        return Math.round(getResources().getDisplayMetrics().widthPixels * share);
    }

    @Override
    protected void refreshMenu() {
        // Rebinds every row so that each one reads its element's new selected state.
        mMenuAdapter.notifyItemRangeChanged(0, mMenuAdapter.getItemCount());
    }

    @Override
    public void toggleMenu() {
        // The little swipe root with its menu always open never creates the sliding panel, so
        // these null checks make toggle, close and back no-ops on the menu there.
        if (mSlidingMenu != null)
            mSlidingMenu.toggle();
    }

    @Override
    protected void closeMenu() {
        if (mSlidingMenu != null && mSlidingMenu.isMenuShowing())
            mSlidingMenu.showContent();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open menu first, and leaves the activity only when the section is
        // showing.
        if (mSlidingMenu != null && mSlidingMenu.isMenuShowing())
            mSlidingMenu.showContent();
        else
            super.onBackPressed();
    }
}
