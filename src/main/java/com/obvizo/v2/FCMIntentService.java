/*
 * Receives Firebase data messages and turns each into a local notification through
 * NotificationUtils, picking the chat, commerce or generic form from the numeric "type" field.
 * Messages whose "mygb" value is "true" produce nothing here.
 */
package com.obvizo.v2;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.notifications.utils.NotificationUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;

public class FCMIntentService extends FirebaseMessagingService {
    private static final String TAG = "FCMIntentService";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Map<String, String> data = message.getData();

        // Only the exact string "true" under "mygb" skips the message; a missing key or any other
        // value goes on to the type check.
        if (data != null) {
            // First check if the notification concerns MyObviZo
            if ((data.get("mygb") == null) || !data.get("mygb").equals("true")) {
                String type = data.get("type");

                if (FCMIntentService.isChat(type)) {
                    //generate push
                    NotificationUtils.generateChatNotification(this, data.get("body"),
                            data.get("mId"), data.get("exp"), data.get("conv"), data.get("sound"));
                } else if (FCMIntentService.isCommerceNotif(type)) {
                    String url = data.get("url");

                    // Tag order URLs with tracking parameters
                    if (Utils.isStringValid(url) && url.contains("order_id=")) {
                        // Applied only when the URL is valid and contains "order_id="; other
                        // commerce URLs pass through unchanged.
                        url = Utils.appendURLParam(url, "Utm_Source", "notification");
                        url = Utils.appendURLParam(url, "Utm_Medium", "recovery_push");
                        url = Utils.appendURLParam(url, "Utm_Campaign", data.get("id_notif"));
                    }

                    // The commerce and generic branches make the same call and differ only in the
                    // possibly tagged URL.
                    NotificationUtils.generateNotification(this, 0, data.get("body"), data.get("id_notif"),
                            data.get("sound"), url, data.get("id_section"), data.get("id_item"), data.get("thumbnail"), data.get("title"));
                } else {
                    NotificationUtils.generateNotification(this, 0, data.get("body"), data.get("id_notif"),
                            data.get("sound"), data.get("url"), data.get("id_section"), data.get("id_item"), data.get("thumbnail"), data.get("title"));
                }
            }
        }
    }

    /**
     * True only when NumberUtils sees a number and parseInt reads it as 2. "2" matches; "2.0"
     * passes isNumber but makes parseInt throw, so it returns false; null fails isNumber.
     */
    public static Boolean isChat(String type) {
        if (NumberUtils.isNumber(type)) {
            try {
                return (Integer.parseInt(type) == 2);
            } catch (NumberFormatException e) {
                return false;
            }
        } else return false;
    }

    /**
     * Same check as isChat, with 4 as the commerce type.
     */
    public static Boolean isCommerceNotif(String type) {
        if (NumberUtils.isNumber(type)) {
            try {
                return (Integer.parseInt(type) == 4);
            } catch (NumberFormatException e) {
                return false;
            }
        } else return false;
    }
}
