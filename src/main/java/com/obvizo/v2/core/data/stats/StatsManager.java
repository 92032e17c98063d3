package com.obvizo.v2.core.data.stats;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.models.content.GBItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's own statistics: each event (launch, session start and end, page view, item view,
 * comment, custom event) is posted as a stat ping to the content backend (BASE_URL + "api/stats"),
 * with the device's id and the session's UTM campaign, on a background thread.
 *
 * It also keeps the "AppWasKilled" flag that the splash reads: true while a session runs, false
 * once the app went to the background, so a start after the process was killed in the middle of
 * a session (or the very first start) is told apart from a start after a plain background.
 */
public class StatsManager {

    private static final String TAG = StatsManager.class.getSimpleName();

    private static StatsManager sInstance;

    /**
     * One worker thread: pings are posted one at a time, in the order sendStat queued them, off
     * the caller's thread.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Keys are "sectionId/itemId"; cleared by stopTracking so each session counts views anew.
     */
    private final Set<String> mItemsViewed = new HashSet<>();
    private boolean mIsTracking;
    private String mDeviceUdid;

    public static synchronized StatsManager getInstance() {
        if (sInstance == null) {
            sInstance = new StatsManager();
        }
        return sInstance;
    }

    private StatsManager() {
    }

    private SharedPreferences getPreferences() {
        // The name carries the sandbox prefix, so each sandbox keeps its own id and flag.
        return GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The id of this installation, made once and kept.
     */
    public synchronized String getDeviceUdid() {
        // Cached in memory, so the id stays the same within the process even before apply has
        // written it.
        if (mDeviceUdid == null) {
            mDeviceUdid = getPreferences().getString("DeviceUdid", null);
            if (mDeviceUdid == null) {
                // Made on the first call of an install; it changes only if the stored preferences
                // are cleared.
                mDeviceUdid = UUID.randomUUID().toString();
                getPreferences().edit().putString("DeviceUdid", mDeviceUdid).apply();
            }
        }
        return mDeviceUdid;
    }

    /**
     * At each start from the splash: the launch ping, and the session starts.
     */
    public void initStats(Activity activity) {
        sendStat("launch", activity.getClass().getSimpleName(), null);
        // A repeated launch in the same process does not start a second session.
        if (!mIsTracking) {
            startTracking();
        }
    }

    public boolean getIfStatManagerIsTracking() {
        return mIsTracking;
    }

    public void startTracking() {
        mIsTracking = true;
        // Set before the session_start ping; it stays true if the process dies before
        // stopTracking.
        getPreferences().edit().putBoolean("AppWasKilled", true).apply();
        sendStat("session_start", null, null);
    }

    public void stopTracking() {
        mIsTracking = false;
        getPreferences().edit().putBoolean("AppWasKilled", false).apply();
        // Cleared here so the next session counts each item view again.
        mItemsViewed.clear();
        sendStat("session_end", null, null);
    }

    /**
     * Outside analytics services are not part of this app: their screen tracking is only logged.
     */
    public void startTrackingExternStats(Activity activity) {
        GBLog.d(TAG, "Screen start " + activity.getClass().getSimpleName());
    }

    public void stopTrackingExternStats(Activity activity) {
        GBLog.d(TAG, "Screen stop " + activity.getClass().getSimpleName());
    }

    public void trackPageView(String page) {
        sendStat("pageview", page, null);
    }

    public void trackEvent(String category, String action, String label) {
        sendStat("event", category + "/" + action, label);
    }

    public void trackItemCommented(String itemId, String sectionId, String itemTitle) {
        sendStat("comment", sectionId + "/" + itemId, itemTitle);
    }

    /**
     * Counts an item view once per session.
     */
    public void checkListAndAddItemForStats(GBItem item, String thumbnail, String sectionId) {
        // Set.add returns false for a key already seen, so a repeat view sends nothing; the same
        // item in two sections counts twice.
        if (item == null || !mItemsViewed.add(sectionId + "/" + item.getId())) {
            return;
        }
        sendStat("itemview", sectionId + "/" + item.getId(), item.getTitle());
    }

    private void sendStat(String event, String name, String label) {
        // Built on the caller's thread, so the id and UTM values are those at the time of the
        // call.
        final JSONObject stat = new JSONObject();
        try {
            stat.put("udid", getDeviceUdid());
            stat.put("app", CommonConstants.APP_ID);
            stat.put("event", event);
            // put with a null value leaves the key out, so absent names and labels are not sent.
            stat.put("name", name);
            stat.put("label", label);
            for (Map.Entry<String, String> utm : UTMParamsManager.getInstance().getUTMParams().entrySet()) {
                // UTM entries go in last, so one whose key matches a field above replaces it.
                stat.put(utm.getKey(), utm.getValue());
            }
        } catch (JSONException e) {
            GBLog.e(TAG, "Bad stat", e);
            // On failure the stat is dropped, not queued.
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResult result = GBNetworkManager.instance().postWithJson(CommonConstants.BASE_URL + "api/stats", stat, null, -1);
                // A failed post is only logged; the stat is not retried.
                if (!result.is2XX()) {
                    GBLog.w(TAG, "Stat not sent (HTTP " + result.getHTTPCode() + ")");
                }
            }
        });
    }
}
