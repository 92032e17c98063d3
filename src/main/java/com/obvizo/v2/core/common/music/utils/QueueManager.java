package com.obvizo.v2.core.common.music.utils;

import android.support.v4.media.session.MediaSessionCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The playing queue of the music service and the index of the current item.
 */
public class QueueManager {

    private List<MediaSessionCompat.QueueItem> mPlayingQueue = new ArrayList<>();
    private int mCurrentIndex;

    public List<MediaSessionCompat.QueueItem> getPlayingQueue() {
        return mPlayingQueue;
    }

    public void setPlayingQueue(List<MediaSessionCompat.QueueItem> queue) {
        mPlayingQueue = queue;
        mCurrentIndex = 0;
    }

    public MediaSessionCompat.QueueItem getCurrentMusic() {
        if (mCurrentIndex < 0 || mCurrentIndex >= mPlayingQueue.size()) {
            return null;
        }
        return mPlayingQueue.get(mCurrentIndex);
    }

    /**
     * Makes the item with this media id current; returns false when the queue has no such item.
     */
    public boolean setCurrentQueueItem(String mediaId) {
        for (int i = 0; i < mPlayingQueue.size(); i++) {
            if (mPlayingQueue.get(i).getDescription().getMediaId().equals(mediaId)) {
                mCurrentIndex = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the current index by amount; returns false when that leaves the queue.
     */
    public boolean skipQueuePosition(int amount) {
        int index = mCurrentIndex + amount;
        if (index < 0 || index >= mPlayingQueue.size()) {
            return false;
        }
        mCurrentIndex = index;
        return true;
    }
}
