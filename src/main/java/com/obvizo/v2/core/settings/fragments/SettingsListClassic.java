/*
 * A navbar fragment that builds the settings screen in code. It makes a scrolling vertical list
 * padded by the section's margins, then adds a styled header, three tappable rows and a final
 * version row. Each tappable row comes from addRow with a top divider, and the version row closes
 * the list with dividers on both sides. The rows hand off to the links manager, the system share
 * chooser and the credits activity, and the version text falls back to empty.
 */
package com.obvizo.v2.core.settings.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.contact.views.ContactClassicCell;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.settings.activities.SettingsDetailClassicActivity;
import com.obvizo.v2.data.Settings;

/**
 * The settings section: under the general information header, rows writing to the app's contact
 * address, recommending the app through the share intent and opening the credits page; then the
 * app's version.
 */
public class SettingsListClassic extends SimpleNavbarFragment {

    private static final String TAG = SettingsListClassic.class.getSimpleName();

    public SettingsListClassic() {
    }

    public SettingsListClassic(String sectionId) {
        super(sectionId, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ScrollView scrollView = new ScrollView(getActivity());
        LinearLayout rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        // The top padding adds mUnderNavbarHeight to the section margin so the first row starts
        // below the navbar rather than under it.
        rows.setPadding(Settings.getGbsettingsSectionsMarginLeft(mSectionId, true), Settings.getGbsettingsSectionsMarginTop(mSectionId, true) + mUnderNavbarHeight,
                Settings.getGbsettingsSectionsMarginRight(mSectionId, true), Settings.getGbsettingsSectionsMarginBottom(mSectionId, true));
        scrollView.addView(rows);
        // Filling the content view lets the list scroll when the rows are taller than the screen.
        getContentView().addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView header = new TextView(getActivity());
        // The header's font, size and colour follow the section's subtitle settings, not the row
        // style.
        header.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionId)));
        header.setTextSize(Settings.getGbsettingsSectionsSubtitlefontSize(mSectionId));
        header.setTextColor(Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId));
        int padding = getResources().getDimensionPixelSize(R.dimen.common_padding);
        header.setPadding(padding, padding, padding, padding);
        header.setText(Languages.getGeneralInfo());
        rows.addView(header);
        addRow(rows, Languages.getContactSupport(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The contact address from settings becomes a mailto link for the links manager to
                // open.
                GBLinksManager.instance().manageContactLink(getActivity(), "mailto:" + Settings.getGbsettingsContactemail());
            }
        });
        addRow(rows, Languages.getRecommendApp(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The [APPNAME] placeholder in the localized text is replaced by the app's name,
                // and the store page address built from the package name is appended after a
                // space.
                share.putExtra(Intent.EXTRA_TEXT, Languages.getRecommendAppText().replace("[APPNAME]", getActivity().getString(R.string.app_name))
                        + " https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                // A chooser, titled with the row's own label, lets the user pick the app to share
                // through.
                startActivity(Intent.createChooser(share, Languages.getRecommendApp()));
            }
        });
        addRow(rows, Languages.getCredits(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsDetailClassicActivity.startActivity(getActivity(), mSectionId);
            }
        });
        // The version row gets no click listener and has dividers above and below it, ending the
        // list; its text is the localized label, a space and the version name.
        rows.addView(ContactClassicCell.createSectionRow(getActivity(), mSectionId, Languages.getAppVersion() + " " + getAppVersionName(),
                ContactClassicCell.DividerPosition.BOTH));
        return v;
    }

    private void addRow(LinearLayout rows, String title, View.OnClickListener listener) {
        // Each tappable row carries only a top divider, and the final version row supplies the
        // bottom one.
        ContactClassicCell row = ContactClassicCell.createSectionRow(getActivity(), mSectionId, title, ContactClassicCell.DividerPosition.TOP);
        row.setOnClickListener(listener);
        rows.addView(row);
    }

    private String getAppVersionName() {
        try {
            // A flags value of 0 asks for the basic package info, which includes versionName.
            return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, a warning is logged and the version shows as empty
            // instead of failing the screen.
            GBLog.w(TAG, "No package info");
            return "";
        }
    }
}
