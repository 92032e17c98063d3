package com.obvizo.v2.core.roots;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Sends the menu actions (open a section, select a menu element, refresh the menu) to the root
 * browsing activity, as broadcasts limited to the app's own package.
 */
public class BrowsingMenuControllerHelper {

    /**
     * These action strings are matched both by getActionsFilter and by the root activity's
     * receiver, so a rename here changes both sides together.
     */
    public static final String ACTION_OPEN_SECTION = "com.obvizo.v2.roots.ACTION_OPEN_SECTION";
    public static final String ACTION_SELECT_ELEMENT = "com.obvizo.v2.roots.ACTION_SELECT_ELEMENT";
    public static final String ACTION_REFRESH_MENU = "com.obvizo.v2.roots.ACTION_REFRESH_MENU";

    public static final String EXTRA_SECTION_ID = "sectionId";
    public static final String EXTRA_ORIGIN_KEY = "originKey";
    public static final String EXTRA_ELEMENT_ID = "elementId";
    public static final String EXTRA_KEEP_MENU_OPENED = "keepMenuOpened";

    /**
     * Asks the root activity to show the section; originKey tells which menu row (path of
     * section ids joined by "_") opened it.
     */
    public static void sendOpenSectionAction(Context context, String sectionId, String originKey) {
        Intent intent = new Intent(ACTION_OPEN_SECTION);
        intent.putExtra(EXTRA_SECTION_ID, sectionId);
        intent.putExtra(EXTRA_ORIGIN_KEY, originKey);
        send(context, intent);
    }

    /**
     * Asks the root activity to mark the menu element as selected; the menu closes unless
     * keepMenuOpened.
     */
    public static void sendSelectElementAction(Context context, String elementId, boolean keepMenuOpened) {
        Intent intent = new Intent(ACTION_SELECT_ELEMENT);
        intent.putExtra(EXTRA_ELEMENT_ID, elementId);
        intent.putExtra(EXTRA_KEEP_MENU_OPENED, keepMenuOpened);
        send(context, intent);
    }

    /**
     * Asks the root activity to redraw its menu (user logged in or out...).
     */
    public static void sendRefreshMenuAction(Context context) {
        send(context, new Intent(ACTION_REFRESH_MENU));
    }

    /**
     * Must list every action this class sends, or the root activity never receives that action.
     */
    public static IntentFilter getActionsFilter() {
        IntentFilter filter = new IntentFilter(ACTION_OPEN_SECTION);
        filter.addAction(ACTION_SELECT_ELEMENT);
        filter.addAction(ACTION_REFRESH_MENU);
        return filter;
    }

    private static void send(Context context, Intent intent) {
        // Limits delivery to receivers of this app's own package, so other apps never get these
        // menu broadcasts.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
