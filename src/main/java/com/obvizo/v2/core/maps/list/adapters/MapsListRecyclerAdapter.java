/*
 * Turns a raw list into indicator rows for a list of places. addListData keeps only GBMaps items
 * and wraps each in a grid or classic indicator according to the template, then hands them to the
 * base adapter. getGBColumnsCount tells the base adapter to lay them out in two columns for the
 * grid template and one otherwise.
 */
package com.obvizo.v2.core.maps.list.adapters;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.maps.list.indicators.MapsListClassicIndicator;
import com.obvizo.v2.core.maps.list.indicators.MapsListGridIndicator;
import com.obvizo.v2.data.SettingsConstants.TemplateType;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a list of places: classic rows, or a two-column grid of left and right tiles.
 * Items that are not places are left out.
 */
public class MapsListRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    private final TemplateType mTemplateType;

    public MapsListRecyclerAdapter(Context context, String sectionId, TemplateType templateType) {
        super(context, sectionId);
        mTemplateType = templateType;
    }

    @Override
    public void addListData(List<Object> listData, boolean addInAsyncThreadIfNecessary) {
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        for (Object item : listData) {
            if (!(item instanceof GBMaps)) {
                continue;
            }
            if (mTemplateType == TemplateType.MAP_LIST_GRID) {
                // The side alternates on the count of indicators built so far, not on the index in
                // listData, so skipped non-place items do not break the pattern. For example, for
                // the input place, text, place, place the three places get left, right, left.
                indicators.add(new MapsListGridIndicator((GBMaps) item, indicators.size() % 2 == 0));
            } else {
                indicators.add(new MapsListClassicIndicator((GBMaps) item));
            }
        }
        addGBListIndicators(indicators, addInAsyncThreadIfNecessary);
    }

    @Override
    public int getGBColumnsCount() {
        return mTemplateType == TemplateType.MAP_LIST_GRID ? 2 : 1;
    }
}
