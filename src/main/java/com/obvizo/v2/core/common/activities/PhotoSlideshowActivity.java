/*
 * Opens a full-screen photo slideshow. startActivity packs a PhotoSlideshowInfos into the intent
 * and fades the new screen in. onCreate reads it back, sets the dot size from resources and hands
 * it to a CommonPhotoSlideshowView that fills the screen. The infos are Serializable so they can
 * travel as an intent extra.
 */
package com.obvizo.v2.core.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.CommonPhotoSlideshowView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen slideshow of a list of photos: swipe between them, pinch to zoom, drag one down to
 * close.
 */
public class PhotoSlideshowActivity extends Activity {

    private static final String EXTRA_SLIDESHOW_INFOS = "slideshow_infos";

    public static void startActivity(Activity activity, PhotoSlideshowInfos infos) {
        Intent intent = new Intent(activity, PhotoSlideshowActivity.class);
        intent.putExtra(EXTRA_SLIDESHOW_INFOS, infos);
        activity.startActivity(intent);
        // Fade in for the entering screen and 0 for no animation of the leaving one. It must come
        // right after startActivity to apply to that transition.
        activity.overridePendingTransition(R.anim.fade_in, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoSlideshowInfos infos = (PhotoSlideshowInfos) getIntent().getSerializableExtra(EXTRA_SLIDESHOW_INFOS);
        // The dot size is set on the receiving side from this activity's resources. Until then it
        // holds 0, because the constructor never sets it.
        infos.mDotSize = getResources().getDimensionPixelSize(R.dimen.viewpager_dots_indicator_size);
        CommonPhotoSlideshowView slideshowView = new CommonPhotoSlideshowView(this);
        setContentView(slideshowView);
        slideshowView.initUI(infos);
    }

    /**
     * What the slideshow shows: the photo urls, the one tapped, and where its thumbnail was on
     * screen (the opening animation starts from there).
     */
    public static class PhotoSlideshowInfos implements Serializable {

        /**
         * A fixed version id keeps the serialized form readable while the class's fields stay the
         * same.
         */
        private static final long serialVersionUID = 1L;

        private final String mSectionId;
        private final ArrayList<String> mListUrls;
        private final String mSelectedUrl;
        private final int mImageOriginalHeight;
        private final int mImageYStarterPos;
        /**
         * Not final, unlike the other fields, because onCreate fills it in after the infos are
         * read back from the intent.
         */
        private int mDotSize;

        /**
         * imageOriginalHeight and imageYStarterPos describe the tapped thumbnail on screen; the
         * url list is kept as given, not copied.
         */
        public PhotoSlideshowInfos(String sectionId, ArrayList<String> listUrls, String selectedUrl, int imageOriginalHeight, int imageYStarterPos) {
            mSectionId = sectionId;
            mListUrls = listUrls;
            mSelectedUrl = selectedUrl;
            mImageOriginalHeight = imageOriginalHeight;
            mImageYStarterPos = imageYStarterPos;
        }

        public String getSectionId() {
            return mSectionId;
        }

        /**
         * The colours are fixed: a black background, white for the pager's on dots and gray for
         * its off dots.
         */
        public int getBackgroundColor() {
            return Color.BLACK;
        }

        public int getDotSize() {
            return mDotSize;
        }

        public int getPagerOnColor() {
            return Color.WHITE;
        }

        public int getPagerOffColor() {
            return Color.GRAY;
        }

        public List<String> getListUrls() {
            return mListUrls;
        }

        public String getSelectedUrl() {
            return mSelectedUrl;
        }

        public int getImageOriginalHeight() {
            return mImageOriginalHeight;
        }

        public int getImageYStarterPos() {
            return mImageYStarterPos;
        }
    }
}
