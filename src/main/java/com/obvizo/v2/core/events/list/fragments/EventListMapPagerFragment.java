package com.obvizo.v2.core.events.list.fragments;

import com.obvizo.v2.core.maps.list.fragments.MapsListPagerFragment;
import com.obvizo.v2.data.SettingsConstants;

/**
 * An agenda section shown as lists of events beside the map of their places; the pager's
 * adapter gives event lists for the agenda templates.
 */
public class EventListMapPagerFragment extends MapsListPagerFragment {

    /**
     * Empty constructor, needed for the system to recreate the fragment.
     */
    public EventListMapPagerFragment() {
    }

    public EventListMapPagerFragment(String sectionId, int position, SettingsConstants.TemplateType templateType) {
        super(sectionId, position, templateType);
    }
}
