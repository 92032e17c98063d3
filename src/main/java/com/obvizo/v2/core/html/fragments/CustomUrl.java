package com.obvizo.v2.core.html.fragments;

import com.obvizo.v2.data.SettingsConstants;

/**
 * A custom section showing the web page at its "url".
 */
public class CustomUrl extends CustomClassic {

    public CustomUrl() {
    }

    public CustomUrl(String sectionId, int position) {
        // Every URL section starts as CUSTOM; subclasses may replace mModuleType after this call.
        super(sectionId, position, SettingsConstants.ModuleType.CUSTOM);
    }

    @Override
    protected void loadPage() {
        // Loads the section's page directly from its URL.
        mWebView.loadUrl(getPageUrl());
    }
}
