package com.obvizo.v2.core.data.links;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.users.activities.GBLoginActivity;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;

/**
 * Opens the links of the app: its internal links (GBLinkScheme: a section, an item of a section,
 * the profile) and the others (web pages, in the app's browser when the section asks for it, and
 * mailto:, tel:, store and other links, through the system).
 */
public class GBLinksManager {

    private static final String TAG = GBLinksManager.class.getSimpleName();

    private static GBLinksManager sInstance;

    /**
     * Synchronized so threads racing on the first call share one instance.
     */
    public static synchronized GBLinksManager instance() {
        if (sInstance == null) {
            sInstance = new GBLinksManager();
        }
        return sInstance;
    }

    private GBLinksManager() {
    }

    /**
     * The base url of the app's web pages (web views load their html with it).
     */
    public static String getAppBaseURL() {
        // Only the main domain is used, never the secondary one.
        return "https://" + CommonConstants.APP_DOMAIN;
    }

    /**
     * Opens any link.
     *
     * @return false when it could not be opened
     */
    public boolean processLink(Activity activity, String url, String sectionId) {
        if (!Utils.isStringValid(url)) {
            return false;
        }
        // Internal links are tried first, so an https link on the app's domain opens its screen,
        // not a browser.
        if (processInternalLink(url, GBLinkContextBundle.createWebviewContext(activity, url, sectionId))) {
            return true;
        }
        return goToCustomOrExternalWeb(activity, url, sectionId);
    }

    /**
     * Opens an internal link of the app: a section, an item of a section (found in the section's
     * feed; the section itself when it is not there), or the profile.
     *
     * @return false when the url is not an internal link
     */
    public boolean processInternalLink(String url, GBLinkContextBundle contextBundle) {
        final GBLinkScheme scheme = GBLinkScheme.parse(url);
        if (scheme == null) {
            return false;
        }
        final Context context = contextBundle.getContext();
        if (GBLinkScheme.TYPE_PROFILE.equals(scheme.getType())) {
            // A guest in an Activity goes to login with the scheme. From any other context the
            // profile section opens even for a guest.
            if (!GBAppUser.instance().isValid() && context instanceof Activity) {
                GBLoginActivity.startActivity(context, 0, false, scheme);
            } else {
                openSection(context, getProfileSectionId());
            }
            // True even when no profile section exists and nothing opens.
            return true;
        }
        // Not handled here, so processLink falls back to the browser or the system.
        if (!Utils.isStringValid(scheme.getSectionId())) {
            return false;
        }
        if (!Utils.isStringValid(scheme.getItemId())) {
            openSection(context, scheme.getSectionId());
            return true;
        }
        // Asynchronous: true is returned at once, and the screen opens later from the listener.
        DataManager.instance().getItems(new IDataManager.ItemsListener() {
            @Override
            public void itemsRetrieved(IDataManager.ItemsContainer itemsContainer) {
                // The detail screen gets this copy and the index of the item found in it.
                ArrayList<GBItem> items = new ArrayList<>(itemsContainer.items);
                for (int i = 0; i < items.size(); i++) {
                    // Only the page returned is searched; an item that is not in it opens its
                    // section instead.
                    if (scheme.getItemId().equals(items.get(i).getId())) {
                        Intent intent = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(context, scheme.getSectionId(), items, i);
                        // With no detail intent for the match, the search goes on and may end at
                        // the section.
                        if (intent != null) {
                            startActivity(context, intent);
                            return;
                        }
                    }
                }
                openSection(context, scheme.getSectionId());
            }

            @Override
            public void itemsNotRetrieved() {
                openSection(context, scheme.getSectionId());
            }
        }, scheme.getSectionId(), -1, true);
        return true;
    }

    /**
     * The links of the contact section's buttons: tel:, mailto:, web pages, internal links.
     */
    public boolean manageContactLink(Activity activity, String link) {
        return processLink(activity, link, null);
    }

    /**
     * A web page in the app's browser when the section asks for it, else (and for any other
     * scheme) through the system.
     */
    public boolean goToCustomOrExternalWeb(Activity activity, String url, String sectionId) {
        if (!Utils.isStringValid(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // Only http(s) links with a section id can use the app's browser; a null section id always
        // goes to the system.
        if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && sectionId != null
                && Settings.getGbsettingsSectionsOpenlinkoncustombrowser(sectionId)) {
            IntentUtils.startCustomBrowser(activity, url, sectionId);
            return true;
        }
        return startActivity(activity, createExternalIntent(url));
    }

    /**
     * The profile section, after a login started by a link.
     */
    public void navigateToProfile(Activity activity) {
        openSection(activity, getProfileSectionId());
    }

    Intent createExternalIntent(String url) {
        // Trimmed because " mailto:x" would parse with the scheme " mailto" and match nothing
        // below.
        Uri uri = Uri.parse(url.trim());
        if ("mailto".equals(uri.getScheme())) {
            // SENDTO offers only mail apps; DIAL fills in the number without calling and needs no
            // permission.
            return new Intent(Intent.ACTION_SENDTO, uri);
        }
        if ("tel".equals(uri.getScheme())) {
            return new Intent(Intent.ACTION_DIAL, uri);
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    private static String getProfileSectionId() {
        String sectionId = Settings.getSectionIdForModule(SettingsConstants.ModuleType.PROFILE);
        // Falls back to the commerce profile; null when neither exists, and openSection then does
        // nothing.
        return sectionId != null ? sectionId : Settings.getSectionIdForModule(SettingsConstants.ModuleType.PROFILE_COMMERCE);
    }

    private static void openSection(Context context, String sectionId) {
        if (sectionId == null) {
            return;
        }
        Intent intent = NavigationAndDetailsFactory.getNavigationIntent(context, sectionId);
        if (intent != null) {
            startActivity(context, intent);
        }
    }

    private static boolean startActivity(Context context, Intent intent) {
        // A context that is no Activity can start a screen only in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            GBLog.w(TAG, "No app to open " + intent.getData());
            return false;
        }
    }
}
