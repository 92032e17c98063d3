// Stand-in for the Android support library's MediaMetadataCompat (not served by any registry here):
// the metadata of the playing item, held in a Bundle under the framework's metadata keys.
package android.support.v4.media;

import android.os.Bundle;

public final class MediaMetadataCompat {

    public static final String METADATA_KEY_TITLE = "android.media.metadata.TITLE";
    public static final String METADATA_KEY_ARTIST = "android.media.metadata.ARTIST";
    public static final String METADATA_KEY_DURATION = "android.media.metadata.DURATION";
    public static final String METADATA_KEY_DISPLAY_TITLE = "android.media.metadata.DISPLAY_TITLE";
    public static final String METADATA_KEY_DISPLAY_SUBTITLE = "android.media.metadata.DISPLAY_SUBTITLE";
    public static final String METADATA_KEY_MEDIA_ID = "android.media.metadata.MEDIA_ID";

    private final Bundle mBundle;
    private MediaDescriptionCompat mDescription;

    private MediaMetadataCompat(Bundle bundle) {
        mBundle = bundle;
    }

    public String getString(String key) {
        CharSequence text = mBundle.getCharSequence(key);
        return text != null ? text.toString() : null;
    }

    /** Title and subtitle come from the display keys, else from title and artist. */
    public MediaDescriptionCompat getDescription() {
        // The library also falls back past artist to album and further keys, and tests for empty
        // rather than null; this stub takes title and artist only.
        if (mDescription == null) {
            String title = getString(METADATA_KEY_DISPLAY_TITLE);
            String subtitle = getString(METADATA_KEY_DISPLAY_SUBTITLE);
            if (title == null) {
                title = getString(METADATA_KEY_TITLE);
                subtitle = getString(METADATA_KEY_ARTIST);
            }
            mDescription = new MediaDescriptionCompat.Builder()
                    .setMediaId(getString(METADATA_KEY_MEDIA_ID))
                    .setTitle(title)
                    .setSubtitle(subtitle)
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

        /**
         * There is no key-type check here; the library throws for a key that is not held as text.
         */
        public Builder putString(String key, String value) {
            mBundle.putCharSequence(key, value);
            return this;
        }

        public Builder putLong(String key, long value) {
            mBundle.putLong(key, value);
            return this;
        }

        public MediaMetadataCompat build() {
            return new MediaMetadataCompat(new Bundle(mBundle));
        }
    }
}
