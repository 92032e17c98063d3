/*
 * Specialises ArticleListFragment for map sections. generateAdapter picks an event adapter for the
 * expandable agenda-map template and the places adapter for any other template. itemsRetrieved
 * lets the base class take the loaded items first and then forwards them to the map listener. The
 * listener gets them as GBItems together with this list's sub-section index.
 */
package com.obvizo.v2.core.maps.list.fragments;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.articles.list.fragments.ArticleListFragment;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.events.list.adapters.EventListRecyclerAdapter;
import com.obvizo.v2.core.maps.list.adapters.MapsListPagerAdapter;
import com.obvizo.v2.core.maps.list.adapters.MapsListRecyclerAdapter;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;

/**
 * The places of one (sub-)section, in the section's template (the events of an agenda for the
 * agenda templates); the places loaded go to the map through the listener. Tapping one opens its
 * detail.
 */
public class MapsListFragment extends ArticleListFragment {

    private MapsListPagerAdapter.MapsListListener mMapsListListener;

    public MapsListFragment() {
    }

    public MapsListFragment(String sectionId, int subsectionIndex, SettingsConstants.TemplateType templateType, MapsListPagerAdapter.MapsListListener listener) {
        super(sectionId, subsectionIndex, templateType);
        mMapsListListener = listener;
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
        if (mTemplateType == SettingsConstants.TemplateType.AGENDA_LIST_MAP_EXPANDABLE) {
            return new EventListRecyclerAdapter(context, sectionId, mTemplateType);
        }
        return new MapsListRecyclerAdapter(context, sectionId, mTemplateType);
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer itemsContainer) {
        // Runs first so that getmItemsList() already holds the freshly loaded items when they are
        // forwarded.
        super.itemsRetrieved(itemsContainer);
        // Without a listener the items only fill the list.
        if (mMapsListListener != null) {
            ArrayList<GBItem> places = new ArrayList<>();
            // Every stored item is cast to GBItem, and an item of any other type throws
            // ClassCastException here.
            for (Object item : getmItemsList()) {
                places.add((GBItem) item);
            }
            mMapsListListener.refreshMapPlaces(places, mSubsectionIndex);
        }
    }
}
