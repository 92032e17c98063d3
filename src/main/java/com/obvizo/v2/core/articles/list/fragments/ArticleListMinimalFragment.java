package com.obvizo.v2.core.articles.list.fragments;

import android.content.Context;
import android.view.View;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.articles.list.adapters.ArticleListRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.AbsBaseListFragment;

/**
 * Full-width minimal cells, on the item's picture (PICTURE) or on the cell colour (COLOR).
 */
public class ArticleListMinimalFragment extends AbsBaseListFragment {

    protected CommonConstants.MinimalMode mMinimalMode;

    public ArticleListMinimalFragment() {
    }

    public ArticleListMinimalFragment(String sectionId, int position, CommonConstants.MinimalMode minimalMode) {
        super(sectionId, position);
        mMinimalMode = minimalMode;
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
        return new ArticleListRecyclerAdapter(context, sectionId, null, mMinimalMode);
    }

    @Override
    protected void processOnCellClick(View view, GBRecyclerViewIndicator item, int position) {
        ArticleListFragment.openDetail(this, mSectionId, getmItemsList(), position);
    }
}
