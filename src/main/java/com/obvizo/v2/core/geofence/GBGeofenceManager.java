/*
 * Keeps the device's proximity alerts in line with the zone list the backend serves. initGeofences
 * fetches the list on a new thread, removes the alerts of the previously cached zones, stores the
 * new list and adds one alert per zone. The cache file is the only record of which alerts are set,
 * so resetGeofences and the receiver both read it. Each alert carries a PendingIntent to
 * GeofenceReceiver whose data and extra hold the zone id.
 */
package com.obvizo.v2.core.geofence;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.DiskCache;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.geopush.GeopushManager;
import com.obvizo.v2.core.notifications.utils.NotificationUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's geopush zones: loaded from the content backend (BASE_URL + "api/geofences",
 * {"geofences": [{"id", "latitude", "longitude", "radius", "text"}]}), kept in a cache file, and
 * watched with the system's proximity alerts. Entering a zone sends the geopush "entered" ping;
 * entering or leaving one posts its geopush notification (types 101 and 102) with the zone's text.
 */
public class GBGeofenceManager {

    private static final String TAG = GBGeofenceManager.class.getSimpleName();
    private static final String CACHE_FILE = "geofences.json";
    /**
     * Extra holding the zone id in each alert's intent; the receiver reads it back.
     */
    private static final String EXTRA_GEOFENCE_ID = "geofenceId";

    private static GBGeofenceManager sInstance;

    /**
     * Holds the zone list as the single file CACHE_FILE.
     */
    private final DiskCache mCache = new DiskCache(GBApplication.getSandboxDirPrefix() + "geofence");

    public static synchronized GBGeofenceManager getInstance() {
        if (sInstance == null) {
            sInstance = new GBGeofenceManager();
        }
        return sInstance;
    }

    private GBGeofenceManager() {
    }

    /**
     * Loads the zones on a background thread and watches them, in place of the ones watched
     * before.
     */
    public void initGeofences() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResult result = GBNetworkManager.instance().get(CommonConstants.BASE_URL + "api/geofences", null, null, -1);
                // On a non-2XX answer the zones watched before stay watched and the cache is left
                // unchanged.
                if (!result.is2XX()) {
                    GBLog.w(TAG, "No geofences (HTTP " + result.getHTTPCode() + ")");
                    return;
                }
                try {
                    JSONArray geofences = new JSONObject(Utils.getTextFromStream(result.getDownloadStream())).getJSONArray("geofences");
                    // Must run before the new list is saved, because it finds the alerts to remove
                    // through the ids in the old cache, which the save overwrites. If the body has
                    // no "geofences" array, the exception skips reset, save and watch.
                    resetGeofences();
                    mCache.saveText(geofences.toString(), CACHE_FILE);
                    // A zone missing a field stops the loop at that zone. The zones before it stay
                    // watched, while the cache already holds the whole list.
                    watch(geofences);
                } catch (Exception e) {
                    GBLog.e(TAG, "Bad geofences", e);
                }
            }
        }, TAG).start();
    }

    public boolean hasGeofences() {
        // Reads and parses the cache file on each call.
        return getCachedGeofences().length() > 0;
    }

    /**
     * Stops watching the cached zones.
     */
    public synchronized void resetGeofences() {
        LocationManager locationManager = getLocationManager();
        JSONArray geofences = getCachedGeofences();
        for (int i = 0; i < geofences.length(); i++) {
            JSONObject geofence = geofences.optJSONObject(i);
            if (geofence != null) {
                // Removal matches because createPendingIntent rebuilds an intent equal to the one
                // that was added, with the same geofence: data uri.
                locationManager.removeProximityAlert(createPendingIntent(geofence.optString("id")));
            }
        }
    }

    public void removeGeofencesFromCache() {
        // Alerts already set are not removed here; resetGeofences finds them through this cache,
        // so it has to run before this.
        mCache.saveText(null, CACHE_FILE);
    }

    @SuppressLint("MissingPermission")
    private synchronized void watch(JSONArray geofences) throws JSONException {
        LocationManager locationManager = getLocationManager();
        for (int i = 0; i < geofences.length(); i++) {
            JSONObject geofence = geofences.getJSONObject(i);
            // An expiration of -1 keeps each alert until it is removed; the radius is in metres,
            // as the platform API takes it.
            locationManager.addProximityAlert(geofence.getDouble("latitude"), geofence.getDouble("longitude"),
                    (float) geofence.getDouble("radius"), -1, createPendingIntent(geofence.getString("id")));
        }
    }

    private JSONArray getCachedGeofences() {
        String cached = mCache.getText(CACHE_FILE);
        try {
            // No cached text and unparsable text both give an empty array, so callers never get
            // null.
            return cached != null ? new JSONArray(cached) : new JSONArray();
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static LocationManager getLocationManager() {
        return (LocationManager) GBApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static PendingIntent createPendingIntent(String geofenceId) {
        Intent intent = new Intent(GBApplication.getAppContext(), GeofenceReceiver.class);
        // Extras don't count when the system matches intents. Every zone uses request code 0, so
        // without this data uri all zones would share one PendingIntent, updated in place by
        // FLAG_UPDATE_CURRENT.
        intent.setData(android.net.Uri.parse("geofence:" + geofenceId));
        intent.putExtra(EXTRA_GEOFENCE_ID, geofenceId);
        // FLAG_MUTABLE lets the system add KEY_PROXIMITY_ENTERING to the intent when the alert
        // fires.
        return PendingIntent.getBroadcast(GBApplication.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Proximity alerts of the zones: entering one sends the geopush ping; entering or leaving one
     * posts its notification, whose opening the splash pings as "opened" with the zone's id.
     */
    public static class GeofenceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String geofenceId = intent.getStringExtra(EXTRA_GEOFENCE_ID);
            // A missing extra is treated as leaving.
            boolean entering = intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false);
            if (entering) {
                GeopushManager.getInstance().doGeopushPing(geofenceId, "entered");
            }
            JSONArray geofences = getInstance().getCachedGeofences();
            for (int i = 0; i < geofences.length(); i++) {
                JSONObject geofence = geofences.optJSONObject(i);
                // A null or unknown id matches no cached zone, so nothing is posted; duplicate ids
                // post one notification per match.
                if (geofence != null && geofence.optString("id").equals(geofenceId)) {
                    // Type 101 for entering, 102 for leaving. The zone id travels with the
                    // notification so its opening can be pinged.
                    NotificationUtils.generateNotification(context, entering ? 101 : 102, geofence.optString("text"), geofenceId,
                            null, null, null, null, null, null);
                }
            }
        }
    }
}
