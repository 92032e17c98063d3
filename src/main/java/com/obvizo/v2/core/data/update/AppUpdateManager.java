/*
 * Checks in the background whether this app version may run or should be updated, then reports the
 * result on the main thread through the UpdateListener given to the constructor. init builds the
 * query from the installed version name and runs one GET on a new thread. A 2XX body is parsed
 * into a GBAppVersion. Each init then posts exactly one listener call. A failed request or an
 * unparsable body leaves the answer null, which is treated as no update.
 */
package com.obvizo.v2.core.data.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;

import org.json.JSONObject;

/**
 * The update check at start: asks the backend (BASE_URL + "api/app/version?platform=android&version=V")
 * about this version. An inactive app or version, or an update to offer, goes to
 * onUpdateAvailable; anything else (up to date, or no answer) to onCheckUpdateDone, so the start
 * is never held by the check. Both on the main thread.
 */
public class AppUpdateManager {

    private static final String TAG = AppUpdateManager.class.getSimpleName();
    /**
     * Passed to GBNetworkManager's get as the timeout of the version request.
     */
    private static final int TIMEOUT = 10000;

    public interface UpdateListener {
        void onCheckUpdateDone();

        void onUpdateAvailable(GBAppVersion gbAppVersion);
    }

    /**
     * Called once per init, always on the main thread.
     */
    private final UpdateListener mListener;
    /**
     * Moves the listener call from the worker thread onto the main looper, so the listener can
     * touch the UI.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public AppUpdateManager(UpdateListener listener) {
        mListener = listener;
    }

    public void init() {
        // The version parameter comes from the installed package, or "1.0" when its name can't be
        // read.
        final String url = Utils.appendURLParam(Utils.appendURLParam(CommonConstants.BASE_URL + "api/app/version", "platform", "android"),
                "version", getAppVersionName());
        new Thread(new Runnable() {
            @Override
            public void run() {
                GBAppVersion version = null;
                HttpResult result = GBNetworkManager.instance().get(url, null, null, TIMEOUT);
                if (result.is2XX()) {
                    try {
                        version = new GBAppVersion(new JSONObject(Utils.getTextFromStream(result.getDownloadStream())));
                    } catch (Exception e) {
                        GBLog.e(TAG, "Bad app version answer", e);
                    }
                } else {
                    GBLog.w(TAG, "No app version answer (HTTP " + result.getHTTPCode() + ")");
                }
                // Copied into a final local so the posted Runnable can read it.
                final GBAppVersion answer = version;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: active true, mandatory false and suggested true goes to
                        // onUpdateAvailable. Active true with neither flag set, or a null answer,
                        // goes to onCheckUpdateDone.
                        if (answer != null && (!answer.isActive() || answer.needsUpdate() || answer.hasSuggestedUpdate())) {
                            mListener.onUpdateAvailable(answer);
                        } else {
                            mListener.onCheckUpdateDone();
                        }
                    }
                });
            }
        }, TAG).start();
    }

    /**
     * Returns the installed package's versionName, or "1.0" when that name is null or the package
     * can't be found.
     */
    private static String getAppVersionName() {
        Context context = GBApplication.getAppContext();
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName != null ? versionName : "1.0";
        } catch (PackageManager.NameNotFoundException e) {
            return "1.0";
        }
    }
}
