/*
 * Adds a duration badge to the article row binding for videos. Each subclass hands over its cell's
 * badge through getDurationView, and refreshCell fills the badge after the inherited binding has
 * run. The badge is left untouched when the cell has no badge or the bound object is not a
 * GBVideo.
 */
package com.obvizo.v2.core.videos.list.indicators;

import android.view.View;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.articles.list.indicators.ArticleListBaseIndicator;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBVideo;

/**
 * A video row: the article binding plus the duration badge, shown when the length is known.
 */
public abstract class VideoListBaseIndicator<V extends View, P extends CommonListCellBaseUIParameters> extends ArticleListBaseIndicator<V, P> {

    public VideoListBaseIndicator(GBItem item) {
        super(item);
    }

    /**
     * May return null for a cell without a badge; refreshCell then skips the badge step.
     */
    protected abstract TextView getDurationView(V cell);

    @Override
    public void refreshCell(GBRecyclerViewHolder<V> holder, GBBaseRecyclerAdapter adapter, P uiParameters, int position, int column) {
        // The inherited binding runs first, so the badge is set on a cell already refreshed for
        // this item.
        super.refreshCell(holder, adapter, uiParameters, position, column);
        TextView duration = getDurationView(holder.getView());
        if (duration != null && getObjectData() instanceof GBVideo) {
            GBVideo video = (GBVideo) getObjectData();
            // INVISIBLE rather than GONE keeps the badge's space in the layout. A length of 0 or
            // less hides the badge, but the text below is still set.
            duration.setVisibility(video.getLength() > 0 ? View.VISIBLE : View.INVISIBLE);
            duration.setText(video.getDuration());
        }
    }
}
