/*
 * Draws the little swipe menu's login entry. The font is set once in initCell, but the text is
 * chosen again at every refresh from the current user state, so a login or logout shows once the
 * cell is refreshed. A tap reaches the listener only when the element names a section, since
 * isLink accepts a login entry only with a section id.
 */
package com.obvizo.v2.core.roots.indicators.little_swipe;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.little_swipe.LittleSwipeBaseElementUIParams;
import com.obvizo.v2.core.roots.views.little_swipe.LittleSwipeMenuELoginView;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.data.Settings;

/**
 * Login entry of the little swipe menu: the user's name once logged in, else its
 * title; a tap opens its (profile) section.
 */
public class LittleSwipeLoginIndicator extends GBBaseBrowsingElementIndicator<LittleSwipeMenuELoginView, GBBaseBrowsingElementItem, LittleSwipeBaseElementUIParams> {

    public LittleSwipeLoginIndicator(GBBaseBrowsingElementItem element) {
        super(element);
    }

    @Override
    public LittleSwipeBaseElementUIParams getUIParameters(String sectionId) {
        return new LittleSwipeBaseElementUIParams().generateParameters(Settings.getGbsettingsRootType(), getObjectData().getBrowsingElementLocation());
    }

    @Override
    public LittleSwipeMenuELoginView getViewCell(Context context, ViewGroup parent) {
        LittleSwipeMenuELoginView view = new LittleSwipeMenuELoginView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void initCell(GBRecyclerViewHolder<LittleSwipeMenuELoginView> viewHolder, LittleSwipeBaseElementUIParams uiParams) {
        // Unlike the link and logo cells, initUI here also takes the element's location.
        viewHolder.getView().initUI(uiParams, getObjectData().getBrowsingElementLocation());
        // The element's own "titlefont" wins; without it the menu's font is used.
        viewHolder.getView().getViewTextTitle().setGBSettingsFont(getObjectData().getTitleFont() != null ? getObjectData().getTitleFont() : uiParams.mOverridableTitleFont);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<LittleSwipeMenuELoginView> viewHolder, GBBaseRecyclerAdapter parentAdapter, LittleSwipeBaseElementUIParams uiParams, int position, int pageNumber) {
        // A valid user shows its display name. Otherwise the element's title is shown, which is
        // the section's title when the settings give none.
        viewHolder.getView().getViewTextTitle().setText(GBAppUser.instance().isValid() ? GBAppUser.instance().getDisplayName() : getObjectData().getTitle());
    }
}
