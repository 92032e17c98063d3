/*
 * Opens each content section the way the app does through `showSection`, then checks what its
 * list, map or pager shows and which intent or broadcast a tap starts. Lists are read through
 * `loadedList`, cells and their data by adapter position, and started intents are taken one at a
 * time with `nextStarted`. The map tests wait for markers with `waitUntil` before reading them. A
 * marker's index is expected to match the list position its detail screen opens at.
 */
package com.obvizo.v2.sections;

import static com.obvizo.v2.TestSupport.show;
import static com.obvizo.v2.TestSupport.waitUntil;
import static com.obvizo.v2.sections.SectionsTestSupport.cell;
import static com.obvizo.v2.sections.SectionsTestSupport.data;
import static com.obvizo.v2.sections.SectionsTestSupport.findAll;
import static com.obvizo.v2.sections.SectionsTestSupport.loadedList;
import static com.obvizo.v2.sections.SectionsTestSupport.map;
import static com.obvizo.v2.sections.SectionsTestSupport.nextStarted;
import static com.obvizo.v2.sections.SectionsTestSupport.rowTitle;
import static com.obvizo.v2.sections.SectionsTestSupport.showSection;
import static com.obvizo.v2.sections.SectionsTestSupport.tapMarker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.R;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.core.articles.list.indicators.ArticleListClassicIndicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListClassicUneIndicator;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.contact.views.ContactClassicCell;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.data.sharing.TwitterSharer;
import com.obvizo.v2.core.events.list.views.EventListCardCell;
import com.obvizo.v2.core.events.list.views.EventListClassicCell;
import com.obvizo.v2.core.maps.list.views.MapStandInView;
import com.obvizo.v2.core.maps.list.views.MapsListClassicCell;
import com.obvizo.v2.core.maps.list.views.MapsListGridLeftCell;
import com.obvizo.v2.core.maps.list.views.MapsListGridRightCell;
import com.obvizo.v2.core.nodes.fragments.NodeListSlideshow;
import com.obvizo.v2.core.nodes.fragments.NodeListUneGrid;
import com.obvizo.v2.core.nodes.views.NodeListUneGridSubCell;
import com.obvizo.v2.core.nodes.views.NodeListVisuelsCell;
import com.obvizo.v2.core.nodes.views.NodeListVisuelsColorCell;
import com.obvizo.v2.core.roots.BrowsingMenuControllerHelper;
import com.obvizo.v2.core.twitter.list.views.TwitterListPhotoCoverCell;
import com.obvizo.v2.data.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * Events, places and maps, nodes, Twitter and about sections, each opened as the app
 * opens a section.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionsContentTest {

    @Before
    public void reset() throws Exception {
        // Runs before every test, so each section opens from the state `SectionsTestSupport.reset`
        // sets up rather than from what an earlier test left behind.
        SectionsTestSupport.reset();
    }

    @Test
    public void agendaCardsShowTheDayOnItsFirstCardTheAllDaySignAndTheTicketLink() throws Exception {
        FragmentActivity activity = showSection("events");
        GBRecyclerView list = loadedList(activity);
        // Five events as data items; the checks below reach them by zero-based position, so cell 3
        // is the fourth event and cell 4 the fifth.
        assertEquals(5, ((GBBaseRecyclerAdapter) list.getAdapter()).getGBItemsCount());

        // Events 4 and 5 are on the same day: the badge shows on the first card only
        EventListCardCell fourth = (EventListCardCell) cell(list, 3);
        assertEquals(View.VISIBLE, fourth.getDateContainer().getVisibility());
        EventListCardCell fifth = (EventListCardCell) cell(list, 4);
        // `INVISIBLE`, not `GONE`: the fifth card's date container keeps its layout space but
        // draws no badge.
        assertEquals(View.INVISIBLE, fifth.getDateContainer().getVisibility());
        assertEquals(View.GONE, fifth.getActionButtonV().getVisibility());

        // The all-day event shows its sign instead of the day
        EventListCardCell third = (EventListCardCell) cell(list, 2);
        // Checks the data first, so the icon check below really tests an all-day event and not a
        // layout that shows the icon on any card.
        assertTrue(((GBEvent) data(list, 2)).isAllDay());
        assertEquals(View.VISIBLE, third.getAllDayIcon().getVisibility());
        // Only the day field inside the date container is hidden; the container itself is not
        // asserted here.
        assertEquals(View.GONE, third.getDateContainer().findViewById(R.id.event_date_day).getVisibility());

        // "Buy ticket" opens the shop link
        EventListCardCell first = (EventListCardCell) cell(list, 0);
        assertEquals(Languages.getBuyTicket(), first.getActionButtonV().getText().toString());
        first.getActionButtonV().performClick();
        // `nextStarted` takes the next recorded activity start, so the ticket intent must be read
        // before the card tap below starts another one.
        Intent ticket = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, ticket.getAction());
        assertEquals("https://content.backend.example/tickets/1", ticket.getDataString());

        // A tap opens the event's detail at that event
        fourth.performClick();
        Intent detail = nextStarted(activity);
        assertEquals(ArticleDetailClassicActivity.class.getName(), detail.getComponent().getClassName());
        // The default of -1 makes a missing position extra fail; 3 is the zero-based position of
        // the fourth card tapped above.
        assertEquals(3, detail.getIntExtra(NavigationAndDetailsFactory.EXTRA_POSITION, -1));
    }

    @Test
    public void agendaBesideItsMapShowsClassicRowsAndAMarkerPerEvent() throws Exception {
        FragmentActivity activity = showSection("events_map");
        GBRecyclerView list = loadedList(activity);
        // Two events on the 18th: the date line on the first one only
        EventListClassicCell first = (EventListClassicCell) cell(list, 0);
        TextView firstDate = first.findViewById(R.id.event_date);
        assertEquals(View.VISIBLE, firstDate.getVisibility());
        // The date line's text is the event's own `getWhenString`, so the check holds whatever
        // date the test data carries.
        assertEquals(((GBEvent) data(list, 0)).getWhenString(), firstDate.getText().toString());
        // Unlike the card layout, the classic row drops its repeated date with `GONE`.
        assertEquals(View.GONE, cell(list, 1).findViewById(R.id.event_date).getVisibility());

        MapStandInView map = map(activity);
        // Markers reach the map after the section opens, so this polls until all four are there
        // before reading them.
        waitUntil(() -> map.getMarkers().size() == 4);
        // Marker 0 carries the first event's title, so markers follow the list order.
        assertEquals("Map event 1", map.getMarkers().get(0).title);
    }

    @Test
    public void placesListShowsDistancesAndItsMapOpensAPlace() throws Exception {
        FragmentActivity activity = showSection("places");
        GBRecyclerView list = loadedList(activity);
        MapsListClassicCell first = (MapsListClassicCell) cell(list, 0);
        assertEquals("Shop 1", first.getTitle().getText().toString());
        String distance = ((GBMaps) data(list, 0)).getDistanceString();
        // Guards against both the data and the cell being empty, which would let the equality
        // below pass without any distance shown.
        assertFalse(distance.isEmpty());
        assertEquals(distance, first.getDistance().getText().toString());

        // The places go to the map, in their order
        MapStandInView map = map(activity);
        waitUntil(() -> map.getMarkers().size() == 4);
        // The third marker (index 2) is the third place, which confirms the markers keep the list
        // order.
        assertEquals("Shop 3", map.getMarkers().get(2).title);

        // The map starts under the navbar
        assertTrue(((android.view.ViewGroup.MarginLayoutParams) activity.findViewById(R.id.map_container).getLayoutParams()).topMargin > 0);
        // The button slides the map in
        View button = activity.findViewById(R.id.map_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // Lets the main looper run for 500 ms so the slide set off by the click can finish before
        // its end state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(button.isSelected());
        // After the slide, the horizontal content is scrolled by exactly one screen width.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, activity.findViewById(R.id.horizontal_scroll_content).getScrollX());

        // A marker opens its place
        tapMarker(map, 2);
        Intent detail = nextStarted(activity);
        assertEquals(ArticleDetailClassicActivity.class.getName(), detail.getComponent().getClassName());
        // Marker 2 opens the detail at position 2, the same place as list cell 2.
        assertEquals(2, detail.getIntExtra(NavigationAndDetailsFactory.EXTRA_POSITION, -1));
    }

    @Test
    public void placesGridAlternatesItsTilesAndMarksTheHeadline() throws Exception {
        GBRecyclerView list = loadedList(showSection("places_grid"));
        // Two columns; the cell types below alternate between the left and right tile by position.
        assertEquals(2, ((GBBaseRecyclerAdapter) list.getAdapter()).getGBColumnsCount());
        View first = cell(list, 0);
        assertTrue(first instanceof MapsListGridLeftCell);
        // Only the first tile carries the headline mark; the second tile's mark is `GONE`.
        assertEquals(View.VISIBLE, first.findViewById(R.id.map_headline).getVisibility());
        assertEquals("PARK", ((TextView) first.findViewById(R.id.map_infos)).getText().toString());
        View second = cell(list, 1);
        assertTrue(second instanceof MapsListGridRightCell);
        assertEquals(View.GONE, second.findViewById(R.id.map_headline).getVisibility());
        assertEquals("Spot 2", ((TextView) second.findViewById(R.id.map_title)).getText().toString());
    }

    @Test
    public void singleMapShowsEveryPlaceOfTheSection() throws Exception {
        FragmentActivity activity = showSection("map");
        MapStandInView map = map(activity);
        // This section has no list to read, so the marker count is the only sign that its places
        // have loaded.
        waitUntil(() -> map.getMarkers().size() == 4);
        tapMarker(map, 0);
        assertEquals(0, nextStarted(activity).getIntExtra(NavigationAndDetailsFactory.EXTRA_POSITION, -1));
    }

    @Test
    public void nodesShowOneCellPerLinkedSectionAndOpenIt() throws Exception {
        FragmentActivity activity = showSection("nodes");
        List<ContactClassicCell> rows = findAll(activity, ContactClassicCell.class);
        // One row per linked section; three are expected.
        assertEquals(3, rows.size());
        // A row's title is the linked section's title from the settings, here the second link.
        assertEquals(Settings.getGbsettingsSectionsTitle("videos"), rowTitle(rows.get(1)));
        rows.get(1).performClick();
        // Opening a linked section goes through a broadcast rather than an activity start; the
        // last broadcast is taken so earlier ones do not matter.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent open = broadcasts.get(broadcasts.size() - 1);
        assertEquals(BrowsingMenuControllerHelper.ACTION_OPEN_SECTION, open.getAction());
        assertEquals("videos", open.getStringExtra(BrowsingMenuControllerHelper.EXTRA_SECTION_ID));

        assertEquals(3, findAll(showSection("nodes_visuels"), NodeListVisuelsCell.class).size());
        assertEquals(4, findAll(showSection("nodes_grid"), NodeListUneGridSubCell.class).size());
        // Une grid in colour: the headline band, then the others in two columns
        FragmentActivity uneGrid = show(new NodeListUneGrid("nodes_grid", true));
        assertEquals(4, findAll(uneGrid, NodeListVisuelsColorCell.class).size());
        FragmentActivity slideshow = show(new NodeListSlideshow("nodes"));
        // The slideshow pager has one page for each of the three sections linked from `nodes`.
        assertEquals(3, findAll(slideshow, ViewPager.class).get(0).getAdapter().getCount());
    }

    @Test
    public void twitterShowsTheProfileOverItsTweetsAndFollowOpensIt() throws Exception {
        FragmentActivity activity = showSection("twitter");
        GBRecyclerView list = loadedList(activity);
        TwitterListPhotoCoverCell cover = (TwitterListPhotoCoverCell) cell(list, 0);
        assertEquals("Siga news", ((TextView) cover.findViewById(R.id.twitter_list_photo_cover_cell_user_name)).getText().toString());
        // The follower count is shown with a thousands separator.
        assertEquals("8,310", ((TextView) cover.findViewById(R.id.twitter_list_photo_cover_cell_followers_nb)).getText().toString());
        cover.findViewById(R.id.twitter_list_photo_cover_cell_follow_button).performClick();
        // The follow button's link is the one `TwitterSharer` builds from the profile's id and
        // name.
        assertEquals(TwitterSharer.getFollowUrlForActionView("1200345", "siga_news"), nextStarted(activity).getDataString());

        // Cell 0 is the profile cover, so the tweets start at cell 1.
        assertTrue(SectionsTestSupport.indicator(list, 1) instanceof ArticleListClassicIndicator);
        cell(list, 1).performClick();
        Intent tweet = nextStarted(activity);
        assertEquals(ArticleDetailClassicActivity.class.getName(), tweet.getComponent().getClassName());
        // The first tweet sits in cell 1 but opens at position 0: the cover takes one cell and is
        // not counted as a tweet.
        assertEquals(0, tweet.getIntExtra(NavigationAndDetailsFactory.EXTRA_POSITION, -1));
    }

    @Test
    public void aboutShowsItsPagesAsRowsOrUnderABanner() throws Exception {
        GBRecyclerView classic = loadedList(showSection("about"));
        // Three pages are expected in the classic list.
        assertEquals(3, classic.getAdapter().getItemCount());
        assertTrue(SectionsTestSupport.indicator(classic, 0) instanceof ArticleListClassicIndicator);
        GBRecyclerView banner = loadedList(showSection("about_banner"));
        // The banner layout gives its first row the headline ("Une") indicator, where the classic
        // layout keeps the plain one.
        assertTrue(SectionsTestSupport.indicator(banner, 0) instanceof ArticleListClassicUneIndicator);
    }
}
