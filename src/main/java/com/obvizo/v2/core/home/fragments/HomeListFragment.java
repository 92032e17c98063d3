package com.obvizo.v2.core.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.GBWidgetsRecyclerAdapter;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsFactory;
import com.obvizo.v2.core.widgets.custom.indicators.GBWidgetHtmlClassicIndicator;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Home section: the widgets its settings list ("widgets": [widgetId, ...]), in that order, each
 * built by the loader WidgetsFactory gives for its type and template.
 */
public class HomeListFragment extends SimpleNavbarFragment implements WidgetLoader.WidgetLoaderListener {

    private static final String TAG = "HomeListFragment";

    private GBWidgetsRecyclerAdapter mAdapter;
    /**
     * Loaders are kept in the order of the section's "widgets". Their items are shown joined in
     * that order.
     */
    private final List<WidgetLoader> mWidgetLoaders = new ArrayList<>();

    public HomeListFragment() {
        super();
    }

    public HomeListFragment(String sectionId) {
        super(sectionId, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        GBRecyclerView recyclerView = new GBRecyclerView(getActivity());
        getContentView().addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter = new GBWidgetsRecyclerAdapter(getActivity(), new GBBaseAdapterConfigs.Builder().build(), mSectionId);
        recyclerView.setGBAdapter(mAdapter);
        // Below the navbar, unless it is transparent: the first widget then begins under it.
        recyclerView.setPadding(0, NavbarUtils.isNavbarTransparent(mSectionId) ? 0 : mUnderNavbarHeight, 0, 0);
        // The list can scroll up into the padding, under the navbar.
        recyclerView.setClipToPadding(false);
        attachNavbarToScroll(recyclerView);

        // The cells of this new list load their HTML again.
        GBWidgetHtmlClassicIndicator.resetLastWebviewLoaded();
        loadWidgets();
        return view;
    }

    /**
     * Creates the loader of each widget of the section, then has each build its items.
     */
    private void loadWidgets() {
        // Cleared so a recreated view doesn't keep the loaders of the previous one twice.
        mWidgetLoaders.clear();
        for (JsonNode widgetId : Settings.getSectionNode(mSectionId).path("widgets")) {
            WidgetLoader loader = WidgetsFactory.createWidgetLoader(getActivity(), widgetId.asText(), this);
            if (loader == null) {
                GBLog.w(TAG, "No widget for " + widgetId.asText());
                continue;
            }
            // Only the first loader actually created is marked first; ids without a widget don't
            // count.
            loader.setHostSection(mSectionId, mWidgetLoaders.isEmpty());
            loader.selfInit();
            mWidgetLoaders.add(loader);
        }
        // Building starts only once every loader is listed, so even the first refresh places each
        // widget in order. Iterating over a copy keeps the loop valid if a callback changes the
        // list.
        for (WidgetLoader loader : new ArrayList<>(mWidgetLoaders)) {
            loader.buildGBWidgetItems();
        }
    }

    /**
     * Shows the items of every widget, in the section's order, each time one of them changes.
     */
    @Override
    public void onWidgetLoaderDataRefreshed(WidgetLoader widgetLoader) {
        // Rebuilds the whole list from every loader on each refresh. Loaders not yet ready add
        // nothing.
        List<GBWidgetItem> widgetItems = new ArrayList<>();
        for (WidgetLoader loader : mWidgetLoaders) {
            widgetItems.addAll(loader.getWidgetItems());
        }
        // true lets the adapter add the items on a background thread when it needs to.
        mAdapter.addListData(widgetItems, true);
    }
}
