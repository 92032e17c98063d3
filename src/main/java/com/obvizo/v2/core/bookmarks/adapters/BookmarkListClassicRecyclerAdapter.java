/*
 * Turns the list data into bookmark rows: each object becomes a BookmarkListClassicIndicator and
 * the whole batch is handed to the base adapter at once.
 */
package com.obvizo.v2.core.bookmarks.adapters;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.bookmarks.indicators.BookmarkListClassicIndicator;
import com.obvizo.v2.core.data.models.content.GBItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One classic row per bookmarked item.
 */
public class BookmarkListClassicRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    public BookmarkListClassicRecyclerAdapter(Context context, String sectionId) {
        super(context, sectionId);
    }

    @Override
    public void addListData(List<Object> listData, boolean addInAsyncThreadIfNecessary) {
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        for (Object item : listData) {
            // The cast requires every element to be a GBItem; any other object makes the loop
            // throw ClassCastException before anything is handed to the adapter.
            indicators.add(new BookmarkListClassicIndicator((GBItem) item));
        }
        addGBListIndicators(indicators, addInAsyncThreadIfNecessary);
    }
}
