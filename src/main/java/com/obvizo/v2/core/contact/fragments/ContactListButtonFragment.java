/*
 * Builds a contact screen for one configured section out of button-style cells. onCreateView lets
 * the navbar base fragment build its view first, then inflates the contact layout into the base
 * content area. It styles padding, background, borders, logo, title and subtitle from per-section
 * settings, then appends one cell per configured link. createButton styles each cell from the
 * "typebutton" template settings for that link index and makes a tap hand the link to the links
 * manager. Every lookup is keyed by mSectionId, which the one-argument constructor passes to the
 * base class.
 */
package com.obvizo.v2.core.contact.fragments;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.ui.ImageUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.contact.views.ContactBaseCell;
import com.obvizo.v2.core.contact.views.ContactButtonCell;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class ContactListButtonFragment extends SimpleNavbarFragment {

	/**
	 * Title and subtitle styling, read from settings in onCreateView just before the title and
	 * subtitle views are styled with them.
	 */
	private int mTitleColor;
	private int mSubtitleColor;
	private Typeface mTitleTypeface;
	private Typeface mSubtitleTypeface;
	private int mTitleSize;
	private int mSubtitleSize;
	
	/**
	 * Passes no section id to the base; Android calls a public no-argument constructor when it
	 * recreates a fragment.
	 */
	public ContactListButtonFragment()
	{		
	}

	public ContactListButtonFragment(String sectionId)
	{
		super(sectionId, -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The base view must exist first, since getContentView() is the parent for the inflation
		// below and the scroll container and borders are looked up in v.
		View v = super.onCreateView(inflater, container, savedInstanceState);

		//Inflate contact fragment
		View contactFragment = inflater.inflate(R.layout.contact_fragment, getContentView(), true);
		// The top padding adds the navbar height so content starts below the bar; for example, a
		// top margin of 10 with a navbar height of 50 gives 60.
		contactFragment.setPadding(Settings.getGbsettingsSectionsMarginLeft(mSectionId, true),
				Settings.getGbsettingsSectionsMarginTop(mSectionId, true) + NavbarUtils.getNavbarHeight(mSectionId),
				Settings.getGbsettingsSectionsMarginRight(mSectionId, true),
				Settings.getGbsettingsSectionsMarginBottom(mSectionId, true));

		//Title & Subtitle fonts
		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionId));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(mSectionId);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(mSectionId);
		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionId));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(mSectionId);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId);

		//Background color
		int bgColor = Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId);
		float bgOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId);
		// Opacity is folded into the colour before it is applied, so the background can be
		// translucent.
		bgColor = UiUtils.addOpacity(bgColor, bgOpacity);
		// The scroll container and border views are searched in the whole view tree v, while the
		// contact views below are searched inside contactFragment.
		ScrollView contentView = (ScrollView) v.findViewById(com.obvizo.v2.R.id.contact_scroll_container);
		contentView.setBackgroundColor(bgColor);

		//Borders colors
		int borderColor = Settings.getGbsettingsSectionsBordercolor(mSectionId);
		v.findViewById(com.obvizo.v2.R.id.cell_border_top).setBackgroundColor(borderColor);
		v.findViewById(com.obvizo.v2.R.id.cell_border_left).setBackgroundColor(borderColor);
		v.findViewById(com.obvizo.v2.R.id.cell_border_right).setBackgroundColor(borderColor);
		v.findViewById(com.obvizo.v2.R.id.cell_border_bottom).setBackgroundColor(borderColor);

		//Logo
		Bitmap logo = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsLogoImageurl(mSectionId));
		// Falls back to the application icon when no logo bitmap is available, so the rounding
		// below has a bitmap to work on.
		if (logo == null)
		{
			logo = GBApplication.getAppIcon();
		}
		float cornerRadiusRatio = Settings.getGbsettingsSectionLogoCornerRadius(mSectionId);
		// The corner radius is the logo width times the configured ratio, truncated to an int; a
		// 200 px wide logo with ratio 0.25 gets a radius of 50.
		logo = ImageUtils.getRoundedCornerBitmap(logo, (int)((logo.getWidth() * cornerRadiusRatio)));
		ImageView iconView = (ImageView) contactFragment.findViewById(com.obvizo.v2.R.id.contact_icon);
		// A hidden logo is set to GONE, so it takes no space in the layout.
		if (Settings.getGbsettingsSectionShowLogo(mSectionId))
			iconView.setImageBitmap(logo);
		else
			iconView.setVisibility(View.GONE);

		//Title
		String title = Settings.getGbsettingsSectionsContenttitle(mSectionId);
		TextView titleView = (TextView) contactFragment.findViewById(com.obvizo.v2.R.id.contact_title);
		titleView.setTextSize(mTitleSize);
		titleView.setTypeface(mTitleTypeface);
		titleView.setTextColor(mTitleColor);
		titleView.setText(title);
		
		//Subtitle
		String subtitle = Settings.getGbsettingsSectionsContentsubtitle(mSectionId);
		TextView subtitleView = (TextView) contactFragment.findViewById(com.obvizo.v2.R.id.contact_subtitle);
		subtitleView.setTextSize(mSubtitleSize);
		subtitleView.setTypeface(mSubtitleTypeface);
		subtitleView.setTextColor(mSubtitleColor);
		subtitleView.setText(subtitle);

		//Contact links
		LinearLayout buttonsContainer = (LinearLayout) contactFragment.findViewById(com.obvizo.v2.R.id.contact_buttons_container);
		// The link count is read again on each pass; a count of zero adds no buttons.
		for (int i = 0; i < Settings.getGbsettingsSectionsLinksCount(mSectionId) ; i++)
		{
			View btn = createButton(mSectionId, i);
			buttonsContainer.addView(btn);
		}

		return v;
	}

	/**
	 * Builds one tappable cell for link index i, reading colours, font, size and icon colour from
	 * the "typebutton" template and the icon, title and target from that link's settings.
	 */
	private ContactBaseCell createButton(final String sectionId, int i)
	{
		ContactButtonCell buttonApperance = new ContactButtonCell(getActivity());

		int bgColor = Settings.getGbsettingsSectionsTemplatetokenButtonsCellbackgroundcolor(mSectionId, "typebutton", i);
		int textColor = Settings.getGbsettingsSectionsTemplatetokenButtonsTextfontColor(mSectionId, "typebutton", i);
		buttonApperance.setStyledBackground(bgColor, null, textColor);

		//Text font
		String textFont = Settings.getGbsettingsSectionsTemplatetokenButtonsTextfontUrl(mSectionId, "typebutton", i);
		Typeface textTypeface = DataManager.instance().getTypeface(textFont);
		buttonApperance.setTypeface(textTypeface);
		int textSize = Settings.getGbsettingsSectionsTemplatetokenButtonsTextfontSize(mSectionId, "typebutton", i);
		// A text size of 0 counts as unset and falls back to 16.
		buttonApperance.setTextSize(textSize == 0 ? 16 : textSize);

		Bitmap cellIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsLinksIconImageurl(mSectionId, i));
		int iconColor = Settings.getGbsettingsSectionsTemplatetokenButtonsIconcolor(mSectionId, "typebutton", i);
		// The button style is a single global setting rather than a per-section one, so it changes
		// icon tinting in every section.
		SettingsConstants.ButtonStyle buttonStyle = Settings.getGbsettingsButtonstyle();
		// Light button styles tint the icon with the cell background color
		if (buttonStyle == SettingsConstants.ButtonStyle.SQUARE_LIGHT
				|| buttonStyle == SettingsConstants.ButtonStyle.ROUNDED_LIGHT
				|| buttonStyle == SettingsConstants.ButtonStyle.SQUARE_ROUNDED_LIGHT)
		{
			iconColor = bgColor;
		}
		// The loaded icon is recoloured with the chosen colour before it is wrapped in a drawable
		// for the cell.
		Bitmap resIcon = UiUtils.createColoredBitmap(cellIcon, iconColor);
		BitmapDrawable bd = new BitmapDrawable(GBApplication.getAppResources(), resIcon);
		buttonApperance.setIcon(bd);

		buttonApperance.setTitle(Settings.getGbsettingsSectionsLinksTitle(mSectionId, i));
		// Declared final so the click listener below can capture it.
		final String buttonLink = Settings.getGbsettingsSectionsLinksLink(mSectionId, i);
		buttonApperance.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					GBLinksManager.instance().manageContactLink(getActivity(), buttonLink);
				}
			});

		return buttonApperance;
	}
}
