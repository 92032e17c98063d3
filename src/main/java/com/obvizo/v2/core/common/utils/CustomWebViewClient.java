package com.obvizo.v2.core.common.utils;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the app's web views: a page that fails to load is told in the app's log. The
 * screens override the link handling.
 */
public class CustomWebViewClient extends WebViewClient {

    private static final String TAG = "CustomWebViewClient";

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        GBLog.w(TAG, "Could not load " + request.getUrl() + ": " + error.getDescription());
    }
}
