/*
 * Shows a sub-section's sounds in the classic article-list layout and turns a tap into playback.
 * onStart creates the player client once and connects it, and onStop disconnects it. A cell tap
 * calls play, which packs every listed sound into a Bundle playlist and hands it to the client,
 * with the tapped sound's id as the starting point. The client is connected on each start, so a
 * tap is expected to fall between onStart and onStop.
 */
package com.obvizo.v2.core.sounds.list.fragments;

import android.os.Bundle;
import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.articles.list.fragments.ArticleListFragment;
import com.obvizo.v2.core.common.music.MusicPlayerClient;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The sounds of one (sub-)section; tapping one sends the whole list as a playlist to the
 * MusicService, which plays it from that sound in the background.
 */
public class SoundListFragment extends ArticleListFragment {

    /**
     * Created in the first onStart and then kept across later stop and start cycles; onStop and a
     * tap both use it without a null check.
     */
    private MusicPlayerClient mPlayerClient;

    public SoundListFragment() {
    }

    public SoundListFragment(String sectionId, int subsectionIndex) {
        super(sectionId, subsectionIndex, SettingsConstants.TemplateType.ARTICLE_LIST_CLASSIC);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first start creates the client; later starts reuse it and just connect again.
        if (mPlayerClient == null) {
            mPlayerClient = new MusicPlayerClient(getActivity(), mSectionId, null);
        }
        mPlayerClient.connect();
    }

    @Override
    public void onStop() {
        // Disconnects before the parent stops, the reverse of onStart, where the parent starts
        // first.
        mPlayerClient.disconnect();
        super.onStop();
    }

    @Override
    protected void processOnCellClick(View view, GBRecyclerViewIndicator item, int position) {
        // The playlist id joins section and sub-section, e.g. section "s1" with index 2 gives
        // "s1_2", so each sub-section's playlist has its own id.
        play(mPlayerClient, mSectionId, mSectionId + "_" + mSubsectionIndex, getmItemsList(), position);
    }

    /**
     * Sends these sounds as a playlist to the MusicService, which plays it from the one at this
     * position.
     */
    public static void play(MusicPlayerClient playerClient, String sectionId, String playlistId, List<?> sounds, int position) {
        ArrayList<Bundle> playlist = new ArrayList<>();
        // Every element is cast to GBItem, and each becomes a Bundle with id, title, subtitle,
        // stream URL and thumbnail, kept in list order.
        for (Object object : sounds) {
            GBItem sound = (GBItem) object;
            Bundle song = new Bundle();
            song.putString("media_id", sound.getId());
            song.putString("title", sound.getTitle());
            song.putString("subtitle", sound.getSubtitle());
            song.putString("stream_url", sound.getUrl());
            song.putString("thumbnail", sound.getThumbnail());
            playlist.add(song);
        }
        Bundle extras = new Bundle();
        extras.putString("section_id", sectionId);
        extras.putString("playlist_id", playlistId);
        // The start sound is named by its id, not its index, so position must fall inside the
        // list; e.g. position 3 of five sounds starts at the fourth sound's media_id.
        extras.putString("BUNDLE_MEDIA_ID", ((GBItem) sounds.get(position)).getId());
        extras.putParcelableArrayList("BUNDLE_PLAYLIST", playlist);
        playerClient.sendPlaylist(extras);
    }
}
