/*
 * Builds a profile header cell for a Twitter-style list: a cover image, a rounded profile picture,
 * the name and description, three count blocks (tweets, followers, following) and a follow button.
 * The constructors only inflate the layout. initUI must then be called before setTopMargin or the
 * getters, because initUI is what looks up the child views and stores them in fields. initUI reads
 * the section's banner color, image effect and blur flag from Settings, styles each text from its
 * arguments, and starts both image loads through DataManager. It then shows or hides an overlay
 * view according to the effect.
 */
package com.obvizo.v2.core.twitter.list.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.sharing.TwitterSharer;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class TwitterListPhotoCoverCell extends RelativeLayout {

	private ImageView backgroundCover;
	private RoundedImageView profileImage;
	private TextView followButton;
	private View overlayViewEffect;
	private LinearLayout personalInfoContainer;
	private FrameLayout topViewSpacing;
	private boolean isFirstTime = true;
	private float currentOpacity = 1;

	
	
	public TwitterListPhotoCoverCell(Context context) {
		super(context);
		// Inflating with attachToRoot true adds the layout's views as children of this cell, which
		// is what lets initUI find them with findViewById.
		LayoutInflater.from(context).inflate(R.layout.twiiter_list_photo_cover_cell, this, true);
	}

	public TwitterListPhotoCoverCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.twiiter_list_photo_cover_cell, this, true);
	}

	public TwitterListPhotoCoverCell(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.twiiter_list_photo_cover_cell, this, true);
	}

	
	/**
	 * setBackground, used here for the follow button and the overlay, needs API 16, hence the lint
	 * suppression. Each call overwrites the stored view fields and restyles every child, so
	 * calling it again restyles the same views.
	 */
	@SuppressLint("NewApi") public void initUI(Context context, String backgroundImage, String profileImageurl,
			final String name , int nameColor, Typeface nameTypeace, int nameSize, 
			final String description, int descriptionColor, Typeface descriptionTypeface, int descriptionSize, 
			String tweetsNb, String followersNb, String followingNb, int colorTexts, Typeface followersTT, int followersBaseSize,
			int followBackgoundColorActivated, int followBackgoundColorDesactivated,  int colorFollowText, int colorFollowDesactivatedText, int colorFollowActivatedText,
			float profileImageRadius, int followButtonFinalWidth, final String userSn, final String userId, final String sectionId){

		// All three values are looked up by sectionId. The banner color fills the three count
		// containers and sits behind the cover image.
		int sectionColorGrandTab = Settings.getGbsettingsSectionsBannerBackgroundColor(sectionId);
		final SettingsConstants.EffectImage effect = Settings.getGbsettingsSectionsEffectImage(sectionId);
		final boolean isEffectBlured = Settings.getGbsettingsSectionsBlurEnabled(sectionId);
		backgroundCover = (ImageView) findViewById(com.obvizo.v2.R.id.twitter_list_photo_cover_cell_cover_pic);
		profileImage = (RoundedImageView) findViewById(com.obvizo.v2.R.id.twitter_list_photo_cover_cell_profile_pic);
		TextView nameTextView = (TextView) findViewById(com.obvizo.v2.R.id.twitter_list_photo_cover_cell_user_name);
		TextView descriptionTextView = (TextView) findViewById(com.obvizo.v2.R.id.twitter_list_photo_cover_cell_user_description);
		TextView tweetsNbTextView = (TextView) findViewById(com.obvizo.v2.R.id.twitter_list_photo_cover_cell_tweets_nb);
		TextView tweetsTextView = (TextView) findViewById(com.obvizo.v2.R.id.twitter_list_photo_cover_cell_tweets_str);
		TextView followersNbTextView = (TextView) findViewById(com.obvizo.v2.R.id.twitter_list_photo_cover_cell_followers_nb);
		TextView followersTextView = (TextView) findViewById(com.obvizo.v2.R.id.twitter_list_photo_cover_cell_followers_str);
		TextView followingNbTextView = (TextView) findViewById(com.obvizo.v2.R.id.twitter_list_photo_cover_cell_following_nb);
		TextView followingTextView = (TextView) findViewById(com.obvizo.v2.R.id.twitter_list_photo_cover_cell_following_str);
		personalInfoContainer = (LinearLayout) findViewById(com.obvizo.v2.R.id.twitter_list_photo_cover_cell_perso_info_container);
		overlayViewEffect = findViewById(R.id.view_overlay_effect);
		topViewSpacing = (FrameLayout) findViewById(com.obvizo.v2.R.id.layout_top_spacing);
		
		profileImage.setImageRadius(profileImageRadius);
		followButton = (TextView) findViewById(com.obvizo.v2.R.id.twitter_list_photo_cover_cell_follow_button);
		
		// The icon is a square as tall as the follow button minus the common padding on top and
		// bottom. For example, a 40px button with 8px padding gives a 24px icon.
		int iconSize = getResources().getDimensionPixelSize(R.dimen.twitter_photo_follow_button_h) - (getResources().getDimensionPixelSize(R.dimen.common_padding))*2;
		
		// Each icon goes vector resource to bitmap to a copy colored with the given color (no
		// texture) to a BitmapDrawable. The normal icon uses colorFollowText and the checked one
		// uses colorFollowActivatedText.
		BitmapDrawable d1 = new BitmapDrawable(getResources(), UiUtils.createTexturedOrColoredBitmap(UiUtils.drawableToBitmap(DataManager.getVectorDrawableFromResource(R.drawable.twitter_follow_retina)), null, colorFollowText));
		BitmapDrawable d2 = new BitmapDrawable(getResources(), UiUtils.createTexturedOrColoredBitmap( UiUtils.drawableToBitmap(DataManager.getVectorDrawableFromResource(R.drawable.twitter_check_following_icon)), null, colorFollowActivatedText));
		
		StateListDrawable sld = new StateListDrawable();

		// The button shows d1 unless it is in the selected state. Nothing in this class sets
		// selected, so d2 appears only if other code selects the button.
		sld.addState(new int[]{-android.R.attr.state_selected},d1); //Non selected image
		sld.addState(new int[]{android.R.attr.state_selected},d2); //Selected image

		// setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws the drawable at its
		// own bounds. Without this setBounds call the icon would keep its default empty bounds and
		// not appear.
		sld.setBounds(0, 0, iconSize, iconSize);
		followButton.setCompoundDrawables(sld, null, null, null);
		followButton.setBackground(UiUtils.createFollowButtonBackground(getContext(), colorFollowText));
		followButton.setTextSize(16);
		followButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Tapping opens the follow URL for this user through a view intent. No follow
				// state is tracked or changed in this cell.
				IntentUtils.doActionView(v.getContext(), TwitterSharer.getFollowUrlForActionView(userId, userSn));
			}});

		nameTextView.setText(name);
		// The single-argument setTextSize treats the int as scaled pixels (sp).
		nameTextView.setTextSize(nameSize);
		nameTextView.setTextColor(nameColor);
		nameTextView.setTypeface(nameTypeace);
		
		descriptionTextView.setText(description);
		descriptionTextView.setTextSize(descriptionSize);
		descriptionTextView.setTextColor(descriptionColor);
		descriptionTextView.setTypeface(descriptionTypeface);
		
		tweetsNbTextView.setText(tweetsNb);
		// Count numbers are drawn 8 sp larger than their labels. For example, a followersBaseSize
		// of 12 gives 20 sp numbers over 12 sp labels.
		tweetsNbTextView.setTextSize(followersBaseSize+8);
		tweetsNbTextView.setTextColor(colorTexts);
		tweetsNbTextView.setTypeface(followersTT);
		
		tweetsTextView.setText(Languages.getTweetsString());
		tweetsTextView.setTextColor(colorTexts);
		tweetsTextView.setTextSize(followersBaseSize);
		tweetsTextView.setTypeface(followersTT);
		
		followersNbTextView.setText(followersNb);
		followersNbTextView.setTextSize(followersBaseSize+8);
		followersNbTextView.setTextColor(colorTexts);
		followersNbTextView.setTypeface(followersTT);
		
		followersTextView.setText(Languages.getFollowers());
		followersTextView.setTextColor(colorTexts);
		followersTextView.setTypeface(followersTT);
		followersTextView.setTextSize(followersBaseSize);
		
		followingNbTextView.setText(followingNb);
		followingNbTextView.setTextColor(colorTexts);
		followingNbTextView.setTextSize(followersBaseSize+8);

		followingNbTextView.setTypeface(followersTT);
		followingTextView.setText(Languages.getFollowing());
		followingTextView.setTextColor(colorTexts);
		followingTextView.setTypeface(followersTT);
		followingTextView.setTextSize(followersBaseSize);
		
		findViewById(com.obvizo.v2.R.id.twitter_list_newphoto_cover_cell_tweets_container).setBackgroundColor(sectionColorGrandTab);
		findViewById(com.obvizo.v2.R.id.twitter_list_newphoto_cover_cell_followers_container).setBackgroundColor(sectionColorGrandTab);
		findViewById(com.obvizo.v2.R.id.twitter_list_newphoto_cover_cell_following_container).setBackgroundColor(sectionColorGrandTab);

		// The section color is set as the cover's own background, beneath whatever image the load
		// below places in it. The last argument of that load passes the section's blur setting.
		backgroundCover.setBackgroundColor(sectionColorGrandTab);
		DataManager.instance().loadItemImage(backgroundImage, backgroundCover, null, false, true, isEffectBlured);
		DataManager.instance().loadItemImage(profileImageurl, profileImage, null);
		followButton.setText(Languages.getFollow().toUpperCase());
		followButton.setTextColor(colorFollowText);
		// The cover is forced to be at least the full display width, whatever width the layout
		// would otherwise give it.
		backgroundCover.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);

		// OPACITY gives a flat overlay color and GRADIENT a gradient drawable. Any other effect
		// clears the overlay and sets it GONE so it takes no space. A null effect would throw
		// here, since a switch on an enum dereferences it.
		switch (effect) {
		case OPACITY:
			overlayViewEffect.setBackgroundColor(getResources().getColor(R.color.overlay_effect_opacity_color));
			overlayViewEffect.setVisibility(View.VISIBLE);
			break;
		case GRADIENT:
			overlayViewEffect.setBackgroundResource(R.drawable.twitter_list_photo_cover_gradient);
			overlayViewEffect.setVisibility(View.VISIBLE);
			break;
		default:
			overlayViewEffect.setBackground(null);
			overlayViewEffect.setVisibility(View.GONE);
			break;
		}
	}
	
	
	/**
	 * The cast requires the info container's layout params to be RelativeLayout params. Setting
	 * the params back is what requests a new layout with the changed margin. This throws if initUI
	 * has not yet run, since the container field is still null.
	 */
	public void setTopMargin(int marginTop){
		RelativeLayout.LayoutParams relParams = (LayoutParams) getPersonalInfoContainer().getLayoutParams();
		relParams.topMargin = marginTop;
		getPersonalInfoContainer().setLayoutParams(relParams);
	}
	
	public FrameLayout getTopViewSpacing(){
		return topViewSpacing;
	}
	
	public View getPersonalInfoContainer(){
		return personalInfoContainer;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

}
