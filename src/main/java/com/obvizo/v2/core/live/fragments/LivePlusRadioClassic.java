/*
 * Adds a ViewPager of the feed's songs to the live radio screen, built by
 * LiveplusClassicInfosCellAdapter, with the last page holding the song on air. Each feed answer
 * refreshes the adapter and jumps straight to that page. refreshUI passes the playing and loading
 * states to the current song's cell, and onPlayClicked toggles between sending the live playlist
 * and pausing.
 */
package com.obvizo.v2.core.live.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.music.utils.MetadataList;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.live.adapters.LiveplusClassicInfosCellAdapter;
import com.obvizo.v2.data.Settings;

import java.util.Properties;

/**
 * Live radio with the song history: a pager of the songs on air, the last page being the current
 * song with the play button.
 */
public class LivePlusRadioClassic extends LiveRadioClassic {

    private ViewPager mInfosPager;
    private LiveplusClassicInfosCellAdapter mInfosAdapter;

    public LivePlusRadioClassic() {
        super();
    }

    public LivePlusRadioClassic(String sectionId) {
        super(sectionId);
        mIsLivePlus = true;
        // Stores the section, the live-off flag and the stream url in the arguments, so a
        // re-created fragment restores them.
        saveBundle();
    }

    /**
     * The params override the section's live values by their argument key (e.g. "streamUrl",
     * "liveTitle").
     */
    public LivePlusRadioClassic(String sectionId, Properties params) {
        this(sectionId);
        Bundle bundle = createOrGetBundle();
        for (String key : params.stringPropertyNames()) {
            // Every param is stored as a string argument; recoverBundle then reads back the keys
            // it knows, so a streamUrl param replaces the url taken from the settings.
            bundle.putString(key, params.getProperty(key));
        }
        setArguments(bundle);
        recoverBundle(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        mInfosPager = (ViewPager) result.findViewById(com.obvizo.v2.R.id.liveplus_infos_pager);
        // Gets the tint colour, the title size and typeface, the history flag (true when unset),
        // the default thumbnail url (empty when unset) and the history capacity.
        mInfosAdapter = new LiveplusClassicInfosCellAdapter(this, Settings.getGbsettingsSectionsPlayertintcolor(mSectionId),
                mTitleSize, DataManager.instance().getTypeface(mTitlefont),
                Settings.getBoolean(Settings.path(Settings.getSectionNode(mSectionId), "history", "enabled"), true),
                Settings.getString(Settings.path(Settings.getSectionNode(mSectionId), "livedefaultthumb", "imageurl"), ""), MAX_HISTORY_ITEMS);
        mInfosPager.setAdapter(mInfosAdapter);
        return result;
    }

    public void onPlayClicked() {
        // Any state other than playing, including paused or no state yet, sends the playlist
        // again.
        if (!isPlaying()) {
            play(getCurrentItemInfo());
        } else {
            pause();
        }
    }

    @Override
    protected void manageIsLiveUI(boolean isLiveActivated) {
        super.manageIsLiveUI(isLiveActivated);
        // The current song's page carries the player instead of the radio's big button.
        getView().findViewById(com.obvizo.v2.R.id.live_player).setVisibility(View.GONE);
        // INVISIBLE instead of GONE keeps the pager's space in the layout when the live is off.
        mInfosPager.setVisibility(isLiveActivated ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onLiveMetadataRetrieved(MetadataList metadata) {
        mInfosAdapter.refresh(metadata);
        mInfosAdapter.notifyDataSetChanged();
        // The page at count - 1 is the current song: with 4 songs, page 3. Passing false makes the
        // jump without a scroll animation.
        mInfosPager.setCurrentItem(mInfosAdapter.getCount() - 1, false);
    }

    @Override
    protected void refreshUI() {
        super.refreshUI();
        // refreshUI can run before onCreateView has built the adapter.
        if (mInfosAdapter != null) {
            mInfosAdapter.refreshCurrentSongCellUI(isPlaying(), isLoading());
        }
    }
}
