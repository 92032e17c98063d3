package com.obvizo.v2.sections;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.standin.MediaApi;
import com.obvizo.standin.StandInServer;
import com.obvizo.standin.SectionsApi;
import com.obvizo.v2.R;
import com.obvizo.v2.TestSupport;
import com.obvizo.v2.core.common.routes.FragmentFactory;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.maps.list.views.MapStandInView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the section and media tests share: the app's settings and a clean backend, a section's
 * screen as a root shows it, its list once the feed is shown, its cells, its map.
 */
public final class SectionsTestSupport {

    private SectionsTestSupport() {
    }

    /**
     * Resets shared static state: backend, settings, recorded submissions, media and every
     * bookmark, so no test sees another's data.
     */
    public static void reset() throws Exception {
        StandInServer.start();
        TestSupport.loadSettings("settings.json");
        SectionsApi.submissions.clear();
        MediaApi.reset();
        for (GBItem bookmark : DataManager.instance().getFavorites().keySet()) {
            DataManager.instance().removeFavorite(bookmark);
        }
    }

    /** The section's screen, built by FragmentFactory, in an activity. */
    public static FragmentActivity showSection(String sectionId) {
        // The screen comes from the same factory the app uses to open a section.
        return TestSupport.show(FragmentFactory.createSimpleNavbarFragment(sectionId, -1, false));
    }

    /** The first list shown, once its feed is shown. */
    public static GBRecyclerView loadedList(FragmentActivity activity) throws InterruptedException {
        // The list is found again on every poll, since views can change while the feed loads; it
        // counts as loaded only once its adapter has items and at least one child is laid out.
        final List<GBRecyclerView> lists = new ArrayList<>();
        TestSupport.waitUntil("a loaded list", () -> {
            lists.clear();
            lists.addAll(findAll(activity, GBRecyclerView.class));
            return !lists.isEmpty() && lists.get(0).getAdapter() != null && lists.get(0).getAdapter().getItemCount() > 0
                    && lists.get(0).getChildCount() > 0;
        });
        return lists.get(0);
    }

    /** The cell at the position of the list, laid out. */
    public static View cell(GBRecyclerView list, int position) {
        // Scrolling and idling first lay out the holder, since findViewHolderForAdapterPosition
        // gives null for a position not laid out.
        list.scrollToPosition(position);
        TestSupport.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The indicator the cell at the position shows. */
    public static GBRecyclerViewIndicator indicator(GBRecyclerView list, int position) {
        cell(list, position);
        // cell is called first so the holder exists.
        return ((GBRecyclerViewHolder) list.findViewHolderForAdapterPosition(position)).getCurrentRecyclerViewIndicator();
    }

    public static Object data(GBRecyclerView list, int position) {
        return indicator(list, position).getObjectData();
    }

    public static Intent nextStarted(Activity activity) {
        // Each call takes one intent off the queue; null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The title of a contact-style row. */
    public static String rowTitle(View row) {
        return ((TextView) row.findViewById(R.id.contact_cell_title)).getText().toString();
    }

    /** The views of the type shown in the activity, in order. */
    public static <V extends View> List<V> findAll(FragmentActivity activity, Class<V> type) {
        return TestSupport.findShownViews(activity.getWindow().getDecorView(), type);
    }

    /** The map shown in the activity. */
    public static MapStandInView map(FragmentActivity activity) throws InterruptedException {
        List<MapStandInView> maps = new ArrayList<>();
        TestSupport.waitUntil(() -> {
            maps.clear();
            maps.addAll(findAll(activity, MapStandInView.class));
            return !maps.isEmpty();
        });
        return maps.get(0);
    }

    /** Taps the map where the marker of the index is drawn. */
    public static void tapMarker(MapStandInView map, int index) {
        // A fixed 600x800 layout gives markers set positions; every second pixel is probed (300 x
        // 400 points), the first hit gets a down and up, and no hit fails the test.
        map.layout(0, 0, 600, 800);
        for (int x = 0; x < 600; x += 2) {
            for (int y = 0; y < 800; y += 2) {
                if (map.getMarkerAt(x, y) == index) {
                    long now = SystemClock.uptimeMillis();
                    map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                    return;
                }
            }
        }
        throw new AssertionError("no marker " + index);
    }
}
