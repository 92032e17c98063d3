package com.obvizo.v2.core.data.stats;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The campaign a session comes from: the utm_source, utm_medium and utm_campaign parameters of the
 * link that started the app (its data, or the url of the notification it was opened from, which
 * FCMIntentService tags). The stat pings carry them.
 */
public class UTMParamsManager {

    private static final String[] UTM_KEYS = {"utm_source", "utm_medium", "utm_campaign"};

    private static UTMParamsManager sInstance;

    private final Map<String, String> mUTMParams = new LinkedHashMap<>();

    public static synchronized UTMParamsManager getInstance() {
        if (sInstance == null) {
            sInstance = new UTMParamsManager();
        }
        return sInstance;
    }

    private UTMParamsManager() {
    }

    public synchronized void startSession(Intent intent, Activity activity) {
        // Cleared first, so a session opened without a link never keeps the campaign of the
        // previous one.
        mUTMParams.clear();
        Uri link = intent.getData();
        // The notification's "url" extra is read only when the intent carries no data.
        if (link == null && intent.getStringExtra("url") != null) {
            link = Uri.parse(intent.getStringExtra("url"));
        }
        // Opaque uris (such as "mailto:") have no query, and getQueryParameterNames throws on
        // them.
        if (link == null || link.isOpaque()) {
            return;
        }
        for (String name : link.getQueryParameterNames()) {
            // Names match in any case ("UTM_Source" counts as utm_source) and are stored under the
            // lower-case key. If two spellings appear, the later one wins. Locale.US keeps the
            // lowering independent of the device language.
            String key = name.toLowerCase(Locale.US);
            for (String utmKey : UTM_KEYS) {
                if (utmKey.equals(key)) {
                    mUTMParams.put(utmKey, link.getQueryParameter(name));
                }
            }
        }
    }

    public synchronized Map<String, String> getUTMParams() {
        // A copy, so callers can't change the session's parameters and can read it without the
        // lock.
        return new LinkedHashMap<>(mUTMParams);
    }
}
