package com.obvizo.v2.core.users.v1.login.fragments;

/**
 * Classic login, social template: the Facebook and Twitter buttons above the short template.
 */
public class UserLoginSocialFragment extends UserLoginShortFragment {

    public UserLoginSocialFragment() {
    }

    public UserLoginSocialFragment(String sectionId, GBUserApiLoginListener listener, boolean isModal) {
        super(sectionId, listener, isModal);
    }

    @Override
    protected boolean showSocialLogin() {
        // The register fields and account creation stay those of the short template.
        return true;
    }
}
