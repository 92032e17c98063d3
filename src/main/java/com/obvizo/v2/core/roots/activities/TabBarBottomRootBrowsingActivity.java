package com.obvizo.v2.core.roots.activities;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.siga.R;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.adapters.BrowsingMenuAdapter;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.elements.tabbar.TabBarBrowsingElementClassicLink;

import java.util.ArrayList;
import java.util.List;

/**
 * Root with a tab bar at the bottom. The settings' links up to the "others" one are the tabs; the
 * "others" tab's section (TabbarRootOtherMenuFragment) lists the links that follow it.
 */
public class TabBarBottomRootBrowsingActivity extends AbsRootBrowsingActivity {

    public static final String OTHERS_SECTION_ID = "others";

    protected BrowsingMenuAdapter mTabBarAdapter;

    /** The "others" tab, null when the settings give none */
    private GBBaseBrowsingElementItem mOthersElement;

    /** Links listed by the "others" tab */
    private final List<GBBaseBrowsingElementItem> mOtherElements = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.root_tabbar_bottom_activity;
    }

    @Override
    protected void initMenu() {
        // Links up to and including the first "others" link (case-insensitive) are tabs; later
        // links go to mOtherElements. E.g. A, B, others, C gives tabs A, B, others and lists C.
        // Without an "others" link, every link is a tab.
        List<GBBaseBrowsingElementItem> tabs = new ArrayList<>();
        for (GBBaseBrowsingElementItem element : mBrowsingElements) {
            // Only tab bar links count; other element kinds appear neither in the bar nor in the
            // list.
            if (!(element instanceof TabBarBrowsingElementClassicLink))
                continue;
            if (mOthersElement != null) {
                mOtherElements.add(element);
            } else {
                tabs.add(element);
                if (OTHERS_SECTION_ID.equalsIgnoreCase(element.getSectionId()))
                    mOthersElement = element;
            }
        }
        GBRecyclerView tabBar = (GBRecyclerView) findViewById(R.id.root_tabbar);
        tabBar.setBackgroundColor(BrowsingSettings.getGBSettingsRootBrowsingBackgroundcolor(mBrowsingModeType));
        // One column per tab, so each tab takes 1/n of the bar's width.
        mTabBarAdapter = new BrowsingMenuAdapter(this, mBrowsingModeType, this, tabs.size());
        mTabBarAdapter.addListData(tabs, false);
        tabBar.setGBAdapter(mTabBarAdapter);
    }

    @Override
    protected void refreshMenu() {
        mTabBarAdapter.notifyItemRangeChanged(0, mTabBarAdapter.getItemCount());
    }

    @Override
    protected boolean isTabBar() {
        return true;
    }

    public GBBaseBrowsingElementItem getOthersElement() {
        return mOthersElement;
    }

    /**
     * Links listed by the "others" tab.
     */
    public List<GBBaseBrowsingElementItem> getOtherElements() {
        return mOtherElements;
    }
}
