/*
 * A RelativeLayout that inflates a tab layout into itself and keeps references to its icon, title
 * and bullet counter for the indicators to fill. The protected constructor takes the layout
 * resource so that a subclass can supply its own layout. Any layout used must contain views with
 * the three ids, or the matching getters return null.
 */
package com.obvizo.v2.core.roots.views.tabbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.BulletCounterView;
import com.obvizo.v2.core.common.views.GBTextView;

/**
 * Cell of the bottom tab bar: icon, title and bullet counter (the fullscreen tab bar's cell is the
 * same, in its own layout).
 */
public class TabBarBottomMenuItemView extends RelativeLayout {

    private ImageView viewImageIcon;
    private GBTextView viewTextTitle;
    private BulletCounterView viewBulletCounter;

    public TabBarBottomMenuItemView(Context context) {
        this(context, R.layout.browsing_tabbar_bottom_item_layout);
    }

    protected TabBarBottomMenuItemView(Context context, int layoutId) {
        super(context);
        // Attaching the inflated layout to this view makes it part of the cell, so the lookups
        // below find its children.
        LayoutInflater.from(context).inflate(layoutId, this, true);
        viewImageIcon = (ImageView) findViewById(R.id.iv_browsing_element_icon);
        viewTextTitle = (GBTextView) findViewById(R.id.tv_browsing_element_title);
        viewBulletCounter = (BulletCounterView) findViewById(R.id.view_bullet_counter);
    }

    public ImageView getViewImageIcon() {
        return viewImageIcon;
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public BulletCounterView getViewBulletCounter() {
        return viewBulletCounter;
    }
}
