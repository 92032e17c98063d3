package com.obvizo.v2.core.common.music.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;

/**
 * Memory cache of the player's cover art, keyed by url. The notification reads it synchronously;
 * a miss is filled in the background by fetch.
 */
public class AlbumArtCache {

    private static final String TAG = "AlbumArtCache";
    private static final int MAX_ART_WIDTH = 800;
    private static AlbumArtCache sInstance;

    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(12 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public interface FetchListener {
        void onFetched(String url, Bitmap bitmap);
    }

    public static synchronized AlbumArtCache getInstance() {
        if (sInstance == null) {
            sInstance = new AlbumArtCache();
        }
        return sInstance;
    }

    public Bitmap getBigImage(String url) {
        return url == null ? null : mCache.get(url);
    }

    /**
     * Downloads the image when it is not cached yet, then calls the listener on the main thread.
     */
    public void fetch(final String url, final FetchListener listener) {
        if (url == null || url.isEmpty() || mCache.get(url) != null) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResult result = GBNetworkManager.instance().get(url, null, null, 15000);
                Bitmap bitmap = null;
                try {
                    if (result != null && result.is2XX()) {
                        bitmap = BitmapFactory.decodeStream(result.getDownloadStream());
                    }
                } catch (Exception e) {
                    GBLog.w(TAG, "Cover art not loaded: " + url);
                }
                if (bitmap != null && bitmap.getWidth() > MAX_ART_WIDTH) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, MAX_ART_WIDTH, bitmap.getHeight() * MAX_ART_WIDTH / bitmap.getWidth(), true);
                }
                final Bitmap art = bitmap;
                if (art != null) {
                    mCache.put(url, art);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFetched(url, art);
                        }
                    });
                }
            }
        }).start();
    }
}
