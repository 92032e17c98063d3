package com.obvizo.v2.core.forms.fragments;

import com.obvizo.v2.core.articles.list.fragments.ArticleListFragment;
import com.obvizo.v2.data.SettingsConstants;

/**
 * A forms section: its forms as classic rows; tapping one opens the form page.
 */
public class FormsListClassic extends ArticleListFragment {

    public FormsListClassic() {
    }

    public FormsListClassic(String sectionId) {
        // Forms always use classic article rows, whatever the section's template, and take -1 as
        // the sub-section index.
        super(sectionId, -1, SettingsConstants.TemplateType.ARTICLE_LIST_CLASSIC);
    }
}
