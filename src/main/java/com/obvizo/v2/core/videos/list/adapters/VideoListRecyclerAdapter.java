/*
 * Chooses the cell indicator for each item of a video list and the number of columns. A minimal
 * mode overrides the template entirely. Otherwise the template picks classic, grid or a "une"
 * variant, where the first item gets its own cell. Grid templates use two columns, and everything
 * else uses one.
 */
package com.obvizo.v2.core.videos.list.adapters;

import android.content.Context;

import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.articles.list.adapters.ArticleListRecyclerAdapter;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.videos.list.indicators.VideoListClassicIndicator;
import com.obvizo.v2.core.videos.list.indicators.VideoListClassicUneIndicator;
import com.obvizo.v2.core.videos.list.indicators.VideoListGridCellIndicator;
import com.obvizo.v2.core.videos.list.indicators.VideoListGridUne1Indicator;
import com.obvizo.v2.core.videos.list.indicators.VideoListGridUne2Indicator;
import com.obvizo.v2.core.videos.list.indicators.VideoListMinimalIndicator;
import com.obvizo.v2.data.SettingsConstants.TemplateType;

/**
 * The rows of a video list, each item in the video cell of the section's template.
 */
public class VideoListRecyclerAdapter extends ArticleListRecyclerAdapter {

    public VideoListRecyclerAdapter(Context context, String sectionId, TemplateType templateType, CommonConstants.MinimalMode minimalMode) {
        super(context, sectionId, templateType, minimalMode);
    }

    @Override
    protected GBRecyclerViewIndicator createIndicator(GBItem item, int position) {
        // This has to be checked first. The minimal fragment passes a null template, and a switch
        // on null would throw.
        if (mMinimalMode != null) {
            return new VideoListMinimalIndicator(item, mMinimalMode);
        }
        switch (mTemplateType) {
            case VIDEO_LIST_CLASSIC_UNE:
                // Position 0 gets the "une" cell, and every later item gets the classic one.
                return position == 0 ? new VideoListClassicUneIndicator(item) : new VideoListClassicIndicator(item);
            case VIDEO_LIST_GRID:
                // The cast requires every item in a grid list to be a GBVideo.
                return new VideoListGridCellIndicator((GBVideo) item);
            case VIDEO_LIST_GRID_UNE:
                return position == 0 ? new VideoListGridUne1Indicator(item) : new VideoListGridUne2Indicator(item);
            default:
                // Any other template falls back to the classic cell.
                return new VideoListClassicIndicator(item);
        }
    }

    @Override
    public int getGBColumnsCount() {
        // For example, VIDEO_LIST_GRID with no minimal mode gives 2 columns, while the same
        // template with a minimal mode gives 1.
        return mMinimalMode == null && (mTemplateType == TemplateType.VIDEO_LIST_GRID || mTemplateType == TemplateType.VIDEO_LIST_GRID_UNE) ? 2 : 1;
    }
}
