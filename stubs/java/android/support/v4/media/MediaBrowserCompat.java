// Stand-in for the Android support library's MediaBrowserCompat (not served by any registry here): a
// client of a MediaBrowserServiceCompat of this app. connect() binds the service; the binder (or, when
// the host hands back none, the running instance of that service class) gives its session token.
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.support.v4.media.session.MediaSessionCompat;

/**
 * Reaches only a service in this process and calls its onGetRoot directly with this app's package
 * and uid. Unlike the library, a refused root or a failed bind ends silently with no failure
 * callback, and a lost service only clears the token with no suspended callback. A second
 * connect() returns instead of throwing.
 */
public final class MediaBrowserCompat {

    private final Context mContext;
    private final ComponentName mServiceComponent;
    private final ConnectionCallback mCallback;
    private final Bundle mRootHints;
    private ServiceConnection mConnection;
    private MediaSessionCompat.Token mToken;

    public MediaBrowserCompat(Context context, ComponentName serviceComponent, ConnectionCallback callback, Bundle rootHints) {
        mContext = context;
        mServiceComponent = serviceComponent;
        mCallback = callback;
        mRootHints = rootHints;
    }

    public void connect() {
        if (mConnection != null) {
            return;
        }
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                if (mConnection != this) {
                    return;
                }
                MediaBrowserServiceCompat service = binder instanceof MediaBrowserServiceCompat.ServiceBinder
                        ? ((MediaBrowserServiceCompat.ServiceBinder) binder).getService()
                        : MediaBrowserServiceCompat.getRunning(mServiceComponent.getClassName());
                MediaBrowserServiceCompat.BrowserRoot root = service != null
                        ? service.onGetRoot(mContext.getPackageName(), Process.myUid(), mRootHints) : null;
                if (root == null || service.getSessionToken() == null) {
                    disconnect();
                    return;
                }
                mToken = service.getSessionToken();
                mCallback.onConnected();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                if (mConnection == this) {
                    mToken = null;
                }
            }
        };
        Intent intent = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(mServiceComponent);
        if (!mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
            mConnection = null;
        }
    }

    public void disconnect() {
        if (mConnection != null) {
            ServiceConnection connection = mConnection;
            mConnection = null;
            mToken = null;
            mContext.unbindService(connection);
        }
    }

    public MediaSessionCompat.Token getSessionToken() {
        if (mToken == null) {
            throw new IllegalStateException("getSessionToken() called while not connected");
        }
        return mToken;
    }

    public static class ConnectionCallback {
        public void onConnected() {
        }
    }

    /** Only named as the type of a service's children; the app's service offers none. */
    public static class MediaItem {
    }
}
