/*
 * Drives a live section screen: on start it connects a MusicPlayerClient for the section, and on
 * stop it disconnects it, while between resume and pause it polls the section's feed through
 * DataManager. Each feed answer rebuilds mLiveMetadata from its GBLivePlus items, lets subclasses
 * switch between the live-on and live-off views and show the songs, then pushes the last song to
 * the player client. Playback state arrives through onPlaybackStateChanged, is kept for isPlaying
 * and isLoading, and is forwarded to updatePlaybackState only while a view exists. Section id,
 * live-off flag and stream url travel in the fragment arguments, so a re-created fragment gets
 * them back in onCreate.
 */
package com.obvizo.v2.core.live.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.music.MusicPlayerClient;
import com.obvizo.v2.core.common.music.utils.MetadataList;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;

/**
 * Base of the live screens: plays the section's stream through the MusicService, follows its
 * playback state, and reads the live feed (the songs on air, the last one current) to know whether
 * the live is on and to send the current song to the player notification.
 */
public abstract class LiveClassic extends SimpleNavbarFragment implements MusicPlayerClient.Listener, IDataManager.ItemsListener {

    protected static final int FADE_IN_TIME = 300;
    /**
     * Pause between two reads of the live feed, in milliseconds: 30_000 ms is 30 seconds.
     */
    private static final int LIVE_REFRESH_DELAY = 30_000;
    /**
     * Passed as the capacity of mLiveMetadata and, in LivePlusRadioClassic, to the infos adapter.
     */
    protected static final int MAX_HISTORY_ITEMS = 10;

    protected ViewGroup mAdView;
    protected boolean mLiveOffDescriptionEnabled;
    protected String mStreamUrl;
    /**
     * Songs of the last feed answer, in feed order; it is cleared and refilled on each answer, so
     * it never mixes two answers.
     */
    protected MetadataList mLiveMetadata = new MetadataList(MAX_HISTORY_ITEMS);

    private MusicPlayerClient mPlayerClient;
    private PlaybackStateCompat mPlaybackState;
    /**
     * True from onResume to onPause; the next feed read is scheduled only while it is true, so a
     * paused screen stops polling.
     */
    private boolean mResumed;
    /**
     * Bound to the main looper, so each scheduled feed read starts on the main thread.
     */
    private final Handler mLiveRefreshHandler = new Handler(Looper.getMainLooper());
    private final Runnable mLiveRefresh = new Runnable() {
        @Override
        public void run() {
            // Asks for page 0 of the section's feed; DataManager answers through itemsRetrieved or
            // itemsNotRetrieved.
            DataManager.instance().getItems(LiveClassic.this, mSectionId, 0, false);
        }
    };

    public LiveClassic() {
        super();
    }

    public LiveClassic(String sectionId) {
        super(sectionId, -1);
        // Reads the section's liveoffdescriptionenabled setting, which is false when the setting
        // is absent.
        mLiveOffDescriptionEnabled = Settings.getBoolean(Settings.getSectionNode(sectionId).path("liveoffdescriptionenabled"), false);
        mStreamUrl = Settings.getGbsettingsSectionsStreamurlandroid(sectionId);
    }

    /**
     * Reuses the existing arguments, so keys put there before (such as the params in
     * LivePlusRadioClassic) survive saveBundle.
     */
    protected Bundle createOrGetBundle() {
        return getArguments() != null ? getArguments() : new Bundle();
    }

    /**
     * When a key is missing, mSectionId keeps its current value, but the live-off flag falls back
     * to false and the stream url to null.
     */
    protected void recoverBundle(Bundle bundle) {
        if (bundle != null) {
            mSectionId = bundle.getString("live_section_id", mSectionId);
            mLiveOffDescriptionEnabled = bundle.getBoolean("liveOffDescriptionEnabled");
            mStreamUrl = bundle.getString("streamUrl");
        }
    }

    /**
     * Setting arguments is only allowed before the fragment's state is saved, so subclasses call
     * this from their constructor.
     */
    protected void saveBundle() {
        Bundle bundle = createOrGetBundle();
        bundle.putString("live_section_id", mSectionId);
        bundle.putBoolean("liveOffDescriptionEnabled", mLiveOffDescriptionEnabled);
        bundle.putString("streamUrl", mStreamUrl);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the fields from the arguments; the system re-creates the fragment with the
        // no-argument constructor, which sets none of them.
        recoverBundle(getArguments());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is built once and then reused across start and stop cycles; only connect and
        // disconnect repeat.
        if (mPlayerClient == null) {
            mPlayerClient = new MusicPlayerClient(getActivity(), mSectionId, this);
        }
        mPlayerClient.connect();
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        // Reads the feed at once instead of waiting for the delay; the answer then schedules the
        // next read.
        mLiveRefresh.run();
    }

    @Override
    public void onPause() {
        mResumed = false;
        // Cancels the pending read; a request already sent can still answer, but with mResumed
        // false it schedules nothing more.
        mLiveRefreshHandler.removeCallbacks(mLiveRefresh);
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mPlayerClient != null) {
            mPlayerClient.disconnect();
        }
        // With the state cleared, isPlaying and isLoading report false until the reconnected
        // client sends a new state.
        mPlaybackState = null;
        super.onStop();
    }

    /**
     * The live feed: no song means the live is off.
     */
    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer container) {
        // Rebuilding from scratch means a song that left the feed also leaves the list.
        mLiveMetadata.clear();
        for (Object item : container.items) {
            if (item instanceof GBLivePlus) {
                GBLivePlus song = (GBLivePlus) item;
                mLiveMetadata.add(new MetadataList.Metadata(song.getSongTitle(), song.getSongArtist(), song.getSongImage(), song.getSongDuration()));
            }
        }
        if (mResumed) {
            // Removing before posting keeps a single pending read, even when the immediate read
            // from onResume and a scheduled one both answer.
            mLiveRefreshHandler.removeCallbacks(mLiveRefresh);
            mLiveRefreshHandler.postDelayed(mLiveRefresh, LIVE_REFRESH_DELAY);
        }
        // The songs are kept even without a view; only the UI calls below need one.
        if (getView() == null) {
            return;
        }
        // An empty feed counts as the live being off.
        manageIsLiveUI(mLiveMetadata.size() > 0);
        onLiveMetadataRetrieved(mLiveMetadata);
        // The list must not be empty, since createLiveMetadataBundle reads its last element.
        if (mLiveMetadata.size() > 0 && mPlayerClient != null) {
            mPlayerClient.sendLiveMetadata(createLiveMetadataBundle());
        }
    }

    @Override
    public void itemsNotRetrieved() {
        if (mResumed) {
            mLiveRefreshHandler.postDelayed(mLiveRefresh, LIVE_REFRESH_DELAY);
        }
    }

    /**
     * Called with the songs of the live feed, oldest first.
     */
    protected void onLiveMetadataRetrieved(MetadataList metadata) {
    }

    private Bundle createLiveMetadataBundle() {
        // The last song is the one on air: with 3 songs, index 2 is used. The callers check that
        // the list is not empty.
        MetadataList.Metadata current = mLiveMetadata.get(mLiveMetadata.size() - 1);
        Bundle bundle = new Bundle();
        bundle.putString("section_id", mSectionId);
        bundle.putString("title", current.getTitle());
        bundle.putString("subtitle", current.getArtist());
        bundle.putString("thumbnail", current.getCoverartUrl());
        return bundle;
    }

    /**
     * The playlist the service plays for this live: its stream, titled with the song on air.
     */
    protected Object getCurrentItemInfo() {
        // With no songs, or a song without a title, the title falls back to the section's live
        // title setting.
        Bundle song = mLiveMetadata.size() > 0 ? createLiveMetadataBundle() : new Bundle();
        song.putString("media_id", mSectionId);
        song.putString("stream_url", mStreamUrl);
        if (song.getString("title") == null) {
            song.putString("title", Settings.getGbsettingsSectionsLivetitle(mSectionId));
        }
        ArrayList<Bundle> playlist = new ArrayList<>();
        playlist.add(song);
        Bundle info = new Bundle();
        info.putString("section_id", mSectionId);
        info.putString("playlist_id", mSectionId);
        info.putBoolean("is_live", true);
        info.putString("BUNDLE_MEDIA_ID", mSectionId);
        info.putParcelableArrayList("BUNDLE_PLAYLIST", playlist);
        return info;
    }

    protected void play(Object itemInfo) {
        // Expects the Bundle built by getCurrentItemInfo; mPlayerClient exists only once onStart
        // has run.
        mPlayerClient.sendPlaylist((Bundle) itemInfo);
    }

    protected void pause() {
        // Does nothing when the client is missing or returns no transport controls.
        MediaControllerCompat.TransportControls controls = mPlayerClient != null ? mPlayerClient.getTransportControls() : null;
        if (controls != null) {
            controls.pause();
        }
    }

    protected boolean isPlaying() {
        return mPlaybackState != null && mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING;
    }

    protected boolean isLoading() {
        return mPlaybackState != null && (mPlaybackState.getState() == PlaybackStateCompat.STATE_BUFFERING
                || mPlaybackState.getState() == PlaybackStateCompat.STATE_CONNECTING);
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        // The state is stored even without a view, so the next UI that is built can read it
        // through isPlaying and isLoading.
        mPlaybackState = state;
        if (getView() != null) {
            updatePlaybackState(state);
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
    }

    protected abstract void refreshUI();

    protected abstract void manageIsLiveUI(boolean isLiveActivated);

    protected abstract void updatePlaybackState(PlaybackStateCompat playbackState);
}
