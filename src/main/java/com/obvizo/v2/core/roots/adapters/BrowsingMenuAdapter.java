/*
 * Turns a list of browsing elements into recycler rows, giving each element the indicator that
 * draws it in the current mode. The mode set at construction picks the family of indicators. Tab
 * bar modes accept only tab bar links, and pick a bag variant when the link's section is a
 * commerce bag. The swipe modes map separators, shortcuts, login, logo and links to their own
 * indicators. A click goes from the base adapter to onItemClick, then to the row's indicator, and
 * from there to the listener that each indicator receives when it is added.
 */
package com.obvizo.v2.core.roots.adapters;

import android.content.Context;
import android.view.View;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementSeparator;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementShortcuts;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementClassicLink;
import com.obvizo.v2.core.roots.elements.tabbar.TabBarBrowsingElementClassicLink;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.indicators.common.CommonMenuESeparatorIndicator;
import com.obvizo.v2.core.roots.indicators.little_swipe.LittleSwipeClassicLinkIndicator;
import com.obvizo.v2.core.roots.indicators.little_swipe.LittleSwipeLoginIndicator;
import com.obvizo.v2.core.roots.indicators.little_swipe.LittleSwipeLogoIndicator;
import com.obvizo.v2.core.roots.indicators.swipe.SwipeClassicLinkIndicator;
import com.obvizo.v2.core.roots.indicators.swipe.SwipeLoginIndicator;
import com.obvizo.v2.core.roots.indicators.swipe.SwipeLogoIndicator;
import com.obvizo.v2.core.roots.indicators.swipe.SwipeShortcutsIndicator;
import com.obvizo.v2.core.roots.indicators.tabbar.TabBarBottomBagClassicLinkIndicator;
import com.obvizo.v2.core.roots.indicators.tabbar.TabBarBottomClassicLinkIndicator;
import com.obvizo.v2.core.roots.indicators.tabbar.TabBarFullscreenBagClassicLinkIndicator;
import com.obvizo.v2.core.roots.indicators.tabbar.TabBarFullscreenClassicLinkIndicator;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a root menu: each browsing element gets the indicator of its kind for the browsing
 * mode (tab bars show links only; a link to the commerce bag shows the bag's count). Taps go to
 * the element's indicator, which tells the listener (the root activity).
 */
public class BrowsingMenuAdapter extends GBBaseRecyclerAdapter<GBBaseBrowsingElementItem> implements GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener {

    private final BrowsingSettings.GBBrowsingModeType mBrowsingModeType;
    private final GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener mOnElementIndicatorClickListener;
    /**
     * The column count of the grid, also the divisor of each row's width share.
     */
    private final int mColumnsCount;

    public BrowsingMenuAdapter(Context context, BrowsingSettings.GBBrowsingModeType modeType,
                               GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener listener, int columnsCount) {
        super(context, null);
        mBrowsingModeType = modeType;
        mOnElementIndicatorClickListener = listener;
        mColumnsCount = columnsCount;
        // The adapter listens to its own row clicks, so onItemClick below receives every tap.
        setOnClickRecyclerAdapterViewListener(this);
    }

    @Override
    public void addListData(List<GBBaseBrowsingElementItem> listData, boolean addInAsyncThreadIfNecessary) {
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        for (GBBaseBrowsingElementItem element : listData) {
            GBBaseBrowsingElementIndicator indicator = createIndicator(element);
            // Elements with no indicator, such as non-link elements in a tab bar mode, are
            // skipped, so adapter positions can differ from positions in the element list.
            if (indicator != null) {
                indicator.setOnElementIndicatorClickListener(mOnElementIndicatorClickListener);
                // Float division: one column gives 1.0, three give about 0.333, and a bottom bar
                // of four tabs gives 0.25.
                indicator.setViewWidth(1F / mColumnsCount);
                indicators.add(indicator);
            }
        }
        // The flag is passed through unchanged; the roots all pass false.
        addGBListIndicators(indicators, addInAsyncThreadIfNecessary);
    }

    private GBBaseBrowsingElementIndicator createIndicator(GBBaseBrowsingElementItem element) {
        if (mBrowsingModeType == BrowsingSettings.GBBrowsingModeType.TABBAR_BOTTOM || mBrowsingModeType == BrowsingSettings.GBBrowsingModeType.TABBAR_FULLSCREEN) {
            if (!(element instanceof TabBarBrowsingElementClassicLink))
                return null;
            TabBarBrowsingElementClassicLink link = (TabBarBrowsingElementClassicLink) element;
            // The section's module type decides the bag variant; any other type gets the plain
            // link indicator.
            boolean isBag = Settings.getGbsettingsSectionsType(link.getSectionId()) == SettingsConstants.ModuleType.COMMERCE_BAG;
            if (mBrowsingModeType == BrowsingSettings.GBBrowsingModeType.TABBAR_BOTTOM)
                return isBag ? new TabBarBottomBagClassicLinkIndicator(link) : new TabBarBottomClassicLinkIndicator(link);
            return isBag ? new TabBarFullscreenBagClassicLinkIndicator(link) : new TabBarFullscreenClassicLinkIndicator(link);
        }
        // Only SWIPE and LITTLE_SWIPE reach this switch, and every mode other than LITTLE_SWIPE
        // gets the swipe indicators.
        boolean littleSwipe = mBrowsingModeType == BrowsingSettings.GBBrowsingModeType.LITTLE_SWIPE;
        switch (element.getType()) {
            case SEPARATOR:
                return new CommonMenuESeparatorIndicator((GBBaseBrowsingElementSeparator) element);
            case SHORTCUTS:
                // Shortcuts use the same indicator in both swipe modes.
                return new SwipeShortcutsIndicator((GBBaseBrowsingElementShortcuts) element);
            case LOGIN:
                return littleSwipe ? new LittleSwipeLoginIndicator(element) : new SwipeLoginIndicator(element);
            case LOGO:
                return littleSwipe ? new LittleSwipeLogoIndicator(element) : new SwipeLogoIndicator(element);
            // LINK and any type not listed share this branch, which casts to
            // SwipeBrowsingElementClassicLink; an element of another class here raises
            // ClassCastException.
            case LINK:
            default:
                return littleSwipe ? new LittleSwipeClassicLinkIndicator((SwipeBrowsingElementClassicLink) element) : new SwipeClassicLinkIndicator((SwipeBrowsingElementClassicLink) element);
        }
    }

    @Override
    public int getGBColumnsCount() {
        return mColumnsCount;
    }

    /**
     * Rows added through addListData all hold GBBaseBrowsingElementIndicator instances, so the
     * cast holds for them, and the indicator then handles the tap.
     */
    @Override
    public void onItemClick(View view, GBRecyclerViewIndicator indicator, int position) {
        ((GBBaseBrowsingElementIndicator) indicator).onElementClick(view);
    }
}
