package com.obvizo.v2.core.photos.list.fragments;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.articles.list.adapters.ArticleListRecyclerAdapter;
import com.obvizo.v2.core.articles.list.fragments.ArticleListFragment;
import com.obvizo.v2.core.common.activities.PhotoSlideshowActivity;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one (sub-)section in a two-column grid; tapping one opens the full-screen
 * slideshow of them all at that photo.
 */
public class PhotoListFragment extends ArticleListFragment {

    public PhotoListFragment() {
    }

    public PhotoListFragment(String sectionId, int subsectionIndex) {
        // Photos always use the grid template.
        super(sectionId, subsectionIndex, SettingsConstants.TemplateType.ARTICLE_LIST_GRID);
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
        return new ArticleListRecyclerAdapter(context, sectionId, SettingsConstants.TemplateType.ARTICLE_LIST_GRID);
    }

    @Override
    protected void processOnCellClick(View view, GBRecyclerViewIndicator item, int position) {
        // The slideshow gets the whole list, so the position indexes straight into it.
        openSlideshow(getActivity(), mSectionId, getmItemsList(), position, view);
    }

    /**
     * Opens the slideshow of these photos at the one at this position, whose cell is the view.
     */
    public static void openSlideshow(Activity activity, String sectionId, List<?> photos, int position, View view) {
        ArrayList<String> urls = new ArrayList<>();
        for (Object photo : photos) {
            // Every item must be a GBItem. There is one url per item, in list order, so the
            // position still matches.
            urls.add(getPhotoUrl((GBItem) photo));
        }
        int[] location = new int[2];
        // The slideshow gets the tapped cell's height and its top on the screen.
        view.getLocationOnScreen(location);
        PhotoSlideshowActivity.startActivity(activity, new PhotoSlideshowActivity.PhotoSlideshowInfos(sectionId, urls,
                urls.get(position), view.getHeight(), location[1]));
    }

    /**
     * The full-size picture (the item's url), else its thumbnail.
     */
    private static String getPhotoUrl(GBItem photo) {
        return Utils.isStringValid(photo.getUrl()) ? photo.getUrl() : photo.getThumbnail();
    }
}
