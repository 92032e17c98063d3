package com.obvizo.v2.core.data.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.util.LruCache;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.CryptoHelper;
import com.obvizo.v2.core.common.utils.DiskCache;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's data: loads the settings and language at start, the sections' feeds from the content
 * backend, images (settings images, item images) and fonts, and keeps the bookmarks.
 *
 * Feeds: a section's "feedurl" setting, else BASE_URL + "feeds/<sectionId>.json" (a section with
 * sub-sections: "feeds/<sectionId>/<index>.json"),
 * each {"nextPage": url or null, "items": [{"type": "article"|"video"|..., "id", "title", ...}]}.
 * Network work runs on a background thread; every listener is called on the main thread.
 */
public class DataManager implements IDataManager {

    private static final String TAG = DataManager.class.getSimpleName();
    private static final int FEED_TIMEOUT = 15000;
    private static final String FAVORITES_PREFERENCES = "GB_favorites_preferences";

    private static DataManager sInstance;

    /**
     * Four threads shared by init, feeds and images; tasks may finish in any order.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Sized in bytes, since sizeOf gives each bitmap's byte count: 8,388,608 bytes in all. A
     * 1000x1000 ARGB_8888 bitmap takes 4,000,000, so two of them fit.
     */
    private final LruCache<String, Bitmap> mBitmapCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    /**
     * Only read and written inside synchronized getTypeface.
     */
    private final Map<String, Typeface> mTypefaces = new LinkedHashMap<>();
    /**
     * Holds null for a language with no file, so its asset is not opened again.
     */
    private final Map<String, JsonNode> mLanguages = new LinkedHashMap<>();
    private DiskCache mImageCache;
    private DiskCache mFeedCache;
    private Map<GBItem, String> mFavorites;

    /**
     * Image load callbacks of loadItemImage.
     */
    public interface OnLoadItemImageListener {
        void onImageLoadedSuccess();

        void onImageLoadedFailed();
    }

    /**
     * Synchronized so that threads calling at once share one instance.
     */
    public static synchronized DataManager instance() {
        if (sInstance == null) {
            sInstance = new DataManager();
        }
        return sInstance;
    }

    private DataManager() {
    }

    /**
     * Created on first use; synchronized because the pool threads call it concurrently.
     */
    private synchronized DiskCache getImageCache() {
        if (mImageCache == null) {
            mImageCache = new DiskCache(GBApplication.getSandboxDirPrefix() + "images");
        }
        return mImageCache;
    }

    private synchronized DiskCache getFeedCache() {
        if (mFeedCache == null) {
            mFeedCache = new DiskCache(GBApplication.getSandboxDirPrefix() + "feeds");
        }
        return mFeedCache;
    }

    //region Init
    /**
     * Loads the settings file and the language file from the assets, then downloads the images
     * and fonts the settings name (so that the screens find them on disk), on a background
     * thread, reporting progress, then reports done on the main thread.
     */
    public void init(final InitListener listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success;
                try {
                    // Progress is reported on the background thread; only onInitDone is posted to
                    // the main thread.
                    listener.onInitProgress(10);
                    try (InputStream in = GBApplication.getAppContext().getAssets().open("settings.json")) {
                        success = Settings.load(in);
                    }
                    listener.onInitProgress(30);
                    // When the settings don't load, no language or resources are fetched and
                    // onInitDone gets false.
                    if (success) {
                        mLanguages.clear();
                        getLanguage(Settings.getLang());
                        // The set drops duplicate urls and keeps first-seen order, so each file is
                        // downloaded once.
                        List<String> resources = new ArrayList<>(collectSettingsResources(Settings.getGbsettingsNode(), new LinkedHashSet<String>()));
                        for (int i = 0; i < resources.size(); i++) {
                            // A failed download does not fail init; its file is just missing, and
                            // the screens fall back on what they have.
                            getCachedFile(resources.get(i), true);
                            // Multiplying before dividing keeps the steps even: with 4 resources,
                            // 47, 65, 82, 100. An empty list skips the loop, so there is no
                            // division by zero.
                            listener.onInitProgress(30 + 70 * (i + 1) / resources.size());
                        }
                    }
                    listener.onInitProgress(100);
                } catch (Exception e) {
                    GBLog.e(TAG, "Init failed", e);
                    success = false;
                }
                final boolean done = success;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInitDone(done);
                    }
                });
            }
        });
    }

    /**
     * The web urls of the settings' images ("imageurl") and fonts ("url" of a font file).
     */
    private static Set<String> collectSettingsResources(JsonNode node, Set<String> urls) {
        Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            // Only textual nodes can match, which isTextual checks below; other nodes just give a
            // value that can't match.
            String value = field.getValue().asText("");
            // Kept: any http or https "imageurl", and a "url" only when it ends in ".ttf" or
            // ".otf". A "url" to a page is skipped.
            if (field.getValue().isTextual() && (value.startsWith("http://") || value.startsWith("https://"))
                    && ("imageurl".equals(field.getKey()) || ("url".equals(field.getKey()) && (value.endsWith(".ttf") || value.endsWith(".otf"))))) {
                urls.add(value);
            }
            // Every field value is searched, however deep.
            collectSettingsResources(field.getValue(), urls);
        }
        // fields() is empty for an array, so array elements are walked here.
        for (int i = 0; node.isArray() && i < node.size(); i++) {
            collectSettingsResources(node.get(i), urls);
        }
        return urls;
    }

    /**
     * The language file of the assets ("languages/<lang>.json"), or null when there is none.
     */
    public synchronized JsonNode getLanguage(String lang) {
        if (lang == null) {
            return null;
        }
        // containsKey, not get, so a stored null counts as already tried.
        if (!mLanguages.containsKey(lang)) {
            JsonNode language = null;
            try (InputStream in = GBApplication.getAppContext().getAssets().open("languages/" + lang + ".json")) {
                language = new ObjectMapper().readTree(in);
            } catch (IOException e) {
                GBLog.w(TAG, "No language file for " + lang);
            }
            mLanguages.put(lang, language);
        }
        return mLanguages.get(lang);
    }
    //endregion

    //region Items
    /**
     * Loads the first page of a section's feed. With useCache, the last copy saved is used when
     * the backend can't be reached.
     */
    public void getItems(ItemsListener listener, String sectionId, int subsectionIndex, boolean useCache) {
        loadFeed(listener, getFeedUrl(sectionId, subsectionIndex), useCache);
    }

    /**
     * Loads the next page of a feed from the url its previous page gave.
     */
    public void getItems(ItemsListener listener, String nextPageUrl, String sectionId, int subsectionIndex, String sortingName,
                         boolean useCache, boolean isLoadMore, boolean notifyListener, boolean isSearch, boolean isRefresh) {
        // Without a next page url the first page is loaded instead.
        if (!Utils.isStringValid(nextPageUrl)) {
            getItems(listener, sectionId, subsectionIndex, useCache);
            return;
        }
        loadFeed(listener, getItemsAbsoluteUrl(nextPageUrl), useCache);
    }

    /**
     * The feed url of a section (its "feedurl" setting, else BASE_URL + "feeds/<sectionId>.json"),
     * or of one of its sub-sections when it has them ("feeds/<sectionId>/<index>.json").
     */
    public String getFeedUrl(String sectionId, int subsectionIndex) {
        // The sub-section url needs both an index of 0 or more and sub-sections on; -1 falls
        // through to the section url.
        if (subsectionIndex >= 0 && Settings.getGbsettingsSectionsSubsectionsEnabled(sectionId)) {
            return CommonConstants.BASE_URL + "feeds/" + sectionId + "/" + subsectionIndex + ".json";
        }
        // "feedurl" may be relative; it is resolved against BASE_URL.
        String feedUrl = Settings.getString(Settings.getSectionNode(sectionId).path("feedurl"), null);
        return Utils.isStringValid(feedUrl) ? getItemsAbsoluteUrl(feedUrl) : CommonConstants.BASE_URL + "feeds/" + sectionId + ".json";
    }

    private void loadFeed(final ItemsListener listener, final String url, final boolean useCache) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Each url gets its own cached copy, named after its MD5.
                String cacheName = CryptoHelper.toMD5(url) + ".json";
                String json = null;
                HttpResult result = GBNetworkManager.instance().get(url, null, null, FEED_TIMEOUT);
                // The copy is only refreshed on success. A read error leaves json null without
                // trying the cache, so the listener gets itemsNotRetrieved.
                if (result.is2XX()) {
                    try {
                        json = Utils.getTextFromStream(result.getDownloadStream());
                        getFeedCache().saveText(json, cacheName);
                    } catch (IOException e) {
                        GBLog.e(TAG, "Could not read " + url, e);
                    }
                } else if (useCache) {
                    json = getFeedCache().getText(cacheName);
                }
                // Parsed on the background thread; unparsable text counts as no items.
                final ItemsContainer container = json != null ? parseItems(json) : null;
                if (container == null) {
                    GBLog.w(TAG, "No items from " + url + " (HTTP " + result.getHTTPCode() + ")");
                }
                // The listener is always called exactly once, on the main thread.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (container != null) {
                            listener.itemsRetrieved(container);
                        } else {
                            listener.itemsNotRetrieved();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads a feed page: its items, each as the kind its "type" names, and the next page url.
     *
     * @return null when the text is not a feed
     */
    public static ItemsContainer parseItems(String json) {
        try {
            JSONObject feed = new JSONObject(json);
            ItemsContainer container = new ItemsContainer();
            // The null check comes first because org.json's optString turns a JSON null into the
            // text "null".
            String nextPage = feed.isNull("nextPage") ? null : feed.optString("nextPage", null);
            container.nextPage = Utils.isStringValid(nextPage) ? nextPage : null;
            JSONArray items = feed.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                // Elements that are not objects are skipped.
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    container.items.add(GBItem.fromJson(item));
                }
            }
            return container;
        } catch (JSONException e) {
            GBLog.e(TAG, "Not a feed", e);
            return null;
        }
    }

    /**
     * A feed's relative url made absolute on the content backend.
     */
    public String getItemsAbsoluteUrl(String url) {
        // Absolute urls and invalid ones are returned unchanged.
        if (!Utils.isStringValid(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // A leading slash is dropped, the way the feed urls above are built: "/feeds/a.json"
        // becomes BASE_URL + "feeds/a.json".
        return CommonConstants.BASE_URL + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * Blocking: the text at the url, or null.
     */
    public String getHTML(String url) {
        if (!Utils.isStringValid(url)) {
            return null;
        }
        // Runs on the calling thread, so it must not be called on the main thread.
        HttpResult result = GBNetworkManager.instance().get(getItemsAbsoluteUrl(url), null, null, FEED_TIMEOUT);
        try {
            return result.is2XX() ? Utils.getTextFromStream(result.getDownloadStream()) : null;
        } catch (IOException e) {
            return null;
        }
    }
    //endregion

    //region Images
    public void loadItemImage(String url, ImageView imageView, Bitmap placeholder) {
        loadItemImage(url, imageView, placeholder, false, true, false, false, null);
    }

    public void loadItemImage(String url, ImageView imageView, Bitmap placeholder, boolean isRounded, boolean useCache, boolean isBlured) {
        loadItemImage(url, imageView, placeholder, isRounded, useCache, isBlured, false, null);
    }

    /**
     * Shows the placeholder, then loads the image (memory, disk, then network) on a background
     * thread and sets it on the main thread, unless the view was given another url meanwhile.
     */
    public void loadItemImage(final String url, final ImageView imageView, Bitmap placeholder, final boolean isRounded, final boolean useCache,
                              final boolean isBlured, boolean fadeIn, final OnLoadItemImageListener listener) {
        if (imageView == null) {
            return;
        }
        // The tag is set first, so that a later call on the same view, such as a recycled cell,
        // makes this load stale.
        imageView.setTag(com.obvizo.v2.R.id.image_url_tag, url);
        if (placeholder != null) {
            imageView.setImageBitmap(placeholder);
        }
        // An invalid url leaves the placeholder in place.
        if (!Utils.isStringValid(url)) {
            if (listener != null) {
                listener.onImageLoadedFailed();
            }
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Network is allowed since this runs on a pool thread. The memory cache keeps the
                // original, so blur and rounding are redone on every call.
                Bitmap bitmap = getBitmap(getItemsAbsoluteUrl(url), true);
                if (bitmap != null && isBlured) {
                    bitmap = blur(bitmap);
                }
                if (bitmap != null && isRounded) {
                    bitmap = com.obvizo.v2.core.common.utils.ui.UiUtils.getCircleBitmap(bitmap);
                }
                final Bitmap loaded = bitmap;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A stale load is dropped without calling the listener.
                        if (!url.equals(imageView.getTag(com.obvizo.v2.R.id.image_url_tag))) {
                            return;
                        }
                        if (loaded != null) {
                            imageView.setImageBitmap(loaded);
                            if (listener != null) {
                                listener.onImageLoadedSuccess();
                            }
                        } else if (listener != null) {
                            listener.onImageLoadedFailed();
                        }
                    }
                });
            }
        });
    }

    /**
     * Downloads the image to a local file, then gives its path on the main thread.
     */
    public void getItemPhoto(final String key, final String url, final ImageListener listener, int width, int height) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File file = getCachedFile(getItemsAbsoluteUrl(url), true);
                final String localPath = file.getAbsolutePath();
                // When the download failed the listener is never called.
                if (file.isFile()) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.imageRetrieved(key, localPath);
                        }
                    });
                }
            }
        });
    }

    /**
     * An image of the settings: from the memory or disk cache, or from the assets for a path
     * without scheme; a url not yet cached is downloaded when called off the main thread.
     */
    public Bitmap getSettingsBitmap(String url) {
        if (!Utils.isStringValid(url)) {
            return null;
        }
        // A path without a scheme is read from the assets and cached under that path.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            Bitmap cached = mBitmapCache.get(url);
            if (cached == null) {
                try (InputStream in = GBApplication.getAppContext().getAssets().open(url)) {
                    cached = BitmapFactory.decodeStream(in);
                    if (cached != null) {
                        mBitmapCache.put(url, cached);
                    }
                } catch (IOException e) {
                    GBLog.w(TAG, "No settings image " + url);
                }
            }
            return cached;
        }
        // On the main thread only the memory and disk caches are used, never the network.
        return getBitmap(url, Looper.myLooper() != Looper.getMainLooper());
    }

    public Drawable getSettingsDrawable(String url) {
        Bitmap bitmap = getSettingsBitmap(url);
        return bitmap == null ? null : new BitmapDrawable(GBApplication.getAppResources(), bitmap);
    }

    public Drawable getSettingsDrawable(String url, int width, int height) {
        Bitmap bitmap = getSettingsBitmap(url);
        // A width or height of 0 or less gives the unscaled image.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap == null ? null : new BitmapDrawable(GBApplication.getAppResources(), bitmap);
        }
        return new BitmapDrawable(GBApplication.getAppResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    public Bitmap getBitmapFromResources(int resId) {
        // The "res:" prefix keeps resource ids apart from urls in the shared cache.
        String key = "res:" + resId;
        Bitmap bitmap = mBitmapCache.get(key);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(GBApplication.getAppResources(), resId);
            if (bitmap != null) {
                mBitmapCache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    public static VectorDrawableCompat getVectorDrawableFromResource(int resId) {
        return VectorDrawableCompat.create(GBApplication.getAppResources(), resId, null);
    }

    /**
     * The drawable a section shows where an item has no picture of its own.
     */
    public static Drawable getDefaultDrawable(String sectionId, int resId) {
        return GBApplication.getAppResources().getDrawable(resId, null);
    }

    /**
     * Memory cache, then the file of the disk cache (downloaded when missing and network allowed).
     */
    private Bitmap getBitmap(String url, boolean allowNetwork) {
        Bitmap bitmap = mBitmapCache.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        // The disk file is missing when the download failed or network wasn't allowed.
        File file = getCachedFile(url, allowNetwork);
        if (file.isFile()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                mBitmapCache.put(url, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * The file of the url in the disk cache, downloaded first when missing and network allowed;
     * it does not exist when the url could not be had.
     */
    private File getCachedFile(String url, boolean allowNetwork) {
        // A file already on disk is used without asking the network again.
        File file = getImageCache().getFile(CryptoHelper.toMD5(url));
        if (!file.isFile() && allowNetwork) {
            HttpResult result = GBNetworkManager.instance().get(url, null, null, FEED_TIMEOUT);
            if (result.is2XX()) {
                getImageCache().saveStream(result.getDownloadStream(), file.getName());
            } else {
                GBLog.w(TAG, url + " not loaded (HTTP " + result.getHTTPCode() + ")");
            }
        }
        return file;
    }

    /**
     * A cheap blur: the picture scaled down to an eighth and back up with filtering.
     */
    private static Bitmap blur(Bitmap bitmap) {
        // 1080x720 shrinks to 135x90 and back. Math.max keeps tiny pictures from a zero size,
        // which createScaledBitmap rejects.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8), Math.max(1, bitmap.getHeight() / 8), true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }
    //endregion

    //region Fonts and resources
    /**
     * The font of the settings: a file of the assets for a path without scheme, else the
     * downloaded file; Typeface.DEFAULT when there is none.
     */
    public synchronized Typeface getTypeface(String url) {
        if (!Utils.isStringValid(url)) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = mTypefaces.get(url);
        if (typeface == null) {
            try {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    typeface = Typeface.createFromAsset(GBApplication.getAppContext().getAssets(), url);
                } else {
                    // On the main thread only a font already downloaded is used.
                    File file = getCachedFile(url, Looper.myLooper() != Looper.getMainLooper());
                    typeface = file.isFile() ? Typeface.createFromFile(file) : null;
                }
            } catch (RuntimeException e) {
                GBLog.w(TAG, "No font " + url);
            }
            // DEFAULT is not cached, so a later call tries again, for example once the file is
            // downloaded.
            if (typeface == null) {
                return Typeface.DEFAULT;
            }
            mTypefaces.put(url, typeface);
        }
        return typeface;
    }

    /**
     * The text of a raw resource.
     */
    public String getStringFromResources(int rawResId) {
        try (InputStream in = GBApplication.getAppResources().openRawResource(rawResId)) {
            return Utils.getTextFromStream(in);
        } catch (IOException e) {
            GBLog.e(TAG, "No raw resource " + rawResId, e);
            return "";
        }
    }
    //endregion

    //region Bookmarks
    private synchronized Map<GBItem, String> loadFavorites() {
        if (mFavorites == null) {
            mFavorites = new LinkedHashMap<>();
            // No saved bookmarks reads as an empty array. With bad JSON, the bookmarks read before
            // the error are kept.
            String saved = getFavoritesPreferences().getString("favorites", "[]");
            try {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject favorite = array.getJSONObject(i);
                    GBItem item = GBItem.fromJson(favorite.getJSONObject("item"));
                    // A missing section id is stored as an empty string.
                    mFavorites.put(item, favorite.optString("sectionId"));
                }
            } catch (JSONException e) {
                GBLog.e(TAG, "Bad bookmarks", e);
            }
        }
        return mFavorites;
    }

    private SharedPreferences getFavoritesPreferences() {
        return GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() + FAVORITES_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The whole list is rewritten on every change; apply() writes it to disk in the background.
     */
    private synchronized void saveFavorites() {
        JSONArray array = new JSONArray();
        try {
            for (Map.Entry<GBItem, String> favorite : mFavorites.entrySet()) {
                array.put(new JSONObject().put("sectionId", favorite.getValue()).put("item", new JSONObject(favorite.getKey().toJson())));
            }
        } catch (JSONException e) {
            GBLog.e(TAG, "Bad bookmark", e);
        }
        getFavoritesPreferences().edit().putString("favorites", array.toString()).apply();
    }

    public boolean isFavorite(GBItem item) {
        // Null is never a favourite, and the bookmarks are not even loaded for it.
        return item != null && loadFavorites().containsKey(item);
    }

    public void addFavorite(GBItem item, String sectionId) {
        loadFavorites().put(item, sectionId);
        saveFavorites();
    }

    public void removeFavorite(GBItem item) {
        loadFavorites().remove(item);
        saveFavorites();
    }

    /**
     * The bookmarked items, in the order they were added, with the section each came from.
     */
    public Map<GBItem, String> getFavorites() {
        // A copy, so callers can't change the stored bookmarks.
        return new LinkedHashMap<>(loadFavorites());
    }

    //endregion
}
