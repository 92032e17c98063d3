// Stand-in for the Android support library's MediaDescriptionCompat (not served by any registry here):
// the short description of a media item (id, title, subtitle, icon uri, media uri).
package android.support.v4.media;

import android.net.Uri;

/**
 * Holds only id, title, subtitle, icon uri and media uri, and is not Parcelable; the library's
 * description text, icon bitmap and extras are absent.
 */
public final class MediaDescriptionCompat {

    private final String mMediaId;
    private final CharSequence mTitle;
    private final CharSequence mSubtitle;
    private final Uri mIconUri;
    private final Uri mMediaUri;

    private MediaDescriptionCompat(Builder builder) {
        mMediaId = builder.mMediaId;
        mTitle = builder.mTitle;
        mSubtitle = builder.mSubtitle;
        mIconUri = builder.mIconUri;
        mMediaUri = builder.mMediaUri;
    }

    public String getMediaId() {
        return mMediaId;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public CharSequence getSubtitle() {
        return mSubtitle;
    }

    public Uri getIconUri() {
        return mIconUri;
    }

    public Uri getMediaUri() {
        return mMediaUri;
    }

    public static final class Builder {
        private String mMediaId;
        private CharSequence mTitle;
        private CharSequence mSubtitle;
        private Uri mIconUri;
        private Uri mMediaUri;

        public Builder setMediaId(String mediaId) {
            mMediaId = mediaId;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setSubtitle(CharSequence subtitle) {
            mSubtitle = subtitle;
            return this;
        }

        public Builder setIconUri(Uri iconUri) {
            mIconUri = iconUri;
            return this;
        }

        public Builder setMediaUri(Uri mediaUri) {
            mMediaUri = mediaUri;
            return this;
        }

        public MediaDescriptionCompat build() {
            return new MediaDescriptionCompat(this);
        }
    }
}
