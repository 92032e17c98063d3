/*
 * Drives the data layer's singleton against a local server that is started once for the class,
 * with the same settings file reloaded before each test. Feed and image requests answer through
 * listeners, so the asynchronous tests record the callback in a field or flag, poll it with
 * waitUntil and only then assert. Parsing and bookmarks are checked on items built from inline
 * JSON, with no request made.
 */
package com.obvizo.v2.data;

import static com.obvizo.v2.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvizo.v2.TestSupport;
import android.widget.ImageView;

import com.obvizo.standin.StandInServer;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.data.models.content.GBVideo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The sections' feeds: pages, next page, kinds of items, failures, item images and bookmarks.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Records whichever callback the data manager makes; done() turns true after either one, so a
     * wait on it ends on failure as well as on success, and the test then reads container or
     * failed to tell which.
     */
    static class Answer implements IDataManager.ItemsListener {
        IDataManager.ItemsContainer container;
        boolean failed;

        @Override
        public void itemsRetrieved(IDataManager.ItemsContainer itemsContainer) {
            container = itemsContainer;
        }

        @Override
        public void itemsNotRetrieved() {
            failed = true;
        }

        boolean done() {
            return container != null || failed;
        }
    }

    @BeforeClass
    public static void startBackend() {
        StandInServer.start();
    }

    @Before
    public void loadSettings() throws Exception {
        TestSupport.loadSettings("settings.json");
    }

    @Test
    public void loadsAPageThenTheNextUntilTheLast() throws Exception {
        final Answer first = new Answer();
        DataManager.instance().getItems(first, "articles", -1, true);
        waitUntil(first::done);
        assertEquals(5, first.container.items.size());
        assertTrue(first.container.items.get(0) instanceof GBArticle);
        assertEquals("https://content.backend.example/feeds/articles_page2.json", first.container.nextPage);

        final Answer next = new Answer();
        // A fresh Answer, so done() is not already true from the first call; the page address
        // comes from the first answer, which is why this request has to wait until the first one
        // has finished.
        DataManager.instance().getItems(next, first.container.nextPage, "articles", -1, null, false, true, true, false, false);
        waitUntil(next::done);
        assertEquals(3, next.container.items.size());
        // Ids carry on after the first page's five items, and a null nextPage marks the last page,
        // the signal for a caller to stop asking.
        assertEquals("6", next.container.items.get(0).getId());
        assertNull(next.container.nextPage);
    }

    @Test
    public void aSectionWithoutFeedIsNotRetrieved() throws Exception {
        final Answer answer = new Answer();
        DataManager.instance().getItems(answer, "no_such_section", -1, false);
        waitUntil(answer::done);
        // A section id that the settings don't hold ends in the failure callback rather than in an
        // empty container.
        assertTrue(answer.failed);
    }

    @Test
    public void eachTypeGivesItsKind() {
        // Parsed straight from text: each item's type picks its class and the format of its own
        // fields, e.g. a length of 135 gives 2 × 60 + 15, so "2:15", and a distance of 1500 gives
        // "1.5 km".
        IDataManager.ItemsContainer page = DataManager.parseItems("{\"nextPage\":null,\"items\":["
                + "{\"type\":\"video\",\"id\":\"v\",\"length\":135},"
                + "{\"type\":\"event\",\"id\":\"e\",\"date\":\"2026-12-11T18:00:00+0000\",\"endDate\":\"2026-12-11T21:00:00+0000\"},"
                + "{\"type\":\"map\",\"id\":\"m\",\"distance\":1500},"
                + "{\"type\":\"liveplus\",\"id\":\"l\",\"songImage\":\"x.png\"},"
                + "{\"type\":\"other\",\"id\":\"o\"}]}");
        List<GBItem> items = page.items;
        assertEquals("2:15", ((GBVideo) items.get(0)).getDuration());
        assertFalse(((GBEvent) items.get(1)).getWhenString().isEmpty());
        assertEquals("1.5 km", ((GBMaps) items.get(2)).getDistanceString());
        assertEquals("x.png", ((GBLivePlus) items.get(3)).getSongImage());
        // Compared by exact class, so an unknown type gives the base item and no subclass of it.
        assertEquals(GBItem.class, items.get(4).getClass());
        assertNull(DataManager.parseItems("not a feed"));
    }

    @Test
    public void itemImageIsLoadedIntoItsViewOrFails() throws Exception {
        final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Two slots, success then failure, since the anonymous listener can only write into an
        // effectively final local.
        final boolean[] result = new boolean[2];
        DataManager.OnLoadItemImageListener listener = new DataManager.OnLoadItemImageListener() {
            @Override
            public void onImageLoadedSuccess() {
                result[0] = true;
            }

            @Override
            public void onImageLoadedFailed() {
                result[1] = true;
            }
        };
        DataManager.instance().loadItemImage("https://content.backend.example/images/red.png", view, null, false, true, false, false, listener);
        waitUntil(() -> result[0] || result[1]);
        assertTrue(result[0]);
        // The 64-pixel width shows the decoded image was set into the view, not just reported as
        // loaded.
        assertEquals(64, view.getDrawable().getIntrinsicWidth());

        // Only the success slot is cleared; the failure slot is still false, so the wait below
        // stops on the second request's own result.
        result[0] = false;
        DataManager.instance().loadItemImage("https://content.backend.example/images/none.png", view, null, false, true, false, false, listener);
        waitUntil(() -> result[0] || result[1]);
        assertTrue(result[1]);
    }

    @Test
    public void bookmarksAreKeptByItem() {
        GBItem item = DataManager.parseItems("{\"items\":[{\"type\":\"article\",\"id\":\"b1\",\"title\":\"Kept\"}]}").items.get(0);
        DataManager.instance().addFavorite(item, "articles");
        // Bookmarks are matched by item id: a second item parsed from other JSON with the same id
        // finds the entry, maps to the section it was saved under, and removing it through that
        // copy removes the first one's too.
        GBItem sameItem = DataManager.parseItems("{\"items\":[{\"type\":\"article\",\"id\":\"b1\"}]}").items.get(0);
        assertTrue(DataManager.instance().isFavorite(sameItem));
        assertEquals("articles", DataManager.instance().getFavorites().get(sameItem));
        DataManager.instance().removeFavorite(sameItem);
        assertFalse(DataManager.instance().isFavorite(item));
    }
}
