package com.obvizo.v2.core.common.routes;

import android.content.Context;
import android.content.Intent;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailToolbarAndroidActivity;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailToolbarSwipeActivity;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.roots.activities.LittleSwipeRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.SwipeRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.TabBarBottomRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.TabBarFullscreenRootBrowsingActivity;
import com.obvizo.v2.core.videos.detail.activities.VideoDetailToolbarUpActivity;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Routes to the app's screens: the root screen of the settings' browsing mode (optionally opening
 * a section), and the detail screen of an item. It also knows each section's place in the menu
 * tree (the targets of the sections).
 *
 * A detail screen gets the extras "sectionId", "items" (the ArrayList of items it pages through)
 * and "position" (the item shown first).
 */
public class NavigationAndDetailsFactory {

    public static final String EXTRA_SECTION_ID = "sectionId";
    public static final String EXTRA_ITEMS = "items";
    public static final String EXTRA_POSITION = "position";

    private static NavigationAndDetailsFactory sInstance;

    /** Section id -> "root/.../parent/section" */
    private final Map<String, String> mPathToSection = new HashMap<>();

    public static synchronized NavigationAndDetailsFactory instance() {
        if (sInstance == null) {
            sInstance = new NavigationAndDetailsFactory();
        }
        return sInstance;
    }

    private NavigationAndDetailsFactory() {
    }

    /**
     * Builds each section's path from the sections that list it in their targets: a section no
     * other section targets is a root ("12"), its targets get "12/34", and so on.
     */
    public synchronized void createNavigationPathForEachSection() {
        mPathToSection.clear();
        Map<String, String> parents = new HashMap<>();
        List<String> sectionIds = new ArrayList<>();
        Iterator<String> names = Settings.getGbsettingsNode().path("sections").fieldNames();
        while (names.hasNext()) {
            sectionIds.add(names.next());
        }
        for (String sectionId : sectionIds) {
            String[] targets = Settings.getGbsettingsSectionsTargets(sectionId);
            for (int i = 0; targets != null && i < targets.length; i++) {
                if (!targets[i].equals(sectionId) && !parents.containsKey(targets[i])) {
                    parents.put(targets[i], sectionId);
                }
            }
        }
        for (String sectionId : sectionIds) {
            StringBuilder path = new StringBuilder(sectionId);
            List<String> seen = new ArrayList<>();
            seen.add(sectionId);
            String parent = parents.get(sectionId);
            // a loop of targets stops at the first section met twice
            while (parent != null && !seen.contains(parent)) {
                path.insert(0, parent + "/");
                seen.add(parent);
                parent = parents.get(parent);
            }
            mPathToSection.put(sectionId, path.toString());
        }
    }

    /**
     * @return the ids from the root section to this one, joined by "/"; the id itself for a
     * section outside the tree
     */
    public synchronized String getPathToSection(String sectionId) {
        String path = mPathToSection.get(sectionId);
        return path != null ? path : sectionId;
    }

    /**
     * The root screen of the settings' browsing mode, opening the given section (its first menu
     * link without one).
     */
    public static Intent getNavigationIntent(Context context, String sectionId) {
        Class<?> rootActivity;
        switch (Settings.getGbsettingsRootType()) {
            case LITTLE_SWIPE:
                rootActivity = LittleSwipeRootBrowsingActivity.class;
                break;
            case TABBAR_BOTTOM:
                rootActivity = TabBarBottomRootBrowsingActivity.class;
                break;
            case TABBAR_FULLSCREEN:
                rootActivity = TabBarFullscreenRootBrowsingActivity.class;
                break;
            case SWIPE:
            default:
                rootActivity = SwipeRootBrowsingActivity.class;
                break;
        }
        Intent intent = new Intent(context, rootActivity);
        if (Utils.isStringValid(sectionId)) {
            // An open root screen is replaced by one showing the section
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(EXTRA_SECTION_ID, sectionId);
        }
        return intent;
    }

    /**
     * The detail screen of items.get(position), paging through the items it can show: the video
     * detail for a video, the article detail of the section's "detailtemplate" (classic,
     * toolbarandroid, toolbarswipe) for the other articles (events and places are articles too),
     * and the section itself for a live.
     *
     * @return null when the item has no detail screen
     */
    public static Intent createDetailActivityIntentToDisplayItem(Context context, String sectionId, ArrayList<GBItem> items, int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        GBItem selected = items.get(position);
        if (selected instanceof GBLivePlus) {
            return getNavigationIntent(context, sectionId);
        }
        Class<?> detailActivity;
        if (selected instanceof GBVideo) {
            detailActivity = VideoDetailToolbarUpActivity.class;
        } else if (selected instanceof GBArticle) {
            detailActivity = getArticleDetailActivity(sectionId);
        } else {
            return null;
        }
        // The detail pages through the items of the same kind
        ArrayList<GBItem> shown = new ArrayList<>();
        int shownPosition = 0;
        for (GBItem item : items) {
            if (item == selected) {
                shownPosition = shown.size();
            }
            if (detailActivity == VideoDetailToolbarUpActivity.class ? item instanceof GBVideo : item instanceof GBArticle && !(item instanceof GBVideo)) {
                shown.add(item);
            }
        }
        Intent intent = new Intent(context, detailActivity);
        intent.putExtra(EXTRA_SECTION_ID, sectionId);
        intent.putExtra(EXTRA_ITEMS, shown);
        intent.putExtra(EXTRA_POSITION, shownPosition);
        return intent;
    }

    /**
     * The detail of a place of a map section.
     */
    public static Intent createMapDetailIntent(String sectionId, ArrayList<GBItem> items, int position, Context context) {
        return createDetailActivityIntentToDisplayItem(context, sectionId, items, position);
    }

    private static Class<?> getArticleDetailActivity(String sectionId) {
        JsonNode template = Settings.getSectionNode(sectionId).path("detailtemplate");
        switch (Settings.getString(template, "classic")) {
            case "toolbarandroid":
                return ArticleDetailToolbarAndroidActivity.class;
            case "toolbarswipe":
                return ArticleDetailToolbarSwipeActivity.class;
            default:
                return ArticleDetailClassicActivity.class;
        }
    }
}
