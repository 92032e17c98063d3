// Stand-in for the Android support library's MediaControllerCompat (not served by any registry here):
// a controller of a MediaSessionCompat of this process, reached through its token; transport calls run
// the session's Callback on its thread, and the session tells this controller's callbacks of changes.
package android.support.v4.media.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.view.KeyEvent;

/**
 * Works only with a session of this process, read and called directly through its token; the
 * constructor's RemoteException is never thrown.
 */
public final class MediaControllerCompat {

    private final MediaSessionCompat mSession;
    private final TransportControls mTransportControls;

    /** Declared to throw as the library's does; a session of this process is always reachable. */
    public MediaControllerCompat(Context context, MediaSessionCompat.Token sessionToken) throws RemoteException {
        this(sessionToken);
    }

    MediaControllerCompat(MediaSessionCompat.Token sessionToken) {
        mSession = sessionToken.mSession;
        mTransportControls = new TransportControls();
    }

    public TransportControls getTransportControls() {
        return mTransportControls;
    }

    public MediaMetadataCompat getMetadata() {
        return mSession.getMetadata();
    }

    public PlaybackStateCompat getPlaybackState() {
        return mSession.getPlaybackState();
    }

    public boolean dispatchMediaButtonEvent(KeyEvent keyEvent) {
        // A null event is wrapped and posted here, where the library throws
        // IllegalArgumentException.
        final Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
        mSession.dispatch(callback -> callback.onMediaButtonEvent(intent));
        return true;
    }

    /**
     * A null callback is added to the list here; the library throws.
     */
    public void registerCallback(Callback callback) {
        if (!mSession.mControllerCallbacks.contains(callback)) {
            mSession.mControllerCallbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback callback) {
        mSession.mControllerCallbacks.remove(callback);
    }

    public abstract static class Callback {
        public void onSessionDestroyed() {
        }

        public void onPlaybackStateChanged(PlaybackStateCompat state) {
        }

        public void onMetadataChanged(MediaMetadataCompat metadata) {
        }
    }

    public final class TransportControls {

        TransportControls() {
        }

        public void playFromMediaId(final String mediaId, final Bundle extras) {
            mSession.dispatch(callback -> callback.onPlayFromMediaId(mediaId, extras));
        }

        public void pause() {
            mSession.dispatch(MediaSessionCompat.Callback::onPause);
        }

        public void stop() {
            mSession.dispatch(MediaSessionCompat.Callback::onStop);
        }

        public void seekTo(final long pos) {
            mSession.dispatch(callback -> callback.onSeekTo(pos));
        }

        public void skipToNext() {
            mSession.dispatch(MediaSessionCompat.Callback::onSkipToNext);
        }

        public void skipToPrevious() {
            mSession.dispatch(MediaSessionCompat.Callback::onSkipToPrevious);
        }

        public void sendCustomAction(final String action, final Bundle args) {
            mSession.dispatch(callback -> callback.onCustomAction(action, args));
        }
    }
}
