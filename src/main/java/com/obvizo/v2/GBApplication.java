package com.obvizo.v2;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obvizo.siga.R;
import com.obvizo.v2.data.Settings;

/**
 * <b>GBApplication</b>
 *
 * <p>
 * The application, created by the host before any activity: it gives the app context and
 * resources to the static code (CommonConstants, Settings...) and counts the started activities
 * so that the app knows when it goes to the background.
 */
public class GBApplication extends Application {

    /**
     * Set in onCreate. getAppContext and getAppResources work only after that.
     */
    private static GBApplication sInstance;

    /**
     * The number of started activities that count themselves (onStart/onStop).
     */
    private static int sActivityCounter = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static Context getAppContext() {
        return sInstance.getApplicationContext();
    }

    public static Resources getAppResources() {
        return sInstance.getResources();
    }

    /**
     * A sandbox (preview) app shows other apps' settings under a prefix; this build is the app
     * itself.
     */
    public static boolean isSandboxApp() {
        return false;
    }

    /**
     * The prefix of preference and cache names, empty outside a sandbox app.
     */
    public static String getSandboxDirPrefix() {
        return "";
    }

    /**
     * The splash image a sandbox app shows: the app's icon.
     */
    public static Bitmap getAppSplashscreen() {
        return getAppIcon();
    }

    public static Bitmap getAppIcon() {
        // Decodes a new bitmap on every call, and getAppSplashscreen does as well.
        return BitmapFactory.decodeResource(getAppResources(), R.drawable.icon);
    }

    /**
     * The kill switch: false when the settings say the app is inactive ("gbsettings.appactive").
     */
    public static boolean isAppActive() {
        // True when the node is missing, so the app counts as active unless the settings say
        // otherwise.
        return Settings.getBoolean(Settings.getGbsettingsNode().path("appactive"), true);
    }

    /**
     * Activities must pair every increment with a decrement. An unmatched decrement leaves the
     * count below 0, and the background check then fails.
     */
    public static synchronized void incrementCounter() {
        sActivityCounter++;
    }

    public static synchronized void decrementCounter() {
        sActivityCounter--;
    }

    /**
     * 0 when no counted activity is started, i.e. the app is in the background.
     */
    public static synchronized int getCounterStateForBackground() {
        return sActivityCounter;
    }
}
