/*
 * Shows a live radio section with a play or pause button, a spinning progress circle, an equalizer
 * and a title, plus an off-air state with an HTML description in a WebView over a background
 * image. Colors, fonts, margins and texts are read from Settings for a section id in one
 * constructor. saveBundle stores them in the fragment arguments, and recoverBundle reads them back
 * on the no-argument path. onCreateView builds and styles the views. refreshUI, driven by resume
 * and playback-state changes, maps isPlaying and isLoading onto the button, loading indicator,
 * circle and equalizer. manageIsLiveUI switches between the live and off-air layouts. Images in
 * the off-air HTML are swapped for MD5 ids, fetched asynchronously, and faded in through
 * JavaScript when imageRetrieved fires.
 */
package com.obvizo.v2.core.live.fragments;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.CryptoHelper;
import com.obvizo.v2.core.common.utils.CustomWebChromeClient;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.live.views.EqualizatorLayout;
import com.obvizo.v2.core.live.views.SCProgressCircle;
import com.obvizo.v2.data.Settings;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;

public class LiveRadioClassic extends LiveClassic implements IDataManager.ImageListener {

	private static final String TAG = "LiveRadioClassic";
	private EqualizatorLayout mEqualizatorLayout;
	/**
	 * Saved and restored under the "isLivePLus" key. Both sides must keep that exact spelling.
	 */
	protected boolean mIsLivePlus;

	private int mMarginLeft;
	private int mMarginTop;
	private int mMarginRight;
	private int mMarginBottom;

	/**
	 * Tint for the play button and loading indicator, and the base color of the progress circle's
	 * three layers.
	 */
	private int mPlayerTintColor;
	private int mListBackgroundColor;
	/**
	 * Opacity applied to the list background color through UiUtils.addOpacity. It defaults to 1
	 * when missing from the bundle.
	 */
	private float mListBackgroundOpacity;
	private int mBorderColor;

	protected int mTitleColor;
	protected int mTitleSize;
	protected String mTitlefont;
	protected String mTitleFontName;
	private String mLiveTitle;
	private String mLiveOffDescription;

	//LIVING UI
	private WebView mLiveDescription;
	private SCProgressCircle mProgressCircle;
	protected ImageButton mPlayButton;
	private TextView mTitle;
	private View mLivePlayer;
	private ImageView mOffImage;
	private String mLiveOffBackgroundImage;
	protected ProgressBar mLoadingIndicator;

	/**
	 * Each key here must match the one written in saveBundle. A null bundle leaves every field at
	 * its Java default, and missing keys fall back to the given defaults, such as title size 16
	 * and black title color.
	 */
	@Override
	protected void recoverBundle(Bundle bundle) {

		super.recoverBundle(bundle);

		if (bundle!=null) {
			mMarginBottom = bundle.getInt("margin-bottom");
			mMarginTop = bundle.getInt("margin-top");
			mMarginRight = bundle.getInt("margin-right");
			mMarginLeft = bundle.getInt("margin-left");
			mIsLivePlus = bundle.getBoolean("isLivePLus", false);

			mListBackgroundColor = bundle.getInt("listBackgroundColor", 0);
			mListBackgroundOpacity = bundle.getFloat("listBackgroundOpacity", 1);
			mBorderColor = bundle.getInt("borderColor", 0);

			mTitlefont = bundle.getString("titleFont");
			mTitleSize = bundle.getInt("titleSize", 16);
			mTitleColor = bundle.getInt("titleColor", Color.BLACK);
			mTitleFontName = bundle.getString("titleFontName");
			mLiveTitle = bundle.getString("liveTitle");

			mLiveOffDescription = bundle.getString("liveOffDescription");

			mPlayerTintColor = bundle.getInt("playerTintColor");

			mLiveOffBackgroundImage = bundle.getString("liveOffBackgroundImage");

		}
	}

	@Override
	protected void saveBundle() {
		super.saveBundle();

		// The values are written into the existing or newly created argument bundle and set back
		// as arguments, so recoverBundle can restore them.
		Bundle outBundle = createOrGetBundle();

		outBundle.putInt("margin-bottom", mMarginBottom);
		outBundle.putInt("margin-top", mMarginTop);
		outBundle.putInt("margin-left", mMarginLeft);
		outBundle.putInt("margin-right", mMarginRight);
		outBundle.putBoolean("isLivePLus", mIsLivePlus);

		outBundle.putInt("listBackgroundColor", mListBackgroundColor);
		outBundle.putFloat("listBackgroundOpacity", mListBackgroundOpacity);
		outBundle.putInt("borderColor", mBorderColor);

		outBundle.putString("titleFont", mTitlefont);
		outBundle.putInt("titleSize", mTitleSize);
		outBundle.putInt("titleColor", mTitleColor);
		outBundle.putString("titleFontName", mTitleFontName);

		outBundle.putString("liveTitle", mLiveTitle);
		outBundle.putString("liveOffDescription", mLiveOffDescription);

		outBundle.putInt("playerTintColor", mPlayerTintColor);

		outBundle.putString("liveOffBackgroundImage", mLiveOffBackgroundImage);

		setArguments(outBundle);

	}

	/**
	 * Passes whatever getArguments returns to recoverBundle, which does nothing when it is null.
	 */
	public LiveRadioClassic() {
		super();
		recoverBundle(getArguments());
	}

	/**
	 * Reads every display setting for the section once and then persists it through saveBundle, so
	 * the fragment can later be restored from its arguments alone.
	 */
	public LiveRadioClassic(String sectionId) {
		super(sectionId);

		mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionId, true);
		mMarginTop = Settings.getGbsettingsSectionsMarginTop(sectionId, true);
		mMarginRight = Settings.getGbsettingsSectionsMarginRight(sectionId, true);
		mMarginBottom = Settings.getGbsettingsSectionsMarginBottom(sectionId, true);

		mPlayerTintColor = Settings.getGbsettingsSectionsPlayertintcolor(sectionId);
		mListBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionId);
		mListBackgroundOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionId);
		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionId);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionId);
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionId);
		mTitlefont = Settings.getGbsettingsSectionsTitlefontUrl(sectionId);
		mTitleFontName = Settings.getGbsettingsSectionsTitlefontFonttype(sectionId);

		mLiveTitle = Settings.getGbsettingsSectionsLivetitle(sectionId);

		mLiveOffDescription = Settings.getGbsettingsSectionsLiveoffdescription(sectionId);
		mLiveOffBackgroundImage = Settings.getGbsettingsSectionsLiveoffBackgroundimageImageurl(sectionId);

		saveBundle();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		final View result = super.onCreateView(inflater, container, savedInstanceState);

		// Adds the navbar height to the stored top margin each time the view is created, and pads
		// the content view by the same height so the layout starts below the navbar.
		mMarginTop += mNavbar.getNavBarHeight();
		getContentView().setPadding(0, mNavbar.getNavBarHeight(), 0, 0);

		// The layout is inflated straight into the content view, so the lookups below search the
		// combined tree returned by the superclass.
		inflater.inflate(R.layout.live_radio_classic_fragment, getContentView());

		mAdView = (ViewGroup) result.findViewById(com.obvizo.v2.R.id.ad_view_top);

		RelativeLayout borderContainer = (RelativeLayout) result.findViewById(com.obvizo.v2.R.id.border_container);
		borderContainer.setBackgroundColor(UiUtils.addOpacity(mListBackgroundColor, mListBackgroundOpacity));

		result.findViewById(com.obvizo.v2.R.id.cell_border_top).setBackgroundColor(mBorderColor);
		result.findViewById(com.obvizo.v2.R.id.cell_border_left).setBackgroundColor(mBorderColor);
		result.findViewById(com.obvizo.v2.R.id.cell_border_right).setBackgroundColor(mBorderColor);
		result.findViewById(com.obvizo.v2.R.id.cell_border_bottom).setBackgroundColor(mBorderColor);

		mTitle = (TextView) result.findViewById(com.obvizo.v2.R.id.live_title);
		mTitle.setTextColor(mTitleColor);
		mTitle.setTextSize(mTitleSize);

		mTitle.setTypeface(DataManager.instance().getTypeface(mTitlefont));
		mTitle.setText(mLiveTitle);

		mOffImage = (ImageView) result.findViewById(com.obvizo.v2.R.id.live_off_image);
		mOffImage.setImageDrawable(DataManager.instance().getSettingsDrawable(mLiveOffBackgroundImage));

		mPlayButton = (ImageButton) result.findViewById(com.obvizo.v2.R.id.live_player_play_button);
		mPlayButton.setColorFilter(mPlayerTintColor, PorterDuff.Mode.MULTIPLY);

		mProgressCircle = (SCProgressCircle) result.findViewById(com.obvizo.v2.R.id.live_progress_circle);

		mLoadingIndicator = (ProgressBar) result.findViewById(com.obvizo.v2.R.id.live_player_loading_indicator);
		// mutate gives this indicator its own drawable state, so the tint does not spread to other
		// users of the same indeterminate drawable.
		mLoadingIndicator.getIndeterminateDrawable().mutate().setColorFilter(mPlayerTintColor, PorterDuff.Mode.MULTIPLY);

		mLiveDescription = (WebView) result.findViewById(com.obvizo.v2.R.id.live_off_description);
		mLiveDescription.setWebChromeClient(new CustomWebChromeClient());
		// JavaScript must stay enabled, because imageRetrieved reveals downloaded images by
		// calling the page's fadeIn function.
		mLiveDescription.getSettings().setJavaScriptEnabled(true);
		mLiveDescription.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mLiveDescription.setBackgroundColor(Color.TRANSPARENT);

		// The circle's three colors are the tint at 0.15 opacity, at 0.4 opacity, and at full
		// strength, drawn with the live_progress_width dimension.
		mProgressCircle.initUI(UiUtils.addOpacity(mPlayerTintColor, 0.15f),
									UiUtils.addOpacity(mPlayerTintColor, 0.4f),
							   mPlayerTintColor, getResources().getDimensionPixelSize(R.dimen.live_progress_width));

		mLiveDescription.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

		if (Utils.hasLollipop_API21()) {
			// Mixed content is set only on API 21 and later, where this setting exists.
			mLiveDescription.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		mLivePlayer = result.findViewById(com.obvizo.v2.R.id.live_player);

		// Toggles playback: a stopped player starts with the current item, a playing one pauses.
		// refreshUI then updates the button through the playback-state callback.
		mPlayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isPlaying()) {
					play(getCurrentItemInfo());
				} else {
					pause();
				}
			}
		});

		// Load the stuff in the webview
		mLiveDescription.loadDataWithBaseURL(GBLinksManager.getAppBaseURL(), formatOffDescription(), "text/html", "UTF-8", null);

		mEqualizatorLayout = (EqualizatorLayout) result.findViewById(com.obvizo.v2.R.id.equalizator_layout);

		// Equalizer color is the section's equalizer color combined with its own opacity setting.
		// When the equalizer is disabled the view is hidden, and refreshUI and onStop skip start
		// and stop.
		mEqualizatorLayout.setColorEqualizator(UiUtils.addOpacity(Settings.getGbsettingsSectionsEqualizerColor(mSectionId), Settings.getGbsettingsSectionsEqualizerOpacity(mSectionId)));
		if(!Settings.getGbsettingsSectionsEqualizerEnabled(mSectionId)){
			mEqualizatorLayout.setVisibility(View.INVISIBLE);
		}

        //Shrink the player on short screens (height under 530dp)
        float density  = getResources().getDisplayMetrics().density;
        // Guards the division below against a zero density.
        if(density == 0){
            density = 1;
        }
        // Converts the screen height from pixels to dp. For example, 1280 px at density 2 is 640
        // dp and keeps the normal size, while 960 px at density 2 is 480 dp and takes the
        // small-screen size.
        if ((int) (UiUtils.getScreenDimensions(getActivity()).y / density) < 530){
            int size = getResources().getDimensionPixelOffset(R.dimen.liveplus_player_size_small_screens);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mProgressCircle.getLayoutParams();
            // The dimension is read in pixels and is applied as it is.
            params.height = size;
            params.width = size;
            mProgressCircle.setLayoutParams(params);
        }

		// Brings the new views in line with the current playback state before they are shown.
		refreshUI();
		return result;


	}

	@Override
	protected void refreshUI(){

		// Refresh the play button information
		if(isPlaying()){
			// Calls spin only when the circle is idle, so repeated refreshes while playing do not
			// restart it.
			if(!mProgressCircle.isSpinning()){
				mProgressCircle.spin();
			}
			mPlayButton.setSelected(true);
			mPlayButton.setEnabled(true);
			mLoadingIndicator.setVisibility(View.INVISIBLE);
			if(Settings.getGbsettingsSectionsEqualizerEnabled(mSectionId)){
				mEqualizatorLayout.start();
			}
		}else{
			mProgressCircle.stopSpinning();
			mPlayButton.setSelected(false);
			if(Settings.getGbsettingsSectionsEqualizerEnabled(mSectionId)){
				mEqualizatorLayout.stop();
			}
			// While loading, the button is disabled and the indicator shown, so a second play
			// cannot start during buffering.
			if (isLoading()) {
				GBLog.d(TAG, "Is loading");
				mPlayButton.setEnabled(false);
				mLoadingIndicator.setVisibility(View.VISIBLE);
			}else{
				GBLog.d(TAG, "Not loading");
				mPlayButton.setEnabled(true);
				mLoadingIndicator.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Format the description by insert the style in the HTML stream
	 * @return The HTML string ready to writte in the webview
	 */
	private String formatOffDescription() {

		String htmlString = mLiveOffDescription;

		// When HTML descriptions are not enabled, the text is escaped so the WebView shows it
		// literally, tags included.
		if (!mLiveOffDescriptionEnabled) {
			htmlString = StringEscapeUtils.escapeHtml4(htmlString);
		}

		// A missing description produces an empty page. escapeHtml4 also returns null for null
		// input, so this check covers both branches.
		if (htmlString == null) {
			return "";
		}

		//Load base template (empty html)
		String format = DataManager.instance().getStringFromResources(R.raw.live_html);

		//Remplace viewport:
		format = format.replace("[VIEWPORT]", String.format("width=%s user-scalable=no, initial-scale=1, maximum-scale=1, minimum-scale=1", "device-width"));

		//Gen font-face (ex: @font-face { font-family:...})
		String fontFontCss = Utils.fontCss(mTitleFontName, mTitleSize, mTitleColor);

		// The font-face rule uses the absolute URL of the title font, so the title CSS applied to
		// the placeholder below can use the downloaded font.
		format = format.replace("[FONT-FACE]", String.format("%s\n", Utils.fontFaceCss(mTitleFontName, DataManager.instance().getItemsAbsoluteUrl(mTitlefont))));

		//Gen Title css (ex: h1 {color: red})
		format = format.replaceAll(Pattern.quote("[TITLEFONT]"), fontFontCss);

		// First get all the image tag
		Pattern patternImg = Pattern.compile("(<img.*?src=\")(.+?)(\")", Pattern.MULTILINE | Pattern.DOTALL);
		// The matcher scans the original description, while the edits below go to the reassigned
		// htmlString.
		Matcher matchImg = patternImg.matcher(htmlString);

		// Building list of image to replace
		while (matchImg.find()) {

			//Retrieve the image url
			String tempHtmlImg = matchImg.group(0);
			String tempImageUrl = matchImg.group(2);

			//Add id to tag, generated with md5(imageurl)
			String uniqueid = CryptoHelper.toMD5(tempImageUrl);
			DataManager.instance().getItemPhoto(uniqueid, tempImageUrl, this, -1, -1);
			// Adds the id after the matched src attribute, then replaces the first occurrence of
			// the URL with the id. For example, <img src="a.png"> becomes <img src="ID" id="ID">,
			// where ID is the hash, until fadeIn swaps in the local file.
			htmlString = htmlString.replaceFirst(Pattern.quote(tempHtmlImg), Matcher.quoteReplacement(tempHtmlImg + " id=\"" + uniqueid + "\""));
			htmlString = htmlString.replaceFirst(Pattern.quote(tempImageUrl), Matcher.quoteReplacement(uniqueid));

		}

		//add content inside the html
		format = format.replace("[CONTENT]", htmlString);

		return format;
	}

	@Override
	public void imageRetrieved(String key, String path) {
		GBLog.i(TAG, "Image retrieved " + path);
		if (mLiveDescription != null) {
			// Locale.US keeps the integer arguments in ASCII digits. Passing -1 as the fourth
			// argument matches the -1 sizes used for the image request.
			String url = String.format(Locale.US, "javascript:fadeIn('%s', '%s', %d, %d);", key, "file://" + path, FADE_IN_TIME, -1);
			GBLog.d(TAG, "Load image in Webview : " + url);
			mLiveDescription.loadUrl(url);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshUI();
	}

	@Override
	public void onStop() {
		// Stops the circle and equalizer animations before the superclass stops the fragment, so
		// they do not keep running while it is hidden.
		mProgressCircle.stopSpinning();
		if(Settings.getGbsettingsSectionsEqualizerEnabled(mSectionId)){
			mEqualizatorLayout.stop();
		}
		super.onStop();
	}

	@Override
	protected void manageIsLiveUI(boolean isLiveActivated) {
		if(isLiveActivated){
			mLivePlayer.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			mLiveDescription.setVisibility(View.INVISIBLE);
			mOffImage.setVisibility(View.INVISIBLE);
		}else{
			mLivePlayer.setVisibility(View.INVISIBLE);
			mTitle.setVisibility(View.INVISIBLE);
			mLiveDescription.setVisibility(View.VISIBLE);
			mOffImage.setVisibility(View.VISIBLE);
			if(isPlaying()){
				pause();
			}
		}

	}

	@Override
	protected void updatePlaybackState(final PlaybackStateCompat playbackState) {
		refreshUI();
	}
}
