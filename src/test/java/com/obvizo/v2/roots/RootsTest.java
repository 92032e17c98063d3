/*
 * Tests for the root browsing activities and for section routing, run at w360dp-h1600dp against a
 * backend server started once for the class. startRoot launches the splash and takes the root
 * intent it starts. When another settings file or root type is requested, startRoot reloads the
 * settings, setting root.type to the mode, and asks NavigationAndDetailsFactory for a fresh intent
 * as the splash would, then starts the root and idles. The menu helper finds either the tab bar or
 * the side menu's list. The tests check menu sizes per mode, entries opening sections, the login
 * row, the not-found page, the tab bar's "others" list and bag counter, and FragmentFactory's
 * routing under the classic and commerce settings.
 */
package com.obvizo.v2.roots;

import static com.obvizo.v2.TestSupport.click;
import static com.obvizo.v2.TestSupport.createClassicUser;
import static com.obvizo.v2.TestSupport.findViews;
import static com.obvizo.v2.TestSupport.launchSplash;
import static com.obvizo.v2.TestSupport.loadSettings;
import static com.obvizo.v2.TestSupport.requireText;
import static com.obvizo.v2.TestSupport.setStatic;
import static com.obvizo.v2.TestSupport.shownSection;
import static com.obvizo.v2.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.standin.StandInServer;
import com.obvizo.v2.TestSupport;
import com.obvizo.v2.core.articles.list.fragments.ArticleListPagerFragment;
import com.obvizo.v2.core.articles.list.fragments.ArticleListMinimalFragment;
import com.obvizo.v2.core.commerce.bag.list.fragments.CommerceBagListFragment;
import com.obvizo.v2.core.commerce.catalog.list.fragments.CatalogListCardFragment;
import com.obvizo.v2.core.commerce.catalog.list.fragments.CatalogListGridFragment;
import com.obvizo.v2.core.commerce.collections.list.fragments.CollectionListClassicFragment;
import com.obvizo.v2.core.commerce.collections.list.fragments.CollectionListVisualFragment;
import com.obvizo.v2.core.commerce.policy.fragments.PrivacyPolicyFragment;
import com.obvizo.v2.core.contact.fragments.ContactListButtonFragment;
import com.obvizo.v2.core.html.fragments.CustomClassic;
import com.obvizo.v2.core.html.fragments.CustomUrl;
import com.obvizo.v2.core.live.fragments.LivePlusRadioClassic;
import com.obvizo.v2.core.live.fragments.LiveRadioClassic;
import com.obvizo.v2.core.live.fragments.LiveVideoClassic;
import com.obvizo.v2.core.maps.list.fragments.MapSingle;
import com.obvizo.v2.core.maps.list.fragments.MapsListPagerFragment;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.v2.login.fragment.UserLoginV2ShortFragment;
import com.obvizo.v2.core.videos.list.fragments.VideosListMinimalFragment;
import com.obvizo.v2.core.commerce.data.CommerceRepository;
import com.obvizo.v2.core.common.fragments.NotFoundFragment;
import com.obvizo.v2.core.common.navbar.views.CommonNavbar;
import com.obvizo.v2.core.common.routes.FragmentFactory;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.views.BulletCounterView;
import com.obvizo.v2.core.common.views.slidesmenumanager.SlidingMenu;
import com.obvizo.v2.core.events.list.fragments.EventListPagerFragment;
import com.obvizo.v2.core.home.fragments.HomeListFragment;
import com.obvizo.v2.core.roots.BrowsingMenuControllerHelper;
import com.obvizo.v2.core.roots.activities.AbsRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.LittleSwipeRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.SwipeRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.TabBarBottomRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.TabBarFullscreenRootBrowsingActivity;
import com.obvizo.v2.core.roots.fragments.TabbarRootOtherMenuFragment;
import com.obvizo.v2.core.roots.views.swipe.SwipeMenuEExpandableChildView;
import com.obvizo.v2.core.roots.views.swipe.SwipeMenuEExpandableView;
import com.obvizo.v2.core.roots.views.tabbar.TabBarBottomMenuItemView;
import com.obvizo.v2.core.users.v1.login.fragments.UserLoginLongFragment;
import com.obvizo.v2.core.users.v1.login.fragments.UserNotAuthorizedClassicFragment;
import com.obvizo.v2.core.videos.list.fragments.VideoListPagerFragment;
import com.obvizo.v2.data.Settings;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * The root screens of the browsing modes and the routing of sections, started as the
 * splash starts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RootsTest {

    @BeforeClass
    public static void startBackend() {
        // Started once before any test; the splash, user creation and bag requests in these tests
        // go to it.
        StandInServer.start();
    }

    /** Leaves the app's own settings loaded for the tests that follow. */
    @After
    public void restoreSettings() throws Exception {
        // Several tests load settings_commerce.json or patched settings, so reloading after each
        // test keeps the next one on the default file whatever the order.
        loadSettings("settings.json");
    }

    /** Runs the main thread, its next frame (layout) included. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Launches the app; for another browsing mode than the settings file's, or another settings
     * file, loads it before starting the root the way the splash does.
     */
    private static AbsRootBrowsingActivity startRoot(String settingsFile, String mode) throws Exception {
        // The splash chooses the root from the settings already loaded; its started intent is used
        // unchanged when neither argument is given.
        Activity splash = launchSplash();
        Intent rootIntent = shadowOf(splash).getNextStartedActivity();
        if (settingsFile != null || mode != null) {
            // For example, startRoot(null, "tabbar_bottom") reloads settings.json with root.type
            // set to "tabbar_bottom". A file with a null mode is loaded as it stands.
            loadSettings(settingsFile != null ? settingsFile : "settings.json",
                    gbsettings -> { if (mode != null) ((ObjectNode) gbsettings.path("root")).put("type", mode); });
            rootIntent = NavigationAndDetailsFactory.getNavigationIntent(splash, null);
        }
        AbsRootBrowsingActivity root = TestSupport.startRoot(rootIntent);
        // Lets the root lay out its menu and first section before the tests read its views.
        idle();
        return root;
    }

    /** The tab bar, or the list in the side menu (closed: its texts are not shown). */
    private static View menu(AbsRootBrowsingActivity root) {
        // In modes without a root_tabbar view, the menu is the first GBRecyclerView under the
        // first child of the window's first SlidingMenu.
        View tabBar = root.findViewById(com.obvizo.siga.R.id.root_tabbar);
        if (tabBar != null)
            return tabBar;
        SlidingMenu slidingMenu = findViews(root.getWindow().getDecorView(), SlidingMenu.class).get(0);
        return findViews(slidingMenu.getChildAt(0), GBRecyclerView.class).get(0);
    }

    // Each browsing mode starts to its root, its menu drawn from the settings, on its first link
    @Test
    public void eachBrowsingModeStartsToItsRootWithTheSettingsMenu() throws Exception {
        AbsRootBrowsingActivity root = startRoot(null, null);
        assertTrue(root instanceof SwipeRootBrowsingActivity);
        // logo and login in the header, then the body's links, separator and shortcuts
        assertEquals(24, ((GBRecyclerView) menu(root)).getAdapter().getItemCount());
        requireText(menu(root), "Siga", false);
        requireText(menu(root), "News", false);
        assertTrue(shownSection(root) instanceof HomeListFragment);
        assertEquals("home", root.getCurrentMenuEntry());

        Class<?>[] rootClasses = {LittleSwipeRootBrowsingActivity.class, TabBarBottomRootBrowsingActivity.class, TabBarFullscreenRootBrowsingActivity.class};
        String[] modes = {"little_swipe", "tabbar_bottom", "tabbar_fullscreen"};
        // Expected menu item counts, matched by index with modes and rootClasses.
        int[] rows = {10, 5, 6};
        for (int i = 0; i < modes.length; i++) {
            root = startRoot(null, modes[i]);
            assertEquals(rootClasses[i], root.getClass());
            assertEquals(rows[i], ((GBRecyclerView) menu(root)).getAdapter().getItemCount());
            // "Videos" must appear in every mode's menu; after the loop, root is the
            // tabbar_fullscreen one.
            requireText(menu(root), "Videos", false);
        }
        // the fullscreen grid is the first screen: no section under it yet
        assertEquals(View.VISIBLE, menu(root).getVisibility());
        assertEquals(null, shownSection(root));
    }

    // A menu entry opens its section (FragmentFactory) under its navbar and closes the menu
    @Test
    public void choosingEntriesOpensTheirSections() throws Exception {
        AbsRootBrowsingActivity root = startRoot(null, null);
        SlidingMenu slidingMenu = findViews(root.getWindow().getDecorView(), SlidingMenu.class).get(0);
        // toggleMenu opens the side menu, so the test can check below that choosing an entry
        // closes it.
        root.toggleMenu();
        assertTrue(slidingMenu.isMenuShowing());

        click(requireText(menu(root), "News", false));
        assertTrue(shownSection(root) instanceof ArticleListPagerFragment);
        // The section carries its own navbar, titled with the entry's title.
        requireText(findViews(shownSection(root).getView(), CommonNavbar.class).get(0), "News", false);
        assertEquals("articles", root.getCurrentMenuEntry());
        assertFalse(slidingMenu.isMenuShowing());

        // a section with targets opens and shows its targets, whose rows open them in turn
        View topicsTitle = requireText(menu(root), "Topics", false);
        click(topicsTitle);
        View topics = topicsTitle;
        // Climbs from the title's view to the enclosing expandable view, so the rows searched
        // below belong to this entry alone.
        while (!(topics instanceof SwipeMenuEExpandableView))
            topics = (View) topics.getParent();
        assertEquals("nodes", root.getCurrentMenuEntry());
        List<SwipeMenuEExpandableChildView> targets = findViews(topics, SwipeMenuEExpandableChildView.class);
        assertEquals(3, targets.size());
        // Of the three target rows, the second opens the videos section and becomes the current
        // menu entry.
        click(targets.get(1));
        assertTrue(shownSection(root) instanceof VideoListPagerFragment);
        assertEquals("videos", root.getCurrentMenuEntry());
    }

    // The menu's login row follows the user's state (UserStateChangeObservable)
    @Test
    public void loginRowFollowsTheUserState() throws Exception {
        AbsRootBrowsingActivity root = startRoot(null, null);
        requireText(menu(root), "Sign in", false);
        // The user API is picked once per process: this app's settings pick the classic one
        setStatic(GBApiUserManager.class, "mInstance", null);
        // The nanoTime suffix gives each run its own login, so creating the user does not meet one
        // created earlier on the server.
        final String login = "roots" + System.nanoTime();
        createClassicUser(login, "secret1");
        // Lets the user state change reach the menu before its login row is read.
        idle();
        requireText(menu(root), login, false);
        GBApiUserManager.instance().doLocalLogout();
        idle();
        requireText(menu(root), "Sign in", false);
        setStatic(GBApiUserManager.class, "mInstance", null);
    }

    // A type or template with no screen shows the not-found page
    @Test
    public void unknownSectionShowsTheNotFoundPage() throws Exception {
        AbsRootBrowsingActivity root = startRoot(null, null);
        // An unknown section and type reach the not-found page, whose title and baseline come from
        // the settings.
        BrowsingMenuControllerHelper.sendOpenSectionAction(root, "nosuchsection", "nosuchsection");
        idle();
        NotFoundFragment page = (NotFoundFragment) shownSection(root);
        requireText(page.getView(), Settings.getGbsettingsNotfoundTitle(), false);
        requireText(page.getView(), Settings.getGbsettingsNotfoundBaseline(), false);
    }

    // The tab bar's "others" tab lists the links after it; they open in the root
    @Test
    public void tabBarOthersMenuListsTheRemainingLinks() throws Exception {
        AbsRootBrowsingActivity root = startRoot(null, "tabbar_bottom");
        // "More" is the others tab; it lists the links that come after the bar's own tabs.
        click(requireText(menu(root), "More", false));
        TabbarRootOtherMenuFragment others = (TabbarRootOtherMenuFragment) shownSection(root);
        for (String title : Arrays.asList("Photos", "Agenda", "Search", "Settings"))
            requireText(others.getView(), title, false);
        click(requireText(others.getView(), "Agenda", false));
        assertTrue(shownSection(root) instanceof EventListPagerFragment);
        // A section opened from the others list keeps the others tab selected in the bar.
        assertTrue(((TabBarBottomRootBrowsingActivity) root).getOthersElement().isSelected());
    }

    // The tab bar's bag link shows the count of the bag it observes, and follows it
    @Test
    public void tabBarBagCounterShowsTheBagCount() throws Exception {
        AbsRootBrowsingActivity root = startRoot("settings_commerce.json", null);
        // The tab is found by the bag section's title; the text view's parent is the tab item.
        TabBarBottomMenuItemView bagTab = (TabBarBottomMenuItemView) requireText(menu(root), Settings.getGbsettingsSectionsTitle("bag"), false).getParent();
        final CommerceRepository.BagRepository bag = CommerceRepository.getInstance().getBagRepository();
        // The one-element array lets the lambda count callbacks. Each wait pairs with one request:
        // the refresh brings the count to 1, the first add to 2, the second add to 3.
        final int[] answers = {0};
        CommerceRepository.BagRepository.OnBagRequestListener listener = success -> answers[0]++;
        bag.refreshBag(listener);
        waitUntil(() -> answers[0] == 1);
        // The count is taken after the refresh. Two adds of the same product must raise the
        // counter by 2, for example from 1 to "3", so quantity is counted and not distinct
        // products.
        int before = bag.getListBagCount();
        bag.addProductToBag("p1", listener);
        waitUntil(() -> answers[0] == 2);
        bag.addProductToBag("p1", listener);
        waitUntil(() -> answers[0] == 3);
        BulletCounterView bullet = bagTab.getViewBulletCounter();
        assertEquals(View.VISIBLE, bullet.getVisibility());
        assertEquals(String.valueOf(before + 2), bullet.getText().toString());
    }

    // The routing table picks each section's screen from its type, template, service or design
    @Test
    public void sectionsRouteToTheirScreens() throws Exception {
        // Routing reads the loaded settings, so the default file is loaded explicitly first.
        loadSettings("settings.json");
        Object[][] routes = {
                {"Others", TabbarRootOtherMenuFragment.class},
                {"articles", ArticleListPagerFragment.class},
                {"articles_minimal", ArticleListMinimalFragment.class},
                {"articles_map", MapSingle.class},
                {"videos_minimal", VideosListMinimalFragment.class},
                {"custom", CustomUrl.class},
                {"custom_html", CustomClassic.class},
                {"radio", LiveRadioClassic.class},
                {"livevideo", LiveVideoClassic.class},
                {"liveplus", LivePlusRadioClassic.class},
                {"places_grid", MapsListPagerFragment.class},
                {"contact_buttons", ContactListButtonFragment.class},
                {"nosuchsection", NotFoundFragment.class}};
        for (Object[] route : routes)
            assertEquals((String) route[0], route[1], FragmentFactory.createSimpleNavbarFragment((String) route[0], 0, false).getClass());
        // With parameters, type "live" and template "livePlus" build the live plus screen even for
        // the radio section, while "liveClassic" routes to the not-found page.
        assertEquals(LivePlusRadioClassic.class, FragmentFactory.createSimpleNavbarFragmentWithParams("radio", "live", "livePlus", new Properties()).getClass());
        assertEquals(NotFoundFragment.class, FragmentFactory.createSimpleNavbarFragmentWithParams("radio", "live", "liveClassic", new Properties()).getClass());

        // The commerce sections are looked up in the commerce settings, so those are loaded before
        // their routes are checked.
        loadSettings("settings_commerce.json");
        Object[][] commerceRoutes = {
                {"catalog", CatalogListGridFragment.class},
                {"catalog_card", CatalogListCardFragment.class},
                {"collections", CollectionListVisualFragment.class},
                {"collections_classic", CollectionListClassicFragment.class},
                {"privacy", PrivacyPolicyFragment.class},
                {"bag", CommerceBagListFragment.class}};
        for (Object[] route : commerceRoutes)
            assertEquals((String) route[0], route[1], FragmentFactory.createSimpleNavbarFragment((String) route[0], 0, false).getClass());
    }

    // The login choice (classic or commerce API, by template) and the not-authorized route
    @Test
    public void loginAndNotAuthorizedRoutes() throws Exception {
        loadSettings("settings.json");
        // The default settings give the long v1 login. Commerce settings patched to login.template
        // "short" give the v2 short login. Under those same settings, profile_commerce's
        // not-authorized route is the classic fragment.
        assertEquals(UserLoginLongFragment.class, FragmentFactory.createLoginFragment("gbLoginActivity", null, false).getClass());
        loadSettings("settings_commerce.json", gbsettings -> ((ObjectNode) gbsettings.path("login")).put("template", "short"));
        assertEquals(UserLoginV2ShortFragment.class, FragmentFactory.createLoginFragment("gbLoginActivity", null, false).getClass());
        assertEquals(UserNotAuthorizedClassicFragment.class, FragmentFactory.createNotAuthorizedFragmentNavbarFragment("profile_commerce", false, null).getClass());
    }
}
