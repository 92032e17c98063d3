package com.obvizo.v2.core.articles.list.fragments;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.siga.R;
import com.obvizo.v2.core.articles.list.adapters.ArticleListRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.AbsBaseListFragment;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of one (sub-)section's items; tapping one opens the detail pager at that item.
 */
public class ArticleListFragment extends AbsBaseListFragment {

    protected SettingsConstants.TemplateType mTemplateType;

    public ArticleListFragment() {
    }

    public ArticleListFragment(String sectionId, int subsectionIndex, SettingsConstants.TemplateType templateType) {
        super(sectionId, subsectionIndex);
        mTemplateType = templateType;
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
        return new ArticleListRecyclerAdapter(context, sectionId, mTemplateType);
    }

    @Override
    protected void processOnCellClick(View view, GBRecyclerViewIndicator item, int position) {
        // The item itself is looked up: the slideshow's rows don't stand at their item's position
        openDetail(this, mSectionId, getmItemsList(), getmItemsList().indexOf(item.getObjectData()));
    }

    /**
     * Opens the detail pager of the section's items at the given one.
     */
    public static void openDetail(Fragment fragment, String sectionId, List<Object> itemsList, int position) {
        ArrayList<GBItem> items = new ArrayList<>();
        for (Object item : itemsList) {
            items.add((GBItem) item);
        }
        Intent intent = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(fragment.getActivity(), sectionId, items, position);
        if (intent != null) {
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
        }
    }
}
