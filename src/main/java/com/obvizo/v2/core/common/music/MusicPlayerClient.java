/*
 * Connects a player screen to MusicService through a MediaBrowserCompat and filters what comes
 * back to this client's section. connect starts the browser. On connection, the client builds a
 * controller, registers its callback, asks for this section's metadata, sends any playlist queued
 * before the connection, and reports the first state. Playback states of other sections reach the
 * listener as null, and their metadata is not passed on at all. The section is matched through the
 * "__SECTION_ID__" metadata key. disconnect drops the controller and the browser so that connect
 * can start over.
 */
package com.obvizo.v2.core.common.music;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.obvizo.v2.core.common.utils.GBLog;

/**
 * A player screen's link to the MusicService: connects a media browser, then forwards the playback
 * state and metadata of the section it shows, and sends its playlist and transport commands.
 */
public class MusicPlayerClient {

    private static final String TAG = "MusicPlayerClient";

    public interface Listener {
        void onPlaybackStateChanged(PlaybackStateCompat state);

        void onMetadataChanged(MediaMetadataCompat metadata);
    }

    private final Context mContext;
    private final String mSectionId;
    private final Listener mListener;
    private MediaBrowserCompat mMediaBrowser;
    private MediaControllerCompat mController;
    /**
     * Holds a playlist given before the controller exists. onConnected sends it and then clears
     * it.
     */
    private Bundle mPendingPlaylist;

    /**
     * @param listener told of the section's playback, or null
     */
    public MusicPlayerClient(Context context, String sectionId, Listener listener) {
        // Keeps the application context, which lives as long as the process, rather than the
        // context passed in.
        mContext = context.getApplicationContext();
        mSectionId = sectionId;
        mListener = listener;
    }

    public void connect() {
        // A browser already made, connected or still connecting, is reused, so repeated calls make
        // one connection.
        if (mMediaBrowser != null) {
            return;
        }
        mMediaBrowser = new MediaBrowserCompat(mContext, new ComponentName(mContext, MusicService.class),
                new MediaBrowserCompat.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        try {
                            // The session token exists only once the browser is connected, so the
                            // controller can only be built here.
                            mController = new MediaControllerCompat(mContext, mMediaBrowser.getSessionToken());
                            mController.registerCallback(mControllerCallback);
                            Bundle request = new Bundle();
                            request.putString("section_id", mSectionId);
                            // The custom action carries the section id so the service can answer
                            // with this section's metadata.
                            mController.getTransportControls().sendCustomAction("ACTION_REQUEST_METADATA", request);
                            if (mPendingPlaylist != null) {
                                // A playlist queued by sendPlaylist goes out now that the
                                // controller is set.
                                sendPlaylist(mPendingPlaylist);
                                mPendingPlaylist = null;
                            }
                            if (mListener != null) {
                                // Gives the screen a starting state at once, which is null when
                                // the service plays another section.
                                mListener.onPlaybackStateChanged(getPlaybackState());
                            }
                        } catch (Exception e) {
                            // Failures are logged, not thrown.
                            GBLog.e(TAG, "Could not connect to the music service", e);
                        }
                    }
                }, null);
        mMediaBrowser.connect();
    }

    public void disconnect() {
        // The callback is removed before the controller is dropped, so the listener gets no more
        // events after disconnect.
        if (mController != null) {
            mController.unregisterCallback(mControllerCallback);
            mController = null;
        }
        if (mMediaBrowser != null) {
            mMediaBrowser.disconnect();
            mMediaBrowser = null;
        }
    }

    /**
     * True when the service plays this section.
     */
    public boolean isCurrentSection() {
        MediaMetadataCompat metadata = mController != null ? mController.getMetadata() : null;
        // Only metadata tagged with this section's id counts; no controller or no metadata gives
        // false.
        return metadata != null && mSectionId.equals(metadata.getString("__SECTION_ID__"));
    }

    /**
     * The service's state for this section; null when it plays another section or nothing.
     */
    public PlaybackStateCompat getPlaybackState() {
        return mController != null && isCurrentSection() ? mController.getPlaybackState() : null;
    }

    public void sendPlaylist(Bundle playlist) {
        if (mController == null) {
            // Not yet connected: the playlist waits, replacing any playlist already waiting, and a
            // connection is started.
            mPendingPlaylist = playlist;
            connect();
            return;
        }
        mController.getTransportControls().sendCustomAction("ACTION_SEND_PLAYLIST", playlist);
    }

    public void sendLiveMetadata(Bundle metadata) {
        // Live metadata is dropped when not connected or when the service plays another section.
        if (mController != null && isCurrentSection()) {
            mController.getTransportControls().sendCustomAction("ACTION_UPDATE_LIVE_METADATA", metadata);
        }
    }

    public MediaControllerCompat.TransportControls getTransportControls() {
        // Null until connected, so callers must check before sending commands.
        return mController != null ? mController.getTransportControls() : null;
    }

    private final MediaControllerCompat.Callback mControllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            if (mListener != null) {
                // States of other sections become null, so the screen never shows another
                // section's playback as its own.
                mListener.onPlaybackStateChanged(isCurrentSection() ? state : null);
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // Unlike states, metadata of other sections and null metadata are not passed on at
            // all.
            if (mListener != null && metadata != null && mSectionId.equals(metadata.getString("__SECTION_ID__"))) {
                mListener.onMetadataChanged(metadata);
            }
        }
    };
}
