/*
 * Shows one (sub-)section's events grouped by start day, reusing the article list and changing
 * only its adapter.
 */
package com.obvizo.v2.core.events.list.fragments;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.articles.list.fragments.ArticleListFragment;
import com.obvizo.v2.core.events.list.adapters.EventListRecyclerAdapter;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The events of one (sub-)section, grouped by day; tapping one opens its detail.
 */
public class EventListFragment extends ArticleListFragment {

    public EventListFragment() {
    }

    public EventListFragment(String sectionId, int subsectionIndex, SettingsConstants.TemplateType templateType) {
        super(sectionId, subsectionIndex, templateType);
    }

    /**
     * Gives the template type to the adapter. The adapter makes classic rows for
     * AGENDA_LIST_MAP_EXPANDABLE and day-grouped cards for any other type.
     */
    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
        return new EventListRecyclerAdapter(context, sectionId, mTemplateType);
    }
}
