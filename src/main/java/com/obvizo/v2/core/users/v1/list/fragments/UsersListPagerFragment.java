package com.obvizo.v2.core.users.v1.list.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.v1.search.activities.UsersSearchActivity;
import com.obvizo.v2.core.users.v1.search.fragments.UsersListClassicResultFragment;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The user-list section: every user of the app, with the section's map, and a button that opens
 * the user search (where the filters are). Its one template lists the users with the classic cell.
 */
public class UsersListPagerFragment extends UsersListClassicResultFragment {

    public UsersListPagerFragment() {
    }

    public UsersListPagerFragment(String sectionId, int position, SettingsConstants.TemplateType templateType) {
        super(sectionId, position);
        Bundle bundle = new Bundle();
        // The search is left empty: the section lists every user, not the result of a search.
        bundle.putString("search", "");
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A section of the menu, not a result opened from a search
        mNavbar.removeLeftButtons();
        // The menu button replaces the left buttons removed above.
        showMenuButton(true);
        // The title comes from the section settings rather than from a search.
        mNavbar.setTitle(Settings.getGbsettingsSectionsTitle(mSectionId), false);
        // The filters open over the results of the search screen, whose container they use
        mNavbar.removeRightButtons();
        mNavbar.addRightButton(CommonNavbarButton.createTextButton(getActivity(), mSectionId, Languages.getSearchPlaceholder(), 15), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UsersSearchActivity.class);
                // The search screen gets the section id under "sectionId".
                intent.putExtra("sectionId", mSectionId);
                startActivity(intent);
                // Called right after startActivity so the lateral animation applies to this
                // transition.
                getActivity().overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
            }
        });
        return view;
    }
}
