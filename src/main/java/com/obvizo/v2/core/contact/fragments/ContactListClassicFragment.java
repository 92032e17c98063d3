/*
 * Builds a contact screen for one configured section as a list of cells divided by separator
 * lines. onCreateView lets the navbar base fragment build its view, inflates the contact layout
 * into its content area, and styles padding, background, borders, logo, title and subtitle from
 * per-section settings. It then appends one cell per configured link and gives each one dividers
 * in the "typelist" separator colour. createButton styles each cell from the "typelist" template
 * for that link index and makes a tap pass the link to the links manager.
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
import com.obvizo.v2.core.contact.views.ContactClassicCell;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.data.Settings;

public class ContactListClassicFragment extends SimpleNavbarFragment {
	
	/**
	 * Passes no section id to the base; Android calls a public no-argument constructor when it
	 * recreates a fragment.
	 */
	public ContactListClassicFragment()
	{		
	}

	public ContactListClassicFragment(String sectionId)
	{
		super(sectionId, -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The base view must exist first, since getContentView() is the inflation parent and the
		// scroll container and borders are looked up in v.
		View v = super.onCreateView(inflater, container, savedInstanceState);

		//Inflate contact fragment
		View contactFragment = inflater.inflate(R.layout.contact_fragment, getContentView(), true);
		contactFragment.setPadding(Settings.getGbsettingsSectionsMarginLeft(mSectionId, true),
				Settings.getGbsettingsSectionsMarginTop(mSectionId, true) + NavbarUtils.getNavbarHeight(mSectionId),
				Settings.getGbsettingsSectionsMarginRight(mSectionId, true),
				Settings.getGbsettingsSectionsMarginBottom(mSectionId, true));

		//Title & Subtitle fonts
		Typeface titleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionId));
		int titleSize = Settings.getGbsettingsSectionsTitlefontSize(mSectionId);
		int titleColor = Settings.getGbsettingsSectionsTitlefontColor(mSectionId);
		Typeface subTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionId));
		int subTitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(mSectionId);
		int subTitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId);

		//Background color
		int bgColor = Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId);
		float bgOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId);
		// Opacity is merged into the colour before it is applied, so the list background can be
		// translucent.
		bgColor = UiUtils.addOpacity(bgColor, bgOpacity);
		ScrollView contentView = (ScrollView) v.findViewById(com.obvizo.v2.R.id.contact_scroll_container);
		contentView.setBackgroundColor(bgColor);

		//Borders color
		int borderColor = Settings.getGbsettingsSectionsBordercolor(mSectionId);
		v.findViewById(com.obvizo.v2.R.id.cell_border_top).setBackgroundColor(borderColor);
		v.findViewById(com.obvizo.v2.R.id.cell_border_left).setBackgroundColor(borderColor);
		v.findViewById(com.obvizo.v2.R.id.cell_border_right).setBackgroundColor(borderColor);
		v.findViewById(com.obvizo.v2.R.id.cell_border_bottom).setBackgroundColor(borderColor);

		//Cells separator color
		int separatorColor = Settings.getGbsettingsSectionsTemplatetokenSeparatorcolor(mSectionId, "typelist");

		//Logo
		Bitmap logo = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsLogoImageurl(mSectionId));
		// Uses the application icon when no logo bitmap is available, so the width-based rounding
		// below has a bitmap.
		if (logo == null)
		{
			logo = GBApplication.getAppIcon();
		}
		float cornerRadiusRatio = Settings.getGbsettingsSectionLogoCornerRadius(mSectionId);
		// The radius is width times the ratio, truncated to an int; a 120 px logo with ratio 0.5
		// gets a radius of 60.
		logo = ImageUtils.getRoundedCornerBitmap(logo, (int)((logo.getWidth() * cornerRadiusRatio)));
		ImageView iconView =(ImageView) contactFragment.findViewById(com.obvizo.v2.R.id.contact_icon);
		// A hidden logo is set to GONE, so it takes no space in the layout.
		if (Settings.getGbsettingsSectionShowLogo(mSectionId))
			iconView.setImageBitmap(logo);
		else
			iconView.setVisibility(View.GONE);

		//Title
		String title = Settings.getGbsettingsSectionsContenttitle(mSectionId);
		TextView titleView = (TextView) contactFragment.findViewById(com.obvizo.v2.R.id.contact_title);
		titleView.setTextSize(titleSize);
		titleView.setTypeface(titleTypeface);
		titleView.setTextColor(titleColor);
		titleView.setText(title);
		
		//Subtitle
		String subtitle = Settings.getGbsettingsSectionsContentsubtitle(mSectionId);
		TextView subtitleView = (TextView) contactFragment.findViewById(com.obvizo.v2.R.id.contact_subtitle);
		subtitleView.setTextSize(subTitleSize);
		subtitleView.setTypeface(subTitleTypeface);
		subtitleView.setTextColor(subTitleColor);
		subtitleView.setText(subtitle);

		//Contact links
		LinearLayout buttonsContainer = (LinearLayout) contactFragment.findViewById(com.obvizo.v2.R.id.contact_buttons_container);
		// No cells are added when the link count is 0.
		for (int i = 0; i < Settings.getGbsettingsSectionsLinksCount(mSectionId) ; i++)
		{
			// Every cell gets a top divider and only the last also gets a bottom one, so the list
			// is closed at both ends; with 3 links, indices 0 and 1 get TOP and index 2 gets BOTH,
			// and a single link gets BOTH.
			ContactClassicCell.DividerPosition dividerPosition = i == Settings.getGbsettingsSectionsLinksCount(mSectionId) - 1 ? ContactClassicCell.DividerPosition.BOTH : ContactClassicCell.DividerPosition.TOP;
			ContactBaseCell cell = createButton(mSectionId, i);
			cell.setDividers(dividerPosition, separatorColor);
			buttonsContainer.addView(cell);
		}

		return v;
	}

	/**
	 * Builds one list cell for link index i from the "typelist" template settings and that link's
	 * icon, title and target; it is protected, so a subclass can override it.
	 */
	protected ContactBaseCell createButton(final String sectionId, int i)
	{
		ContactClassicCell buttonApperance = new ContactClassicCell(getActivity());

		int bgColor = Settings.getGbsettingsSectionsTemplatetokenButtonsCellbackgroundcolor(sectionId, "typelist", i);
		
		// The border width is passed as the dimension's resource id, and the same colour is passed
		// for both colour arguments.
		buttonApperance.setBackgroundColor(bgColor, bgColor, R.dimen.contacts_button_border_width);

		//Text font
		String textFont = Settings.getGbsettingsSectionsTemplatetokenButtonsTextfontUrl(mSectionId, "typelist", i);
		Typeface textTypeface = DataManager.instance().getTypeface(textFont);
		buttonApperance.setTypeface(textTypeface);

		Bitmap cellIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsLinksIconImageurl(mSectionId, i));
		int iconColor = Settings.getGbsettingsSectionsTemplatetokenButtonsIconcolor(mSectionId, "typelist", i);
		// The icon is always tinted with the template icon colour, with no dependence on the
		// global button style.
		cellIcon = UiUtils.createColoredBitmap(cellIcon, iconColor);
		BitmapDrawable resUnckecked = new BitmapDrawable(GBApplication.getAppResources(), cellIcon);
		buttonApperance.setIcon(resUnckecked);

		int textColor = Settings.getGbsettingsSectionsTemplatetokenButtonsTextfontColor(mSectionId, "typelist", i);
		buttonApperance.setTextColor(textColor);

		//Text size
		int textSize = Settings.getGbsettingsSectionsTemplatetokenButtonsTextfontSize(mSectionId, "typelist", i);
		// A text size of 0 counts as unset and falls back to 16.
		buttonApperance.setTextSize(textSize == 0 ? 16 : textSize);

		buttonApperance.setTitle(Settings.getGbsettingsSectionsLinksTitle(mSectionId, i));
		// Declared final so the anonymous listener can capture it.
		final String buttonLink = Settings.getGbsettingsSectionsLinksLink(mSectionId, i);
		buttonApperance.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The activity is looked up when the tap happens rather than when the cell is
					// built.
					GBLinksManager.instance().manageContactLink(getActivity(), buttonLink);
				}
			});
		return buttonApperance;
	}
}
