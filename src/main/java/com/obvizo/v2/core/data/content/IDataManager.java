package com.obvizo.v2.core.data.content;

import com.obvizo.v2.core.data.models.content.GBItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What DataManager reports to its callers. Every listener is called on the main thread, except
 * InitListener.onInitProgress, which may come from the loading thread.
 */
public interface IDataManager {

    interface InitListener {
        void onInitDone(boolean success);

        /**
         * Unlike the other listeners this may run off the main thread, so a listener that updates
         * views has to move that work to the main thread.
         */
        void onInitProgress(int percentage);
    }

    /**
     * Answer of DataManager.getItems: one page of a section's feed.
     */
    interface ItemsListener {
        void itemsRetrieved(ItemsContainer itemsContainer);

        void itemsNotRetrieved();
    }

    /**
     * Answer of DataManager.getItemPhoto: the image saved to a local file.
     */
    interface ImageListener {
        void imageRetrieved(String key, String localPath);
    }

    /**
     * One page of items and the url of the next page (null on the last page).
     */
    class ItemsContainer {
        public String nextPage;
        /**
         * Starts empty, never null, so a listener can iterate it without a check.
         */
        public List<GBItem> items = new ArrayList<>();
    }
}
