/*
 * Robolectric tests drive the app's section lists through their visible behaviour. One list is
 * vertical and hosted by the root browsing activity, where the tests cover loading, load-more to
 * the last page, pull-to-refresh, a tap that opens the detail, and rebuilding after recreation.
 * Another is a horizontal paged fragment with dots, defined here. Further tests cover failed
 * loads, grid column assignment and a text line limiter. Loads finish asynchronously, so tests
 * poll with waitUntil and flush posted work with idle before asserting. The tests expect a first
 * page of 5 stories and 8 in all once the next page is appended.
 */
package com.obvizo.v2.lists;

import static com.obvizo.v2.TestSupport.findText;
import static com.obvizo.v2.TestSupport.findViews;
import static com.obvizo.v2.TestSupport.idle;
import static com.obvizo.v2.TestSupport.show;
import static com.obvizo.v2.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obvizo.v2.TestSupport;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.standin.StandInServer;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.core.articles.list.fragments.ArticleListFragment;
import com.obvizo.v2.core.articles.list.indicators.ArticleListSlideshowPageIndicator;
import com.obvizo.v2.core.common.fragments.AbsBaseListHorizontalFragment;
import com.obvizo.v2.core.common.navbar.views.CommonNavbar;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.views.RecyclerPagerIndicatorDots;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.roots.activities.AbsRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.SwipeRootBrowsingActivity;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.data.SettingsConstants;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The section lists: a vertical list of a section (load, pull-to-refresh, load-more until the
 * last page, tap) and a horizontal pager-like list with its page dots.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Runs once for the whole class, before any activity or fragment is built, so every test's
     * loads find StandInServer already started.
     */
    @BeforeClass
    public static void startBackend() {
        StandInServer.start();
    }

    @Before
    public void loadSettings() throws Exception {
        // Runs before every test, so each one reads settings.json before it opens its activity or
        // fragment.
        TestSupport.loadSettings("settings.json");
    }

    private static int count(GBRecyclerView list) {
        // Returns -1 while no adapter is attached, so a wait such as count >= 5 stays false
        // instead of failing. A count of 0 therefore means an adapter is attached with no items.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View cell(GBRecyclerView list, int position) {
        // The holder is null for positions that have no bound view, such as cells off screen.
        // Callers scroll a cell into view before reading it.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static boolean showsText(View view, String text) {
        // Matches anywhere in the view's subtree, as found by TestSupport.findText.
        return findText(view, text) != null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Takes the first match in findViews order, or null when the subtree has none.
        List<T> found = findViews(view, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A finger pulling the view's content by (dx, dy), then lifted. */
    private static void pull(View view, float dx, float dy) {
        // The gesture starts at a quarter of the view's width and height, so the drag stays inside
        // the view. The down comes at time, the moves at 10 ms steps, and the up at 60 ms.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 4f, y = view.getHeight() / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The drag is split into four equal moves so the view sees gradual motion. With dy 600 the
        // y offsets are 150, 300, 450 and 600.
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4, 0));
        }
        // Lifting at the full offset ends the gesture, so the view acts on the whole pull.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** The root of the app's browsing mode, opened on the article section. */
    private static FragmentActivity openArticles() {
        // The section id extra makes the root open on the "articles" section.
        Intent root = new Intent(RuntimeEnvironment.getApplication(), SwipeRootBrowsingActivity.class).putExtra(AbsRootBrowsingActivity.EXTRA_SECTION_ID, "articles");
        // setup() takes the activity through creation to a resumed, visible state, and idle() then
        // runs the work it posted.
        FragmentActivity activity = Robolectric.buildActivity(SwipeRootBrowsingActivity.class, root).setup().get();
        idle();
        return activity;
    }

    @Test
    public void sectionListShowsItemsRefreshesLoadsMoreUntilTheLastPageAndOpensItems() throws Exception {
        FragmentActivity activity = openArticles();
        final GBRecyclerView list = activity.findViewById(com.obvizo.v2.R.id.list);
        final SwipeRefreshLayout swipe = activity.findViewById(com.obvizo.v2.R.id.swipe_layout);
        assertNotNull(list);

        // under the section's navbar, with its title and the root menu's button
        CommonNavbar navbar = find(activity.getWindow().getDecorView(), CommonNavbar.class);
        // The navbar is searched from the decor view, so it is found wherever the activity places
        // it.
        assertTrue(showsText(navbar, "News"));
        assertNotNull(find(navbar, CommonNavbarButton.class));

        // first page, shown through each item's indicator and cell
        waitUntil(() -> count(list) >= 5);
        assertTrue(showsText(cell(list, 0), "Story 1"));
        // The holder's current indicator carries the GBItem it was bound with, so the model is
        // checked as well as the drawn text.
        assertEquals("Story 1", ((GBItem) ((com.obvizo.recyclerindicator.GBRecyclerViewHolder) list.findViewHolderForAdapterPosition(0))
                .getCurrentRecyclerViewIndicator().getObjectData()).getTitle());

        // load more at the end of the list: the next page is appended, then it stops
        list.scrollBy(0, 100000);
        // The 100000-pixel scroll reaches the end whatever the cell heights. The wait also needs
        // loading to finish, not just the count to reach 8.
        waitUntil(() -> count(list) == 8 && !swipe.isLoadingMore());
        assertTrue(showsText(cell(list, 7), "Story 8"));
        // Stepping back one pixel and scrolling to the end again makes a fresh arrival at the end,
        // which would request another page if one were left.
        list.scrollBy(0, -1);
        list.scrollBy(0, 100000);
        // With no page left, reaching the end does not start loading more.
        assertFalse(swipe.isLoadingMore());
        // The pause and flush give any late load time to land before the count is checked again.
        Thread.sleep(300);
        idle();
        assertEquals(8, count(list));

        // pull-to-refresh from the top reloads the first page in place of the list
        list.scrollBy(0, -100000);
        // The list is first scrolled back to the top, because the pull is expected to refresh only
        // from there. The 600-pixel downward drag is then delivered to the swipe layout.
        pull(swipe, 0, 600);
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> !swipe.isRefreshing());
        // The count drops from 8 back to 5, so the refresh replaces the list rather than appending
        // to it.
        assertEquals(5, count(list));

        // a tap opens the item's detail at its position
        cell(list, 2).performClick();
        // The click starts the detail activity, and Robolectric records the Intent it used, which
        // is read back here.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailClassicActivity.class.getName(), detail.getComponent().getClassName());
        // The extras carry the tapped position and the section id.
        assertEquals(2, detail.getIntExtra(NavigationAndDetailsFactory.EXTRA_POSITION, -1));
        assertEquals("articles", detail.getStringExtra(NavigationAndDetailsFactory.EXTRA_SECTION_ID));
    }

    // A pull while the next page loads starts no refresh; each story shows once
    @Test
    @Config(qualifiers = "h240dp")
    public void aPullDuringLoadMoreLeavesEachStoryOnce() throws Exception {
        // The qualifier makes the screen 240dp tall for this test only.
        FragmentActivity activity = openArticles();
        final GBRecyclerView list = activity.findViewById(com.obvizo.v2.R.id.list);
        final SwipeRefreshLayout swipe = activity.findViewById(com.obvizo.v2.R.id.swipe_layout);
        waitUntil(() -> count(list) == 5);
        list.scrollBy(0, 100000);
        // Loading the next page starts as soon as the end is reached, so the pull below lands
        // while it runs.
        assertTrue(swipe.isLoadingMore());
        list.scrollBy(0, -100000);
        pull(swipe, 0, 600);
        // The pull while a page is loading does not start a refresh.
        assertFalse(swipe.isRefreshing());
        waitUntil(() -> !swipe.isLoadingMore());
        // Exactly 8 shows the second page was appended once, neither doubled nor replaced by a
        // refresh.
        assertEquals(8, count(list));
        // Scrolling to the end again binds cell 7, which cell() needs before it can return it.
        list.scrollBy(0, 100000);
        assertTrue(showsText(cell(list, 7), "Story 8"));
    }

    // A section rebuilt from saved state (a rotation) lists its stories again
    @Test
    public void aRecreatedSectionListsItsStoriesAgain() throws Exception {
        // Each pair is a section id and the title its first cell should show after recreation.
        String[][] sections = {{"articles", "Story 1"}, {"videos", "Video 1"}};
        for (String[] section : sections) {
            Intent root = new Intent(RuntimeEnvironment.getApplication(), SwipeRootBrowsingActivity.class).putExtra(AbsRootBrowsingActivity.EXTRA_SECTION_ID, section[0]);
            ActivityController<SwipeRootBrowsingActivity> controller = Robolectric.buildActivity(SwipeRootBrowsingActivity.class, root).setup();
            // recreate() destroys the activity and builds a new one from the state the old one
            // saved.
            controller.recreate();
            idle();
            final GBRecyclerView list = controller.get().findViewById(com.obvizo.v2.R.id.list);
            // The list is looked up on the new activity, because the old one's views are gone.
            waitUntil(() -> count(list) >= 4);
            assertTrue(section[0], showsText(cell(list, 0), section[1]));
        }
    }

    /** A pager-like list of the section's items, one page per item, with its page dots. */
    public static class SlideshowListFragment extends AbsBaseListHorizontalFragment {

        /**
         * Set by processOnCellClick and read by the test. It stays null until a cell is clicked.
         */
        GBRecyclerViewIndicator clicked;

        /**
         * Android rebuilds fragments through a public no-argument constructor, so one is kept
         * alongside the section constructor.
         */
        public SlideshowListFragment() {
        }

        public SlideshowListFragment(String sectionId) {
            // The section id and -1 are handed to the base fragment unchanged.
            super(sectionId, -1);
        }

        @Override
        public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            // Called after super.onCreateView has built the view, and before that view is
            // returned.
            enablePagerIndicator(0, 16);
            return view;
        }

        @Override
        protected GBBaseRecyclerAdapter generateAdapter(Context context, GBBaseAdapterConfigs configs, String sectionId) {
            // Each loaded item is wrapped in a slideshow page indicator. The cast requires every
            // item to be a GBItem and throws otherwise.
            return new GBBaseRecyclerAdapter<Object>(context, configs, sectionId) {
                @Override
                public void addListData(List<Object> listData, boolean addInAsyncThreadIfNecessary) {
                    List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
                    for (Object item : listData) {
                        indicators.add(new ArticleListSlideshowPageIndicator((GBItem) item));
                    }
                    // The async flag is passed through, so the caller decides whether indicators
                    // are added off the main thread.
                    addGBListIndicators(indicators, addInAsyncThreadIfNecessary);
                }
            };
        }

        @Override
        protected void processOnCellClick(View view, GBRecyclerViewIndicator item, int position) {
            // Only records the click, so the test can check which item reached the fragment.
            clicked = item;
        }
    }

    @Test
    public void horizontalListPagesThroughItemsWithItsDots() throws Exception {
        SlideshowListFragment fragment = new SlideshowListFragment("articles");
        // show() hosts the fragment in an activity, whose view holds the list and its dots.
        FragmentActivity activity = show(fragment);
        final GBRecyclerView list = fragment.getRecyclerView();
        final RecyclerPagerIndicatorDots dots = activity.findViewById(com.obvizo.v2.R.id.pager_indicator);

        waitUntil(() -> count(list) == 5);
        idle();
        assertEquals(View.VISIBLE, dots.getVisibility());
        // One dot per item: 5 after the first page, with the first dot selected.
        assertEquals(5, dots.getChildCount());
        assertEquals(0, dots.getCurrentDotSelectionPosition());
        // A cell as wide as the list means each item fills one page.
        assertEquals(list.getWidth(), cell(list, 0).getWidth());

        // one page further: the second dot is the current one
        list.scrollBy(list.getWidth(), 0);
        // Scrolling one list width moves exactly one page, so dot 1 and page 1 are current.
        idle();
        assertEquals(1, dots.getCurrentDotSelectionPosition());
        assertEquals(1, list.getCurrentPagePosition());

        // the last page loads the next one, the dots follow
        list.scrollBy(list.getWidth() * 10, 0);
        // Ten widths overshoot to the last of the 5 pages, which loads the next page. The dots
        // then grow to 8.
        waitUntil(() -> count(list) == 8);
        idle();
        assertEquals(8, dots.getChildCount());

        // a tap on a page reaches the fragment with its item
        list.scrollBy(-list.getWidth() * 20, 0);
        // Scrolling back twenty widths returns to page 0, so its cell is bound and can be clicked.
        cell(list, 0).performClick();
        assertEquals("Story 1", ((GBItem) fragment.clicked.getObjectData()).getTitle());
    }

    @Test
    public void failedLoadsEndTheProgressAndTheRefresh() throws Exception {
        // The "nofeed" section is expected to fail to load, so this fragment never receives items.
        FragmentActivity activity = show(new ArticleListFragment("nofeed", -1, SettingsConstants.TemplateType.ARTICLE_LIST_CLASSIC));
        final View progress = activity.findViewById(com.obvizo.v2.R.id.progress);
        final SwipeRefreshLayout swipe = activity.findViewById(com.obvizo.v2.R.id.swipe_layout);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The progress shown at start is hidden once the load has failed.
        waitUntil(() -> progress.getVisibility() == View.GONE);

        pull(swipe, 0, 600);
        // A refresh still starts after a failed load, and it also ends when its load fails.
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> !swipe.isRefreshing());
        // 0 rather than -1: the adapter is attached but holds no items.
        assertEquals(0, count(activity.findViewById(com.obvizo.v2.R.id.list)));
    }

    @Test
    public void rowsAreSharedInColumnsAndCellTextsShareTheirLines() {
        // grid: half-width cells take the two columns of a row, a full-width cell starts a new row
        GBBaseRecyclerAdapter<Float> grid = new GBBaseRecyclerAdapter<Float>(RuntimeEnvironment.getApplication(), "articles") {
            @Override
            public void addListData(List<Float> widths, boolean async) {
                List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
                for (final Float width : widths) {
                    // One text cell per width, where 1 is a full-width cell and 0.5 is half a row.
                    indicators.add(new GBRecyclerViewIndicator<TextView, Float, CommonListCellBaseUIParameters>(width) {
                        public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
                            return new CommonListCellBaseUIParameters().generateParameters(sectionId);
                        }

                        public TextView getViewCell(Context context, ViewGroup parent) {
                            return new TextView(context);
                        }

                        public void initCell(com.obvizo.recyclerindicator.GBRecyclerViewHolder<TextView> holder, CommonListCellBaseUIParameters parameters) {
                        }

                        public void refreshCell(com.obvizo.recyclerindicator.GBRecyclerViewHolder<TextView> holder, GBBaseRecyclerAdapter adapter,
                                                CommonListCellBaseUIParameters parameters, int position, int column) {
                            // Writing "position:column" into the cell makes the adapter's column
                            // choice visible to the test.
                            holder.getView().setText(position + ":" + column);
                        }

                        public float getViewWidth() {
                            return width;
                        }
                    });
                }
                addGBListIndicators(indicators, async);
            }

            @Override
            public int getGBColumnsCount() {
                return 2;
            }
        };
        // Trace: 0 is full and takes column 0. 1 takes column 0 and 2 takes column 1. 3 starts a
        // new row at column 0. 4 is full, so it starts its own row at column 0 and leaves column 1
        // of 3's row empty. 5 then takes column 0.
        grid.addListData(java.util.Arrays.asList(1f, .5f, .5f, .5f, 1f, .5f), false);
        String[] expected = {"0:0", "1:0", "2:1", "3:0", "4:0", "5:0"};
        for (int position = 0; position < expected.length; position++) {
            // Each position gets its own holder, created for that position's view type and bound
            // directly, as a RecyclerView would.
            com.obvizo.recyclerindicator.GBRecyclerViewHolder holder = grid.onCreateViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), grid.getItemViewType(position));
            grid.onBindViewHolder(holder, position);
            assertEquals(expected[position], ((TextView) holder.itemView).getText().toString());
        }
        // With two columns, the adapter is expected to report the grid layout manager type.
        assertEquals(GBBaseRecyclerAdapter.GBRecyclerLayoutManagerType.GRID_LAYOUT, grid.getLayoutManagerType());

        // lines: the title takes what it needs of the 3, leaving the subtitle its minimum of 1
        Context context = RuntimeEnvironment.getApplication();
        android.widget.LinearLayout cell = new android.widget.LinearLayout(context);
        cell.setOrientation(android.widget.LinearLayout.VERTICAL);
        TextView title = new TextView(context), subtitle = new TextView(context);
        cell.addView(title);
        cell.addView(subtitle);
        title.setText("line 1\nline 2\nline 3\nline 4");
        subtitle.setText("line 1\nline 2\nline 3");
        com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler limiter = new com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler.TextLinesLimiterBuilder()
                .setObservedView(cell).setMaxLines(3).addRule(title, 0, 3).addRule(subtitle, 1, 2).build();
        // The cell is measured at exactly 200 pixels wide with free height, then laid out, so both
        // texts have line counts before the limiter runs.
        cell.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        cell.layout(0, 0, 200, cell.getMeasuredHeight());
        // The limiter is told the texts changed and its pre-draw pass is run directly, instead of
        // waiting for a real draw.
        limiter.notifyDataHasChanged();
        limiter.onPreDraw();
        assertEquals(2, title.getMaxLines());
        assertEquals(1, subtitle.getMaxLines());

        // a short title leaves its lines to the subtitle
        title.setText("word");
        // After the text changes the limiter must be told again, or onPreDraw keeps the earlier
        // limits.
        limiter.notifyDataHasChanged();
        limiter.onPreDraw();
        // The one-line title keeps 1 line and the subtitle gets 2 of the 3.
        assertEquals(1, title.getMaxLines());
        assertEquals(2, subtitle.getMaxLines());
    }
}
