package com.obvizo.v2.core.common.music.utils;

import java.util.ArrayList;

/**
 * Bounded list of track metadata (a live history): when full, adding a track drops the oldest one,
 * so the last item is always the current song.
 */
public class MetadataList {

    private final int mMaxItems;
    private final ArrayList<Metadata> mItems = new ArrayList<>();

    public MetadataList(int maxItems) {
        mMaxItems = maxItems;
    }

    public void add(Metadata metadata) {
        mItems.add(metadata);
        while (mMaxItems > 0 && mItems.size() > mMaxItems) {
            mItems.remove(0);
        }
    }

    public void addAll(MetadataList list) {
        for (int i = 0; i < list.size(); i++) {
            add(list.get(i));
        }
    }

    public void clear() {
        mItems.clear();
    }

    public int size() {
        return mItems.size();
    }

    public Metadata get(int index) {
        return mItems.get(index);
    }

    /**
     * One track: title, artist, cover art url and duration in ms (0 when unknown).
     */
    public static class Metadata {
        private final String mTitle;
        private final String mArtist;
        private final String mCoverartUrl;
        private final long mDuration;

        public Metadata(String title, String artist, String coverartUrl, long duration) {
            mTitle = title;
            mArtist = artist;
            mCoverartUrl = coverartUrl;
            mDuration = duration;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getArtist() {
            return mArtist;
        }

        public String getCoverartUrl() {
            return mCoverartUrl;
        }

        public long getDuration() {
            return mDuration;
        }
    }
}
