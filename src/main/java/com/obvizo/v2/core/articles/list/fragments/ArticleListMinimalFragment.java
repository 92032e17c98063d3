/*
 * Shows a section as a list of minimal cells by giving ArticleListRecyclerAdapter a minimal mode
 * instead of a template, so every row is a minimal cell.
 */
package com.obvizo.v2.core.articles.list.fragments;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.articles.list.adapters.ArticleListRecyclerAdapter;

/**
 * Full-width minimal cells, on the item's picture (PICTURE) or on the cell colour (COLOR).
 */
public class ArticleListMinimalFragment extends ArticleListFragment {

    protected CommonConstants.MinimalMode mMinimalMode;

    public ArticleListMinimalFragment() {
    }

    /**
     * position is passed to the base as the sub-section index; the template stays null because the
     * adapter ignores it when a minimal mode is set.
     */
    public ArticleListMinimalFragment(String sectionId, int position, CommonConstants.MinimalMode minimalMode) {
        super(sectionId, position, null);
        mMinimalMode = minimalMode;
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
        // The null template is never read here, since the minimal mode takes precedence.
        return new ArticleListRecyclerAdapter(context, sectionId, null, mMinimalMode);
    }
}
