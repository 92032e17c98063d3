/*
 * Shows a section's page in a WebView below the navbar, with JavaScript and DOM storage on.
 * Geolocation is on only for plugins granted LOCATION_ACCESS. onCreateView builds the web view and
 * hooks up link handling, then calls loadPage. loadPage loads the HTML given to the constructor at
 * once, or fetches it from getPageUrl on a new thread and loads it on the main thread. Relative
 * links resolve against the given base URL, else the page URL, else the app's base URL.
 */
package com.obvizo.v2.core.html.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.CustomWebChromeClient;
import com.obvizo.v2.core.common.utils.CustomWebViewClient;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * A custom page (CUSTOM or PLUGIN section): the HTML the section's "url" serves, shown in a web
 * view. Web links stay in the page; any other link (mail, phone, the app's own links) goes
 * through the app's link handling.
 */
public class CustomClassic extends SimpleNavbarFragment {

    /**
     * What the page of a plugin section may ask of the app.
     */
    public static class PluginParams {
        /**
         * Of these rights, this class reads only LOCATION_ACCESS, which turns on geolocation in
         * the web view.
         */
        public boolean LOCATION_ACCESS;
        public boolean MEDIA_ACCESS;
        public boolean ALERT_ACCESS;
        public boolean SHARE_ACCESS;
        public boolean AUTHENTICATE_ACCESS;
        public boolean HTTPREQUEST_ACCESS;
        public boolean NAVIGATION_PUSH_ACCESS;
        public boolean NAVIGATION_MODAL_ACCESS;
        public boolean NAVIGATION_BACK_ACCESS;
        public boolean GET_REACHABILITY_ACCESS;
        public boolean GET_PREFERENCES_ACCESS;
        public boolean SET_PREFERENCES_ACCESS;
        public boolean CREATE_SECTION_ACCESS;
        public boolean GET_PLAYING_LIVE_SECTION_ACCESS;
        public boolean GET_TIMEZONE_OFFSET;
        public boolean GET_USER_INFO;
    }

    protected SettingsConstants.ModuleType mModuleType;
    protected PluginParams mPluginParams;
    /** The page's HTML, null to load it from the section's url */
    protected String mHtml;
    /** Base url of the page's relative links, null for the section's url */
    protected String mBaseUrl;
    protected WebView mWebView;

    public CustomClassic() {
    }

    public CustomClassic(String sectionId, int position, SettingsConstants.ModuleType moduleType) {
        // With no plugin rights, HTML or base URL given, the page is fetched from the section's
        // url and geolocation stays off.
        this(sectionId, position, moduleType, null, null, null);
    }

    public CustomClassic(String sectionId, int position, SettingsConstants.ModuleType moduleType, PluginParams pluginParams, String html, String baseUrl) {
        super(sectionId, position);
        mModuleType = moduleType;
        mPluginParams = pluginParams;
        mHtml = html;
        mBaseUrl = baseUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mWebView = new WebView(getActivity());
        mWebView.setId(com.obvizo.v2.R.id.custom_webview);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts the page below the navbar's height.
        params.topMargin = mUnderNavbarHeight;
        getContentView().addView(mWebView, params);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Off when no PluginParams were given.
        mWebView.getSettings().setGeolocationEnabled(mPluginParams != null && mPluginParams.LOCATION_ACCESS);
        mWebView.setWebChromeClient(new CustomWebChromeClient());
        mWebView.setWebViewClient(new CustomWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: an https link loads inside the web view, while a mailto: or tel: link
                // goes to GBLinksManager with this section's id.
                String scheme = Uri.parse(url).getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    // Returning false lets the web view load the URL itself; returning true tells
                    // it the app has handled the link.
                    return false;
                }
                GBLinksManager.instance().processLink(getActivity(), url, mSectionId);
                return true;
            }
        });
        // Runs after mWebView is created and attached, since loadPage writes into it.
        loadPage();
        return v;
    }

    /**
     * The section's page address.
     */
    protected String getPageUrl() {
        // The section's "url", or "" when it has none, made absolute by DataManager.
        return DataManager.instance().getItemsAbsoluteUrl(Settings.getString(Settings.getSectionNode(mSectionId).path("url"), ""));
    }

    /**
     * The HTML given, else the HTML the section's url serves (read in the background).
     */
    protected void loadPage() {
        // Chosen before any fetch, so the fetched HTML also resolves against this base URL.
        final String baseUrl = mBaseUrl != null ? mBaseUrl : Utils.isStringValid(getPageUrl()) ? getPageUrl() : GBLinksManager.getAppBaseURL();
        if (mHtml != null) {
            mWebView.loadDataWithBaseURL(baseUrl, mHtml, "text/html", "UTF-8", null);
            return;
        }
        // Shown only while fetching, and hidden again on the main thread whatever the result.
        getProgressBar().setVisibility(View.VISIBLE);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A blocking read, hence the worker thread.
                final String html = DataManager.instance().getHTML(getPageUrl());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getProgressBar().setVisibility(View.GONE);
                        // A null result leaves the web view as it was. Storing the HTML lets a
                        // later loadPage show it at once without fetching.
                        if (html != null && mWebView != null) {
                            mHtml = html;
                            mWebView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
                        }
                    }
                });
            }
        }).start();
    }
}
