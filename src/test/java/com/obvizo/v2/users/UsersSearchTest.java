/*
 * Robolectric tests of the user screens against the backend that UsersTestSupport.start brings up,
 * with accounts made through createClassicUser. The first test drives one UsersSearchActivity
 * through keyword search, the filters and a rebuild, reading whichever fragment R.id.container
 * holds at each step. The second test sends a position for one account, then logs in as another
 * and opens the user-list section to find that position on the listed user. tearDown logs out and
 * reloads the default settings so each test starts from the same state.
 */
package com.obvizo.v2.users;

import static com.obvizo.v2.TestSupport.createClassicUser;
import static com.obvizo.v2.TestSupport.idle;
import static com.obvizo.v2.TestSupport.unique;
import static com.obvizo.v2.TestSupport.waitUntil;
import static com.obvizo.v2.users.UsersTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obvizo.v2.TestSupport;
import com.obvizo.v2.R;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.users.data.GBApiClassicUserManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.v1.list.fragments.UsersListMapFragment;
import com.obvizo.v2.core.users.v1.list.fragments.UsersListPagerFragment;
import com.obvizo.v2.core.users.v1.search.activities.UsersSearchActivity;
import com.obvizo.v2.core.users.v1.search.fragments.UsersAdvancedSearchFragment;
import com.obvizo.v2.core.users.v1.search.fragments.UsersListClassicResultFragment;
import com.obvizo.v2.core.users.v1.search.views.GBSearchBasic;
import com.obvizo.v2.core.users.v1.search.fragments.UsersSearchFragment;
import com.obvizo.v2.data.SettingsConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/**
 * The user search (keyword, then filters) and the user-list section with its map.
 */
@RunWith(RobolectricTestRunner.class)
public class UsersSearchTest {

    @After
    public void tearDown() throws Exception {
        // Logs out and reloads settings.json, so a later test never inherits this test's logged-in
        // account or edited settings.
        UsersTestSupport.finish();
    }

    @Test
    public void searchFindsUsersAndFiltersNarrowThem() throws Exception {
        start("settings.json", null);
        String tag = unique("zz");
        createClassicUser(tag + "one", "secret1");
        createClassicUser(tag + "two", "secret1");
        // The "sectionId" extra names the settings section the search screen reads; "userlist" is
        // the same section the second test opens directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsersSearchActivity.class).putExtra("sectionId", "userlist");
        ActivityController<UsersSearchActivity> search = Robolectric.buildActivity(UsersSearchActivity.class, intent).setup();
        // R.id.container holds one fragment at a time and its content changes as the flow moves
        // on, so each stage looks it up again instead of keeping the earlier fragment.
        UsersSearchFragment searchFragment = (UsersSearchFragment) search.get().getSupportFragmentManager().findFragmentById(R.id.container);
        ((EditText) searchFragment.getView().findViewById(R.id.users_search_edit)).setText(tag);
        // search() is called directly on the fragment; idle() then runs the queued main-looper
        // work, including the fragment swap to the results.
        searchFragment.search();
        idle();
        UsersListClassicResultFragment results = (UsersListClassicResultFragment) search.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // The first ListView in the results view is kept and read again after the filters are
        // applied, so the test relies on the results fragment's view surviving while the filters
        // are shown.
        ListView list = TestSupport.findViews(results.getView(), ListView.class).get(0);
        // The user searching is not among the results
        waitUntil("results", () -> list.getAdapter().getCount() == 1);
        // Of the two accounts sharing the tag, only the "one" account is expected here, so index 0
        // is the single match.
        assertEquals(tag + "one", ((GBUser) list.getAdapter().getItem(0)).getName());

        // The navbar's filter button opens the filters over the results
        View filterButton = TestSupport.findViews(results.getView(), com.obvizo.v2.core.common.navbar.views.CommonNavbarButton.class).get(1);
        // The filter button is the second CommonNavbarButton (index 1) found in the results view.
        filterButton.performClick();
        idle();
        UsersAdvancedSearchFragment filters = (UsersAdvancedSearchFragment) search.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // Types a value the created accounts don't match into the first EditText of the first
        // GBSearchBasic, so applying the filters should leave no results.
        TestSupport.findViews(TestSupport.findViews(filters.getView(), GBSearchBasic.class).get(0), EditText.class).get(0).setText("Nowhere");
        filters.getView().findViewById(R.id.btn_apply_filters).performClick();
        idle();
        waitUntil("filtered", () -> list.getAdapter().getCount() == 0);
        // With zero rows, the results view shows its empty_container.
        assertEquals(View.VISIBLE, results.getView().findViewById(R.id.empty_container).getVisibility());

        // Rebuilt from saved state (a rotation) while the filters are open, the screen shows them again
        filterButton.performClick();
        idle();
        search.recreate();
        assertTrue(search.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof UsersAdvancedSearchFragment);
    }

    @Test
    public void userListSectionShowsUsersOnItsMap() throws Exception {
        start("settings.json", null);
        String name = unique("located");
        createClassicUser(name, "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The fake last-known fix is set on the passive provider with fine and coarse location
        // granted, so the app can read it.
        Location location = new Location(LocationManager.PASSIVE_PROVIDER);
        location.setLatitude(45.76);
        location.setLongitude(4.83);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, location);
        // The position the splash sends, sent here at once
        java.lang.reflect.Method updateGeoloc = GBApiClassicUserManager.class.getDeclaredMethod("doUpdateGeoloc");
        updateGeoloc.setAccessible(true);
        // An empty string is the answer this test expects once the position has been sent for the
        // current account.
        assertEquals("", updateGeoloc.invoke(GBApiUserManager.instance()));
        GBApiUserManager.instance().doLocalLogout();
        // The located account is logged out and a new viewer is created, so the located user
        // appears in the list as another member.
        createClassicUser(unique("viewer"), "secret1");
        UsersListPagerFragment section = new UsersListPagerFragment("userlist", -1, SettingsConstants.TemplateType.UNKNOWN);
        FragmentActivity host = TestSupport.show(section);
        ListView list = TestSupport.findViews(section.getView(), ListView.class).get(0);
        waitUntil("users", () -> list.getAdapter().getCount() > 0);
        GBUser located = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by name; if no row matches, located stays null and the latitude
            // assertion fails with a NullPointerException.
            if (name.equals(((GBUser) list.getAdapter().getItem(i)).getName()))
                located = (GBUser) list.getAdapter().getItem(i);
        }
        // The zero delta requires the listed user to carry exactly the latitude set on the fix
        // above.
        assertEquals(45.76, located.getLatitude(), 0);
        // The map beside the list places the users by their position
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.map_results_container) instanceof UsersListMapFragment);
    }
}
