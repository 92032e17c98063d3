package com.obvizo.v2.core.users.v2.login.fragment;

/**
 * Commerce login, social template: the Facebook and Twitter buttons above the short template.
 */
public class UserLoginV2SocialFragment extends UserLoginV2ShortFragment {

    public UserLoginV2SocialFragment() {
    }

    public UserLoginV2SocialFragment(String sectionId, GBUserApiLoginListener listener, boolean isModal) {
        super(sectionId, listener, isModal);
    }

    @Override
    protected boolean showSocialLogin() {
        return true;
    }
}
