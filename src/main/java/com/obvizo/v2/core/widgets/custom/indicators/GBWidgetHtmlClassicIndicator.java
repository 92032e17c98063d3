/*
 * Shows a widget's stored HTML inside a web view cell, with the page sized and configured from
 * per-widget settings. getViewCell creates the cell and initCell applies its UI parameters. On
 * every bind, refreshCell sets the height, scrolling, JavaScript and mixed content, installs a
 * link-routing client, and then loads the HTML, with iframes removed when that is configured.
 * Links tapped in the page go to a YouTube player when they carry the video parameter; otherwise
 * they go to the internal link manager, a custom browser or a view intent.
 */
package com.obvizo.v2.core.widgets.custom.indicators;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.CustomWebChromeClient;
import com.obvizo.v2.core.common.utils.CustomWebViewClient;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.WidgetHtmlWebview;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.custom.views.WHtmlClassicCell;
import com.obvizo.v2.data.Settings;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GBWidgetHtmlClassicIndicator extends WidgetBaseIndicator {

    private static final String TAG = GBWidgetHtmlClassicIndicator.class.getSimpleName();

    /**
     * Id of the widget whose HTML was last loaded, shared by every instance, so a rebind of that
     * same widget does not reload the page (a new web view still loads it). It starts empty so the
     * first bind always loads.
     */
    private static String mWidgetIdLastLoad = "";

    public GBWidgetHtmlClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WHtmlClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> cell, CommonListCellBaseUIParameters parameters) {
        ((WHtmlClassicCell)cell.itemView).initUI((WHtmlClassicCell.WCustomUIParameters)parameters);
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters parameters, int position, int positionInType) {
        super.refreshCell(holder, adapter, parameters, position, positionInType);

        final WHtmlClassicCell cell = (WHtmlClassicCell) holder.itemView;
        WHtmlClassicCell.WCustomUIParameters uiParameters = (WHtmlClassicCell.WCustomUIParameters) parameters;

        // apply margins
        manageMargins(cell, uiParameters);

        // Data
        int height = WidgetsSettings.getGbsettingsWidgetsHeight(uiParameters.mWidgetId);
        // A stored height below 1, such as an unset 0, falls back to 120 dp before it is converted
        // to pixels.
        if (height < 1)
            height = 120;

        // Set the cell height according to the settings widgets'height (dp)
        height = UiUtils.convertDpToPixel(height);

        final boolean iframeDisbled = WidgetsSettings.getGbsettingsWidgetsiframeDisabled(uiParameters.mWidgetId);
        final boolean scriptsDisabled = WidgetsSettings.getGbsettingsWidgetsScriptDisabled(uiParameters.mWidgetId);
        final boolean scrollEnabled = WidgetsSettings.getGbsettingsWidgetsScrollEnabled(uiParameters.mWidgetId);

        final WidgetHtmlWebview webviewContainer = cell.getWebView();

        // set the webview height
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) webviewContainer.getLayoutParams();
        rlp.height = height;
        webviewContainer.setLayoutParams(rlp);

        webviewContainer.setScrollEnabled(scrollEnabled);

        // The HTML is looked up by the widget's section URL setting; a null result returns further
        // down, after configuration but before any load.
        final String htmlCode = DataManager.instance().getHTML(WidgetsSettings.getGbsettingsSectionsSectionurl(uiParameters.mWidgetId));

        // Configure the webview
        WebSettings webSettings = webviewContainer.getSettings();

        webSettings.setJavaScriptEnabled(!scriptsDisabled);

        // Mixed content mode only exists from API 21, so older devices keep the web view's
        // default.
        if(Utils.hasLollipop_API21()){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webviewContainer.setWebChromeClient(new CustomWebChromeClient());
        // A new client is set on every bind, so the captured cell and widgetItem always belong to
        // the current bind of this recycled view.
        webviewContainer.setWebViewClient(new CustomWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every path ends by returning true, so the web view never navigates by itself; a
                // null or empty URL is simply swallowed.
                if (url != null && url.length() > 0) {
                    GBLog.d(TAG, "shouldOverrideUrlLoading = " + url);
                    try {
                        // This returns the video id, not a URL: for
                        // "...?goodbarberyoutube=abc123&x=1" it yields "abc123", and null when the
                        // parameter is absent.
                        String youtubeUrl = getYoutubeUrl(url);
                        if (youtubeUrl != null) {
                            startYoutubeStandAlonePlayer(cell.getContext(), youtubeUrl, url);
                        } else {
                            // The internal link manager gets the first chance at the URL; when it
                            // handles it, routing stops here.
                            if (GBLinksManager.instance().processInternalLink(url,
                                    GBLinkContextBundle.createWebviewContext(cell.getContext(), url, widgetItem.getParentWidgetSectionId()))) {
                                return true;
                            } else if (URLUtil.isValidUrl(url) && Settings.getGbsettingsSectionsOpenlinkoncustombrowser(widgetItem.getParentWidgetSectionId()) && cell.getContext() instanceof Activity) {
                                IntentUtils.startCustomBrowser((Activity) cell.getContext(), url, widgetItem.getParentWidgetSectionId());
                            } else {
                                // Check if we open ourselves again
                                if (url.contentEquals(GBLinksManager.getAppBaseURL() + "/")) {
                                    return true;
                                }
                                IntentUtils.doActionView(cell.getContext(), url);
                            }
                        }

                    } catch (Exception e) {
                        GBLog.w(TAG, e.getMessage());
                    }
                }
                return true;
            }
        });

        if (htmlCode == null) {
            return;
        }

        String finalHtmlCode = htmlCode;
        if (iframeDisbled) {
            finalHtmlCode = removeIframeFromHtml(finalHtmlCode);
        }

        // Skipped when this widget id was the last one loaded, unless this web view has loaded
        // nothing yet; resetLastWebviewLoaded clears the id to force the next bind to load again.
        if(!mWidgetIdLastLoad.contentEquals(uiParameters.mWidgetId) || webviewContainer.getTag() == null) {
            // Using the app base URL as the origin makes relative links in the HTML resolve
            // against it.
            webviewContainer.loadDataWithBaseURL(GBLinksManager.getAppBaseURL(), finalHtmlCode, "text/html", "UTF-8", null);
            // The tag marks this web view as having loaded at least once, which the check above
            // relies on.
            webviewContainer.setTag(uiParameters.mWidgetId);
            mWidgetIdLastLoad = uiParameters.mWidgetId;
        }
    }

    @Override
    public WHtmlClassicCell.WCustomUIParameters getUIParameters(String widgetId) {
        return new WHtmlClassicCell.WCustomUIParameters().generateWidgetParameters(widgetId, getObjectData().getWidgetId());
    }

    /**
     * Removes each match of "<iframe " up to the first "/>" or "</iframe>". Because "." does not
     * match newlines, an iframe whose tag spans lines is left in place. For example, "a<iframe
     * src=x></iframe>b" becomes "ab"; replace also drops repeats of the same text, while the
     * matcher keeps scanning the original string.
     */
    private String removeIframeFromHtml(String htmlCode) {

        String iframeRegex = "<iframe .+?((/>)|(</iframe>))";
        String outputHtml = htmlCode;
        String iframeVideoPlayer = "";

        // control pattern
        Pattern pattern = Pattern.compile(iframeRegex);
        Matcher matcher = pattern.matcher(outputHtml);

        //while loop
        while (matcher.find()) {
            iframeVideoPlayer = matcher.group();
            outputHtml = outputHtml.replace(iframeVideoPlayer, "");
        }

        return outputHtml;
    }

    /**
     * Returns the text after the first "goodbarberyoutube=", stopping at '?' or '&', or null when
     * there is no match.
     */
    private String getYoutubeUrl(String url) {
        String videoID = null;
        final String iframeObviZoParam = "goodbarberyoutube=";
        Pattern cleanLinkCompile = Pattern.compile(iframeObviZoParam + "([^?&]+)");
        Matcher matcher = cleanLinkCompile.matcher(url);
        if (matcher.find()) {
            videoID = matcher.group(1);
        }
        return videoID;
    }

    private void startYoutubeStandAlonePlayer(Context context, String videoId, String cleanview) {

        Activity mainActivity = null;

        // The player is launched with startActivityForResult, so a non-Activity context returns
        // without doing anything.
        if (context instanceof Activity) {
            mainActivity = (Activity) context;
        }

        if (mainActivity == null) {
            return;
        }
        if (videoId == null || videoId.length() <= 0) {
            return;
        }

        // The player intent carries the API key read from the app's string resources.
        Intent intent = YouTubeStandalonePlayer.createVideoIntent(mainActivity, mainActivity.getString(R.string.maps_api_key), videoId);
        if (intent != null) {
            // When the intent resolves, the music service is stopped and the player starts with
            // request code 101; otherwise the service-missing dialog is shown with request code
            // 102.
            if (Utils.canResolveIntent(intent)) {

                // STOP THE MUSIC SERVICE FROM RUNNING
                Utils.stopMusicService();

                mainActivity.startActivityForResult(intent, 101);
            } else {
                // Could not resolve the intent - must need to install or
                // update the YouTube API service.
                YouTubeInitializationResult.SERVICE_MISSING.getErrorDialog(mainActivity, 102).show();
            }
        }
    }

    /**
     * Call this when the next bind must reload its page, even for the same widget.
     */
    public static void resetLastWebviewLoaded() {
        mWidgetIdLastLoad = "";
    }

}
