/*
 * Robolectric tests of the home widgets, run at a 360dp by 1600dp configuration against a backend
 * started once per class. openHome launches the splash, hands its next started intent to the root
 * activity, opens the requested section when it isn't "home", and waits until each named widget
 * has rows. The helpers read the home's GBRecyclerView after laying it out at a fixed size, so
 * each needed row has a bound holder; a row's item comes from its holder's indicator, and a
 * widget's rows are found by widget id. Tests compare item codes, look for texts in cells, and
 * check the intents that taps start.
 */
package com.obvizo.v2.widgets;

import static com.obvizo.v2.TestSupport.click;
import static com.obvizo.v2.TestSupport.createClassicUser;
import static com.obvizo.v2.TestSupport.findViews;
import static com.obvizo.v2.TestSupport.idle;
import static com.obvizo.v2.TestSupport.launchSplash;
import static com.obvizo.v2.TestSupport.loadSettings;
import static com.obvizo.v2.TestSupport.show;
import static com.obvizo.v2.TestSupport.shownSection;
import static com.obvizo.v2.TestSupport.startRoot;
import static com.obvizo.v2.TestSupport.unique;
import static com.obvizo.v2.TestSupport.waitForText;
import static com.obvizo.v2.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.standin.NewsletterApi;
import com.obvizo.standin.StandInServer;
import com.obvizo.v2.TestSupport;
import com.obvizo.v2.core.chat.detail.activities.ChatDetailActivity;
import com.obvizo.v2.core.common.activities.PhotoSlideshowActivity;
import com.obvizo.v2.core.common.music.MusicService;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.views.WidgetHtmlWebview;
import com.obvizo.v2.core.data.models.GBUserChat;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.home.fragments.HomeListFragment;
import com.obvizo.v2.core.maps.list.views.MapStandInView;
import com.obvizo.v2.core.roots.BrowsingMenuControllerHelper;
import com.obvizo.v2.core.roots.activities.AbsRootBrowsingActivity;
import com.obvizo.v2.core.searchv4.activities.SearchActivityClassic;
import com.obvizo.v2.core.users.v1.list.fragments.UsersListPagerFragment;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.GBWidgetMapViewItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetIndicatorFactory;
import com.obvizo.v2.core.widgets.WidgetsFactory;
import com.obvizo.v2.core.widgets.ads.views.WAdsCell;
import com.obvizo.v2.core.widgets.content.maps.views.WMapViewCell;
import com.obvizo.v2.core.widgets.search.views.WSearchCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home widgets, shown by the home sections of the settings as the app opens
 * them: "home" (the first screen) and "widgets" (one widget of each kind).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeWidgetsTest {

    /**
     * Each widget of the "widgets" section and the item codes its type and template give: its
     * header, then its cells (a banner's after the banner).
     */
    private static final String[] WIDGET_CODES = {
            "wa_1 1 3 2 2", "wa_3 1 4 4 4", "wa_4 1 5 5 5", "wa_13 1 20 21 21 21", "wa_10 1 20 22 22 22",
            "wa_11 1 20 23 23 23", "wa_12 1 20 24 24 24", "wa_19 1 51 59 59 59", "wa_18 1 52 59 59 59",
            "we_1 1 26 26 26", "we_2 1 25 25 25", "we_3 1 28 28 28", "we_4 1 27 27 27",
            "we_10 1 20 38 38 38", "we_11 1 20 39 39 39", "we_12 1 20 40 40 40", "we_18 1 58 57 57",
            "we_19 1 57 57 57", "wm_21 1 74 74 74 74", "wm_6 1 19 19 19", "wm_2 1 16 16 16",
            "wm_3 1 18 18 18", "wm_4 1 17 17 17", "wm_10 1 20 48 48 48", "wm_11 1 20 49 49 49",
            "wm_12 1 20 50 50 50", "wm_19 1 63 63 63", "ws_1 1 8 9 9", "ws_2 1 9 9 9", "ws_3 1 10 10 10",
            "ws_4 1 11 11 11", "ws_11 1 20 43 43 43", "ws_10 1 20 45 45 45", "ws_12 1 20 44 44 44",
            "ws_19 1 53 53 53", "wv_1 1 13 12 12", "wv_3 1 14 14 14", "wv_4 1 15 15 15",
            "wv_13 1 20 34 34 34", "wv_11 1 20 35 35 35", "wv_12 1 20 36 36 36", "wv_10 1 20 37 37 37",
            "wv_18 1 62 61 61", "wl_13 1 41", "wl_11 42", "wn_6 1 65 65 65", "wn_7 1 67 67 67",
            "wn_8 1 66 66 66", "wn_9 1 68 68 68", "wn_14 1 20 69 69 69", "wn_15 1 20 70 70 70",
            "wn_16 1 20 71 71 71", "wn_17 1 20 72 72 72", "wn_20 73 73 73 73", "wn_25 92 92 92",
            "wp_8 1 7 7 7", "wp_5 1 6 6 6", "wp_13 1 20 32 32 32", "wp_11 1 20 30 30 30",
            "wp_10 1 20 33 33 33", "wp_12 1 20 31 31 31", "wp_18 1 56 55 55", "wu_2 1 29 29 29",
            "wu_13 1 20 47 47 47", "w_separator 90", "w_social 91 91", "wc_4 1 78 78 78 79",
            "wc_8 1 80 80 80 79", "wc_11 1 20 85 85 85", "wc_23 1 84 80 80", "w_promo 88 87",
            "w_commerce_search 86", "w_commerce_navigation 20 94 94 94 94 94", "w_ads 75"
    };

    /**
     * Set by openHome; tap() reads the activities this root starts, so any test that taps must
     * call openHome first.
     */
    private Activity mRoot;
    /**
     * The section openHome found shown; list() and every row helper read its view.
     */
    private HomeListFragment mHome;

    @BeforeClass
    public static void startBackend() {
        // The backend runs for the whole class; each test only reopens the app against it.
        StandInServer.start();
    }

    /** Starts the app as the launcher does and opens the home section through the root menu. */
    private void openHome(String sectionId, String... loadedWidgets) throws Exception {
        // The splash must have started the root activity, or getNextStartedActivity has no intent
        // to hand to startRoot.
        AbsRootBrowsingActivity root = startRoot(shadowOf(launchSplash()).getNextStartedActivity());
        if (!"home".equals(sectionId)) {
            BrowsingMenuControllerHelper.sendOpenSectionAction(root, sectionId, sectionId);
            // Runs the queued open-section action so the new section is shown before shownSection
            // reads it.
            idle();
        }
        mRoot = root;
        // The cast requires the opened section to be a HomeListFragment, which both "home" and
        // "widgets" are taken to be.
        mHome = (HomeListFragment) shownSection(root);
        for (String widgetId : loadedWidgets) {
            // rows() lays the list out again on each check, so this waits until the widget's
            // loader has filled its rows.
            waitUntil(widgetId, () -> !rows(widgetId).isEmpty());
        }
    }

    /** Three members of the users API, and a user of the app (whom the lists leave out). */
    private static void createMembers() throws Exception {
        // Default settings are loaded before the accounts are created; the loop makes four
        // accounts.
        loadSettings("settings.json");
        for (int i = 0; i < 4; i++)
            createClassicUser(unique("member"), "secret1");
    }

    /** The home's list of widgets. */
    private GBRecyclerView list() {
        // The first GBRecyclerView that findViews returns is taken as the home list; banner rows
        // hold their own GBRecyclerView lower in the tree.
        return findViews(mHome.getView(), GBRecyclerView.class).get(0);
    }

    private GBBaseRecyclerAdapter adapter() {
        return (GBBaseRecyclerAdapter) list().getAdapter();
    }

    /** Lays the list out: it keeps a cell for each row. */
    private GBRecyclerView layout() {
        GBRecyclerView list = list();
        // An exact 1080 by 4000 pixel layout gives holders to the rows the tests read;
        // findViewHolderForAdapterPosition returns null for a row outside the laid-out area, and
        // item() then fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Adapter positions of the widget's rows. */
    private List<Integer> rows(String widgetId) {
        List<Integer> rows = new ArrayList<>();
        layout();
        // Positions run over getGBItemsCount and are kept when the bound item's widget id matches,
        // so the result is in adapter order.
        for (int i = 0; i < adapter().getGBItemsCount(); i++) {
            if (widgetId.equals(item(i).getWidgetId()))
                rows.add(i);
        }
        return rows;
    }

    /** The item a row shows, as its cell was bound. */
    private GBWidgetItem item(int position) {
        GBRecyclerViewHolder holder = (GBRecyclerViewHolder) list().findViewHolderForAdapterPosition(position);
        // The item is taken from the holder's current indicator, so it is what the cell was bound
        // with, not a separate read of the adapter's data.
        return ((WidgetBaseIndicator) holder.getCurrentRecyclerViewIndicator()).getObjectData();
    }

    /** The item codes of the widget's rows, and of the items of a banner. */
    private List<Integer> codes(String widgetId) {
        List<Integer> codes = new ArrayList<>();
        for (int row : rows(widgetId)) {
            GBWidgetItem item = item(row);
            codes.add(item.getWidgetItemType());
            // Banner and map view items add their children's codes right after their own; for
            // "wa_13 1 20 21 21 21", a row coded 1 comes first, then a banner row coded 20 whose
            // three children are coded 21.
            List<GBWidgetItem> children = item instanceof GBWidgetBannerItem ? ((GBWidgetBannerItem) item).getWidgetItemsList()
                    : item instanceof GBWidgetMapViewItem ? ((GBWidgetMapViewItem) item).getWidgetItemsList() : new ArrayList<GBWidgetItem>();
            for (GBWidgetItem child : children)
                codes.add(child.getWidgetItemType());
        }
        return codes;
    }

    /** The cell of a row. */
    private View cell(int position) {
        return layout().findViewHolderForAdapterPosition(position).itemView;
    }

    /** Cell of the widget's n-th row, or n-th page for a banner. */
    private View cell(String widgetId, int n) {
        for (int row : rows(widgetId)) {
            // Only a banner row coded 20 switches n to its pages; for any other widget, n picks
            // the widget's n-th row.
            if (item(row) instanceof GBWidgetBannerItem && item(row).getWidgetItemType() == 20) {
                GBRecyclerView pages = findViews(cell(row), GBRecyclerView.class).get(0);
                // The inner pages get the same 1080 width and at most 2000 pixels of height, then
                // are laid out at their measured height so their holders exist.
                pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
                pages.layout(0, 0, 1080, pages.getMeasuredHeight());
                return pages.findViewHolderForAdapterPosition(n).itemView;
            }
        }
        // For example, cell("wa_4", 1) is the second row of "wa_4", whose codes are 1 then 5 5 5.
        return cell(rows(widgetId).get(n));
    }

    private static TextView requireTextContaining(View root, String text) {
        for (TextView view : findViews(root, TextView.class)) {
            if (view.getText() != null && view.getText().toString().contains(text))
                return view;
        }
        // An AssertionError makes JUnit report a missing text as a failed assertion.
        throw new AssertionError("No text " + text);
    }

    /** Taps the view (its row, for a text) and gives the activity it starts. */
    private Intent tap(View view) {
        click(view);
        // Each call takes the next started intent from the root's shadow, so two taps in a row
        // read two separate starts.
        return shadowOf(mRoot).getNextStartedActivity();
    }

    private void assertCodes(String widgetId, Integer... codes) {
        // The widget id is the assertion message, naming the widget whose codes differ.
        assertEquals(widgetId, Arrays.asList(codes), codes(widgetId));
    }

    // The home's widgets in the settings' order, a tap opens the detail or the link
    @Test
    public void homeShowsItsWidgetsInOrderAndTapsOpenTheirTargets() throws Exception {
        openHome("home", "w_articles_une", "w_articles", "w_navigation", "w_videos", "w_live", "w_events", "w_legal");
        // the widgets shown, in the order of the section's list
        List<String> order = new ArrayList<>();
        layout();
        // Distinct widget ids are kept in the order their first row appears.
        for (int i = 0; i < adapter().getGBItemsCount(); i++) {
            if (!order.contains(item(i).getWidgetId()))
                order.add(item(i).getWidgetId());
        }
        List<String> expected = new ArrayList<>();
        // The expected order is the section's "widgets" list from the settings, kept to the ids
        // that produced rows, so a widget without rows doesn't break the order check.
        for (JsonNode widgetId : Settings.getSectionNode("home").path("widgets")) {
            if (order.contains(widgetId.asText()))
                expected.add(widgetId.asText());
        }
        assertEquals(expected, order);
        assertTrue(order.containsAll(Arrays.asList("w_articles_une", "w_articles", "w_navigation", "w_videos", "w_live", "w_events", "w_legal")));
        // header, then the three stories
        assertCodes("w_articles", 1, 2, 2, 2);
        assertEquals("News", requireTextContaining(cell(rows("w_articles").get(0)), "News").getText().toString());

        // With codes 1, 2, 2, 2, row 2 is the second story, which opens at zero-based position 1.
        Intent detail = tap(cell(rows("w_articles").get(2)));
        assertEquals("articles", detail.getStringExtra(NavigationAndDetailsFactory.EXTRA_SECTION_ID));
        assertEquals(1, detail.getIntExtra(NavigationAndDetailsFactory.EXTRA_POSITION, -1));

        Intent link = tap(cell(rows("w_navigation").get(0)));
        assertEquals("articles", link.getStringExtra(NavigationAndDetailsFactory.EXTRA_SECTION_ID));
    }

    // Article widgets
    @Test
    public void articleWidgetsShowTheSectionsStories() throws Exception {
        openHome("widgets", "wa_3", "wa_4", "wa_11", "wa_13", "wa_19");
        // the configured highlight tile first, then the stories two per row
        assertEquals(0.5f, item(rows("wa_19").get(2)).getSpanWidth(), 0);

        requireTextContaining(cell("wa_4", 1), "Story 1");
        requireTextContaining(cell("wa_3", 2), "Story 2");
        requireTextContaining(cell("wa_11", 0), "Story 1");
        requireTextContaining(cell("wa_13", 2), "Story 3");
        requireTextContaining(cell("wa_19", 1), "Highlight");
        requireTextContaining(cell("wa_19", 2), "The newsroom");
    }

    // Event widgets
    @Test
    public void eventWidgetsShowTheEventsAndTheirDates() throws Exception {
        openHome("widgets", "we_1", "we_2", "we_11", "we_18");

        View row = cell("we_2", 1);
        requireTextContaining(row, "Event 1");
        requireTextContaining(row, "1 Harbour street");
        requireTextContaining(row, "11");
        // not under the navbar: the cell keeps its own height
        assertEquals(RuntimeEnvironment.getApplication().getResources().getDimensionPixelSize(com.obvizo.siga.R.dimen.widget_common_visual_cell_height),
                cell("we_1", 1).findViewById(com.obvizo.v2.R.id.layoutWEventListUneContainer).getLayoutParams().height);
        requireTextContaining(cell("we_11", 0), "Event 1");
        requireTextContaining(cell("we_18", 1), "Event 1");
    }

    // Map widgets, the map view with a pin per place
    @Test
    public void mapWidgetsShowThePlaces() throws Exception {
        openHome("widgets", "wm_21", "wm_2", "wm_4");

        requireTextContaining(cell("wm_2", 1), "1 Old port");
        requireTextContaining(cell("wm_4", 2), "Place 2");
        // The second row of "wm_21" is cast to WMapViewCell to reach its map.
        MapStandInView map = ((WMapViewCell) cell(rows("wm_21").get(1))).getMap();
        assertEquals(3, map.getMarkers().size());
        assertEquals("Place 2", map.getMarkers().get(1).title);
        // a tap on the marker of the second place opens it
        map.layout(0, 0, 600, 400);
        int point = 0;
        // Scans pixels in row-major order over the 600 by 400 layout until the map reports marker
        // 1; point 1205, for example, is x 5, y 2.
        while (map.getMarkerAt(point % 600, point / 600) != 1)
            point++;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make the tap the map receives.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point % 600, point / 600, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point % 600, point / 600, 0));
        idle();
        // Marker 1 is the second place, so the opened detail is at position 1.
        assertEquals(1, shadowOf(mRoot).getNextStartedActivity().getIntExtra(NavigationAndDetailsFactory.EXTRA_POSITION, -1));
    }

    // Sound widgets, the card written beside its twins
    @Test
    public void podcastWidgetsShowTheEpisodes() throws Exception {
        openHome("widgets", "ws_2", "ws_4", "ws_19");
        requireTextContaining(cell("ws_4", 1), "Episode 1");
        requireTextContaining(cell("ws_19", 2), "Play");
    }

    // A tap on an episode plays it, on a photo opens the slideshow at that photo
    @Test
    public void episodeAndPhotoTapsReachTheirItem() throws Exception {
        // Registers the episode URL with a 2000 ms duration and no preparation delay, so the
        // player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://content.backend.example/media/tone.wav"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // A controller on the service's session token lets the test read the playback state and
        // metadata the service publishes.
        MediaControllerCompat controller = new MediaControllerCompat(service, service.getSessionToken());
        openHome("widgets", "ws_2", "wp_8");
        click(requireTextContaining(cell("ws_2", 2), "Episode 2"));
        waitUntil("playing", () -> controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals("Episode 2", controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE));

        // Row 3 of "wp_8" shows "Photo 3"; the slideshow gets all three URLs and has that photo
        // selected.
        Intent slideshow = tap(requireTextContaining(cell("wp_8", 3), "Photo 3"));
        PhotoSlideshowActivity.PhotoSlideshowInfos infos = (PhotoSlideshowActivity.PhotoSlideshowInfos) slideshow.getSerializableExtra("slideshow_infos");
        assertEquals(3, infos.getListUrls().size());
        assertEquals("https://content.backend.example/images/orange.png", infos.getSelectedUrl());
    }

    // Video widgets, lists, banners and highlights
    @Test
    public void videoWidgetsShowTheVideos() throws Exception {
        openHome("widgets", "wv_2", "wv_11");
        View row = cell("wv_2", 1);
        requireTextContaining(row, "Video 1");
        requireTextContaining(row, ":");
        requireTextContaining(cell("wv_11", 1), "Video 2");
    }

    // Live widgets, only for a live plus section
    @Test
    public void liveWidgetsShowTheLive() throws Exception {
        openHome("widgets", "wl_13", "wl_11");
        requireTextContaining(cell("wl_13", 1), "Siga radio");
        requireTextContaining(cell("wl_13", 1), "On air");
        requireTextContaining(cell("wl_11", 0), "Siga radio");
    }

    // Navigation widgets; a tap opens the element's link
    @Test
    public void navigationWidgetsShowTheElements() throws Exception {
        openHome("widgets", "wn_8", "wn_14", "wn_20", "wn_25");
        requireTextContaining(cell("wn_14", 1), "Videos");
        requireTextContaining(cell("wn_8", 3), "Agenda");
        View remote = cell(rows("wn_20").get(0));
        requireTextContaining(remote, "Remote");
        // Each tap takes its own started intent, so the remote's "Videos" element and row 2 of
        // "wn_25" are checked on their own.
        assertEquals("videos", tap(requireTextContaining(remote, "Videos")).getStringExtra(NavigationAndDetailsFactory.EXTRA_SECTION_ID));
        assertEquals("events", tap(cell("wn_25", 2)).getStringExtra(NavigationAndDetailsFactory.EXTRA_SECTION_ID));
    }

    // Legal, HTML, search and header widgets
    @Test
    public void legalHtmlAndSearchWidgets() throws Exception {
        openHome("home", "w_legal", "w_html", "w_search");
        // Two rows, both coded 77.
        assertCodes("w_legal", 77, 77);
        requireTextContaining(cell("w_legal", 1), "Privacy");
        WidgetHtmlWebview webview = findViews(cell("w_html", 0), WidgetHtmlWebview.class).get(0);
        // The data last loaded into the webview must contain the widget's HTML text.
        assertTrue(shadowOf(webview).getLastLoadDataWithBaseURL().data.contains("Welcome to Siga"));
        // iframes stay unless the widget disables them
        assertTrue(shadowOf(webview).getLastLoadDataWithBaseURL().data.contains("<iframe"));

        WSearchCell search = findViews(cell("w_search", 1), WSearchCell.class).get(0);
        search.getSearchField().setText("harbour");
        Intent searching = tap(search.getSearchIcon());
        // The search icon starts a screen for the "search" section and passes the typed text as
        // "keyword".
        assertEquals("search", searching.getStringExtra("sectionId"));
        assertEquals("harbour", searching.getStringExtra("keyword"));
    }

    // Photo widgets
    @Test
    public void photoWidgetsShowThePhotos() throws Exception {
        openHome("widgets", "wp_5", "wp_8", "wp_10");
        assertEquals(1f / 3, item(rows("wp_8").get(1)).getSpanWidth(), 0.001);
        requireTextContaining(cell("wp_8", 2), "Photo 2");
        requireTextContaining(cell("wp_5", 1), "Photo 1");
        requireTextContaining(cell("wp_10", 0), "Photo 1");
    }

    // User widgets show the members section's accounts;
    // a tap opens the member as the section does
    @Test
    public void userWidgetsShowTheMembersOfTheSection() throws Exception {
        createMembers();
        openHome("widgets", "wu_2", "wu_13");
        UsersListPagerFragment section = new UsersListPagerFragment("userlist", -1, SettingsConstants.TemplateType.UNKNOWN);
        // The section is shown in its own activity; its first ListView gives the member order the
        // widgets are compared with.
        ListView members = findViews(show(section).getWindow().getDecorView(), ListView.class).get(0);
        waitUntil("members", () -> members.getAdapter().getCount() >= 2);
        GBUser first = (GBUser) members.getAdapter().getItem(0);
        // Row 2 of "wu_2" shows the second listed member and row 1 the first, the row the chat tap
        // below uses.
        requireTextContaining(cell("wu_2", 2), ((GBUser) members.getAdapter().getItem(1)).getName());
        requireTextContaining(cell("wu_13", 0), first.getName());

        Intent chat = tap(cell("wu_2", 1));
        assertEquals(first.getUserId(), ((GBUserChat) chat.getParcelableExtra(ChatDetailActivity.EXTRA_USER)).getUserId());
    }

    // Newsletter, separator and social widgets
    @Test
    public void newsletterSubscribesAndSeparatorAndSocialShow() throws Exception {
        openHome("widgets", "w_newsletter", "w_social");
        requireTextContaining(cell("w_social", 1), "Instagram");

        WSearchCell newsletter = (WSearchCell) cell("w_newsletter", 0);
        // An entry that isn't an address is sent first; only the valid one may be added to the
        // subscribers.
        newsletter.getSearchField().setText("not an address");
        newsletter.getSearchIcon().performClick();
        newsletter.getSearchField().setText("reader@example.org");
        newsletter.getSearchIcon().performClick();
        // Polls for up to 20 s, running the main looper, until the field is cleared.
        long end = System.currentTimeMillis() + 20000;
        while (newsletter.getSearchField().length() > 0 && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("reader@example.org"), new ArrayList<>(NewsletterApi.subscribers));
    }

    // Commerce widgets, from the collection's products
    @Test
    public void commerceWidgetsShowTheProducts() throws Exception {
        openHome("widgets", "wc_4", "wc_8", "w_promo", "w_commerce_navigation");
        requireTextContaining(cell("wc_8", 1), "Canvas bag");
        requireTextContaining(cell("wc_8", 1), "19.00 EUR");
        // With codes 1 78 78 78 79, row 4 is the single row coded 79, whose "See all" opens the
        // catalog.
        assertEquals("catalog", tap(requireTextContaining(cell("wc_4", 4), "See all")).getStringExtra(NavigationAndDetailsFactory.EXTRA_SECTION_ID));
        requireTextContaining(cell("w_promo", 0), "Canvas bag");
        requireTextContaining(cell("w_promo", 1), "Shop the sale");
        requireTextContaining(cell("w_commerce_navigation", 2), "T-shirt");
    }

    // The shop's search widget finds the catalog's products
    @Test
    public void commerceSearchWidgetFindsProducts() throws Exception {
        openHome("widgets", "w_commerce_search");
        WSearchCell search = findViews(cell("w_commerce_search", 0), WSearchCell.class).get(0);
        search.getSearchField().setText("bag");
        // The intent the search icon starts is used to build the results activity.
        Activity results = Robolectric.buildActivity(SearchActivityClassic.class, tap(search.getSearchIcon())).setup().get();
        waitForText(results.getWindow().getDecorView(), "Tote bag");
        requireTextContaining(results.getWindow().getDecorView(), "Canvas bag");
        // findText returns null when no view shows "Mug", so a product that doesn't match the
        // keyword must not be listed.
        assertNull(TestSupport.findText(results.getWindow().getDecorView(), "Mug"));
    }

    // The ad slot takes no room while the ad stand-in has no ad
    @Test
    public void adSlotStaysEmptyWithoutAnAd() throws Exception {
        openHome("widgets", "w_ads");
        // GONE rather than INVISIBLE, so the slot takes no layout space.
        assertEquals(View.GONE, ((WAdsCell) cell("w_ads", 0)).getVisibility());
    }

    // The factories' rules: each type and template gives its loader and the item codes of its
    // cells; unknown codes and types, and families without the template or section they need,
    // give nothing
    @Test
    public void factoriesGiveEachWidgetItsCellsAndUnknownOnesNothing() throws Exception {
        List<String> widgetIds = new ArrayList<>();
        for (String row : WIDGET_CODES)
            widgetIds.add(row.split(" ")[0]);
        // Members are created first so the user widgets have accounts to show.
        createMembers();
        // openHome waits on every id, so each widget in WIDGET_CODES must produce at least one
        // row, "wl_11" with one row coded 42 for example.
        openHome("widgets", widgetIds.toArray(new String[0]));
        for (String row : WIDGET_CODES) {
            String[] parts = row.split(" ");
            List<Integer> codes = new ArrayList<>();
            for (int i = 1; i < parts.length; i++)
                codes.add(Integer.valueOf(parts[i]));
            assertEquals(row, codes, codes(parts[0]));
        }

        // The settings are reloaded with three added widget definitions; mRoot still serves as the
        // context for the loader calls.
        loadSettings("settings.json", gbsettings -> {
            ObjectNode widgets = (ObjectNode) gbsettings.path("widgets");
            widgets.putObject("w_radio").put("type", 3).put("template", 11).put("sectionid", "radio");
            widgets.putObject("w_separator_3").put("type", 18).put("template", 3);
            widgets.putObject("w_type_42").put("type", 42).put("template", 2);
        });
        for (String widgetId : Arrays.asList("no_such_widget", "w_radio", "w_separator_3", "w_type_42"))
            assertNull(widgetId, WidgetsFactory.createWidgetLoader(mRoot, widgetId, null));
        // "wl_11" still gets a loader after the reload.
        assertNotNull(WidgetsFactory.createWidgetLoader(mRoot, "wl_11", null));

        GBWidgetItem unknown = new GBWidgetItem.Builder("w_separator", 0).build();
        GBWidgetItem separator = new GBWidgetItem.Builder("w_separator", 90).build();
        assertNull(WidgetIndicatorFactory.getWidgetIndicator(unknown));
        // Only one of these three items gives an indicator; code 0 was just shown to give none.
        assertEquals(1, WidgetIndicatorFactory.getGBWidgetIndicatorsList(Arrays.asList(unknown, separator, new GBWidgetItem.Builder("w_separator", 95).build())).size());
        // The separator rows shown before the reload are still in the home list.
        assertFalse(rows("w_separator").isEmpty());
    }
}
