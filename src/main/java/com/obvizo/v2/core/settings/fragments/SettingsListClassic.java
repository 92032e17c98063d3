package com.obvizo.v2.core.settings.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.contact.views.ContactClassicCell;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.settings.activities.SettingsDetailClassicActivity;
import com.obvizo.v2.data.Settings;

/**
 * The settings section: a row opening the credits page, and the app's version.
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
        rows.setPadding(Settings.getGbsettingsSectionsMarginLeft(mSectionId, true), Settings.getGbsettingsSectionsMarginTop(mSectionId, true) + mUnderNavbarHeight,
                Settings.getGbsettingsSectionsMarginRight(mSectionId, true), Settings.getGbsettingsSectionsMarginBottom(mSectionId, true));
        scrollView.addView(rows);
        getContentView().addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ContactClassicCell credits = ContactClassicCell.createSectionRow(getActivity(), mSectionId, Languages.getCredits(), ContactClassicCell.DividerPosition.TOP);
        credits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsDetailClassicActivity.startActivity(getActivity(), mSectionId);
            }
        });
        rows.addView(credits);
        rows.addView(ContactClassicCell.createSectionRow(getActivity(), mSectionId, Languages.getAppVersion() + " " + getAppVersionName(),
                ContactClassicCell.DividerPosition.BOTH));
        return v;
    }

    private String getAppVersionName() {
        try {
            return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            GBLog.w(TAG, "No package info");
            return "";
        }
    }
}
