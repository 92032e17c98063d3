/*
 * Shows a single gone-fishing cell in place of a section's list. The constructor feeds one
 * placeholder entry to addListData, which registers one GoneFishingIndicator for the adapter. That
 * indicator builds the cell at full list width, styles it from the section's shared cell
 * parameters, and never redraws it per position.
 */
package com.obvizo.v2.core.common.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.cells.GoneFishingCell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of one row, the gone-fishing cell: it takes the place of a list whose add-on is not
 * active.
 */
public class GoneFishingRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    public GoneFishingRecyclerAdapter(Activity activity, String sectionId) {
        super(activity, sectionId);
        // The list is never read: the overriding addListData below registers one indicator
        // whatever it is given.
        addListData(Collections.<Object>singletonList(sectionId), false);
    }

    @Override
    public void addListData(List<Object> listData, boolean addInAsyncThreadIfNecessary) {
        // Each call adds exactly one indicator, so the section id passed in by the constructor
        // yields one row.
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        indicators.add(new GoneFishingIndicator());
        addGBListIndicators(indicators, addInAsyncThreadIfNecessary);
    }

    private static class GoneFishingIndicator extends GBRecyclerViewIndicator<GoneFishingCell, Object, CommonListCellBaseUIParameters> {

        @Override
        public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
            // A new parameter object per call, read fresh from the section's settings.
            return new CommonListCellBaseUIParameters().generateParameters(sectionId);
        }

        @Override
        public GoneFishingCell getViewCell(Context context, ViewGroup parent) {
            GoneFishingCell cell = new GoneFishingCell(context);
            // The row spans the list's width and is only as tall as its content.
            cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return cell;
        }

        @Override
        public void initCell(GBRecyclerViewHolder<GoneFishingCell> holder, CommonListCellBaseUIParameters uiParameters) {
            // The section id here is the one getUIParameters passed to generateParameters.
            holder.getView().initUI(holder.getView().getContext(), 0, 0, uiParameters.mSectionId);
        }

        /**
         * Nothing depends on the position, so the cell is left as initCell set it.
         */
        @Override
        public void refreshCell(GBRecyclerViewHolder<GoneFishingCell> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int column) {
        }
    }
}
