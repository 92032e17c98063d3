// Stand-in for the Android support library's PlaybackStateCompat (not served by any registry here):
// the playback state a media session publishes (state, position, actions, error, queue item).
package android.support.v4.media.session;

public final class PlaybackStateCompat {

    public static final long ACTION_PAUSE = 1L << 1;
    public static final long ACTION_PLAY = 1L << 2;
    public static final long ACTION_SKIP_TO_PREVIOUS = 1L << 4;
    public static final long ACTION_SKIP_TO_NEXT = 1L << 5;
    public static final long ACTION_SEEK_TO = 1L << 8;
    public static final long ACTION_PLAY_FROM_MEDIA_ID = 1L << 10;
    public static final long ACTION_PLAY_FROM_URI = 1L << 13;

    public static final int STATE_NONE = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_ERROR = 7;
    public static final int STATE_CONNECTING = 8;

    private final int mState;
    private final long mPosition;
    private final long mActions;

    private PlaybackStateCompat(Builder builder) {
        mState = builder.mState;
        mPosition = builder.mPosition;
        mActions = builder.mActions;
    }

    public int getState() {
        return mState;
    }

    public long getPosition() {
        return mPosition;
    }

    public long getActions() {
        return mActions;
    }

    public static final class Builder {
        private int mState;
        private long mPosition;
        private long mActions;

        public Builder setState(int state, long position, float playbackSpeed, long updateTime) {
            // Speed and update time are dropped here, while the library keeps them for
            // getPlaybackSpeed and getLastPositionUpdateTime.
            mState = state;
            mPosition = position;
            return this;
        }

        public Builder setActions(long actions) {
            mActions = actions;
            return this;
        }

        // The queue item and the error message are not read back by anything in the app.
        public Builder setActiveQueueItemId(long id) {
            return this;
        }

        public Builder setErrorMessage(CharSequence errorMessage) {
            return this;
        }

        public PlaybackStateCompat build() {
            return new PlaybackStateCompat(this);
        }
    }
}
