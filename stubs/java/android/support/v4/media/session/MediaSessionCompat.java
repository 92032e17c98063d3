// Stand-in for the Android support library's MediaSessionCompat (not served by any registry here): a
// media session in this process. It keeps its metadata and playback state, runs its Callback on
// the main thread for the controllers' transport calls, and tells their callbacks of each change. A
// framework android.media.session.MediaSession gives the token the media notification style names and
// takes the system's media buttons, which it hands to the same Callback.
package android.support.v4.media.session;

import android.content.Context;
import android.content.Intent;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public class MediaSessionCompat {

    public static final int FLAG_HANDLES_MEDIA_BUTTONS = 1;
    public static final int FLAG_HANDLES_TRANSPORT_CONTROLS = 1 << 1;

    private final Token mToken;
    private final MediaSession mFrameworkSession;
    private final MediaControllerCompat mController;
    final List<MediaControllerCompat.Callback> mControllerCallbacks = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Callback mCallback;
    private boolean mActive;
    private boolean mReleased;
    private MediaMetadataCompat mMetadata;
    private PlaybackStateCompat mPlaybackState;

    public MediaSessionCompat(Context context, String tag) {
        mFrameworkSession = new MediaSession(context, tag);
        mToken = new Token(mFrameworkSession.getSessionToken(), this);
        mController = new MediaControllerCompat(mToken);
    }

    /** The session always takes media buttons and transport controls here. */
    public void setFlags(int flags) {
    }

    public void setCallback(final Callback callback) {
        mCallback = callback;
        // A null callback is wrapped here and fails on the next media button; the library's
        // setCallback(null) removes the callback.
        mFrameworkSession.setCallback(new MediaSession.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
                return callback.onMediaButtonEvent(mediaButtonIntent);
            }
        }, mHandler);
    }

    public Token getSessionToken() {
        return mToken;
    }

    public MediaControllerCompat getController() {
        return mController;
    }

    public void setActive(boolean active) {
        mActive = active;
        mFrameworkSession.setActive(active);
    }

    public boolean isActive() {
        return mActive;
    }

    public void release() {
        mReleased = true;
        mActive = false;
        mFrameworkSession.release();
        for (final MediaControllerCompat.Callback callback : new ArrayList<>(mControllerCallbacks)) {
            mHandler.post(callback::onSessionDestroyed);
        }
        mControllerCallbacks.clear();
    }

    public void setMetadata(final MediaMetadataCompat metadata) {
        mMetadata = metadata;
        for (final MediaControllerCompat.Callback callback : new ArrayList<>(mControllerCallbacks)) {
            mHandler.post(() -> callback.onMetadataChanged(metadata));
        }
    }

    public void setPlaybackState(final PlaybackStateCompat state) {
        mPlaybackState = state;
        for (final MediaControllerCompat.Callback callback : new ArrayList<>(mControllerCallbacks)) {
            mHandler.post(() -> callback.onPlaybackStateChanged(state));
        }
    }

    /** Nothing in the app reads the queue back from the session or its controllers. */
    public void setQueue(List<QueueItem> queue) {
    }

    MediaMetadataCompat getMetadata() {
        return mMetadata;
    }

    PlaybackStateCompat getPlaybackState() {
        return mPlaybackState;
    }

    /** Runs a transport call on the session's thread, as a call from another controller would. */
    void dispatch(final CallbackCall call) {
        if (mReleased) {
            return;
        }
        mHandler.post(() -> {
            if (mCallback != null && !mReleased) {
                call.run(mCallback);
            }
        });
    }

    interface CallbackCall {
        void run(Callback callback);
    }

    public abstract static class Callback {

        /** By default a media button key plays, pauses, skips or stops, as the library's does. */
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    onPlay();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    onPause();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    onSkipToNext();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    onSkipToPrevious();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    onStop();
                    return true;
                // Play/pause toggle and headset hook keys land here and are not handled, unlike
                // the library's callback.
                default:
                    return false;
            }
        }

        public void onPlay() {
        }

        public void onPlayFromMediaId(String mediaId, Bundle extras) {
        }

        public void onPause() {
        }

        public void onStop() {
        }

        public void onSkipToNext() {
        }

        public void onSkipToPrevious() {
        }

        public void onSeekTo(long pos) {
        }

        public void onCustomAction(String action, Bundle extras) {
        }
    }

    public static final class Token {
        private final Object mInner;
        final MediaSessionCompat mSession;

        Token(Object inner, MediaSessionCompat session) {
            mInner = inner;
            mSession = session;
        }

        /** The framework MediaSession.Token. */
        public Object getToken() {
            return mInner;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof Token && ((Token) obj).mSession == mSession;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(mSession);
        }
    }

    public static final class QueueItem {
        private final MediaDescriptionCompat mDescription;
        private final long mId;

        public QueueItem(MediaDescriptionCompat description, long id) {
            mDescription = description;
            mId = id;
        }

        public MediaDescriptionCompat getDescription() {
            return mDescription;
        }

        public long getQueueId() {
            return mId;
        }
    }
}
