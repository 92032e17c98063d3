/*
 * Shows a not-authorized message under the navbar, with a logout button. Pressing it asks
 * GBApiUserManager to log out, and only a successful logout calls the NotAuthorizedLogoutListener
 * so the host can react; a failed logout does nothing here. In modal use the menu and home buttons
 * are hidden.
 */
package com.obvizo.v2.core.users.v1.login.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.data.Settings;

/**
 * Shown in place of a section the logged-in user has no right to: it says so and offers to log
 * out, so that another account can log in.
 */
public class UserNotAuthorizedClassicFragment extends SimpleNavbarFragment {

    /**
     * Called only after a successful logout.
     */
    public interface NotAuthorizedLogoutListener {
        void onLogout();
    }

    /**
     * When true, onCreateView hides the navbar's menu and home buttons.
     */
    private boolean mIsModal;
    private NotAuthorizedLogoutListener mLogoutListener;

    /**
     * Leaves the logout listener null, which the success callback checks before calling it.
     */
    public UserNotAuthorizedClassicFragment() {
    }

    public UserNotAuthorizedClassicFragment(String sectionId, boolean isModal, NotAuthorizedLogoutListener logoutListener) {
        super(sectionId, -1);
        mIsModal = isModal;
        mLogoutListener = logoutListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.user_not_authorized_fragment, getContentView(), true);
        // Padding by the navbar height keeps the content below the navbar.
        getContentView().setPadding(0, mUnderNavbarHeight, 0, 0);
        if (mIsModal) {
            showMenuButton(false);
            showHomeButton(false);
        }
        mNavbar.setTitle(Languages.getUnauthorized(), true);

        TextView title = (TextView) view.findViewById(com.obvizo.v2.R.id.not_authorized_title);
        title.setText(Languages.getUnauthorized());
        // The title uses the same login title colour setting as the login screens.
        title.setTextColor(Settings.getGbsettingsLoginTitlefontColor());
        ((TextView) view.findViewById(com.obvizo.v2.R.id.not_authorized_text)).setText(Languages.getYouAreNotAuthorizedToAccess());

        TextView logoutButton = (TextView) view.findViewById(com.obvizo.v2.R.id.not_authorized_logout_button);
        logoutButton.setText(Languages.getLogout());
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GBApiUserManager.instance().doLogout(getActivity(), new GBApiUserManager.GBApiUserListener() {
                    @Override
                    public void onRequestSuccess() {
                        if (mLogoutListener != null)
                            mLogoutListener.onLogout();
                    }

                    // A failed logout is ignored and the screen stays as it was.
                    @Override
                    public void onRequestFailed(String errorMsg) {
                    }
                });
            }
        });
        return view;
    }
}
