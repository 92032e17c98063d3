/*
 * Shows the logo element of the little swipe menu as an image cell. Only the menu's parameters are
 * applied at setup. Each refresh looks up the element's icon bitmap and hides the whole cell when
 * none is loaded. A logo is not a link, so the base click handler never calls the listener for it.
 */
package com.obvizo.v2.core.roots.indicators.little_swipe;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.little_swipe.LittleSwipeBaseElementUIParams;
import com.obvizo.v2.core.roots.views.little_swipe.LittleSwipeMenuELogoView;
import com.obvizo.v2.data.Settings;

/**
 * Logo at the head of the little swipe menu (its "icon" image).
 */
public class LittleSwipeLogoIndicator extends GBBaseBrowsingElementIndicator<LittleSwipeMenuELogoView, GBBaseBrowsingElementItem, LittleSwipeBaseElementUIParams> {

    public LittleSwipeLogoIndicator(GBBaseBrowsingElementItem element) {
        super(element);
    }

    @Override
    public LittleSwipeBaseElementUIParams getUIParameters(String sectionId) {
        return new LittleSwipeBaseElementUIParams().generateParameters(Settings.getGbsettingsRootType(), getObjectData().getBrowsingElementLocation());
    }

    @Override
    public LittleSwipeMenuELogoView getViewCell(Context context, ViewGroup parent) {
        LittleSwipeMenuELogoView view = new LittleSwipeMenuELogoView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void initCell(GBRecyclerViewHolder<LittleSwipeMenuELogoView> viewHolder, LittleSwipeBaseElementUIParams uiParams) {
        viewHolder.getView().initUI(uiParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<LittleSwipeMenuELogoView> viewHolder, GBBaseRecyclerAdapter parentAdapter, LittleSwipeBaseElementUIParams uiParams, int position, int pageNumber) {
        // Looked up in the data manager's settings bitmaps by the icon's URL.
        Bitmap logo = DataManager.instance().getSettingsBitmap(getObjectData().getIcon().getImageUrl());
        // Set even when null, so a reused view drops the image of an earlier logo.
        viewHolder.getView().getViewImageLogo().setImageBitmap(logo);
        // GONE rather than INVISIBLE takes the cell out of the layout. Both branches are set
        // because the view may have been hidden before.
        viewHolder.getView().setVisibility(logo != null ? View.VISIBLE : View.GONE);
    }
}
