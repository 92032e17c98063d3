package com.obvizo.v2.core.data.sharing;

import android.net.Uri;

/**
 * Twitter links. Sharing goes through Android's share intent; following opens the profile's
 * follow page in a browser or the Twitter app.
 */
public class TwitterSharer {

    public static String getFollowUrlForActionView(String userId, String screenName) {
        // Uri.encode percent-encodes each value, so an "&" or a space in a name cannot break the
        // query.
        return "https://twitter.com/intent/follow?user_id=" + Uri.encode(userId) + "&screen_name=" + Uri.encode(screenName);
    }
}
