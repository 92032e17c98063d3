/*
 * Fills the "others" tab's page with one row per overflow link, taken from the hosting bottom tab
 * bar activity. The navbar frame comes from the superclass, and the list layout is inflated into
 * its content view. Every row shares one set of body UI parameters. A tap opens the link's section
 * under a composite id, then reselects the "others" tab element so the bar keeps that tab
 * selected.
 */
package com.obvizo.v2.core.roots.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.roots.BrowsingMenuControllerHelper;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.activities.TabBarBottomRootBrowsingActivity;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.swipe.SwipeBaseElementUIParams;
import com.obvizo.v2.core.roots.views.swipe.SwipeMenuEClassicLinkView;
import com.obvizo.v2.data.Settings;

/**
 * Section of the tab bar's "others" tab: the links that did not fit in the bar, as a list; a link
 * opens its section in the root, the "others" tab staying selected.
 */
public class TabbarRootOtherMenuFragment extends SimpleNavbarFragment {

    public TabbarRootOtherMenuFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewMain = super.onCreateView(inflater, container, savedInstanceState);
        // Attached to the content view the superclass set up, so the list can be found from
        // viewMain below.
        inflater.inflate(R.layout.tabbar_root_other_menu_fragment, getContentView(), true);

        LinearLayout list = (LinearLayout) viewMain.findViewById(R.id.other_menu_list);
        // Top padding equal to the navbar's height shifts the first row down by that much.
        list.setPadding(0, mNavbar.getNavBarHeight(), 0, 0);
        // Built once for the root type's body location and reused by every row.
        SwipeBaseElementUIParams uiParams = new SwipeBaseElementUIParams().generateParameters(Settings.getGbsettingsRootType(), GBBaseBrowsingElementItem.BrowsingElementLocation.BODY);
        list.setBackgroundColor(BrowsingSettings.getGBSettingsRootBrowsingBackgroundcolor(Settings.getGbsettingsRootType()));

        // Under any other activity no rows are added, and the page shows only the empty list.
        if (getActivity() instanceof TabBarBottomRootBrowsingActivity) {
            final TabBarBottomRootBrowsingActivity activity = (TabBarBottomRootBrowsingActivity) getActivity();
            mNavbar.setTitle(activity.getOthersElement().getTitle(), false);
            for (final GBBaseBrowsingElementItem element : activity.getOtherElements()) {
                SwipeMenuEClassicLinkView row = new SwipeMenuEClassicLinkView(activity);
                row.initUI(uiParams);
                row.setPadding(uiParams.mBodyMarginLeft, 0, uiParams.mBodyMarginLeft, 0);
                row.getViewTextTitle().setGBSettingsFont(uiParams.mOverridableTitleFont);
                row.getViewTextTitle().setText(element.getTitle());
                GBBaseBrowsingElementIndicator.showIcon(row.getViewImageIcon(), element.getIcon(), uiParams.mOverridableIconNormalcolor);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The opened section's id is OTHERS_SECTION_ID, an underscore, then the
                        // link's section id, so for a section "news" it ends in "_news".
                        BrowsingMenuControllerHelper.sendOpenSectionAction(view.getContext(), element.getSectionId(), TabBarBottomRootBrowsingActivity.OTHERS_SECTION_ID + "_" + element.getSectionId());
                        BrowsingMenuControllerHelper.sendSelectElementAction(view.getContext(), activity.getOthersElement().getElementId(), false);
                    }
                });
                list.addView(row);
            }
        }
        return viewMain;
    }
}
