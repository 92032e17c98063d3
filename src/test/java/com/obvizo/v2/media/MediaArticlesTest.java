/*
 * Builds article sections through the section test helpers, waits for their lists to fill from the
 * local media backend, and drives them with clicks, pager moves and synthetic touches. Each screen
 * a tap starts is caught from the host's Robolectric shadow, its class checked, then built from
 * that intent, so the path from list to detail to comments is followed one hop at a time.
 * Bookmarks live in the DataManager singleton and comment moderation in MediaApi's static fields,
 * state that outlives a single screen.
 */
package com.obvizo.v2.media;

import static com.obvizo.v2.TestSupport.click;
import static com.obvizo.v2.TestSupport.clickable;
import static com.obvizo.v2.TestSupport.findText;
import static com.obvizo.v2.TestSupport.idle;
import static com.obvizo.v2.TestSupport.loadSettings;
import static com.obvizo.v2.TestSupport.requireText;
import static com.obvizo.v2.TestSupport.waitUntil;
import static com.obvizo.v2.sections.SectionsTestSupport.cell;
import static com.obvizo.v2.sections.SectionsTestSupport.indicator;
import static com.obvizo.v2.sections.SectionsTestSupport.loadedList;
import static com.obvizo.v2.sections.SectionsTestSupport.map;
import static com.obvizo.v2.sections.SectionsTestSupport.nextStarted;
import static com.obvizo.v2.sections.SectionsTestSupport.showSection;
import static com.obvizo.v2.sections.SectionsTestSupport.tapMarker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.standin.MediaApi;
import com.obvizo.v2.R;
import com.obvizo.v2.sections.SectionsTestSupport;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailToolbarAndroidActivity;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailToolbarSwipeActivity;
import com.obvizo.v2.core.articles.list.indicators.*;
import com.obvizo.v2.core.bookmarks.activities.BookmarkDetailActivity;
import com.obvizo.v2.core.comments.standard.activities.CommentListActivity;
import com.obvizo.v2.core.comments.standard.activities.CommentPostActivity;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.maps.list.views.MapStandInView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Articles: lists by template, the detail pagers with their toolbars, comments, bookmarks.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaArticlesTest {

    @Before
    public void reset() throws Exception {
        // Runs before each test, since the bookmarks and comment fields used below are static or
        // singleton state.
        SectionsTestSupport.reset();
    }

    /** The items of a list, in the order its rows show them. */
    @SuppressWarnings("unchecked")
    private static List<GBItem> items(GBRecyclerView list) {
        List<GBItem> items = new ArrayList<>();
        // Rows are scrolled into view one at a time because indicator(list, i) reads a bound row;
        // a row may hold a list of items or a single one, so the number of rows and the number of
        // items need not match.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Lets the scroll and the binding run before the row is read.
            idle();
            Object data = indicator(list, i).getObjectData();
            if (data instanceof List) {
                items.addAll((List<GBItem>) data);
            } else {
                items.add((GBItem) data);
            }
        }
        // Back to the top, so callers can take child i as row i again.
        list.scrollToPosition(0);
        idle();
        return items;
    }

    @Test
    public void eachTemplateShowsItsItemsInItsCells() throws Exception {
        // Each entry: section id, the indicator class of row 0, then that of row 1; headline
        // templates differ between the two rows, plain ones repeat, and both minimal modes share
        // one class.
        Object[][] templates = {
                {"articles", ArticleListClassicIndicator.class, ArticleListClassicIndicator.class},
                {"articles_une", ArticleListClassicUneIndicator.class, ArticleListClassicIndicator.class},
                {"articles_grid_plain", ArticleListGridIndicator.class, ArticleListGridIndicator.class},
                {"articles_grid", ArticleListGridUne1Indicator.class, ArticleListGridUne2Indicator.class},
                {"articles_checkerboard", ArticleListCheckboardLeftIndicator.class, ArticleListCheckboardRightIndicator.class},
                {"articles_slideshow", ArticleListSlideshowHeaderIndicator.class, ArticleListSlideshowIndicator.class},
                {"articles_visuels", ArticleListVisuelsIndicator.class, ArticleListVisuelsIndicator.class},
                {"articles_minimal", ArticleListMinimalIndicator.class, ArticleListMinimalIndicator.class},
                {"articles_minimal_color", ArticleListMinimalIndicator.class, ArticleListMinimalIndicator.class}};
        for (Object[] template : templates) {
            GBRecyclerView list = loadedList(showSection((String) template[0]));
            assertEquals((String) template[0], template[1], indicator(list, 0).getClass());
            assertEquals((String) template[0], template[2], indicator(list, 1).getClass());
            // the first cell shows the first item's title
            String title = items(list).get(0).getTitle();
            assertTrue(template[0] + " shows " + title, holdsText(list.getChildAt(0), title));
        }
        // the grids lay their items out in two columns, the headline over both
        GBRecyclerView grid = loadedList(showSection("articles_grid"));
        // Position 0, the headline, spans 2 columns, and position 1 spans 1.
        assertEquals(1, ((GBBaseRecyclerAdapter) grid.getAdapter()).getSpanSize(1));
        assertEquals(2, ((GBBaseRecyclerAdapter) grid.getAdapter()).getSpanSize(0));
        // the slideshow's first items swipe as pages over the rows, and a tapped page opens its item
        FragmentActivity slideshow = showSection("articles_slideshow");
        GBRecyclerView rows = loadedList(slideshow);
        // The pages are a nested recycler inside the first row.
        GBRecyclerView pages = rows.getChildAt(0).findViewById(R.id.slideshow_pages);
        assertEquals(3, pages.getAdapter().getItemCount());
        pages.getChildAt(0).performClick();
        // The tapped page's index becomes the detail's start position.
        assertEquals(0, shadowOf(slideshow).getNextStartedActivity().getIntExtra(NavigationAndDetailsFactory.EXTRA_POSITION, -1));
        // the picture mode shows the picture, the colour mode has none
        assertTrue(loadedList(showSection("articles_minimal")).getChildAt(0).findViewById(R.id.minimal_background) != null);
        assertEquals(null, loadedList(showSection("articles_minimal_color")).getChildAt(0).findViewById(R.id.minimal_background));
    }

    /**
     * Window coordinates, so rects of views under different parents compare directly; the right
     * and bottom edges add the view's size to its position.
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void headlinesShowTheirTitleAndInfosOverThePicture() throws Exception {
        // For each section: the picture's id, then the two texts that must lie on it.
        int[][] views = {{R.id.article_thumbnail_top, R.id.article_title, R.id.article_infos}, {R.id.article_icon, R.id.article_title, R.id.article_subtitle}};
        String[] sections = {"articles_une", "articles_grid"};
        for (int i = 0; i < sections.length; i++) {
            View headline = cell(loadedList(showSection(sections[i])), 0);
            Rect picture = bounds(headline.findViewById(views[i][0]));
            for (int text : new int[]{views[i][1], views[i][2]}) {
                Rect shown = bounds(headline.findViewById(text));
                // A view of zero size gives an empty rect, which contains could accept, so
                // emptiness is refused first.
                assertTrue(sections[i] + ": " + shown + " on " + picture, !shown.isEmpty() && picture.contains(shown));
            }
        }
    }

    @Test
    public void theArticleMapPinsEachArticleAtItsPlaceAndAPinOpensIt() throws Exception {
        FragmentActivity activity = showSection("articles_map");
        MapStandInView map = map(activity);
        // Markers arrive after the feed loads, so the test waits for all three before reading one.
        waitUntil(() -> map.getMarkers().size() == 3);
        assertEquals("Story 72", map.getMarkers().get(1).title);
        // A delta of 0 asks for the exact latitude.
        assertEquals(45.76, map.getMarkers().get(1).latitude, 0);
        tapMarker(map, 1);
        Intent detail = nextStarted(activity);
        assertEquals(ArticleDetailClassicActivity.class.getName(), detail.getComponent().getClassName());
        // The pin's index, 1, becomes the detail's position.
        assertEquals(1, detail.getIntExtra(NavigationAndDetailsFactory.EXTRA_POSITION, -1));
    }

    @Test
    public void subsectionsArePagesEachWithItsOwnFeed() throws Exception {
        FragmentActivity activity = showSection("articles_pages");
        ViewPager pages = activity.findViewById(R.id.multicat_pager);
        // Two subsections, two pages; each text below comes from its own page's feed, the second
        // only once the pager moves to it.
        assertEquals(2, pages.getAdapter().getCount());
        waitUntil(() -> holdsText(activity.getWindow().getDecorView(), "World story 1"));
        pages.setCurrentItem(1);
        waitUntil(() -> holdsText(activity.getWindow().getDecorView(), "Sport story 2"));
    }

    private static boolean holdsText(View view, String text) {
        return findText(view, text, false) != null;
    }

    /** Taps a list's row and builds the screen it starts. */
    private static <T extends Activity> T tap(FragmentActivity host, GBRecyclerView list, int position, Class<T> expected) {
        // getChildAt counts only laid-out children, so the position must be on screen; the class
        // is checked before the screen is built, and setup() runs it up to resumed.
        list.getChildAt(position).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void detailPagersPageAndTheirToolbarsShareBookmarkAndComment() throws Exception {
        Object[][] kinds = {{"articles", ArticleDetailClassicActivity.class}, {"articles_une", ArticleDetailToolbarAndroidActivity.class},
                {"articles_checkerboard", ArticleDetailToolbarSwipeActivity.class}};
        for (Object[] kind : kinds) {
            FragmentActivity host = showSection((String) kind[0]);
            GBRecyclerView list = loadedList(host);
            // Read before the tap; items() scrolls back to the top, so child 1 is row 1 again.
            List<GBItem> items = items(list);
            @SuppressWarnings("unchecked")
            Activity detail = tap(host, list, 1, (Class<Activity>) kind[1]);
            ViewPager pager = detail.findViewById(R.id.viewpager);
            assertEquals(kind[0] + " opens at the tapped item", 1, pager.getCurrentItem());
            assertEquals(items.size(), pager.getAdapter().getCount());
            // The toolbar acts on the current page's item, here the third.
            pager.setCurrentItem(2);
            GBItem shown = items.get(2);

            View root = detail.getWindow().getDecorView();
            TextView bookmark = root.findViewById(R.id.toolbar_favorite_label);
            root.findViewById(R.id.toolbar_favorite_button).performClick();
            assertTrue(DataManager.instance().isFavorite(shown));
            // The bookmark is stored with the id of the section it was opened from.
            assertEquals(DataManager.instance().getFavorites().get(shown), kind[0]);
            // paging shows each item's own state
            pager.setCurrentItem(1);
            // Item 1 was never bookmarked and item 2 was, so the label follows the page.
            assertEquals("Bookmark", bookmark.getText().toString());
            pager.setCurrentItem(2);
            assertEquals("Bookmarked", bookmark.getText().toString());
            // Removed again, so the next kind starts with no bookmark from this one.
            root.findViewById(R.id.toolbar_favorite_button).performClick();
            assertFalse(DataManager.instance().isFavorite(shown));

            root.findViewById(R.id.toolbar_share_button).performClick();
            Intent chooser = shadowOf(detail).getNextStartedActivity();
            // Sharing goes through a chooser; the send intent sits inside it as EXTRA_INTENT, and
            // its text carries the item's URL.
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(shown.getUrl()));

            root.findViewById(R.id.toolbar_comment_button).performClick();
            Intent comments = shadowOf(detail).getNextStartedActivity();
            assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
            // The cast holds because these sections list articles; the comment list gets the
            // article's comments URL.
            assertEquals(((GBArticle) shown).getCommentsUrl(), comments.getStringExtra("commentsUrl"));
        }
    }

    @Test
    public void theOverflowOpensAColumnOfTheButtonsTheSectionEnables() throws Exception {
        // The two detail kinds tested here have an overflow button.
        Object[][] kinds = {{"articles_une", ArticleDetailToolbarAndroidActivity.class}, {"articles_checkerboard", ArticleDetailToolbarSwipeActivity.class}};
        for (Object[] kind : kinds) {
            FragmentActivity host = showSection((String) kind[0]);
            @SuppressWarnings("unchecked")
            View root = tap(host, loadedList(host), 1, (Class<Activity>) kind[1]).getWindow().getDecorView();
            // The overflow button is found by its symbol.
            click(requireText(root, "\u22EE"));
            // Advances the main looper by a second, so work that opening posts with a delay has
            // run before sizes are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (int id : new int[]{R.id.toolbar_share_button, R.id.toolbar_favorite_button, R.id.toolbar_comment_button}) {
                View button = root.findViewById(id);
                // Shown and with a width, so each button is laid out in the column, not merely
                // present.
                assertTrue(kind[0] + " shows its buttons", button.isShown() && button.getWidth() > 0);
            }
        }
        // without the bookmark (index 1) among the section's buttons, the column leaves it out
        loadSettings("settings.json", settings -> ((ArrayNode) settings.path("sections").path("articles_une").path("detail").path("toolbar").path("buttonsenabledindexes")).remove(1));
        FragmentActivity host = showSection("articles_une");
        View root = tap(host, loadedList(host), 1, ArticleDetailToolbarAndroidActivity.class).getWindow().getDecorView();
        // The bookmark button is left out of the screen altogether, not hidden, while the comment
        // button stays.
        assertEquals(null, root.findViewById(R.id.toolbar_favorite_button));
        assertTrue(root.findViewById(R.id.toolbar_comment_button) != null);
    }

    /**
     * Finds the list's article whose comments URL ends in the key plus ".json"; with several
     * matches the last one wins, and with none the article stays null.
     */
    private static CommentListActivity openComments(String itemKey) throws Exception {
        GBRecyclerView list = loadedList(showSection("articles"));
        GBArticle article = null;
        for (GBItem item : items(list)) {
            if (((GBArticle) item).getCommentsUrl().endsWith(itemKey + ".json")) {
                article = (GBArticle) item;
            }
        }
        // A bare activity only hosts the start call, so the comment list's intent can be caught
        // and built.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentListActivity.startActivity(host, "articles", article);
        return Robolectric.buildActivity(CommentListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void commentsAreListedAndAPostIsCheckedSentAndShownPendingOrPosted() throws Exception {
        final CommentListActivity comments = openComments("article-2");
        final GBRecyclerView list = comments.findViewById(R.id.comments_list);
        // The article starts with two comments.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        for (boolean moderated : new boolean[]{true, false}) {
            // The flag is set before each post, moderated first, then not.
            MediaApi.moderation = moderated;
            // the navbar's post button
            View postButton = findText(comments.getWindow().getDecorView(), Languages.getCommentPostTitle(), false);
            clickable(postButton).performClick();
            Intent postIntent = shadowOf(comments).getNextStartedActivity();
            final CommentPostActivity post = Robolectric.buildActivity(CommentPostActivity.class, postIntent).setup().get();
            View button = post.findViewById(R.id.comment_post_button);
            ((EditText) post.findViewById(R.id.comment_author_username)).setText("Dana");
            ((EditText) post.findViewById(R.id.comment_author_email)).setText("dana@example");
            ((EditText) post.findViewById(R.id.comments_post_body)).setText("Hello there");
            // The button follows the fields as they change: the first address lacks a domain
            // ending, and the button turns on once one is added.
            assertFalse("a wrong email keeps the post button off", button.isEnabled());
            ((EditText) post.findViewById(R.id.comment_author_email)).setText("dana@example.com");
            assertTrue(button.isEnabled());
            button.performClick();
            // The post screen finishes itself once the send succeeds, which ends the wait.
            waitUntil(post::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
            assertEquals(Languages.getCommentPosted(), ShadowToast.getTextOfLatestToast());
            // Hands the post's result to the list as the system would after the post screen
            // closes; the count below is read after this.
            shadowOf(comments).receiveResult(postIntent, Activity.RESULT_OK, new Intent());
        }
        // the moderated comment waits; the other one is listed at once
        assertEquals(5, MediaApi.comments.size());
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void bookmarksAreListedOpenedAndRemovedBySwipingLeft() throws Exception {
        FragmentActivity empty = showSection("bookmarks");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.bookmarks_empty).getVisibility());
        assertTrue(holdsText(empty.findViewById(R.id.bookmarks_empty), "No bookmark yet"));

        GBRecyclerView articles = loadedList(showSection("articles"));
        List<GBItem> items = items(articles);
        // Two bookmarks, items 0 and 3, are saved straight through the data manager.
        DataManager.instance().addFavorite(items.get(0), "articles");
        DataManager.instance().addFavorite(items.get(3), "articles");

        FragmentActivity host = showSection("bookmarks");
        GBRecyclerView list = loadedList(host);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping the second row opens a pager over both bookmarks, at position 1.
        BookmarkDetailActivity detail = tap(host, list, 1, BookmarkDetailActivity.class);
        ViewPager pager = detail.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // A left swipe on the first row: down 10 pixels from the right edge, ten moves of a tenth
        // of the width each, 10 ms apart, and up at x 0, 120 ms after the down.
        View row = list.getChildAt(0);
        long time = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, list.getWidth() - 10 - step * list.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 0, y, 0));
        // Removal isn't immediate, so the test waits for one bookmark; it must be item 3, since
        // the swiped first row held item 0.
        waitUntil(() -> DataManager.instance().getFavorites().size() == 1);
        assertEquals(Arrays.asList(items.get(3)), new ArrayList<>(DataManager.instance().getFavorites().keySet()));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }
}
