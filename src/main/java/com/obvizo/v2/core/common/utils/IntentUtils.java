package com.obvizo.v2.core.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obvizo.v2.core.notifications.activities.NotificationActivity;

/**
 * Intents that open a link outside the current screen.
 */
public class IntentUtils {

    private static final String TAG = IntentUtils.class.getSimpleName();

    /**
     * Opens the url with the system (browser, mail, phone...).
     */
    public static boolean doActionView(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            GBLog.w(TAG, "No app to open " + url);
            return false;
        }
    }

    /**
     * Opens the web page in the app's own web page screen.
     */
    public static void startCustomBrowser(Activity activity, String url, String sectionId) {
        Intent intent = new Intent(activity, NotificationActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("sectionId", sectionId);
        activity.startActivity(intent);
    }
}
