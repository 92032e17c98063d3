/*
 * Binds one comment to a CommentListCell in a recycler list. The indicator holds the comment as
 * its data and builds the cell. It sets the cell up once with the section's UI parameters, then
 * refreshes it with the comment each time the row is bound.
 */
package com.obvizo.v2.core.comments.standard.indicators;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.comments.standard.views.CommentListCell;
import com.obvizo.v2.core.data.models.content.GBComment;

/**
 * One comment of an item's comments list.
 */
public class CommentListIndicator extends GBRecyclerViewIndicator<CommentListCell, GBComment, CommentListCell.CommentsListCellUIParameters> {

    public CommentListIndicator(GBComment comment) {
        super(comment);
    }

    @Override
    public CommentListCell getViewCell(Context context, ViewGroup parent) {
        // A fresh cell per call. The holder keeps it, so initCell and refreshCell reach it through
        // holder.getView().
        return new CommentListCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<CommentListCell> holder, CommentListCell.CommentsListCellUIParameters uiParameters) {
        holder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<CommentListCell> holder, GBBaseRecyclerAdapter adapter, CommentListCell.CommentsListCellUIParameters uiParameters, int position, int column) {
        holder.getView().refresh(getObjectData(), uiParameters);
    }

    @Override
    public CommentListCell.CommentsListCellUIParameters getUIParameters(String sectionId) {
        // The parameters are generated for the section id, then cast back to the cell's own
        // parameter type.
        return (CommentListCell.CommentsListCellUIParameters) new CommentListCell.CommentsListCellUIParameters().generateParameters(sectionId);
    }
}
