/*
 * Shows one settings section's credits content, either as an HTML page in a WebView or as styled
 * plain text, depending on a per-section setting. startActivity opens the screen with the section
 * id under the "sectionId" extra. onCreate places both content views below the nav bar and hides
 * the one the chosen mode doesn't use. In HTML mode, formatHtml fills a raw HTML template with the
 * section's margins, fonts, colors and text. onStart and onStop move a shared application counter
 * and start or stop stats tracking around it, while finish plays the matching backward slide.
 */
package com.obvizo.v2.core.settings.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.activities.GBNavbarActivity;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.utils.CustomWebChromeClient;
import com.obvizo.v2.core.common.utils.CustomWebViewClient;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.Settings;

import java.util.regex.Pattern;

public class SettingsDetailClassicActivity extends GBNavbarActivity
{
	/**
	 * The forward lateral animation is set right after startActivity so that it applies to this
	 * transition; finish sets the backward pair.
	 */
	public static void startActivity(Activity activity, String section)
	{
	    Intent intent = new Intent(activity, SettingsDetailClassicActivity.class);
	    intent.putExtra("sectionId", section);
	    activity.startActivity(intent);
	    activity.overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    CommonNavbarButton back;

	    LayoutInflater inflater = getLayoutInflater();
	    // The layout is attached to mContent, so the findViewById calls below can reach its views.
	    inflater.inflate(R.layout.settings_detail_classic_activity, mContent, true);

	    // The back button only calls finish(), which also plays the backward animation.
	    back = CommonNavbarButton.createBackButton(this,mSectionId);
	    mNavBar.addLeftButton(back, new View.OnClickListener()
	    {
			
			@Override
			public void onClick(View v)
			{
				finish();	
			}
	    });
	  
	    // These margins are read with the second argument true and used as container padding in
	    // pixels. formatHtml reads the same margins with false and writes them into CSS as "px".
	    final int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
	    final int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
	    final int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
	    final int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
	    
	    FrameLayout container = (FrameLayout) findViewById(com.obvizo.v2.R.id.settings_detail_classic_container);
	    container.setPadding(marginLeft, marginTop, marginRight, marginBottom);
	    
	    WebView mWebView = (WebView) findViewById(com.obvizo.v2.R.id.settings_detail_classic_webview);
		// The cast requires a RelativeLayout parent. A top margin equal to the nav bar height
		// keeps the WebView below the bar. The scroll view gets the same margin because either
		// view may end up visible.
		RelativeLayout.LayoutParams  params = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
		params.topMargin = mNavBar.getNavBarHeight();
		mWebView.setLayoutParams(params);

	    TextView tv = (TextView) findViewById(com.obvizo.v2.R.id.settings_detail_classic_textview);
	    View scrollView = findViewById(com.obvizo.v2.R.id.settings_detail_classic_scrollview);
	    
	    RelativeLayout.LayoutParams paramScroll = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
	    paramScroll.topMargin = mNavBar.getNavBarHeight();
	    findViewById(com.obvizo.v2.R.id.settings_detail_classic_scrollview).setLayoutParams(paramScroll);

	    boolean isrtl = Settings.getGbsettingsSectionsIsrtl(mSectionId);
	    // Right gravity affects only the plain-text view; HTML mode gets its right alignment from
	    // the font CSS built in formatHtml.
	    if (isrtl) tv.setGravity(Gravity.RIGHT);
	    
		int type = Settings.getGbsettingsSectionsCreditshtml(mSectionId);

	    // Only a value of 1 selects HTML; any other value falls through to the plain-text branch.
	    if (type == 1) // Html
	    {	    	
	    	String html = formatHtml();

			findViewById(com.obvizo.v2.R.id.settings_detail_classic_scrollview).setVisibility(View.GONE);
	        
	        GBLog.bigString("html", new StringBuilder(html));
	        mWebView.setWebChromeClient(new CustomWebChromeClient());
	        mWebView.setWebViewClient(new CustomWebViewClient()
	        	{
					@Override
					public void onPageFinished(WebView view, String url)
					{
						super.onPageFinished(view, url);
					}
					
					// Every URL the page tries to load is handed to an ACTION_VIEW intent.
					// Returning true stops the WebView from loading it itself, so links open
					// outside this screen.
					@Override
			        public boolean shouldOverrideUrlLoading(WebView view, String url)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
						return true;
					}
	        	}
	        );
	        
	        mWebView.getSettings().setJavaScriptEnabled(true);
	        mWebView.getSettings().setDomStorageEnabled(true);
	        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
	        // The app base URL lets relative references in the template and content resolve; the
	        // history URL is left null.
	        mWebView.loadDataWithBaseURL(GBLinksManager.getAppBaseURL(), html, "text/html", "UTF-8", null);

	        // Almost fully transparent black background
	        mWebView.setBackgroundColor(0x01000000);
	        
	        // setMixedContentMode exists only from API 21, hence the guard.
	        if(Utils.hasLollipop_API21()) {
				
				mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			}
	       
	    }
	    else
	    {
	    	// Plain-text mode hides the WebView and styles the TextView from the same font
	    	// settings that formatHtml turns into CSS.
	    	mWebView.setVisibility(View.GONE);
	    	tv.setText(Settings.getGbsettingsSectionsCreditscontent(mSectionId));
		    tv.setTextColor(Settings.getGbsettingsSectionsTextfontColor(mSectionId));
		    tv.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTextfontFonttype(mSectionId)));
		    tv.setTextSize(Settings.getGbsettingsSectionsTextfontSize(mSectionId));
	    }
	}
	
	@Override
	public void onStart() {
		
		// The increment here is paired with the decrement in onStop. Tracking is started only if
		// it is not already running, then external stats are attached to this activity.
		GBApplication.incrementCounter();
		
		StatsManager manager = StatsManager.getInstance();
		
		if(!manager.getIfStatManagerIsTracking())
			manager.startTracking();
		
		manager.startTrackingExternStats(this);
		super.onStart();
	}
	
	@Override
	public void onStop() {

		GBApplication.decrementCounter();
		
		//CHECK THE COUNTER BACKGROUND STATE, AND STOP STATS TRACKING
		if(GBApplication.getCounterStateForBackground() == 0) {
			// Tracking stops only once the counter reads zero, so switching between activities
			// does not stop it.
			StatsManager.getInstance().stopTracking();
		}
		
		StatsManager.getInstance().stopTrackingExternStats(this);
		super.onStop();
	}
	
	@Override
	public void onResume() {

		super.onResume();
		// The page view and event are always labelled "Credits", whatever section is shown.
		StatsManager.getInstance().trackPageView("Credits");
		StatsManager.getInstance().trackEvent("Settings detail view", "Did Appear","Credits");
			
		// Focus to analyse stats
		FacebookManager.getInstance().activateInstallTracker(this);
	}

	/**
	 * Builds the page by substituting bracketed placeholders in the raw template, for example a
	 * top margin of 10 becomes "10px" in place of [MARGINTOP].
	 */
	private String formatHtml()
	{
		int margintop = Settings.getGbsettingsSectionsMarginTop(mSectionId, false);
		int marginbottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, false);
		int marginleft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, false);
		int marginright = Settings.getGbsettingsSectionsMarginRight(mSectionId, false);
		String content = Settings.getGbsettingsSectionsCreditscontent(mSectionId);
		
		// The "<img " and "<iframe " patterns contain no regex metacharacters, so they match
		// literally. In the line-break pattern "\r\n" is tried before "\n", so a CRLF pair yields
		// a single <br>.
		content = content.replaceAll("<img ", "<img max-width=\"100%\" height=auto ");
		content = content.replaceAll("<iframe ", "<iframe max-width=\"100%\" height=auto ");
		content = content.replaceAll("(\r\n|\n)", "<br>");
		
		String html = DataManager.instance().getStringFromResources(R.raw.settings_credits_html);

		String viewport = String.format("width=%s user-scalable=no, initial-scale=1, maximum-scale=1, minimum-scale=1", "device-width");
		html = html.replace("[VIEWPORT]", viewport);

		// Pattern.quote is needed because unquoted brackets would be read as a regex character
		// class and match single letters instead of the placeholder.
		html = html.replaceAll(Pattern.quote("[MARGINLEFT]"), marginleft+"px");
		html = html.replaceAll(Pattern.quote("[MARGINRIGHT]"), marginright+"px");
		html = html.replaceAll(Pattern.quote("[MARGINTOP]"), margintop+"px");
		html = html.replaceAll(Pattern.quote("[MARGINBOTTOM]"), marginbottom+"px");

		// Padding is always zero here; the spacing comes only from the margins above.
		html = html.replaceAll(Pattern.quote("[PADDINGLEFT]"), "0px");
		html = html.replaceAll(Pattern.quote("[PADDINGRIGHT]"), "0px");
		html = html.replaceAll(Pattern.quote("[PADDINGTOP]"), "0px");
		html = html.replaceAll(Pattern.quote("[PADDINGBOTTOM]"), "0px");

		String fonttype = Settings.getGbsettingsSectionsTextfontFonttype(mSectionId);
		int fontcol = Settings.getGbsettingsSectionsTextfontColor(mSectionId);
		float fontsize = Settings.getGbsettingsSectionsTextfontSize(mSectionId);

		String css = Utils.fontCss(fonttype, fontsize, fontcol);

		// For right-to-left sections the CSS is rebuilt with a "right" argument in place of the
		// default.
		if (Settings.getGbsettingsSectionsIsrtl(mSectionId))
			css = Utils.fontCss(fonttype, fontsize, fontcol, "right");

		html = html.replace("[FONT-FACE]", String.format("%s", Utils.fontFaceCss(fonttype, DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsSectionDetailTextfontUrl(mSectionId)))));
		html = html.replaceAll(Pattern.quote("[TEXTFONT]"), css);

		int bgcol = Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId);
		float bgopacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId);
		// The list background color is combined with its opacity before conversion to a CSS color
		// string.
		int bgwithopacity = UiUtils.addOpacity(bgcol, bgopacity);
		html = html.replaceAll(Pattern.quote("[BACKGROUNDCOLOR]"), UiUtils.colorForCss(bgwithopacity));
		
		int bordercol = Settings.getGbsettingsSectionsBordercolor(mSectionId);
		html = html.replaceAll(Pattern.quote("[BORDERCOLOR]"), UiUtils.colorForCss(bordercol));

		html = html.replaceAll(Pattern.quote("[BORDER_WIDTH]"), "1px");

		// The content goes in last, using literal replace, so bracketed text inside it is never
		// substituted by the earlier steps.
		html = html.replace("[CONTENT]", content);

		return html;
	}
	
	@Override
	public void finish() {
		super.finish();
		// The backward animation is set after super.finish so that it applies to this closing
		// transition.
		overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
	}
	
	@Override
	public boolean isNavbarCollapsed() {
		return true;
	}
}
