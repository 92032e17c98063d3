// Stand-in for the Android support library's MediaBrowserServiceCompat (not served by any registry
// here): an android.app.Service that holds its media session token and answers browser roots; its
// binder hands the service itself to a MediaBrowserCompat of this app.
package android.support.v4.media;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MediaBrowserServiceCompat extends Service {

    public static final String SERVICE_INTERFACE = "android.media.browse.MediaBrowserService";

    private static final Map<String, MediaBrowserServiceCompat> sRunning = new HashMap<>();

    private MediaSessionCompat.Token mSessionToken;
    private final ServiceBinder mBinder = new ServiceBinder();

    /** The created service of the given class, for a browser whose host bound it without a binder. */
    static MediaBrowserServiceCompat getRunning(String className) {
        synchronized (sRunning) {
            return sRunning.get(className);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (sRunning) {
            sRunning.put(getClass().getName(), this);
        }
    }

    @Override
    public void onDestroy() {
        synchronized (sRunning) {
            if (sRunning.get(getClass().getName()) == this) {
                sRunning.remove(getClass().getName());
            }
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public abstract BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints);

    public abstract void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result);

    public void setSessionToken(MediaSessionCompat.Token token) {
        // A null token is taken here, whereas the library throws for it.
        if (mSessionToken != null) {
            throw new IllegalStateException("The session token has already been set.");
        }
        mSessionToken = token;
    }

    public MediaSessionCompat.Token getSessionToken() {
        return mSessionToken;
    }

    final class ServiceBinder extends Binder {
        MediaBrowserServiceCompat getService() {
            return MediaBrowserServiceCompat.this;
        }
    }

    /** A root the service grants a browser; without one the browser is refused. */
    public static final class BrowserRoot {
        /**
         * Both arguments are dropped, unlike the library, whose BrowserRoot keeps them for
         * getRootId and getExtras.
         */
        public BrowserRoot(String rootId, Bundle extras) {
        }
    }

    /** The answer to a children request; the app's service only detaches it and sends no children. */
    public static class Result<T> {
        public void detach() {
        }
    }
}
