/*
 * Runs the app's startup screen: it checks for an app update, initializes the data layer, then
 * sends the user to the first real screen and closes itself. onCreate starts an AppUpdateManager
 * with this activity as its UpdateListener. onUpdateAvailable may show an update dialog, and
 * onCheckUpdateDone starts DataManager initialization, whose progress and result arrive in
 * onInitProgress and onInitDone. onInitDone may first ask for location permission; it and
 * onRequestPermissionsResult both lead to finishInitialization, which picks the target screen from
 * notification extras, a section id or deep link data. The gbAppVersion and shouldResumeDialog
 * fields keep a pending update dialog alive across a trip to the store, so onResume can show it
 * again.
 */
package com.obvizo.v2.core.common.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obvizo.siga.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.commerce.data.CommerceRepository;
import com.obvizo.v2.core.commerce.services.CommercePreloadService;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.PermissionsUtils;
import com.obvizo.v2.core.common.utils.ShortcutHelper;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.data.stats.UTMParamsManager;
import com.obvizo.v2.core.data.update.AppUpdateManager;
import com.obvizo.v2.core.data.update.GBAppVersion;
import com.obvizo.v2.core.geofence.GBGeofenceManager;
import com.obvizo.v2.core.geopush.GeopushManager;
import com.obvizo.v2.core.geopush.PushAPIUtils;
import com.obvizo.v2.core.notifications.activities.NotificationActivity;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdsStrategy;

public class SplashscreenActivity extends Activity implements IDataManager.InitListener, AppUpdateManager.UpdateListener {

    private static final String TAG = SplashscreenActivity.class.getSimpleName();
    /**
     * Last version info received in onUpdateAvailable; onResume needs it to rebuild the update
     * dialog.
     */
    private GBAppVersion gbAppVersion;
    private ProgressBar mProgress;
    /**
     * Set to true when a download button sends the user to the store, and cleared each time the
     * dialog is shown, so returning to this activity shows the dialog again only after a store
     * trip.
     */
    private boolean shouldResumeDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashcreen_activity);

        // Sandbox builds swap the layout's splash image for the bitmap the application supplies.
        if (GBApplication.isSandboxApp()) {
            ((ImageView) findViewById(com.obvizo.v2.R.id.splashcreen_image)).setImageBitmap(GBApplication.getAppSplashscreen());
        }
        mProgress = (ProgressBar) findViewById(com.obvizo.v2.R.id.progress);

        // On API 21+ the progress bar is pushed down by the status bar height; the cast needs the
        // bar's parent to be a FrameLayout.
        if (Utils.hasLollipop_API21()) {
            android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) mProgress.getLayoutParams();
            layoutParams.topMargin = UiUtils.getStatusBarHeight(this);
            mProgress.setLayoutParams(layoutParams);
        }


        // Start of the whole startup chain: nothing else runs until the update manager reports
        // back through onUpdateAvailable or onCheckUpdateDone.
        AppUpdateManager updateManager = new AppUpdateManager(this);
        updateManager.init();
    }

    /**
     * Keeps a launch counter for the rating popup that wraps around; it does nothing when the
     * popup is disabled in settings.
     */
    private void updateRateDialogPreferences() {
        boolean mGbsettingsRatingpopupEnabled = Settings.getGbsettingsRatingpopupEnabled();
        if (mGbsettingsRatingpopupEnabled) {
            SharedPreferences prefs = this.getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.APP_START_SHARED_PREFERENCES, 0);
            int startCount = prefs.getInt("GB_START_COUNT", 0);
            startCount++;

            int mGbsettingsRatingpopupLaunchingrate = Settings.getGbsettingsRatingpopupLaunchingrate();

            // Keeps the counter in 0..rate; with a rate of 3, successive launches store 1, 2, 3,
            // 0, 1, and so on. With a rate of 0 it always stores 0.
            startCount = startCount % (mGbsettingsRatingpopupLaunchingrate + 1);

            // commit writes synchronously, so the count is on disk before startup goes on.
            prefs.edit().putInt("GB_START_COUNT", startCount).commit();
        }
    }

    /**
     * Called when DataManager init ends; on failure the user sees a toast and the screen closes
     * without routing anywhere.
     */
    @Override
    public void onInitDone(boolean success) {
        if (success) {
            Utils.reinitFormatters();

            updateRateDialogPreferences();

            NavigationAndDetailsFactory.instance().createNavigationPathForEachSection();
            UTMParamsManager.getInstance().startSession(getIntent(), this);

            SharedPreferences shared = getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES, 0);

            // The flag defaults to true, so with no stored value the permission check below still
            // runs.
            boolean wasAppKilled = shared.getBoolean("AppWasKilled", true);
            if (wasAppKilled) {
                // When location is enabled but not granted, the permission dialog is shown and
                // routing waits for onRequestPermissionsResult.
                if (CommonConstants.LOCATION_ENABLED && !PermissionsUtils.isLocationPermissionGranted()) {
                    PermissionsUtils.requestLocationPermissionFromActivity(this);
                } else {
                    finishInitialization();
                }
            } else {
                finishInitialization();
            }
        } else {
            Toast.makeText(GBApplication.getAppContext(), "A problem occured on the first launch. Please retry.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Last step of startup: starts the app services, then launches either the routed screen or the
     * gone fishing screen, and always finishes this activity.
     */
    private void finishInitialization() {
        if (GBApplication.isAppActive()) {
            StatsManager.getInstance().initStats(this);
            // The returned instance is not used, so the call matters only for what getInstance
            // does.
            AdsStrategy.getInstance();
            // Geofences are handled only with location permission; when settings disable them, any
            // existing ones are reset and removed from the cache.
            if (PermissionsUtils.isLocationPermissionGranted()) {
                if (!Settings.getGbsettingsGeofenceDisabled()) {
                    GBGeofenceManager.getInstance().initGeofences();
                } else if (GBGeofenceManager.getInstance().hasGeofences()) {
                    GBGeofenceManager.getInstance().resetGeofences();
                    GBGeofenceManager.getInstance().removeGeofencesFromCache();
                }
            }

            // Commerce data is loaded only when some section is set up for the commerce profile
            // module.
            if (Settings.getSectionIdForModule(SettingsConstants.ModuleType.PROFILE_COMMERCE) != null) {
                CommerceRepository.getInstance();
                CommercePreloadService.startService();
            }

            if (GBAppUser.instance().isValid()) {
                GBApiUserManager.instance().doUpdateGeolocAsync();
            }

            BrowsingSettings.GBBrowsingModeType rootType = Settings.getGbsettingsRootType();
            GBLog.i(TAG, "RootType " + rootType.toString());

            // Default target built by the navigation factory; if it is null, nothing is started,
            // but the activity still finishes.
            Intent starterIntent = NavigationAndDetailsFactory.getNavigationIntent(this, null);
            if (starterIntent != null) {

                String intentDataString = getIntent().getDataString();

                String notifId = getIntent().getStringExtra("notif_id");
                String sectionId = getIntent().getStringExtra("sectionId");

                // Notification extras take priority over a plain section id, which in turn takes
                // priority over deep link data.
                if (notifId != null) {
                    // Geopush notifications (types 101 and 102) are pinged through the geopush API
                    int type = getIntent().getIntExtra("notifType", 0);
                    if ((type == 101)
                            || (type == 102)) {
                        GeopushManager.getInstance().doGeopushPing(notifId, "opened");
                    } else {
                        doPushPing(notifId);
                    }
                    // A notification carrying a url opens NotificationActivity in place of the
                    // default screen, passing the url and type on.
                    String url = getIntent().getStringExtra("url");
                    if (url != null) {
                        starterIntent = new Intent(this, NotificationActivity.class);
                        starterIntent.putExtra("url", url);
                        starterIntent.putExtra("notifType", type);
                    }
                    // For a real notification every incoming extra is copied onto the target;
                    // otherwise only the section id is passed.
                    if (sectionId != null) {
                        if (getIntent().getBooleanExtra("isNotification", false)) {
                            starterIntent.putExtras(getIntent());
                        } else {
                            starterIntent.putExtra("sectionId", sectionId);
                        }
                    }
                } else if (Utils.isStringValid(sectionId)) {
                    starterIntent.putExtra("sectionId", sectionId);
                } else if (intentDataString != null) {
                    // Data that starts with either custom scheme or with https goes to
                    // DeepLinkActivity as a raw string; any other data leaves the default target
                    // unchanged.
                    if (intentDataString.startsWith(CommonConstants.DEEP_LINKING_CUSTOM_SCHEME)
                            || intentDataString.startsWith(getString(R.string.deep_link_custom_scheme))
                            || intentDataString.startsWith("https")) {
                        starterIntent = new Intent(this, DeepLinkActivity.class);
                        starterIntent.putExtra("externalLinkIntentData", intentDataString);
                    }
                }

                // Shortcuts are added just before the first real screen starts.
                ShortcutHelper.addShortcuts(getBaseContext());
                startActivity(starterIntent);
            }
        } else {
            // If the app is not active, we instead launch the gone fishing screen.
            Intent gfIntent = new Intent(this, GoneFishingActivity.class);
            startActivity(gfIntent);
        }
        finish(); // Do not forget to call finish in order to prevent it from appearing in the navigation stack.
    }

    /**
     * Initialization goes on even when the permission was denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Initialization goes on whatever the user answered
        finishInitialization();
    }

    /**
     * May be called off the main thread, so view changes are posted with runOnUiThread; the bar
     * becomes visible on the first progress report.
     */
    @Override
    public void onInitProgress(final int percentage) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mProgress.setVisibility(View.VISIBLE);
                mProgress.setProgress(percentage);
            }
        });
    }

    /**
     * After returning from the store, the update dialog is shown again only if a download button
     * was pressed and version info is still held.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shouldResumeDialog && gbAppVersion != null) showUpdateVersionDialog(gbAppVersion);
    }

    /**
     * The ping runs in an AsyncTask so network work stays off the main thread, even though this
     * activity finishes right after.
     */
    private void doPushPing(String notifId) {
        new doPushAsync().execute(notifId);
    }

    private class doPushAsync extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // Any failure is logged and swallowed, so a failed ping never affects routing.
            try {
                PushAPIUtils.doPushPing(params[0]);
            } catch (Exception e) {
                GBLog.e(TAG, "Error while doing doPing", e);
            }
            return null;
        }
    }

    /**
     * Starts data loading; onInitProgress and onInitDone are called back on this activity.
     */
    @Override
    public void onCheckUpdateDone() {
        DataManager.instance().init(this);
    }

    /**
     * With no pending update, startup just goes on; a mandatory update gets only a download
     * button, while a suggested one can be put off with the later button.
     */
    public void showUpdateVersionDialog(final GBAppVersion gbAppVersion) {
        if (gbAppVersion != null && (gbAppVersion.needsUpdate() || gbAppVersion.hasSuggestedUpdate())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            if (gbAppVersion.needsUpdate()) {
                builder.setMessage(Html.fromHtml(Languages.getAppMandatoryUpdateMessage()));
                builder.setPositiveButton(Languages.getAppHasUpdateDownloadButton(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // AlertDialog buttons close the dialog after the click, so this flag lets
                        // onResume show the mandatory dialog again when the user returns.
                        shouldResumeDialog = true;
                        if (!GBLinksManager.instance().processLink(SplashscreenActivity.this, gbAppVersion.getStoreUrl(), null)) {
                            GBLog.e(TAG, "Couldn't open the link: from AppVersion " + gbAppVersion.getStoreUrl());
                        }
                    }
                });
            } else if (gbAppVersion.hasSuggestedUpdate()) {
                builder.setMessage(Html.fromHtml(Languages.getAppSuggestedUpdateMessage()));
                builder.setPositiveButton(Languages.getAppHasUpdateLaterButton(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Putting the update off goes on to data loading.
                        dialogInterface.dismiss();
                        onCheckUpdateDone();
                    }
                });
                builder.setNegativeButton(Languages.getAppHasUpdateDownloadButton(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The download label is on the negative button here; if the store link
                        // cannot be opened, startup goes on as if the user had chosen later.
                        shouldResumeDialog = true;
                        if (!GBLinksManager.instance().processLink(SplashscreenActivity.this, gbAppVersion.getStoreUrl(), null)) {
                            onCheckUpdateDone();
                        }
                    }
                });
            }

            // For a mandatory update only Back on key release closes the app; other keys are
            // consumed and ignored. For a suggested update any key closes the dialog and goes on
            // with startup.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (gbAppVersion != null && gbAppVersion.needsUpdate()) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                            finish();
                        }
                    } else {
                        dialog.dismiss();
                        onCheckUpdateDone();
                    }
                    // Returning true consumes every key, so the dialog's default key handling
                    // never runs.
                    return true;
                }
            });

            // Not cancelable, so touches outside the dialog do nothing; keys are handled only by
            // the listener above.
            builder.setCancelable(false);
            builder.create();
            builder.show();
            // Reset right after showing, so a dialog brought back by onResume is not shown yet
            // again unless a download button is pressed once more.
            shouldResumeDialog = false;
        } else {
            onCheckUpdateDone();
        }
    }

    /**
     * The version is saved before any branch so that onResume can use it later.
     */
    @Override
    public void onUpdateAvailable(GBAppVersion gbAppVersion) {
        this.gbAppVersion = gbAppVersion;

        // An inactive version closes startup and opens the gone fishing screen in its place.
        if (this.gbAppVersion != null && !this.gbAppVersion.isActive()) {
            GoneFishingActivity.startGoneFishingActivity(this);
            finish();
        } else {
            showUpdateVersionDialog(gbAppVersion);
        }
    }
}
