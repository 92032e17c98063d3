package com.obvizo.v2.core.about.fragments;

import com.obvizo.v2.core.articles.list.fragments.ArticleListFragment;
import com.obvizo.v2.data.SettingsConstants;

/**
 * An "about" section: its pages as classic rows; tapping one opens it.
 */
public class AboutListClassic extends ArticleListFragment {

    public AboutListClassic() {
    }

    public AboutListClassic(String sectionId) {
        // Only the template differs from AboutListImage: ARTICLE_LIST_CLASSIC here,
        // ARTICLE_LIST_CLASSIC_UNE there.
        super(sectionId, -1, SettingsConstants.TemplateType.ARTICLE_LIST_CLASSIC);
    }
}
