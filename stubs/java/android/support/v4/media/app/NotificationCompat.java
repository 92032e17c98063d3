// Stand-in for the Android support library's media NotificationCompat (not served by any registry
// here): its MediaStyle is android.app.Notification.MediaStyle on the session's framework token.
package android.support.v4.media.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

public class NotificationCompat {

    public static class MediaStyle extends android.support.v4.app.NotificationCompat.Style {
        private int[] mActionsInCompactView;
        private MediaSessionCompat.Token mToken;

        public MediaStyle setShowActionsInCompactView(int... actions) {
            mActionsInCompactView = actions;
            return this;
        }

        public MediaStyle setMediaSession(MediaSessionCompat.Token token) {
            mToken = token;
            return this;
        }

        /** The cancel button only shows before Lollipop; kept for the callers, unused on the framework style. */
        public MediaStyle setShowCancelButton(boolean show) {
            return this;
        }

        public MediaStyle setCancelButtonIntent(PendingIntent intent) {
            return this;
        }

        @Override
        protected Notification.Style toFrameworkStyle() {
            Notification.MediaStyle style = new Notification.MediaStyle();
            if (mActionsInCompactView != null) {
                style.setShowActionsInCompactView(mActionsInCompactView);
            }
            if (mToken != null && mToken.getToken() instanceof MediaSession.Token) {
                style.setMediaSession((MediaSession.Token) mToken.getToken());
            }
            return style;
        }
    }
}
