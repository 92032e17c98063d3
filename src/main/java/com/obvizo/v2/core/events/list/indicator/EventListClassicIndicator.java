/*
 * Describes one classic agenda row to the recycler adapter. It takes list-cell parameters from the
 * section's settings and creates a new EventListClassicCell. initCell sets the cell's fonts,
 * colours and layout once, and refreshCell draws the event. EventListRecyclerAdapter creates one
 * indicator per event and raises the timeline flag on the first event of each start day.
 */
package com.obvizo.v2.core.events.list.indicator;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.events.list.views.EventListClassicCell;
import com.obvizo.v2.data.Settings;

/**
 * Binds one GBEvent to an EventListClassicCell; the date line shows on the first event of a day.
 */
public class EventListClassicIndicator extends GBRecyclerViewIndicator<EventListClassicCell, GBEvent, CommonListCellBaseUIParameters> {

    /**
     * True only for the first event of its day, by EventListRecyclerAdapter's day key. refreshCell
     * passes it to the cell so the date line shows once per day.
     */
    private final boolean mDisplayTimeline;

    public EventListClassicIndicator(GBEvent event, boolean displayTimeline) {
        super(event);
        mDisplayTimeline = displayTimeline;
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        // Built afresh from the section's settings on each call.
        return new CommonListCellBaseUIParameters().generateParameters(sectionId);
    }

    @Override
    public EventListClassicCell getViewCell(Context context, ViewGroup parent) {
        return new EventListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<EventListClassicCell> holder, CommonListCellBaseUIParameters params) {
        // Title, subtitle and info font sizes and the date colour are read from Settings for this
        // section. Each font is turned into a typeface by DataManager.getTypeface from its font
        // URL.
        String sectionId = params.mSectionId;
        DataManager dataManager = DataManager.instance();
        holder.getView().initUI(params.mShowInfos, params.mShowSummary, params.mShowThumb,
                dataManager.getTypeface(params.mTitleFont.getUrlFont()), Settings.getGbsettingsSectionsTitlefontSize(sectionId), params.mTitleFont.getColor(),
                dataManager.getTypeface(params.mSubtitleFont.getUrlFont()), Settings.getGbsettingsSectionsSubtitlefontSize(sectionId), params.mSubtitleFont.getColor(),
                params.mCellBackgroundColor, params.mThumbFormat, params.mThumbPosition, params.mCesureOffset,
                params.mBorderColor, params.mDividerType, params.mDividerColor,
                R.drawable.event_list_timeline_background, sectionId,
                Settings.getGbsettingsSectionsDateColor(sectionId), Settings.getGbsettingsSectionsInfosfontSize(sectionId),
                dataManager.getTypeface(Settings.getGbsettingsSectionsInfosfont(sectionId).getUrlFont()), params.mIsRtl);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<EventListClassicCell> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters params, int position, int column) {
        // Runs on every bind, so the event, the default thumbnail and the timeline flag are set
        // again whenever a holder is reused.
        holder.getView().refresh(getObjectData(), params.mDefaultBitmap, mDisplayTimeline);
    }
}
