package com.obvizo.v2.core.events.list.adapters;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.events.list.indicator.EventListCardIndicator;
import com.obvizo.v2.core.events.list.indicator.EventListClassicIndicator;
import com.obvizo.v2.data.SettingsConstants.TemplateType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The rows of an agenda, grouped by the day the events start: cards (the date badge on the first
 * card of each day) for AGENDA_LIST_EXPANDABLE, classic rows (the date line on the first row of
 * each day) for the agenda beside its map. Items that are not events are left out.
 */
public class EventListRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    private final TemplateType mTemplateType;

    public EventListRecyclerAdapter(Context context, String sectionId, TemplateType templateType) {
        super(context, sectionId);
        mTemplateType = templateType;
    }

    /**
     * Rebuilds the indicators of the whole list. Days are compared only with the previous event,
     * so the list must come sorted by start date, or one day can split into several groups.
     */
    @Override
    public void addListData(List<Object> listData, boolean addInAsyncThreadIfNecessary) {
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        // Counts days from 0. For example, events on days 3, 3 and 5 give groups 0, 0, 1, with
        // isFirstOfDay true, false, true.
        int groupIndex = -1;
        String previousDay = null;
        for (Object item : listData) {
            // Skipped items don't end a day's group; the next event is still compared with the
            // last event seen.
            if (!(item instanceof GBEvent)) {
                continue;
            }
            GBEvent event = (GBEvent) item;
            // Events without a start date share one key, so consecutive ones form a single group.
            String day = getDayKey(event.getStartDate());
            boolean isFirstOfDay = previousDay == null || !previousDay.equals(day);
            if (isFirstOfDay) {
                groupIndex++;
            }
            previousDay = day;
            // Only the map template gets classic rows; every other template gets cards.
            if (mTemplateType == TemplateType.AGENDA_LIST_MAP_EXPANDABLE) {
                indicators.add(new EventListClassicIndicator(event, isFirstOfDay));
            } else {
                indicators.add(new EventListCardIndicator(event, new EventListCardIndicator.GroupInfo(groupIndex, isFirstOfDay), false));
            }
        }
        addGBListIndicators(indicators, addInAsyncThreadIfNecessary);
    }

    /**
     * "year-day of year" of the date, "" without a date.
     */
    static String getDayKey(Date date) {
        if (date == null) {
            return "";
        }
        // Calendar.getInstance uses the device's time zone, so days split at local midnight. A
        // date on day 45 of its year gives "<year>-45".
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.DAY_OF_YEAR);
    }

}
