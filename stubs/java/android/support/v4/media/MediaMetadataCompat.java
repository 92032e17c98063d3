// Stand-in for the Android support library's MediaMetadataCompat (not served by any registry here):
// the metadata of the playing item, held in a Bundle under the framework's metadata keys.
package android.support.v4.media;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public final class MediaMetadataCompat {

    public static final String METADATA_KEY_TITLE = "android.media.metadata.TITLE";
    public static final String METADATA_KEY_ARTIST = "android.media.metadata.ARTIST";
    public static final String METADATA_KEY_DURATION = "android.media.metadata.DURATION";
    public static final String METADATA_KEY_ALBUM = "android.media.metadata.ALBUM";
    public static final String METADATA_KEY_AUTHOR = "android.media.metadata.AUTHOR";
    public static final String METADATA_KEY_GENRE = "android.media.metadata.GENRE";
    public static final String METADATA_KEY_ART = "android.media.metadata.ART";
    public static final String METADATA_KEY_ART_URI = "android.media.metadata.ART_URI";
    public static final String METADATA_KEY_ALBUM_ART = "android.media.metadata.ALBUM_ART";
    public static final String METADATA_KEY_ALBUM_ART_URI = "android.media.metadata.ALBUM_ART_URI";
    public static final String METADATA_KEY_TRACK_NUMBER = "android.media.metadata.TRACK_NUMBER";
    public static final String METADATA_KEY_NUM_TRACKS = "android.media.metadata.NUM_TRACKS";
    public static final String METADATA_KEY_DISPLAY_TITLE = "android.media.metadata.DISPLAY_TITLE";
    public static final String METADATA_KEY_DISPLAY_SUBTITLE = "android.media.metadata.DISPLAY_SUBTITLE";
    public static final String METADATA_KEY_DISPLAY_DESCRIPTION = "android.media.metadata.DISPLAY_DESCRIPTION";
    public static final String METADATA_KEY_DISPLAY_ICON = "android.media.metadata.DISPLAY_ICON";
    public static final String METADATA_KEY_DISPLAY_ICON_URI = "android.media.metadata.DISPLAY_ICON_URI";
    public static final String METADATA_KEY_MEDIA_ID = "android.media.metadata.MEDIA_ID";
    public static final String METADATA_KEY_MEDIA_URI = "android.media.metadata.MEDIA_URI";

    private final Bundle mBundle;
    private MediaDescriptionCompat mDescription;

    private MediaMetadataCompat(Bundle bundle) {
        mBundle = bundle;
    }

    public boolean containsKey(String key) {
        return mBundle.containsKey(key);
    }

    public String getString(String key) {
        CharSequence text = mBundle.getCharSequence(key);
        return text != null ? text.toString() : null;
    }

    public CharSequence getText(String key) {
        return mBundle.getCharSequence(key);
    }

    public long getLong(String key) {
        return mBundle.getLong(key, 0);
    }

    public Bitmap getBitmap(String key) {
        return mBundle.getParcelable(key);
    }

    public Bundle getBundle() {
        return new Bundle(mBundle);
    }

    public int size() {
        return mBundle.size();
    }

    /** Title and subtitle come from the display keys, else from title and artist (then album). */
    public MediaDescriptionCompat getDescription() {
        if (mDescription == null) {
            CharSequence title = getText(METADATA_KEY_DISPLAY_TITLE);
            CharSequence subtitle = getText(METADATA_KEY_DISPLAY_SUBTITLE);
            if (title == null) {
                title = getText(METADATA_KEY_TITLE);
                subtitle = getText(METADATA_KEY_ARTIST) != null ? getText(METADATA_KEY_ARTIST) : getText(METADATA_KEY_ALBUM);
            }
            Bitmap icon = getBitmap(METADATA_KEY_DISPLAY_ICON);
            if (icon == null) {
                icon = getBitmap(METADATA_KEY_ART) != null ? getBitmap(METADATA_KEY_ART) : getBitmap(METADATA_KEY_ALBUM_ART);
            }
            String iconUri = getString(METADATA_KEY_DISPLAY_ICON_URI);
            if (iconUri == null) {
                iconUri = getString(METADATA_KEY_ART_URI) != null ? getString(METADATA_KEY_ART_URI) : getString(METADATA_KEY_ALBUM_ART_URI);
            }
            String mediaUri = getString(METADATA_KEY_MEDIA_URI);
            mDescription = new MediaDescriptionCompat.Builder()
                    .setMediaId(getString(METADATA_KEY_MEDIA_ID))
                    .setTitle(title)
                    .setSubtitle(subtitle)
                    .setDescription(getText(METADATA_KEY_DISPLAY_DESCRIPTION))
                    .setIconBitmap(icon)
                    .setIconUri(iconUri != null ? Uri.parse(iconUri) : null)
                    .setMediaUri(mediaUri != null ? Uri.parse(mediaUri) : null)
                    .setExtras(getBundle())
                    .build();
        }
        return mDescription;
    }

    public static final class Builder {
        private final Bundle mBundle;

        public Builder() {
            mBundle = new Bundle();
        }

        public Builder(MediaMetadataCompat source) {
            mBundle = new Bundle(source.mBundle);
        }

        public Builder putString(String key, String value) {
            mBundle.putCharSequence(key, value);
            return this;
        }

        public Builder putText(String key, CharSequence value) {
            mBundle.putCharSequence(key, value);
            return this;
        }

        public Builder putLong(String key, long value) {
            mBundle.putLong(key, value);
            return this;
        }

        public Builder putBitmap(String key, Bitmap value) {
            mBundle.putParcelable(key, value);
            return this;
        }

        public MediaMetadataCompat build() {
            return new MediaMetadataCompat(new Bundle(mBundle));
        }
    }
}
