/*
 * Stand-in for the Twitter Kit sign-in SDK's TwitterAuthClient. No Twitter service is reachable
 * here: authorize signs in the device's own account at once, its id taken from the device id,
 * with a fresh token, so that the app's social login can run.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.provider.Settings;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        long userId = Math.abs(String.valueOf(deviceId).hashCode());
        // This answers at once; the library opens Twitter's sign-in and answers only after
        // onActivityResult.
        callback.success(new Result<>(new TwitterSession(userId, "user" + userId, UUID.randomUUID().toString())));
    }
}
