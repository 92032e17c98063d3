package com.obvizo.v2.core.data.links;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obvizo.v2.core.common.utils.GBLog;

/**
 * Opens the link of a navigation element (a home widget's or a menu's link).
 */
public class GBLinkNavigationController {

    private static final String TAG = GBLinkNavigationController.class.getSimpleName();

    /**
     * @param newTask starts the screen in a new task (needed from a context that is no Activity)
     * @return false when the link could not be opened
     */
    public static boolean openLinkNavigation(Context context, String link, boolean newTask) {
        // Without a section id, the full handling never asks the section whether to use the app's
        // browser, so web links always go to the system.
        if (context instanceof Activity && !newTask) {
            return GBLinksManager.instance().processLink((Activity) context, link, null);
        }
        // Internal links open their own screens; GBLinksManager adds FLAG_ACTIVITY_NEW_TASK there
        // only when the context is no Activity.
        if (GBLinksManager.instance().processInternalLink(link, GBLinkContextBundle.createWebviewContext(context, link, null))) {
            return true;
        }
        Intent intent = GBLinksManager.instance().createExternalIntent(link);
        // Set even for an Activity, since a new task was asked for.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            GBLog.w(TAG, "Can't open " + link);
            return false;
        }
    }
}
