package com.obvizo.v2.core.common.music.player;

import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.obvizo.v2.core.common.music.MusicService;
import com.obvizo.v2.core.common.music.utils.AlbumArtCache;
import com.obvizo.v2.core.common.music.utils.QueueManager;
import com.obvizo.v2.core.common.utils.GBLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the queue of the music service with the framework's MediaPlayer, streaming each item's url.
 * A playlist is sent by a screen as a Bundle: "section_id", "playlist_id", "is_live" and
 * "BUNDLE_PLAYLIST", a list of Bundles with "media_id", "title", "subtitle", "stream_url" and
 * "thumbnail".
 */
public class PlaybackManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

    private static final String TAG = "PlaybackManager";

    public interface Callback {
        void onPlaybackStart();

        void onPlaybackStatusChanged();

        void onUpdateMetadata(MediaMetadataCompat metadata, boolean sendDurationAndSeekbar);

        void onError(String error);

        void onCompletion();

        void onQueueUpdated();
    }

    private final QueueManager mQueueManager;
    private Callback mCallback;

    private MediaPlayer mMediaPlayer;
    private boolean mPrepared;
    private int mState = PlaybackStateCompat.STATE_NONE;

    private String mSectionId = "-1";
    private String mPlaylistId = "-1";
    private boolean mIsLiveStream;
    private Bundle mExtras;
    private MediaMetadataCompat mMetadata;

    public PlaybackManager(MusicService service, QueueManager queueManager) {
        mQueueManager = queueManager;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Replaces the queue with the playlist of the bundle.
     */
    public void setPlaylist(Bundle extras) {
        mSectionId = extras.getString("section_id", "-1");
        mPlaylistId = extras.getString("playlist_id", mSectionId);
        mIsLiveStream = extras.getBoolean("is_live", false);
        List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
        ArrayList<Bundle> playlist = extras.getParcelableArrayList("BUNDLE_PLAYLIST");
        if (playlist != null) {
            for (int i = 0; i < playlist.size(); i++) {
                Bundle item = playlist.get(i);
                MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                        .setMediaId(item.getString("media_id"))
                        .setTitle(item.getString("title"))
                        .setSubtitle(item.getString("subtitle"))
                        .setMediaUri(Uri.parse(item.getString("stream_url", "")))
                        .setIconUri(item.getString("thumbnail") != null ? Uri.parse(item.getString("thumbnail")) : null)
                        .build();
                queue.add(new MediaSessionCompat.QueueItem(description, i));
            }
        }
        releasePlayer();
        mQueueManager.setPlayingQueue(queue);
        if (mCallback != null) {
            mCallback.onQueueUpdated();
        }
    }

    /**
     * Plays the queue item with this media id. The current item resumes when it is paused, and
     * also when the id is not in the queue (the notification replays by section id).
     */
    public void play(String mediaId, Bundle extras) {
        if (extras != null) {
            mExtras = extras;
        }
        MediaSessionCompat.QueueItem current = mQueueManager.getCurrentMusic();
        boolean isCurrent = current != null && current.getDescription().getMediaId().equals(mediaId);
        if (!isCurrent && mQueueManager.setCurrentQueueItem(mediaId)) {
            releasePlayer();
        }
        if (mMediaPlayer != null && mPrepared) {
            if (mState != PlaybackStateCompat.STATE_PLAYING) {
                mMediaPlayer.start();
                mState = PlaybackStateCompat.STATE_PLAYING;
                mCallback.onPlaybackStart();
            }
            return;
        }
        prepareCurrentItem();
    }

    private void prepareCurrentItem() {
        MediaSessionCompat.QueueItem item = mQueueManager.getCurrentMusic();
        if (item == null) {
            return;
        }
        releasePlayer();
        mMetadata = buildMetadata(item.getDescription(), null);
        mState = PlaybackStateCompat.STATE_BUFFERING;
        mCallback.onPlaybackStatusChanged();
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnSeekCompleteListener(this);
            mMediaPlayer.setDataSource(String.valueOf(item.getDescription().getMediaUri()));
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            GBLog.e(TAG, "Cannot play " + item.getDescription().getMediaUri(), e);
            releasePlayer();
            mState = PlaybackStateCompat.STATE_ERROR;
            mCallback.onError(e.getMessage() != null ? e.getMessage() : "Cannot play");
        }
        fetchArt(mMetadata);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mPrepared = true;
        if (mState == PlaybackStateCompat.STATE_PAUSED) {
            mCallback.onUpdateMetadata(mMetadata, !mIsLiveStream);
            return;
        }
        mediaPlayer.start();
        mState = PlaybackStateCompat.STATE_PLAYING;
        mCallback.onUpdateMetadata(mMetadata, !mIsLiveStream);
        mCallback.onPlaybackStart();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (!mIsLiveStream && mQueueManager.skipQueuePosition(1)) {
            prepareCurrentItem();
            return;
        }
        releasePlayer();
        mState = PlaybackStateCompat.STATE_STOPPED;
        mCallback.onCompletion();
        mCallback.onPlaybackStatusChanged();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        releasePlayer();
        mState = PlaybackStateCompat.STATE_ERROR;
        mCallback.onError("MediaPlayer error " + what + " (" + extra + ")");
        return true;
    }

    /**
     * @param notifyListeners false when a stop follows at once
     */
    public void pause(boolean notifyListeners) {
        if ((mState == PlaybackStateCompat.STATE_PLAYING || mState == PlaybackStateCompat.STATE_BUFFERING) && mMediaPlayer != null) {
            if (mPrepared) {
                mMediaPlayer.pause();
            }
            mState = PlaybackStateCompat.STATE_PAUSED;
            if (notifyListeners) {
                mCallback.onPlaybackStatusChanged();
            }
        }
    }

    public void stop(boolean notifyListeners) {
        releasePlayer();
        mState = PlaybackStateCompat.STATE_STOPPED;
        if (notifyListeners) {
            mCallback.onPlaybackStatusChanged();
        }
    }

    /**
     * Drops the buffered stream (live streams restart from now on the next play).
     */
    public void reset() {
        releasePlayer();
        mState = PlaybackStateCompat.STATE_STOPPED;
        mCallback.onPlaybackStatusChanged();
    }

    public void skipToNext() {
        if (mQueueManager.skipQueuePosition(1)) {
            prepareCurrentItem();
        }
    }

    public void skipToPrevious() {
        if (mQueueManager.skipQueuePosition(-1)) {
            prepareCurrentItem();
        }
    }

    public void seekTo(int position) {
        if (mMediaPlayer != null && mPrepared && !mIsLiveStream) {
            mMediaPlayer.seekTo(position);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        mCallback.onPlaybackStatusChanged();
    }

    /**
     * Sends the metadata and state again when the asking screen's section is the one playing.
     */
    public void broadcastLastestMetadata(String sectionId) {
        if (mMetadata != null && mSectionId.equals(sectionId)) {
            mCallback.onUpdateMetadata(mMetadata, !mIsLiveStream);
            mCallback.onPlaybackStatusChanged();
        }
    }

    /**
     * Live streams: the screen sends the song now on air ("section_id", "title", "subtitle",
     * "thumbnail").
     */
    public void updateLiveMetadata(Bundle extras) {
        MediaSessionCompat.QueueItem item = mQueueManager.getCurrentMusic();
        if (extras == null || item == null || !mIsLiveStream || !mSectionId.equals(extras.getString("section_id"))) {
            return;
        }
        mMetadata = buildMetadata(item.getDescription(), extras);
        mCallback.onUpdateMetadata(mMetadata, false);
        fetchArt(mMetadata);
    }

    private MediaMetadataCompat buildMetadata(MediaDescriptionCompat description, Bundle live) {
        String title = live != null ? live.getString("title") : String.valueOf(description.getTitle());
        String subtitle = live != null ? live.getString("subtitle") : (description.getSubtitle() != null ? description.getSubtitle().toString() : "");
        String thumbnail = live != null ? live.getString("thumbnail") : (description.getIconUri() != null ? description.getIconUri().toString() : null);
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mSectionId)
                .putString("__UNFORMATTED_ID__", description.getMediaId())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, subtitle)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle)
                .putString("__LARGE_THUMBNAIL__", thumbnail)
                .build();
    }

    /**
     * Once the cover is downloaded, the metadata is sent again so the notification shows it.
     */
    private void fetchArt(final MediaMetadataCompat metadata) {
        AlbumArtCache.getInstance().fetch(metadata.getString("__LARGE_THUMBNAIL__"), new AlbumArtCache.FetchListener() {
            @Override
            public void onFetched(String url, Bitmap bitmap) {
                if (metadata == mMetadata && mState == PlaybackStateCompat.STATE_PLAYING) {
                    mCallback.onUpdateMetadata(mMetadata, !mIsLiveStream);
                }
            }
        });
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    public String getSectionId() {
        return mSectionId;
    }

    public String getPlaylistId() {
        return mPlaylistId;
    }

    public long getDuration() {
        return mPrepared && !mIsLiveStream ? mMediaPlayer.getDuration() : -1;
    }

    public long getCurrentStreamPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getState() {
        return mState;
    }

    public boolean isPlaying() {
        return mState == PlaybackStateCompat.STATE_PLAYING || mState == PlaybackStateCompat.STATE_BUFFERING;
    }

    public boolean isLiveStream() {
        return mIsLiveStream;
    }

    public String getCurrentMediaId() {
        MediaSessionCompat.QueueItem item = mQueueManager.getCurrentMusic();
        return item != null ? item.getDescription().getMediaId() : null;
    }

    public Bundle getExtras() {
        return mExtras;
    }
}
