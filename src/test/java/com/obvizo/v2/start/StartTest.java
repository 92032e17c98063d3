/*
 * Launches the app through SplashscreenActivity with a Robolectric runner and checks where the
 * start leads: the browsing root, an update dialog, the inactive screen, a notification's page, a
 * deep-linked item, the rating popup and the location request with the geofences it loads. Each
 * test sets static fields of AppApi to shape the backend's answers, calls launch, then reads the
 * intents the splash queued through its shadow. StandInServer is started once for the class, and
 * AppApi is reset before every test, so no test depends on the fields another one set. The launch
 * count and the geofences live in shared preferences and GBGeofenceManager, so tests that rely on
 * them set or clear them first.
 */
package com.obvizo.v2.start;

import static com.obvizo.v2.TestSupport.idle;
import static com.obvizo.v2.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.ProgressBar;

import com.obvizo.standin.AppApi;
import com.obvizo.standin.StandInServer;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.TestSupport;
import com.obvizo.v2.core.common.activities.DeepLinkActivity;
import com.obvizo.v2.core.common.activities.GoneFishingActivity;
import com.obvizo.v2.core.common.activities.SplashscreenActivity;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.geofence.GBGeofenceManager;
import com.obvizo.v2.core.notifications.activities.NotificationActivity;
import com.obvizo.v2.core.roots.activities.SwipeRootBrowsingActivity;
import com.obvizo.v2.core.videos.detail.activities.VideoDetailToolbarUpActivity;
import com.obvizo.v2.data.Settings;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/**
 * The start of the app, from the launcher intent through the splash, with
 * the stand-in backend's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the whole class; each test's own backend state is cleared by
        // resetBackend instead.
        StandInServer.start();
    }

    @Before
    public void resetBackend() {
        // Puts every AppApi field back to its default, so a version, inactive flag or recorded
        // ping set by an earlier test cannot change this one.
        AppApi.reset();
        // the user allowed the location at an earlier start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Launches the splash and waits until it starts a screen, shows a dialog or finishes. */
    static Activity launch(Intent intent) throws InterruptedException {
        // Whatever component the caller's intent named, it is redirected to the splash, so
        // notification and deep-link intents go through the same start.
        intent.setClass(RuntimeEnvironment.getApplication(), SplashscreenActivity.class);
        // the started screens are recorded for the whole app: forget those of an earlier launch
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // setup runs create, start and resume, which kicks off the init whose outcome the wait
        // below watches for.
        final Activity splash = Robolectric.buildActivity(SplashscreenActivity.class, intent).setup().get();
        // These four outcomes are the ways a start can stop: peek leaves the started intent in the
        // queue for the test to take with getNextStartedActivity, and a dialog counts only while
        // it is showing.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.isFinishing()
                || shadowOf(splash).getLastRequestedPermission() != null
                || (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        return splash;
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void startGoesThroughInitToTheRootOfTheBrowsingMode() throws Exception {
        Activity splash = launch(launcherIntent());
        Intent root = shadowOf(splash).getNextStartedActivity();
        assertEquals(SwipeRootBrowsingActivity.class.getName(), root.getComponent().getClassName());
        // A full progress bar at 100 shows the init ran every step before the root was started.
        assertEquals(100, ((ProgressBar) splash.findViewById(com.obvizo.v2.R.id.progress)).getProgress());
        assertEquals("News", Settings.getGbsettingsSectionsTitle("articles"));
        // the settings' images were downloaded by the init, so the screens have them at once
        assertNotNull(DataManager.instance().getSettingsBitmap("https://content.backend.example/images/blue.png"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mandatoryUpdateOnlyOffersTheStore() throws Exception {
        // A minimum version above the installed app's makes the update mandatory.
        AppApi.minimumVersion = "99";
        Activity splash = launch(launcherIntent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is hidden, so the user cannot skip the update.
        assertEquals(android.view.View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(AppApi.storeUrl, store.getDataString());
        // The splash stays open behind the store, so the start goes no further until the app is
        // updated.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void suggestedUpdateCanBeLeftForLater() throws Exception {
        // Only the latest version is raised while the minimum is not, so the update is a
        // suggestion.
        AppApi.latestVersion = "99";
        final Activity splash = launch(launcherIntent());
        // On this dialog the positive button goes on with the start instead of opening the store.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The start resumes only after the click, so the root's intent is queued asynchronously.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(SwipeRootBrowsingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inactiveAppGoesFishing() throws Exception {
        AppApi.appActive = false;
        Activity splash = launch(launcherIntent());
        assertEquals(GoneFishingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Built without extras to check that the inactive screen can be created from a bare
        // intent.
        Robolectric.buildActivity(GoneFishingActivity.class).setup();
    }

    @Test
    public void notificationWithUrlPingsAndOpensItsPage() throws Exception {
        // notifType 0 together with a url is the case that opens the page; the ping and the page
        // both depend on these extras.
        Intent intent = launcherIntent().putExtra("notif_id", "n7").putExtra("notifType", 0)
                .putExtra("url", "https://content.backend.example/web/article/3").putExtra("sectionId", "articles")
                .putExtra("isNotification", true);
        Activity splash = launch(intent);
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://content.backend.example/web/article/3", page.getStringExtra("url"));
        assertEquals("articles", page.getStringExtra("sectionId"));
        // The ping is sent asynchronously after the page is started, so it is awaited separately.
        waitUntil(() -> !AppApi.pushPings.isEmpty());
        assertEquals("n7", AppApi.pushPings.get(0).get("notif_id"));
    }

    @Test
    public void geopushNotificationSendsTheGeopushPing() throws Exception {
        // notifType 101 is the geopush type; the same type is read back from the notification
        // posted in zoneTransitionPostsTheGeopushNotification.
        launch(launcherIntent().putExtra("notif_id", "g1").putExtra("notifType", 101));
        waitUntil(() -> !AppApi.geopushPings.isEmpty());
        Map<String, String> ping = AppApi.geopushPings.get(0);
        assertEquals("g1", ping.get("id"));
        assertEquals("opened", ping.get("event"));
        // A geopush sends only its own ping, never the ordinary push ping.
        assertTrue(AppApi.pushPings.isEmpty());
    }

    @Test
    public void sectionIdExtraOpensThatSection() throws Exception {
        Activity splash = launch(launcherIntent().putExtra("sectionId", "videos"));
        // The root is started with the extra's section rather than the default one.
        assertEquals("videos", shadowOf(splash).getNextStartedActivity().getStringExtra("sectionId"));
    }

    @Test
    public void deepLinkOpensTheItemOverTheRoot() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("siga://#!section=videos&item=102"));
        Activity splash = launch(link);
        Intent deepLink = shadowOf(splash).getNextStartedActivity();
        assertEquals(DeepLinkActivity.class.getName(), deepLink.getComponent().getClassName());

        // The deep-link screen is built from the exact intent the splash queued, so it receives
        // the section and item of the link.
        final Activity activity = Robolectric.buildActivity(DeepLinkActivity.class, deepLink).setup().get();
        // Waits until the detail screen is at the head of the queue; the root queued with it is
        // taken after.
        waitUntil(() -> VideoDetailToolbarUpActivity.class.getName().equals(shadowOf(activity).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("position", -1));
        // under it, started first, the root screen
        assertEquals(SwipeRootBrowsingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchCounterWrapsAfterTheRate() throws Exception {
        // The same preferences file the app uses for its start count, named with the sandbox
        // prefix.
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(
                GBApplication.getSandboxDirPrefix() + CommonConstants.APP_START_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        launch(launcherIntent());
        // With no count stored, one launch gives 1.
        assertEquals(1, prefs.getInt("GB_START_COUNT", -1));
        // Setting the count to the rating rate R makes the next launch the one that wraps.
        prefs.edit().putInt("GB_START_COUNT", Settings.getGbsettingsRatingpopupLaunchingrate()).commit();
        launch(launcherIntent());
        // Launch after the count equals R: the count goes back to 0 instead of R + 1.
        assertEquals(0, prefs.getInt("GB_START_COUNT", -1));
    }

    @Test
    public void ratingPopupShowsOnceOnTheLaunchReachingTheRate() throws Exception {
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(
                GBApplication.getSandboxDirPrefix() + CommonConstants.APP_START_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        // The count is set one below the rate R, so this launch brings it to R and the popup is
        // due.
        prefs.edit().putInt("GB_START_COUNT", Settings.getGbsettingsRatingpopupLaunchingrate() - 1).commit();
        Intent rootIntent = shadowOf(launch(launcherIntent())).getNextStartedActivity();
        // The popup appears on the root screen, not on the splash, so the root is built from the
        // queued intent.
        Activity root = TestSupport.startRoot(rootIntent);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        assertEquals(Languages.getPopupLikeText(), shadowOf(popup).getTitle().toString());
        // The negative button only closes the popup and starts nothing.
        popup.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertNull(shadowOf(root).getNextStartedActivity());
        // The buttons are clicked on the same dialog object, one after another, to check each
        // one's action.
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.obvizo.siga", shadowOf(root).getNextStartedActivity().getDataString());
        // The neutral button opens a mail to the contact address instead of the store.
        popup.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        Intent mail = shadowOf(root).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@content.backend.example", mail.getDataString());
        // once: not again on a root opened later, and the count goes on to 0 at the next launch
        TestSupport.startRoot(rootIntent);
        // The latest dialog is still the same object, so the second root did not show a new popup.
        assertSame(popup, ShadowAlertDialog.getLatestAlertDialog());
        launch(launcherIntent());
        // The count was R before this launch, so it wraps to 0 as in
        // launchCounterWrapsAfterTheRate.
        assertEquals(0, prefs.getInt("GB_START_COUNT", -1));
    }

    @Test
    public void locationIsAskedThenTheGeofencesLoad() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Emptying the cache makes the geofences load again, so their arrival after the permission
        // can be observed.
        GBGeofenceManager.getInstance().removeGeofencesFromCache();
        Activity splash = launch(launcherIntent());
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // the system's question, and no screen of the app, comes first
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        // Nothing else is queued: the app's next screen waits for the answer.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // The user allows it: the start goes on, with the geofences
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The answer is delivered by hand, as the system would after the dialog.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(SwipeRootBrowsingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The geofences load only after the start has gone on with the permission.
        waitUntil(() -> GBGeofenceManager.getInstance().hasGeofences());
    }

    @Test
    public void zoneTransitionPostsTheGeopushNotification() throws Exception {
        // Cleared so hasGeofences becomes true only once this launch has loaded them.
        GBGeofenceManager.getInstance().removeGeofencesFromCache();
        launch(launcherIntent());
        waitUntil(() -> GBGeofenceManager.getInstance().hasGeofences());
        Context app = RuntimeEnvironment.getApplication();
        // The proximity extra set to true makes this an entry into the zone.
        new GBGeofenceManager.GeofenceReceiver().onReceive(app, new Intent().putExtra("geofenceId", "harbour")
                .putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The notification text comes from the backend's text for the harbour geofence.
        assertEquals(AppApi.geofenceTexts.get("harbour"), shadowOf(notification).getContentText());
        // The intent the notification opens is read from its pending intent and then launched like
        // a tap.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(101, opened.getIntExtra("notifType", 0));
        launch(opened);
        // Two pings: entering the zone sent one, opening the notification the other.
        waitUntil(() -> AppApi.geopushPings.size() == 2);
        assertEquals("entered", AppApi.geopushPings.get(0).get("event"));
        assertEquals("opened", AppApi.geopushPings.get(1).get("event"));
        assertEquals("harbour", AppApi.geopushPings.get(1).get("id"));
        // leaving it posts the other type
        new GBGeofenceManager.GeofenceReceiver().onReceive(app, new Intent().putExtra("geofenceId", "harbour"));
        Notification left = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // Leaving is type 102, one above entering's 101.
        assertEquals(102, shadowOf(left.contentIntent).getSavedIntent().getIntExtra("notifType", 0));
    }
}
