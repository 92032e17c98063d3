package com.obvizo.v2.core.roots.activities;

import android.view.ViewGroup;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.roots.BrowsingSettings;

/**
 * Root with a narrow menu of icons (little swipe): always shown beside the section when the
 * settings keep it open, else sliding like the swipe menu.
 */
public class LittleSwipeRootBrowsingActivity extends SwipeRootBrowsingActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.root_little_swipe_activity;
    }

    @Override
    protected void initMenu() {
        // Without alwaysopen the menu slides as in the swipe root; with it no SlidingMenu exists,
        // and the null checks make toggle, close and back fall through.
        if (!BrowsingSettings.getGBSettingsRootBrowsingAlwaysopen(mBrowsingModeType)) {
            super.initMenu();
            return;
        }
        mMenuView = createMenuView();
        ViewGroup menuContainer = (ViewGroup) findViewById(R.id.root_menu_container);
        menuContainer.addView(mMenuView, new LinearLayout.LayoutParams(getMenuWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The narrow menu is 72, 88 or 104 dp wide.
     */
    @Override
    protected int getMenuWidth() {
        int widthDp;
        switch (BrowsingSettings.getGBSettingsRootBrowsingWidth(mBrowsingModeType)) {
            case SMALL:
                widthDp = 72;
                break;
            case LARGE:
                widthDp = 104;
                break;
            default:
                widthDp = 88;
        }
        // Converted to pixels for the screen density, e.g. 88 dp at density 2.0 gives 176 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, getResources().getDisplayMetrics()));
    }
}
