/*
 * Builds and fills the logo cell of the swipe menu. Styling comes from the swipe parameters of the
 * current root type and location, and initCell applies them and the title font once. refreshCell
 * sets the image and title on each bind. The image is looked up among the settings bitmaps by the
 * icon's URL, and both the image and the title collapse when they have nothing to show.
 */
package com.obvizo.v2.core.roots.indicators.swipe;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.swipe.SwipeBaseElementUIParams;
import com.obvizo.v2.core.roots.views.swipe.SwipeMenuELogoView;
import com.obvizo.v2.data.Settings;

/**
 * Logo at the head of the swipe menu: its image ("icon") and title.
 */
public class SwipeLogoIndicator extends GBBaseBrowsingElementIndicator<SwipeMenuELogoView, GBBaseBrowsingElementItem, SwipeBaseElementUIParams> {

    public SwipeLogoIndicator(GBBaseBrowsingElementItem element) {
        super(element);
    }

    @Override
    public SwipeBaseElementUIParams getUIParameters(String sectionId) {
        return new SwipeBaseElementUIParams().generateParameters(Settings.getGbsettingsRootType(), getObjectData().getBrowsingElementLocation());
    }

    @Override
    public SwipeMenuELogoView getViewCell(Context context, ViewGroup parent) {
        SwipeMenuELogoView view = new SwipeMenuELogoView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void initCell(GBRecyclerViewHolder<SwipeMenuELogoView> viewHolder, SwipeBaseElementUIParams uiParams) {
        viewHolder.getView().initUI(uiParams);
        viewHolder.getView().getViewTextLogo().setGBSettingsFont(getObjectData().getTitleFont() != null ? getObjectData().getTitleFont() : uiParams.mOverridableTitleFont);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SwipeMenuELogoView> viewHolder, GBBaseRecyclerAdapter parentAdapter, SwipeBaseElementUIParams uiParams, int position, int pageNumber) {
        SwipeMenuELogoView view = viewHolder.getView();
        // A null bitmap here hides the image view below rather than leaving an empty slot.
        Bitmap logo = DataManager.instance().getSettingsBitmap(getObjectData().getIcon().getImageUrl());
        view.getViewImageLogo().setImageBitmap(logo);
        // GONE removes the image from the layout instead of reserving its space.
        view.getViewImageLogo().setVisibility(logo != null ? View.VISIBLE : View.GONE);
        view.getViewTextLogo().setText(getObjectData().getTitle());
        // A title that Utils.isStringValid rejects collapses the text view, so an image-only logo
        // shows no empty line.
        view.getViewTextLogo().setVisibility(Utils.isStringValid(getObjectData().getTitle()) ? View.VISIBLE : View.GONE);
    }
}
