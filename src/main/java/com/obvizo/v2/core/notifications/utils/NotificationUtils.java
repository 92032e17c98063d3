package com.obvizo.v2.core.notifications.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;

import com.obvizo.siga.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.activities.SplashscreenActivity;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.io.InputStream;
import java.net.URL;

/**
 * The notification channels and the notifications of received push messages. Tapping one starts
 * the app from its splash screen with the extras the splash reads (notif_id, notifType, url,
 * sectionId, isNotification).
 */
public class NotificationUtils {

    private static final String TAG = NotificationUtils.class.getSimpleName();

    public static final String CHANNEL_DEFAULT = "default_channel";
    public static final String CHANNEL_CHAT = "chat_channel";
    public static final String CHANNEL_MEDIA = "media_channel";

    /**
     * Creates the channel when it does not exist yet (Android 8 and later).
     */
    public static void checkNotificationChannels(String channelId) {
        // Notification channels exist only from Android 8 (API 26).
        if (!Utils.hasOreo_API26())
            return;
        NotificationManager manager = (NotificationManager) GBApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // An existing channel is kept as it is, so the importance set below applies only when the
        // channel is first created.
        if (manager.getNotificationChannel(channelId) != null)
            return;
        NotificationChannel channel;
        if (CHANNEL_MEDIA.equals(channelId)) {
            // The player notification stays silent
            channel = new NotificationChannel(channelId, Languages.getNotifMedia(), NotificationManager.IMPORTANCE_LOW);
        } else if (CHANNEL_CHAT.equals(channelId)) {
            channel = new NotificationChannel(channelId, Languages.getNotifMessages(), NotificationManager.IMPORTANCE_HIGH);
        } else {
            channel = new NotificationChannel(channelId, Languages.getNotifNoCategorie(), NotificationManager.IMPORTANCE_DEFAULT);
        }
        manager.createNotificationChannel(channel);
    }

    /**
     * A chat message: the sender as title, the message as text. Messages of one conversation
     * replace each other; tapping opens the chat section.
     */
    public static void generateChatNotification(Context context, String body, String messageId, String sender, String conversationId, String sound) {
        Intent intent = new Intent(context, SplashscreenActivity.class);
        // The section extra is added only when the app has a chat section.
        String chatSectionId = Settings.getSectionIdForModule(SettingsConstants.ModuleType.CHAT);
        if (Utils.isStringValid(chatSectionId))
            intent.putExtra("sectionId", chatSectionId);
        // The same conversation gives the same id, so a new message replaces the previous one.
        // String.valueOf turns a null conversation into "null", so all of those share one id.
        int notificationId = String.valueOf(conversationId).hashCode();
        notify(context, CHANNEL_CHAT, notificationId, Utils.isStringValid(sender) ? sender : Languages.getNewMessage(), body, sound, null, intent);
    }

    /**
     * Any other push: its title (else the app name) and text, with the url, section and item it
     * names carried to the splash screen.
     */
    public static void generateNotification(Context context, int notifType, String body, String notifId, String sound, String url,
                                            String sectionId, String itemId, String thumbnail, String title) {
        Intent intent = new Intent(context, SplashscreenActivity.class);
        intent.putExtra("isNotification", true);
        intent.putExtra("notifType", notifType);
        if (notifId != null)
            intent.putExtra("notif_id", notifId);
        if (Utils.isStringValid(url))
            intent.putExtra("url", url);
        if (Utils.isStringValid(sectionId))
            intent.putExtra("sectionId", sectionId);
        if (Utils.isStringValid(itemId))
            intent.putExtra("itemId", itemId);
        // A push with a given id replaces the earlier one with that id. Without an id, the
        // truncated current time gives a new id per notification, but two in the same millisecond
        // share one.
        int notificationId = notifId != null ? notifId.hashCode() : (int) System.currentTimeMillis();
        notify(context, CHANNEL_DEFAULT, notificationId, Utils.isStringValid(title) ? title : context.getString(R.string.app_name), body, sound,
                loadThumbnail(thumbnail), intent);
    }

    private static void notify(Context context, String channelId, int notificationId, String title, String body, String sound, Bitmap largeIcon, Intent intent) {
        checkNotificationChannels(channelId);
        // NEW_TASK is needed to start an activity from outside one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification id is the request code, so each notification keeps its own extras. With
        // FLAG_UPDATE_CURRENT, a reused id overwrites the extras of the older intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Before Android 8, the builder takes no channel.
        Notification.Builder builder = Utils.hasOreo_API26() ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.notification_small_icon)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new Notification.BigTextStyle().bigText(body))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        if (largeIcon != null)
            builder.setLargeIcon(largeIcon);
        // Any sound name plays the default sound; no name means a silent notification
        if (Utils.isStringValid(sound))
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already shown replaces that notification.
        manager.notify(notificationId, builder.build());
    }

    /**
     * Push messages arrive off the main thread, so the thumbnail is read at once.
     */
    private static Bitmap loadThumbnail(String thumbnail) {
        if (!Utils.isStringValid(thumbnail))
            return null;
        // The download blocks the calling thread. Any failure only leaves the notification without
        // a large icon.
        try (InputStream in = new URL(thumbnail).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            GBLog.e(TAG, "Thumbnail not loaded: " + thumbnail, e);
            return null;
        }
    }
}
