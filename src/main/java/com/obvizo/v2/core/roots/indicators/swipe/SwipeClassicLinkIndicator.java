/*
 * Draws a swipe menu link as an expandable cell and handles its taps. refreshCell hands the
 * element and its selection LiveData to the view, then styles the link row from a selection state
 * that also needs the root activity's current section to match. The background comes from the
 * element's overridable colours, or else from the menu's selected image or colour. One tap may
 * both open the section and open or close the nested targets.
 */
package com.obvizo.v2.core.roots.indicators.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.activities.AbsRootBrowsingActivity;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementClassicLink;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.swipe.SwipeBaseElementUIParams;
import com.obvizo.v2.core.roots.views.swipe.SwipeMenuEClassicLinkView;
import com.obvizo.v2.core.roots.views.swipe.SwipeMenuEExpandableView;
import com.obvizo.v2.data.Settings;

/**
 * Link of the swipe menu: its row opens the section, and expands into the section's targets when
 * it has some.
 */
public class SwipeClassicLinkIndicator extends GBBaseBrowsingElementIndicator<SwipeMenuEExpandableView, SwipeBrowsingElementClassicLink, SwipeBaseElementUIParams> {

    public SwipeClassicLinkIndicator(SwipeBrowsingElementClassicLink element) {
        super(element);
    }

    @Override
    public SwipeBaseElementUIParams getUIParameters(String sectionId) {
        return new SwipeBaseElementUIParams().generateParameters(Settings.getGbsettingsRootType(), getObjectData().getBrowsingElementLocation());
    }

    @Override
    public SwipeMenuEExpandableView getViewCell(Context context, ViewGroup parent) {
        SwipeMenuEExpandableView view = new SwipeMenuEExpandableView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void initCell(GBRecyclerViewHolder<SwipeMenuEExpandableView> viewHolder, SwipeBaseElementUIParams uiParams) {
        // Only the minimum height is fixed at creation; every other property is set in
        // refreshCell.
        viewHolder.getView().getViewClassicLink().setMinimumHeight(viewHolder.getView().getResources().getDimensionPixelSize(com.obvizo.siga.R.dimen.browsing_swipe_element_min_height));
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SwipeMenuEExpandableView> viewHolder, GBBaseRecyclerAdapter parentAdapter, SwipeBaseElementUIParams uiParams, int position, int pageNumber) {
        SwipeMenuEExpandableView view = viewHolder.getView();
        SwipeBrowsingElementClassicLink element = getObjectData();
        view.initUI(element.getSectionId(), uiParams, element, element.getIsSelected());

        // Selected when it is the selected element and its own section is shown (not one of its
        // targets), as for the nested rows
        boolean selected = element.isSelected() && view.getContext() instanceof AbsRootBrowsingActivity
                && element.getSectionId() != null && element.getSectionId().equalsIgnoreCase(((AbsRootBrowsingActivity) view.getContext()).getCurrentMenuEntry());

        // The section comparison ignores case, so section "News" matches current entry "news".
        // Under another activity, or with no section id, the link is never drawn selected.
        SwipeMenuEClassicLinkView link = view.getViewClassicLink();
        // The settings' horizontal alignment is combined with vertical centring in one gravity
        // value.
        link.getViewInfosContainer().setGravity(uiParams.mBodyHorizontalAlignGravity | Gravity.CENTER_VERTICAL);
        link.getViewTextTitle().setText(element.getTitle());
        link.getViewTextTitle().setGBSettingsFont(element.isOverridable() ? element.getOverridableTitlefont() : uiParams.mOverridableTitleFont);
        link.getViewTextTitle().useSelectedColor(selected);

        // An invalid icon hides the image view instead of showing the placeholder that showIcon
        // would draw.
        boolean hasIcon = element.getIcon().isValid();
        link.getViewImageIcon().setVisibility(hasIcon ? View.VISIBLE : View.GONE);
        if (hasIcon)
            showIcon(link.getViewImageIcon(), element.getIcon(), selected ? uiParams.mOverridableIconSelectedcolor : uiParams.mOverridableIconNormalcolor);
        view.setHasIcon(hasIcon);

        // Hidden first so a reused cell does not keep the selected image of a row it showed
        // before. Only the image branch below shows it again.
        view.getViewImageBackground().setVisibility(View.GONE);
        // An overridable link ignores the menu's selected image and colour and uses its own pair.
        if (element.isOverridable()) {
            link.setBackgroundColor(selected ? element.getOverridableSelectedBackgroundColor() : element.getOverridableBackgroundColor());
        } else if (selected && uiParams.mSelectedBackgroundimage != null && uiParams.mSelectedBackgroundimage.isValid()) {
            // Only a selected row with a valid selected image gets here. Its colour is cleared and
            // the image is shown instead.
            link.setBackgroundColor(Color.TRANSPARENT);
            view.getViewImageBackground().setImageBitmap(DataManager.instance().getSettingsBitmap(uiParams.mSelectedBackgroundimage.getImageUrl()));
            view.getViewImageBackground().setVisibility(View.VISIBLE);
        } else {
            // Otherwise a selected row gets the menu's selected colour, and any other row is
            // transparent.
            link.setBackgroundColor(selected ? uiParams.mOverridableSelectedBackgroundcolor : Color.TRANSPARENT);
        }
    }

    /**
     * A linkable row opens its section; an expandable one also shows or hides its targets.
     */
    @Override
    public void onElementClick(View view) {
        // The clicked view must be the cell's SwipeMenuEExpandableView, or the cast fails.
        SwipeMenuEExpandableView expandableView = (SwipeMenuEExpandableView) view;
        // The base handler then opens the section only when the element is a link and a listener
        // is set.
        if (expandableView.isLinkable())
            super.onElementClick(view);
        // This is checked separately from linkability, so a row that is both opens its section and
        // toggles its targets in one tap.
        if (expandableView.isExpandable())
            expandableView.switchOpenedMenu(!expandableView.isMenuIsOpened());
    }
}
