// Stand-in for the YouTube Android Player API's YouTubeStandalonePlayer (not served by any registry
// here): the video intent is a plain VIEW intent for the video's watch page, which any browser or
// video app on the device can start.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        // developerKey is ignored here; the library opens its own player activity and passes the
        // key to it.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + Uri.encode(videoId)));
    }
}
