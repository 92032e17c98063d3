/*
 * Holds a live stream item: the shared item fields from GBItem plus the stream url and the current
 * song's title, artist, image and duration, all read once from the feed JSON.
 */
package com.obvizo.v2.core.data.models.content;

import org.json.JSONObject;

/**
 * A live stream (radio or video) with the song now playing.
 */
public class GBLivePlus extends GBItem {

    private static final long serialVersionUID = 1L;

    protected String mStreamUrl;
    protected String mSongTitle;
    protected String mSongArtist;
    protected String mSongImage;
    protected long mSongDuration;

    /**
     * The song fields reflect the feed at the moment it was parsed; this class has no setter to
     * refresh them.
     */
    public GBLivePlus(JSONObject json) {
        super(json);
        mStreamUrl = json.optString("streamUrl", "");
        mSongTitle = json.optString("songTitle", "");
        mSongArtist = json.optString("songArtist", "");
        mSongImage = json.optString("songImage", "");
        // With no duration in the feed, the value is 0.
        mSongDuration = json.optLong("songDuration", 0);
    }

    public String getStreamUrl() {
        return mStreamUrl;
    }

    public String getSongTitle() {
        return mSongTitle;
    }

    public String getSongArtist() {
        return mSongArtist;
    }

    public String getSongImage() {
        return mSongImage;
    }

    /**
     * @return the song's length in ms, 0 when unknown
     */
    public long getSongDuration() {
        return mSongDuration;
    }
}
