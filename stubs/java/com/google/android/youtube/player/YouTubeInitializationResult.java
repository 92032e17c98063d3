// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (not served by any
// registry here): the result kind the app names, and a plain dialog telling the user the player is not there.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        // A plain message here; the library's dialog can lead to installing or updating the
        // YouTube app.
        return new AlertDialog.Builder(activity)
                .setMessage("YouTube player: " + name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
