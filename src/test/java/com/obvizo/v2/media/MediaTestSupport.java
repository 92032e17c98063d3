package com.obvizo.v2.media;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.standin.MediaApi;
import com.obvizo.v2.core.common.routes.FragmentFactory;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.function.BooleanSupplier;

/**
 * What the media tests share: the app's settings and a clean backend, a section's screen shown as
 * a root shows it, and waiting for the feeds.
 */
final class MediaTestSupport {

    private MediaTestSupport() {
    }

    static void reset() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("settings.json")) {
            assertTrue(Settings.load(in));
        }
        MediaApi.reset();
        for (GBItem bookmark : DataManager.instance().getFavorites().keySet()) {
            DataManager.instance().removeFavorite(bookmark);
        }
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The section's screen, built by FragmentFactory, in an activity. */
    static FragmentActivity showSection(String sectionId) {
        return show(FragmentFactory.createSimpleNavbarFragment(sectionId, -1, false));
    }

    static FragmentActivity show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The first list of the screen, once its feed is shown. */
    static GBRecyclerView loadedList(FragmentActivity activity, int listId) throws InterruptedException {
        final View[] list = new View[1];
        waitUntil(() -> {
            list[0] = find(activity.getWindow().getDecorView(), listId);
            return list[0] != null && ((GBRecyclerView) list[0]).getAdapter() != null && ((GBRecyclerView) list[0]).getAdapter().getItemCount() > 0
                    && ((GBRecyclerView) list[0]).getChildCount() > 0;
        });
        return (GBRecyclerView) list[0];
    }

    /** The indicator bound to a shown row of a list. */
    static GBRecyclerViewIndicator indicator(GBRecyclerView list, int position) {
        return ((GBRecyclerViewHolder) list.findViewHolderForAdapterPosition(position)).getCurrentRecyclerViewIndicator();
    }

    static View find(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
