package com.obvizo.v2.core.geopush;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.stats.StatsManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Geopush: pushes sent when the device enters one of the app's zones (GBGeofenceManager). Its
 * pings (BASE_URL + "api/geopush/ping") tell the backend of a zone entered ("entered", with the
 * zone's id) or of a geopush notification opened ("opened", with the notification's id).
 */
public class GeopushManager {

    private static final String TAG = GeopushManager.class.getSimpleName();

    private static GeopushManager sInstance;

    /**
     * One thread sends the pings one at a time, in the order they were asked for.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static synchronized GeopushManager getInstance() {
        if (sInstance == null) {
            sInstance = new GeopushManager();
        }
        return sInstance;
    }

    private GeopushManager() {
    }

    /**
     * Returns at once. The body is built on the calling thread, so the udid is the one current at
     * call time.
     */
    public void doGeopushPing(String id, String event) {
        final JSONObject ping = new JSONObject();
        try {
            // A null id removes the key, and the ping then goes out without "id".
            ping.put("id", id);
            ping.put("event", event);
            ping.put("udid", StatsManager.getInstance().getDeviceUdid());
            ping.put("app", CommonConstants.APP_ID);
        } catch (JSONException e) {
            GBLog.e(TAG, "Bad ping", e);
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResult result = GBNetworkManager.instance().postWithJson(CommonConstants.BASE_URL + "api/geopush/ping", ping, null, -1);
                // A refused ping is only logged; it is never retried.
                if (!result.is2XX()) {
                    GBLog.w(TAG, "Geopush ping not sent (HTTP " + result.getHTTPCode() + ")");
                }
            }
        });
    }
}
