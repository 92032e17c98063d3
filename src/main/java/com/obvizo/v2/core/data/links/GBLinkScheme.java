package com.obvizo.v2.core.data.links;

import android.net.Uri;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An internal link of the app, read from its text. The app's links are its custom scheme
 * ("<scheme>://...") and https links on its domains, in two forms:
 * <ul>
 * <li>"<scheme>://#!section=12&amp;item=34" (the item part optional)</li>
 * <li>"<scheme>://TYPE/PARAM/PARAM...?query": TYPE "section" (section id, then an item id),
 * "article" (section id, item id), "profile" (extra path params, such as "reset-password")</li>
 * </ul>
 */
public class GBLinkScheme implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_SECTION = "section";
    public static final String TYPE_ARTICLE = "article";
    public static final String TYPE_PROFILE = "profile";

    private String mType;
    private String mSectionId;
    private String mItemId;
    private final ArrayList<String> mExtraPathParams = new ArrayList<>();
    private final HashMap<String, String> mQparams = new HashMap<>();

    private GBLinkScheme() {
    }

    /**
     * @return the link read, or null when the text is not an internal link of the app
     */
    public static GBLinkScheme parse(String link) {
        if (!isInternalLink(link)) {
            return null;
        }
        GBLinkScheme scheme = new GBLinkScheme();
        Uri uri = Uri.parse(link);
        String fragment = uri.getEncodedFragment();
        if (fragment != null && fragment.startsWith("!")) {
            Uri params = Uri.parse("params://x?" + fragment.substring(1));
            scheme.mType = TYPE_SECTION;
            scheme.mSectionId = params.getQueryParameter("section");
            scheme.mItemId = params.getQueryParameter("item");
            // A hashbang link without a section id is refused, though it passed isInternalLink.
            return Utils.isStringValid(scheme.mSectionId) ? scheme : null;
        }
        List<String> segments = new ArrayList<>();
        // For the custom scheme the part after "://" is the host, not a path segment:
        // "<scheme>://article/5/9" gives host "article" and segments [5, 9]. https links carry the
        // type in the path.
        if (link.startsWith(CommonConstants.DEEP_LINKING_CUSTOM_SCHEME) && Utils.isStringValid(uri.getHost())) {
            // In "<scheme>://section/12", the type is read as the host
            segments.add(uri.getHost());
        }
        segments.addAll(uri.getPathSegments());
        if (segments.isEmpty()) {
            return null;
        }
        scheme.mType = segments.get(0);
        List<String> params = segments.subList(1, segments.size());
        if (TYPE_SECTION.equals(scheme.mType) || TYPE_ARTICLE.equals(scheme.mType)) {
            // Missing params leave the ids null; processInternalLink then refuses a section or
            // article link without a section id.
            scheme.mSectionId = params.size() > 0 ? params.get(0) : null;
            scheme.mItemId = params.size() > 1 ? params.get(1) : null;
        } else {
            // Any other type, unknown ones included, is kept with its params unchecked.
            scheme.mExtraPathParams.addAll(params);
        }
        for (String name : uri.getQueryParameterNames()) {
            // A repeated query name keeps only its first value.
            scheme.mQparams.put(name, uri.getQueryParameter(name));
        }
        return scheme;
    }

    /**
     * True for the app's custom scheme and for http(s) links on the app's domains.
     */
    public static boolean isInternalLink(String link) {
        if (!Utils.isStringValid(link)) {
            return false;
        }
        // Any text starting with the custom scheme counts, with no other check.
        if (link.startsWith(CommonConstants.DEEP_LINKING_CUSTOM_SCHEME)) {
            return true;
        }
        Uri uri = Uri.parse(link);
        String host = uri.getHost();
        // The host must equal one of the two domains, case aside; subdomains do not match.
        return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && host != null
                && (host.equalsIgnoreCase(CommonConstants.APP_DOMAIN) || host.equalsIgnoreCase(CommonConstants.SECONDARY_APP_DOMAIN));
    }

    public String getType() {
        return mType;
    }

    public String getSectionId() {
        return mSectionId;
    }

    public String getItemId() {
        return mItemId;
    }

    public List<String> getExtraPathParams() {
        // The live list is returned: changes made by a caller change this scheme.
        return mExtraPathParams;
    }

    public Map<String, String> getQparams() {
        return mQparams;
    }
}
