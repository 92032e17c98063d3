package com.obvizo.v2.core.roots.views.tabbar;

import android.content.Context;

import com.obvizo.siga.R;

/**
 * Cell of the fullscreen tab bar's grid: icon, title and bullet counter.
 */
public class TabBarFullscreenElementView extends TabBarBottomMenuItemView {

    public TabBarFullscreenElementView(Context context) {
        // Only the layout differs from the bottom tab; it must carry the same three ids.
        super(context, R.layout.browsing_tabbar_fullscreen_element_layout);
    }
}
