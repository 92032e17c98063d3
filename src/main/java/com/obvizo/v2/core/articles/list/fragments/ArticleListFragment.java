/*
 * Shows one section or sub-section as a recycler list whose cells follow mTemplateType, leaving
 * loading and layout to AbsBaseListFragment. generateAdapter hands the template to
 * ArticleListRecyclerAdapter. processOnCellClick builds the detail intent from the whole item list
 * and the tapped item's index in it, then starts the detail screen with a lateral transition.
 */
package com.obvizo.v2.core.articles.list.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.siga.R;
import com.obvizo.v2.core.articles.list.adapters.ArticleListRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.AbsBaseListFragment;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;

/**
 * The list of one (sub-)section's items; tapping one opens the detail pager at that item.
 */
public class ArticleListFragment extends AbsBaseListFragment {

    /**
     * The no-argument constructor leaves this null until setTemplateType sets it.
     */
    protected SettingsConstants.TemplateType mTemplateType;

    public ArticleListFragment() {
    }

    /**
     * subsectionIndex goes to the base class; -1 stands for the section's own feed.
     */
    public ArticleListFragment(String sectionId, int subsectionIndex, SettingsConstants.TemplateType templateType) {
        super(sectionId, subsectionIndex);
        mTemplateType = templateType;
    }

    @Override
    protected SettingsConstants.TemplateType getTemplateType() {
        return mTemplateType;
    }

    @Override
    protected void setTemplateType(SettingsConstants.TemplateType templateType) {
        mTemplateType = templateType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The navbar lies over the list: its first row starts below it
        setTemplateMargins(0, 0, 0, 0, true);
        return view;
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
        // The adapter reads the template once here, so a later template change needs a new
        // adapter.
        return new ArticleListRecyclerAdapter(context, sectionId, mTemplateType);
    }

    @Override
    protected void processOnCellClick(View view, GBRecyclerViewIndicator item, int position) {
        // The item itself is looked up: the slideshow's rows don't stand at their item's position
        ArrayList<GBItem> items = new ArrayList<>();
        // Every loaded item must be a GBItem, or the cast fails.
        for (Object listItem : getmItemsList()) {
            items.add((GBItem) listItem);
        }
        // The index is the tapped item's place in the full list, e.g. the first row under a
        // slideshow header is item 3 though its adapter position is 1.
        Intent intent = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(getActivity(), mSectionId, items,
                getmItemsList().indexOf(item.getObjectData()));
        // A null intent means no detail screen could be built for this item; the tap is then
        // ignored.
        if (intent != null) {
            startActivity(intent);
            // Called right after startActivity so the lateral animation applies to this
            // transition.
            getActivity().overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
        }
    }
}
