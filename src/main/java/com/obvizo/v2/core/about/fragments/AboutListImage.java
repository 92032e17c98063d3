package com.obvizo.v2.core.about.fragments;

import com.obvizo.v2.core.articles.list.fragments.ArticleListFragment;
import com.obvizo.v2.data.SettingsConstants;

/**
 * An "about" section under a banner: its first page as a headline picture over the rows of the
 * others; tapping one opens it.
 */
public class AboutListImage extends ArticleListFragment {

    public AboutListImage() {
    }

    public AboutListImage(String sectionId) {
        // Same as AboutListClassic, except for the ARTICLE_LIST_CLASSIC_UNE template.
        super(sectionId, -1, SettingsConstants.TemplateType.ARTICLE_LIST_CLASSIC_UNE);
    }
}
