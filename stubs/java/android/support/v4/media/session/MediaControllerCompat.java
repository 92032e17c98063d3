// Stand-in for the Android support library's MediaControllerCompat (not served by any registry here):
// a controller of a MediaSessionCompat of this process, reached through its token; transport calls run
// the session's Callback on its thread, and the session tells this controller's callbacks of changes.
package android.support.v4.media.session;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.view.KeyEvent;

import java.util.List;

public final class MediaControllerCompat {

    private final MediaSessionCompat mSession;
    private final MediaSessionCompat.Token mToken;
    private final TransportControls mTransportControls;

    public MediaControllerCompat(Context context, MediaSessionCompat session) {
        this(session.getSessionToken());
    }

    /** Declared to throw as the library's does; a session of this process is always reachable. */
    public MediaControllerCompat(Context context, MediaSessionCompat.Token sessionToken) throws RemoteException {
        this(sessionToken);
    }

    MediaControllerCompat(MediaSessionCompat.Token sessionToken) {
        mToken = sessionToken;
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

    public List<MediaSessionCompat.QueueItem> getQueue() {
        return mSession.getQueue();
    }

    public CharSequence getQueueTitle() {
        return mSession.getQueueTitle();
    }

    public Bundle getExtras() {
        return mSession.getExtras();
    }

    public MediaSessionCompat.Token getSessionToken() {
        return mToken;
    }

    public boolean dispatchMediaButtonEvent(KeyEvent keyEvent) {
        final Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
        mSession.dispatch(callback -> callback.onMediaButtonEvent(intent));
        return true;
    }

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

        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
        }
    }

    public final class TransportControls {

        TransportControls() {
        }

        public void play() {
            mSession.dispatch(MediaSessionCompat.Callback::onPlay);
        }

        public void playFromMediaId(final String mediaId, final Bundle extras) {
            mSession.dispatch(callback -> callback.onPlayFromMediaId(mediaId, extras));
        }

        public void playFromUri(final Uri uri, final Bundle extras) {
            mSession.dispatch(callback -> callback.onPlayFromUri(uri, extras));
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

        public void skipToQueueItem(final long id) {
            mSession.dispatch(callback -> callback.onSkipToQueueItem(id));
        }

        public void sendCustomAction(final String action, final Bundle args) {
            mSession.dispatch(callback -> callback.onCustomAction(action, args));
        }
    }
}
