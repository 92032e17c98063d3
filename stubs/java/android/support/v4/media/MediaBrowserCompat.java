// Stand-in for the Android support library's MediaBrowserCompat (not served by any registry here): a
// client of a MediaBrowserServiceCompat of this app. connect() binds the service; the binder (or, when
// the host hands back none, the running instance of that service class) gives its root and token.
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.support.v4.media.session.MediaSessionCompat;

public final class MediaBrowserCompat {

    private final Context mContext;
    private final ComponentName mServiceComponent;
    private final ConnectionCallback mCallback;
    private final Bundle mRootHints;
    private ServiceConnection mConnection;
    private MediaSessionCompat.Token mToken;
    private String mRootId;
    private Bundle mExtras;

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
                    mCallback.onConnectionFailed();
                    return;
                }
                mRootId = root.getRootId();
                mExtras = root.getExtras();
                mToken = service.getSessionToken();
                mCallback.onConnected();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                if (mConnection == this) {
                    mToken = null;
                    mCallback.onConnectionSuspended();
                }
            }
        };
        Intent intent = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(mServiceComponent);
        if (!mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
            mConnection = null;
            mCallback.onConnectionFailed();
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

    public boolean isConnected() {
        return mToken != null;
    }

    public MediaSessionCompat.Token getSessionToken() {
        if (mToken == null) {
            throw new IllegalStateException("getSessionToken() called while not connected");
        }
        return mToken;
    }

    public String getRoot() {
        return mRootId;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    public ComponentName getServiceComponent() {
        return mServiceComponent;
    }

    public static class ConnectionCallback {
        public void onConnected() {
        }

        public void onConnectionSuspended() {
        }

        public void onConnectionFailed() {
        }
    }

    public static class MediaItem {
        public static final int FLAG_BROWSABLE = 1;
        public static final int FLAG_PLAYABLE = 1 << 1;

        private final MediaDescriptionCompat mDescription;
        private final int mFlags;

        public MediaItem(MediaDescriptionCompat description, int flags) {
            mDescription = description;
            mFlags = flags;
        }

        public int getFlags() {
            return mFlags;
        }

        public boolean isBrowsable() {
            return (mFlags & FLAG_BROWSABLE) != 0;
        }

        public boolean isPlayable() {
            return (mFlags & FLAG_PLAYABLE) != 0;
        }

        public MediaDescriptionCompat getDescription() {
            return mDescription;
        }

        public String getMediaId() {
            return mDescription.getMediaId();
        }
    }
}
