package com.obvizo.v2.core.maps.list.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obvizo.v2.core.articles.list.adapters.ArticlesListPagerAdapter;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.maps.list.fragments.MapsListFragment;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;

/**
 * One list of places per sub-section of a map section (a single list when it has none); each
 * list hands the places it loads to the listener, for the map.
 */
public class MapsListPagerAdapter extends ArticlesListPagerAdapter {

    /**
     * Receives the places of a list once loaded; index is the sub-section, -1 for the single list.
     */
    public interface MapsListListener {
        void refreshMapPlaces(ArrayList<GBItem> items, int index);
    }

    /**
     * One listener is shared by every page. Pages are told apart by the index they report.
     */
    private final MapsListListener mListener;

    public MapsListPagerAdapter(FragmentManager fragmentManager, String sectionId, SettingsConstants.TemplateType templateType, MapsListListener listener) {
        super(fragmentManager, sectionId, templateType);
        mListener = listener;
    }

    @Override
    protected Fragment createListFragment(int subsectionIndex) {
        // The listener goes through the constructor, not through the fragment's arguments.
        return new MapsListFragment(mSectionId, subsectionIndex, mTemplateType, mListener);
    }
}
