/*
 * Lists a Twitter sub-section through an adapter built with the classic article template, whatever
 * template this fragment received. The one exception is a GBUser item, which gets the profile
 * cover indicator. The choice is made per item as the adapter creates indicators, so a user item
 * shows as the cover wherever it falls in the list.
 */
package com.obvizo.v2.core.twitter.list.fragments;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.articles.list.adapters.ArticleListRecyclerAdapter;
import com.obvizo.v2.core.articles.list.fragments.ArticleListFragment;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.twitter.list.indicators.TwitterListPhotoCoverIndicator;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The feed of a Twitter profile: the profile (its "user" item) as the cover cell, then the tweets
 * as classic rows; tapping a tweet opens it.
 */
public class TwitterListFragment extends ArticleListFragment {

    public TwitterListFragment() {
    }

    public TwitterListFragment(String sectionId, int subsectionIndex, SettingsConstants.TemplateType templateType) {
        super(sectionId, subsectionIndex, templateType);
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
        return new ArticleListRecyclerAdapter(context, sectionId, SettingsConstants.TemplateType.ARTICLE_LIST_CLASSIC) {
            @Override
            protected GBRecyclerViewIndicator createIndicator(GBItem item, int position) {
                // Checked before the default indicator so that a GBUser item is not drawn as an
                // ordinary classic row.
                if (item instanceof GBUser) {
                    return new TwitterListPhotoCoverIndicator((GBUser) item);
                }
                return super.createIndicator(item, position);
            }
        };
    }
}
