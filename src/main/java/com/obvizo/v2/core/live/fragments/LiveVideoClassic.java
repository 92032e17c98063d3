/*
 * Shows a live video section: while the stream is live it offers a title and a play button that
 * opens a separate video player activity, and while it is off it shows an image and an HTML
 * description in a WebView. The section's style settings are read once in the constructor, written
 * into the fragment arguments by saveBundle and read back by recoverBundle. The description's
 * image tags are rewritten to MD5 keys and their images are fetched asynchronously, and
 * imageRetrieved pushes each one into the page through JavaScript. If the section is set to close
 * when streaming finishes, returning from the player finishes the hosting activity.
 */
package com.obvizo.v2.core.live.fragments;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.activities.VideoPlayerActivity;
import com.obvizo.v2.core.common.utils.CryptoHelper;
import com.obvizo.v2.core.common.utils.CustomWebChromeClient;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.live.views.SCProgressCircle;
import com.obvizo.v2.data.Settings;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Live video player
 * Redirect to the video(-based)player activity
 */
public class LiveVideoClassic extends LiveClassic implements IDataManager.ImageListener {

    /**
     * Log tag used for the image and HTML logging below.
     */
    private static final String TAG = "LiveVideoClassic";

    /**
     * Margins come from section settings and travel through the arguments bundle; onCreateView
     * adds the nav bar height to the top margin.
     */
    private int mMarginLeft = 0;
    private int mMarginTop = 0;
    private int mMarginRight = 0;
    private int mMarginBottom = 0;

    /**
     * Never read from settings here, so it is false unless the arguments bundle carries true.
     */
    protected boolean mIsLivePlus = false;

    /**
     * The background colour and opacity are combined by UiUtils.addOpacity into one colour for the
     * border container.
     */
    private int mListBackgroundColor;
    private float mListBackgroundOpacity;
    private int mBorderColor;
    protected int mTitleColor;
    protected int mTitleSize;
    protected String mTitlefont;
    protected String mTitleFontName;
    private String mLiveTitle;
    private String mLiveOffDescription;
    /**
     * Multiplied over the play button and used at 15%, 40% and full strength for the three
     * progress circle colours.
     */
    private int mPlayerTintColor;
    /**
     * Passed to DataManager.getSettingsDrawable to get the image shown while the stream is off.
     */
    private String mLiveOffBackgroundImage;

    private WebView mLiveDescription;

    private RelativeLayout borderContainer;

    private ImageView mOffImage;

    private TextView mTitle;

    protected ImageButton playButton;
    private SCProgressCircle mProgressCircle;

    private View mLivePlayer;

    // Live player Activity was opened
    private boolean mWasPlaying = false;

    /**
     * Passes the current arguments to recoverBundle; when they are null, every field keeps its
     * declared default.
     */
    public LiveVideoClassic() {
        super();
        recoverBundle(getArguments());
    }

    /**
     * Copies each style setting for the section into fields, then calls saveBundle so they are
     * stored in the arguments.
     */
    public LiveVideoClassic(String sectionId) {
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

    /**
     * Keys must match those in saveBundle exactly, including "isLivePLus". Missing keys give
     * opacity 1, title size 16, black title, and 0 or null elsewhere; margins and tint have no
     * explicit default, so they become 0.
     */
    @Override
	protected void recoverBundle(Bundle b) { 
    	super.recoverBundle(b);
    	
		if (b != null) {
			mMarginBottom = b.getInt("margin-bottom");
			mMarginTop = b.getInt("margin-top");
			mMarginRight = b.getInt("margin-right");
			mMarginLeft = b.getInt("margin-left");
			mIsLivePlus = b.getBoolean("isLivePLus", false);
			mListBackgroundColor = b.getInt("listBackgroundColor", 0);
			mListBackgroundOpacity = b.getFloat("listBackgroundOpacity", 1f);
			mBorderColor = b.getInt("borderColor", 0);
			mTitlefont = b.getString("titleFont");
			mTitleSize = b.getInt("titleSize", 16);
			mTitleColor = b.getInt("titleColor", Color.BLACK);
			mTitleFontName = b.getString("titleFontName");
			mLiveTitle = b.getString("liveTitle");
			mLiveOffDescription = b.getString("liveOffDescription");
			mPlayerTintColor = b.getInt("playerTintColor");
			mLiveOffBackgroundImage = b.getString("liveOffBackgroundImage");
		}
	}

    /**
     * Runs the superclass save first, adds this class's values to the same bundle and sets it as
     * the arguments.
     */
    @Override
	protected void saveBundle() {
    	super.saveBundle();
    	
		Bundle b = createOrGetBundle();
		b.putInt("margin-bottom", mMarginBottom);
		b.putInt("margin-top", mMarginTop);
		b.putInt("margin-left", mMarginLeft);
		b.putInt("margin-right", mMarginRight);
		b.putBoolean("isLivePLus", mIsLivePlus);
		b.putInt("listBackgroundColor", mListBackgroundColor);
		b.putFloat("listBackgroundOpacity", mListBackgroundOpacity);
		b.putInt("borderColor", mBorderColor);
		b.putString("titleFont", mTitlefont);
		b.putInt("titleSize", mTitleSize);
		b.putInt("titleColor", mTitleColor);
		b.putString("titleFontName", mTitleFontName);
		b.putString("liveTitle", mLiveTitle);
		b.putString("liveOffDescription", mLiveOffDescription);
		b.putInt("playerTintColor", mPlayerTintColor);
		b.putString("liveOffBackgroundImage", mLiveOffBackgroundImage);
		setArguments(b);
	}

    /**
     * Builds the views, applies colours, fonts and tint, loads the off description, shrinks the
     * progress circle on short screens, then refreshes and may autoplay.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Adds to the stored value, so each call to this method adds the nav bar height once more.
        mMarginTop = mMarginTop +  mNavbar.getNavBarHeight();

        // Inflated into the superclass content view, so the lookups below on the returned view
        // find these children.
        inflater.inflate(R.layout.live_video_classic_fragment, getContentView());

        mAdView = (ViewGroup) view.findViewById(com.obvizo.v2.R.id.ad_view_top);
        borderContainer = (RelativeLayout) view.findViewById(com.obvizo.v2.R.id.border_container);
        borderContainer.setBackgroundColor(UiUtils.addOpacity(mListBackgroundColor, mListBackgroundOpacity));
        view.findViewById(com.obvizo.v2.R.id.cell_border_top).setBackgroundColor(mBorderColor);
        view.findViewById(com.obvizo.v2.R.id.cell_border_left).setBackgroundColor(mBorderColor);
        view.findViewById(com.obvizo.v2.R.id.cell_border_right).setBackgroundColor(mBorderColor);
        view.findViewById(com.obvizo.v2.R.id.cell_border_bottom).setBackgroundColor(mBorderColor);

        mTitle = (TextView) view.findViewById(com.obvizo.v2.R.id.live_title);
        mTitle.setTextColor(mTitleColor);
        mTitle.setTextSize(mTitleSize);
        mTitle.setTypeface(DataManager.instance().getTypeface(mTitlefont));
        mTitle.setText(mLiveTitle);

        mOffImage = (ImageView) view.findViewById(com.obvizo.v2.R.id.live_off_image);
        mOffImage.setImageDrawable(DataManager.instance().getSettingsDrawable(mLiveOffBackgroundImage));

        playButton = (ImageButton) view.findViewById(com.obvizo.v2.R.id.live_player_play_button);
        playButton.setColorFilter(mPlayerTintColor, PorterDuff.Mode.MULTIPLY);

        mProgressCircle = (SCProgressCircle)  view.findViewById(com.obvizo.v2.R.id.live_progress_circle);
        mLiveDescription = (WebView) view.findViewById(com.obvizo.v2.R.id.live_off_description);
        mLiveDescription.setWebChromeClient(new CustomWebChromeClient());
        // JavaScript must be on because imageRetrieved calls fadeIn through a javascript: URL.
        mLiveDescription.getSettings().setJavaScriptEnabled(true);
        mLiveDescription.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mLiveDescription.setBackgroundColor(Color.TRANSPARENT);

        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Utils.hasLollipop_API21()) {
            mLiveDescription.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Track, secondary and main colours are all shades of the player tint.
        mProgressCircle.initUI(UiUtils.addOpacity(mPlayerTintColor, 0.15f),
                UiUtils.addOpacity(mPlayerTintColor, 0.4f),
                mPlayerTintColor,
                getResources().getDimensionPixelSize(R.dimen.live_progress_width));

        mLiveDescription.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mLivePlayer = view.findViewById(com.obvizo.v2.R.id.live_player);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                launchPlayer();
            }
        });

        // Relative links in the description resolve against the app base URL.
        mLiveDescription.loadDataWithBaseURL(GBLinksManager.getAppBaseURL(), formatOffDescription(),
                "text/html", "UTF-8", null);

        // A zero density would break the dp conversion below, so it falls back to 1.
        float scale = getResources().getDisplayMetrics().density;
        if (scale == 0) {
            scale = 1;
        }

        // Example: 960 px high at density 2.0 gives 480 dp, below 530, so the circle takes the
        // small-screen size; 1920 px at 3.0 gives 640 dp and keeps its layout size.
        int height = UiUtils.getScreenDimensions(getActivity()).y;
        int heightDp = (int)(height / scale);
        if (heightDp < 530){
            int newDim =
                    getResources().getDimensionPixelOffset(R.dimen.liveplus_player_size_small_screens);
            RelativeLayout.LayoutParams progressParam =
                    (RelativeLayout.LayoutParams) mProgressCircle.getLayoutParams();
            // The resource value is already in pixels and is used as is.
            progressParam.height = newDim;
            progressParam.width = newDim;
            mProgressCircle.setLayoutParams(progressParam);
        }

        // With the autoplay setting on, the player opens as soon as the view is built, with no
        // tap.
        refreshUI();
        if (Settings.getGbsettingsSectionsAutoplay(mSectionId)) {
            launchPlayer();
        }

        return view;
    }

    /**
     * mWasPlaying is set only when the close-on-finish setting is on, which is the only case where
     * onStart reads it. Music playback is stopped before the player starts.
     */
    private void launchPlayer() {
        if (Settings.getGbsettingsSectionsClosesectiononfinishingstreaming(mSectionId)) {
            mWasPlaying = true;
        }
        Utils.stopMusicService();
        Intent videoIntent = new Intent(getActivity(), VideoPlayerActivity.class);
        videoIntent.putExtra("player_url", Settings.getGbsettingsSectionsStreamurlandroid(mSectionId));
        videoIntent.putExtra("exoplayer_enabled", Settings.getGbsettingsSectionsEnableexoplayervideo(mSectionId));
        videoIntent.putExtra("is_live", true);

        startActivity(videoIntent);
    }

    /**
     * When the HTML description is disabled the text is escaped first; escapeHtml4 returns null
     * for null, so the null check below covers both paths.
     */
    private String formatOffDescription() {

        String resultText = mLiveOffDescription;
        if (!mLiveOffDescriptionEnabled) {
            resultText = StringEscapeUtils.escapeHtml4(resultText);
        }

        if (resultText == null) {
            return "";
        }

        // Fills the template's viewport placeholder with a fixed device-width, non-scalable
        // viewport.
        String templateHTMLLive =
                DataManager.instance().getStringFromResources(R.raw.live_html).replace("[VIEWPORT]",
                        String.format("width=%s user-scalable=no, initial-scale=1, maximum-scale=1, minimum-scale=1",
                                "device-width"));

        String titleFontCss = Utils.fontCss(mTitleFontName, mTitleSize, mTitleColor);

        // Places the @font-face rule for the title font and its CSS into the template
        // placeholders.
        templateHTMLLive = templateHTMLLive.replace("[FONT-FACE]",
                String.format("%s\n", Utils.fontFaceCss(mTitleFontName,
                                DataManager.instance().getItemsAbsoluteUrl(mTitlefont))
                )).replaceAll(Pattern.quote("[TITLEFONT]"), titleFontCss);

        // Group 1 is "<img" up to src=", group 2 the URL and group 3 its closing quote. The lazy
        // parts stop at the first quote, and DOTALL lets a tag span lines.
        Pattern p =
                Pattern.compile("(<img.*?src=\")" +
                        "(.+?)" +
                        "(\")",
                        Pattern.DOTALL | Pattern.MULTILINE);

        // The matcher walks the unmodified text while resultText is rewritten. Example: <img
        // src="U"> becomes <img src="U" id="H"> and then <img src="H" id="H">, where H is the MD5
        // of U and also the key the image request uses.
        Matcher matchImg = p.matcher(resultText);
        while (matchImg.find()) {
            String imageHtml = matchImg.group(0);
            String absoluteUrl = matchImg.group(2);
            String hash = CryptoHelper.toMD5(absoluteUrl);

            DataManager.instance().getItemPhoto(hash, absoluteUrl, this, -1, -1);
            // Matched text is replaced literally, not as a regex
            resultText = resultText.replaceFirst(Pattern.quote(imageHtml),
                    Matcher.quoteReplacement(imageHtml + " id=\"" + hash + "\""))
                    .replaceFirst(Pattern.quote(absoluteUrl), Matcher.quoteReplacement(hash));
        }

        // The rewritten description goes into the [CONTENT] placeholder, and the whole page is
        // logged before it is returned.
        templateHTMLLive = templateHTMLLive.replace("[CONTENT]", resultText);
        GBLog.bigString(TAG, new StringBuilder(templateHTMLLive));

        return templateHTMLLive;
    }

    /**
     * key is the MD5 that became the image tag's id, so the page's fadeIn can find that tag and
     * show the downloaded file. Callbacks that arrive before the WebView exists are ignored.
     */
    @Override
    public void imageRetrieved(String key, String path) {
        GBLog.i(TAG, "Image retrieved " + path);
        if (mLiveDescription != null) {
            String url = String.format(Locale.US,
                    "javascript:fadeIn('%s', '%s', %d, %d);",
                    key, "file://" + path, FADE_IN_TIME, -1);
            GBLog.d(TAG, "Load image in Webview : " + url);
            mLiveDescription.loadUrl(url);
        }
    }

    /**
     * When the close-on-finish setting is on and the player was launched, coming back to this
     * screen finishes the activity.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (Settings.getGbsettingsSectionsClosesectiononfinishingstreaming(mSectionId)
                && mWasPlaying
                && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The UI is refreshed before the superclass resume logic runs.
     */
    @Override
    public void onResume() {
        refreshUI();

        super.onResume();
    }

    @Override
    protected void refreshUI() {
        // NOTHING TO DO HERE
    }

    /**
     * Hidden views use INVISIBLE while live but GONE while off. Live mode pads the border
     * container by the cell border width so the borders show; off mode removes that padding and
     * pauses playback if it is running.
     */
    @Override
    protected void manageIsLiveUI(boolean isLive) {

        if (isLive) {
            mLivePlayer.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.VISIBLE);
            mLiveDescription.setVisibility(View.INVISIBLE);
            mOffImage.setVisibility(View.INVISIBLE);
            getContentView().setPadding(0, mNavbar.getNavBarHeight(), 0, 0);
            int padding = GBApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.common_cell_border_width);
            borderContainer.setPadding(padding, padding, padding, padding);
        } else {
            mLivePlayer.setVisibility(View.GONE);
            mTitle.setVisibility(View.GONE);
            mLiveDescription.setVisibility(View.VISIBLE);
            mOffImage.setVisibility(View.VISIBLE);
            getContentView().setPadding(0, mNavbar.getNavBarHeight(), 0, 0);
            borderContainer.setPadding(0, 0, 0, 0);

            if (LiveVideoClassic.this.isPlaying()) {
                pause();
            }
        }
    }

    /**
     * Left empty because the live video ignores playback state changes.
     */
    @Override
    protected void updatePlaybackState(PlaybackStateCompat playbackState) {
        // Playback state is not used by the live video
    }
}
