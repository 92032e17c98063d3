// Stand-in for the Android support library's PlaybackStateCompat (not served by any registry here):
// the playback state a media session publishes (state, position, speed, actions, error, queue item).
package android.support.v4.media.session;

import android.os.Bundle;
import android.os.SystemClock;

public final class PlaybackStateCompat {

    public static final long ACTION_STOP = 1L;
    public static final long ACTION_PAUSE = 1L << 1;
    public static final long ACTION_PLAY = 1L << 2;
    public static final long ACTION_REWIND = 1L << 3;
    public static final long ACTION_SKIP_TO_PREVIOUS = 1L << 4;
    public static final long ACTION_SKIP_TO_NEXT = 1L << 5;
    public static final long ACTION_FAST_FORWARD = 1L << 6;
    public static final long ACTION_SET_RATING = 1L << 7;
    public static final long ACTION_SEEK_TO = 1L << 8;
    public static final long ACTION_PLAY_PAUSE = 1L << 9;
    public static final long ACTION_PLAY_FROM_MEDIA_ID = 1L << 10;
    public static final long ACTION_PLAY_FROM_SEARCH = 1L << 11;
    public static final long ACTION_SKIP_TO_QUEUE_ITEM = 1L << 12;
    public static final long ACTION_PLAY_FROM_URI = 1L << 13;

    public static final int STATE_NONE = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_FAST_FORWARDING = 4;
    public static final int STATE_REWINDING = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_ERROR = 7;
    public static final int STATE_CONNECTING = 8;
    public static final int STATE_SKIPPING_TO_PREVIOUS = 9;
    public static final int STATE_SKIPPING_TO_NEXT = 10;
    public static final int STATE_SKIPPING_TO_QUEUE_ITEM = 11;

    public static final long PLAYBACK_POSITION_UNKNOWN = -1;

    private final int mState;
    private final long mPosition;
    private final long mBufferedPosition;
    private final float mSpeed;
    private final long mActions;
    private final CharSequence mErrorMessage;
    private final long mUpdateTime;
    private final long mActiveItemId;
    private final Bundle mExtras;

    private PlaybackStateCompat(Builder builder) {
        mState = builder.mState;
        mPosition = builder.mPosition;
        mBufferedPosition = builder.mBufferedPosition;
        mSpeed = builder.mSpeed;
        mActions = builder.mActions;
        mErrorMessage = builder.mErrorMessage;
        mUpdateTime = builder.mUpdateTime;
        mActiveItemId = builder.mActiveItemId;
        mExtras = builder.mExtras;
    }

    public int getState() {
        return mState;
    }

    public long getPosition() {
        return mPosition;
    }

    public long getBufferedPosition() {
        return mBufferedPosition;
    }

    public float getPlaybackSpeed() {
        return mSpeed;
    }

    public long getActions() {
        return mActions;
    }

    public CharSequence getErrorMessage() {
        return mErrorMessage;
    }

    public long getLastPositionUpdateTime() {
        return mUpdateTime;
    }

    public long getActiveQueueItemId() {
        return mActiveItemId;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    @Override
    public String toString() {
        return "PlaybackState {state=" + mState + ", position=" + mPosition + ", speed=" + mSpeed + ", actions=" + mActions
                + ", error=" + mErrorMessage + ", active item id=" + mActiveItemId + "}";
    }

    public static final class Builder {
        private int mState;
        private long mPosition;
        private long mBufferedPosition;
        private float mSpeed;
        private long mActions;
        private CharSequence mErrorMessage;
        private long mUpdateTime;
        private long mActiveItemId = MediaSessionCompat.QueueItem.UNKNOWN_ID;
        private Bundle mExtras;

        public Builder() {
        }

        public Builder(PlaybackStateCompat source) {
            mState = source.mState;
            mPosition = source.mPosition;
            mBufferedPosition = source.mBufferedPosition;
            mSpeed = source.mSpeed;
            mActions = source.mActions;
            mErrorMessage = source.mErrorMessage;
            mUpdateTime = source.mUpdateTime;
            mActiveItemId = source.mActiveItemId;
            mExtras = source.mExtras;
        }

        public Builder setState(int state, long position, float playbackSpeed) {
            return setState(state, position, playbackSpeed, SystemClock.elapsedRealtime());
        }

        public Builder setState(int state, long position, float playbackSpeed, long updateTime) {
            mState = state;
            mPosition = position;
            mSpeed = playbackSpeed;
            mUpdateTime = updateTime;
            return this;
        }

        public Builder setBufferedPosition(long bufferedPosition) {
            mBufferedPosition = bufferedPosition;
            return this;
        }

        public Builder setActions(long actions) {
            mActions = actions;
            return this;
        }

        public Builder setActiveQueueItemId(long id) {
            mActiveItemId = id;
            return this;
        }

        public Builder setErrorMessage(CharSequence errorMessage) {
            mErrorMessage = errorMessage;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            mExtras = extras;
            return this;
        }

        public PlaybackStateCompat build() {
            return new PlaybackStateCompat(this);
        }
    }
}
