/*
 * Builds and fills the login cell of the swipe menu as a recycler item. getUIParameters reads the
 * swipe styling for the current root type and the element's location, and getViewCell creates a
 * full-width, wrap-height view. initCell applies the location's background and alignment once and
 * picks which of the view's two name labels to use. refreshCell then writes the text into the
 * label chosen there, so initCell must run before refreshCell.
 */
package com.obvizo.v2.core.roots.indicators.swipe;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.swipe.SwipeBaseElementUIParams;
import com.obvizo.v2.core.roots.views.swipe.SwipeMenuELoginView;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.data.Settings;

/**
 * Login entry of the swipe menu: the user's name once logged in, else its title; a tap
 * opens its (profile) section. The name sits under the photo when the header is centred, else
 * beside it.
 */
public class SwipeLoginIndicator extends GBBaseBrowsingElementIndicator<SwipeMenuELoginView, GBBaseBrowsingElementItem, SwipeBaseElementUIParams> {

    public SwipeLoginIndicator(GBBaseBrowsingElementItem element) {
        super(element);
    }

    @Override
    public SwipeBaseElementUIParams getUIParameters(String sectionId) {
        return new SwipeBaseElementUIParams().generateParameters(Settings.getGbsettingsRootType(), getObjectData().getBrowsingElementLocation());
    }

    @Override
    public SwipeMenuELoginView getViewCell(Context context, ViewGroup parent) {
        SwipeMenuELoginView view = new SwipeMenuELoginView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void initCell(GBRecyclerViewHolder<SwipeMenuELoginView> viewHolder, SwipeBaseElementUIParams uiParams) {
        SwipeMenuELoginView view = viewHolder.getView();
        view.initUI(uiParams);
        // Only the footer location takes the footer colour and gravity; any other location,
        // including the body, falls back to the header values.
        boolean footer = getObjectData().getBrowsingElementLocation() == GBBaseBrowsingElementItem.BrowsingElementLocation.FOOTER;
        view.setBackgroundColor(footer ? uiParams.mFooterBackgroundcolor : uiParams.mHeaderBackgroundcolor);
        int gravity = footer ? uiParams.mFooterHorizontalAlignGravity : uiParams.mHeaderHorizontalAlignGravity;
        view.getViewRootContainer().setGravity(gravity);
        // Only an exact CENTER_HORIZONTAL gravity puts the name under the photo; LEFT or RIGHT
        // puts it beside it, e.g. a header aligned left uses the right-hand label.
        boolean nameBelow = gravity == Gravity.CENTER_HORIZONTAL;
        // The label not chosen is hidden so that one name shows, and nothing in this class shows
        // it again, so a recycled view keeps the choice made at init.
        view.setViewTextProfileNameDisplayed(nameBelow ? view.getViewTextProfileNameBottom() : view.getViewTextProfileNameRight());
        (nameBelow ? view.getViewTextProfileNameRight() : view.getViewTextProfileNameBottom()).setVisibility(View.GONE);
        // The element's own title font wins over the menu's shared title font when it is set.
        view.getViewTextProfileNameDisplayed().setGBSettingsFont(getObjectData().getTitleFont() != null ? getObjectData().getTitleFont() : uiParams.mOverridableTitleFont);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SwipeMenuELoginView> viewHolder, GBBaseRecyclerAdapter parentAdapter, SwipeBaseElementUIParams uiParams, int position, int pageNumber) {
        GBTextView name = viewHolder.getView().getViewTextProfileNameDisplayed();
        // The text is read again on every refresh, so a login or logout shows after the next
        // refresh without initialising the cell again.
        name.setText(GBAppUser.instance().isValid() ? GBAppUser.instance().getDisplayName() : getObjectData().getTitle());
    }
}
