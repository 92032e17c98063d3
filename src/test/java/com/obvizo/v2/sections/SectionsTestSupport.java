package com.obvizo.v2.sections;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.standin.MediaApi;
import com.obvizo.standin.SectionsApi;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.FragmentFactory;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the section and media tests share: the app's settings and a clean backend, a section's
 * screen as a root shows it, waiting for the feeds, finding views.
 */
public final class SectionsTestSupport {

    private SectionsTestSupport() {
    }

    public static void reset() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("settings.json")) {
            assertTrue(Settings.load(in));
        }
        SectionsApi.submissions.clear();
        MediaApi.reset();
        for (GBItem bookmark : DataManager.instance().getFavorites().keySet()) {
            DataManager.instance().removeFavorite(bookmark);
        }
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The section's screen, built by FragmentFactory, in an activity. */
    public static FragmentActivity showSection(String sectionId) {
        return show(FragmentFactory.createSimpleNavbarFragment(sectionId, -1, false));
    }

    public static FragmentActivity show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The first list shown, once its feed is shown. */
    public static GBRecyclerView loadedList(FragmentActivity activity) throws InterruptedException {
        final List<GBRecyclerView> lists = new ArrayList<>();
        waitUntil(() -> {
            lists.clear();
            findAll(activity.getWindow().getDecorView(), GBRecyclerView.class, lists);
            return !lists.isEmpty() && lists.get(0).getAdapter() != null && lists.get(0).getAdapter().getItemCount() > 0
                    && lists.get(0).getChildCount() > 0;
        });
        return lists.get(0);
    }

    /** The cell at the position of the list, laid out. */
    public static View cell(GBRecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The indicator the cell at the position shows. */
    public static GBRecyclerViewIndicator indicator(GBRecyclerView list, int position) {
        cell(list, position);
        return ((GBRecyclerViewHolder) list.findViewHolderForAdapterPosition(position)).getCurrentRecyclerViewIndicator();
    }

    public static Object data(GBRecyclerView list, int position) {
        return indicator(list, position).getObjectData();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The title of a contact-style row. */
    public static String rowTitle(View row) {
        return ((TextView) row.findViewById(R.id.contact_cell_title)).getText().toString();
    }

    /** The views of the type shown under the root, in order. */
    public static <V extends View> List<V> findAll(View root, Class<V> type, List<V> found) {
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                findAll(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    public static <V extends View> List<V> findAll(FragmentActivity activity, Class<V> type) {
        return findAll(activity.getWindow().getDecorView(), type, new ArrayList<V>());
    }
}
