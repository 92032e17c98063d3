/*
 * Tests how incoming push messages become notifications. receive builds the intent the system uses
 * for a messaging event, checks that the manifest routes it to FCMIntentService, adds the data as
 * extras and starts that service. onlyNotification then requires exactly one notification, and tap
 * reads the intent held by its content PendingIntent and requires it to open SplashscreenActivity.
 * Each test sends a type value and checks the channel, title or extras that come out.
 */
package com.obvizo.v2.users;

import static com.obvizo.v2.users.UsersTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.obvizo.v2.TestSupport;
import com.obvizo.v2.FCMIntentService;
import com.obvizo.v2.core.common.activities.SplashscreenActivity;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.roots.activities.AbsRootBrowsingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Push messages handed to the push service as the system would, and the notifications they show.
 */
@RunWith(RobolectricTestRunner.class)
public class UsersPushTest {

    /**
     * Runs after every test so the state set by start does not carry over.
     */
    @After
    public void tearDown() throws Exception {
        UsersTestSupport.finish();
    }

    /**
     * Read through its Robolectric shadow to list the posted notifications.
     */
    private NotificationManager mNotificationManager;

    /**
     * Each test starts from settings.json, so the app is set up before any message arrives.
     */
    @Before
    public void setUp() throws Exception {
        start("settings.json", null);
        mNotificationManager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Takes keys and values in alternation; with an odd count the last key reads past the end of
     * the array and throws.
     */
    private void receive(String... keysAndValues) {
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // the service the manifest declares for the action the system hands a message with
        assertEquals(FCMIntentService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveService(message, 0).serviceInfo.name);
        for (int i = 0; i < keysAndValues.length; i += 2)
            message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        // Calling create and then startCommand with flags 0 and start id 1 delivers the intent the
        // way a started service receives it.
        Robolectric.buildService(FCMIntentService.class, message).create().startCommand(0, 1);
    }

    private Notification onlyNotification() {
        List<Notification> notifications = shadowOf(mNotificationManager).getAllNotifications();
        // Exactly one notification is required, so the test fails when a message posts none or
        // several.
        assertEquals(1, notifications.size());
        return notifications.get(0);
    }

    private static Intent tap(Notification notification) {
        // getSavedIntent returns the intent the PendingIntent would send when the notification is
        // tapped.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashscreenActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void chatMessageOpensTheChatSection() {
        // For type 2 the sender in exp becomes the title and the body the text, on chat_channel,
        // and the tap opens the chat section.
        receive("type", "2", "body", "Are you there?", "mId", "9", "exp", "Rae", "conv", "12", "sound", "default");
        Notification notification = onlyNotification();
        assertEquals("chat_channel", notification.getChannelId());
        assertEquals("Rae", shadowOf(notification).getContentTitle());
        assertEquals("Are you there?", shadowOf(notification).getContentText());
        assertEquals("chat", tap(notification).getStringExtra("sectionId"));
    }

    @Test
    public void commerceMessageTagsItsOrderLink() {
        // For type 4 three tracking parameters are appended to the url, with id_notif as the
        // campaign: order_id=7 becomes
        // order_id=7&Utm_Source=notification&Utm_Medium=recovery_push&Utm_Campaign=n4. id_notif is
        // also copied to notif_id.
        receive("type", "4", "body", "Your order", "id_notif", "n4", "url", "https://shop.backend.example/order?order_id=7", "title", "Shop");
        Intent intent = tap(onlyNotification());
        assertEquals("https://shop.backend.example/order?order_id=7&Utm_Source=notification&Utm_Medium=recovery_push&Utm_Campaign=n4",
                intent.getStringExtra("url"));
        assertEquals("n4", intent.getStringExtra("notif_id"));
    }

    @Test
    public void otherMessageNamesItsSectionAndItem() throws Exception {
        // Type 1 goes to default_channel, and the tap carries id_section and id_item as sectionId
        // and itemId, with isNotification set.
        receive("type", "1", "body", "New article", "id_notif", "n1", "id_section", "articles", "id_item", "3");
        Notification notification = onlyNotification();
        assertEquals("default_channel", notification.getChannelId());
        Intent intent = tap(notification);
        assertEquals("articles", intent.getStringExtra("sectionId"));
        assertEquals("3", intent.getStringExtra("itemId"));
        assertTrue(intent.getBooleanExtra("isNotification", false));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void itemMessageOpensTheItemOverItsSection() throws Exception {
        receive("type", "1", "body", "New article", "id_notif", "n1", "id_section", "articles", "id_item", "4");
        // Tapping it starts the app (the user allowed the location earlier), whose splash opens the
        // section the push names
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The splash is started with the tapped intent. The next activity it starts is handed to
        // startRoot, which must show the articles menu entry.
        android.app.Activity splash = Robolectric.buildActivity(SplashscreenActivity.class, tap(onlyNotification())).setup().get();
        TestSupport.waitUntil("first screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        AbsRootBrowsingActivity root = TestSupport.startRoot(shadowOf(splash).getNextStartedActivity());
        assertEquals("articles", root.getCurrentMenuEntry());
        // and over it the item's detail
        TestSupport.waitUntil("the detail", () -> shadowOf(root).peekNextStartedActivity() != null);
        Intent detail = shadowOf(root).getNextStartedActivity();
        // The detail intent carries the item list and a position, and the item at that position
        // must be Story 4; -1 is the default when the position is missing.
        List<GBItem> items = (List<GBItem>) detail.getSerializableExtra(NavigationAndDetailsFactory.EXTRA_ITEMS);
        assertEquals("Story 4", items.get(detail.getIntExtra(NavigationAndDetailsFactory.EXTRA_POSITION, -1)).getTitle());
    }

    @Test
    public void anotherAppsMessageIsIgnored() {
        // A message with mygb set to true must post no notification.
        receive("mygb", "true", "type", "1", "body", "Not for this app");
        assertTrue(shadowOf(mNotificationManager).getAllNotifications().isEmpty());
    }
}
