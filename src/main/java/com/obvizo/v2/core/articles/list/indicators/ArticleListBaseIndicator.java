/*
 * Fills a list cell from one GBItem each time the recycler binds it. refreshCell writes the title
 * and the subtitle formatted for the cell's section, loads the thumbnail, then calls refreshLayout
 * for position-dependent touches. Leaf indicators supply the three views and may override
 * refreshLayout.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;

/**
 * Binds one list item to a list cell: its title, its subtitle (the section's infos) and its
 * thumbnail. Each leaf names its cell and the cell's views.
 */
public abstract class ArticleListBaseIndicator<V extends View, P extends CommonListCellBaseUIParameters> extends GBRecyclerViewIndicator<V, GBItem, P> {

    public ArticleListBaseIndicator(GBItem item) {
        super(item);
    }

    /**
     * Must not be null: the title is always written.
     */
    protected abstract TextView getTitleView(V cell);

    /**
     * May be null for cells without a subtitle; binding then skips it.
     */
    protected abstract TextView getSubtitleView(V cell);

    /**
     * May be null for cells without a picture; binding then skips the image load.
     */
    protected abstract ImageView getIconView(V cell);

    @Override
    public void refreshCell(GBRecyclerViewHolder<V> holder, GBBaseRecyclerAdapter adapter, P uiParameters, int position, int column) {
        V cell = holder.getView();
        getTitleView(cell).setText(getObjectData().getTitle());
        TextView subtitle = getSubtitleView(cell);
        if (subtitle != null) {
            subtitle.setText(getObjectData().formatSubtitle(uiParameters.mSectionId));
        }
        ImageView icon = getIconView(cell);
        // Hidden or gone icons skip the load, so a cell that hides its picture fetches nothing;
        // uiParameters.mDefaultBitmap serves as the fallback image.
        if (icon != null && icon.getVisibility() == View.VISIBLE) {
            DataManager.instance().loadItemImage(getObjectData().getThumbnail(), icon, uiParameters.mDefaultBitmap);
        }
        // Runs after the texts are set, so a leaf that measures lines sees the new item's text,
        // not the recycled one.
        refreshLayout(cell, adapter, position, column);
    }

    /**
     * Position-dependent layout (grid paddings, line limiters).
     */
    protected void refreshLayout(V cell, GBBaseRecyclerAdapter adapter, int position, int column) {
    }
}
