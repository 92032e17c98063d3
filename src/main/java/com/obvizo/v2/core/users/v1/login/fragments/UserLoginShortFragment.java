/*
 * Fills in the base login screen's short template: only first name, last name and e-mail are asked
 * for, and register passes them, trimmed, to the manager's create call. With no password field
 * listed, the base class skips its password checks.
 */
package com.obvizo.v2.core.users.v1.login.fragments;

import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.fragments.UserLoginFragment;

/**
 * Classic login, short template: an account is made from a name and an e-mail, its password
 * comes by mail.
 */
public class UserLoginShortFragment extends UserLoginFragment {

    public UserLoginShortFragment() {
    }

    public UserLoginShortFragment(String sectionId, GBUserApiLoginListener listener, boolean isModal) {
        super(sectionId, listener, isModal);
    }

    @Override
    protected int[] getRegisterFieldIds() {
        return new int[]{com.obvizo.v2.R.id.register_firstname_edit, com.obvizo.v2.R.id.register_lastname_edit, com.obvizo.v2.R.id.register_email_edit};
    }

    @Override
    protected void register(GBApiUserManager.GBApiUserListener listener) {
        GBApiUserManager.instance().doInternCreate(getActivity(), getFieldText(com.obvizo.v2.R.id.register_firstname_edit),
                getFieldText(com.obvizo.v2.R.id.register_lastname_edit), getFieldText(com.obvizo.v2.R.id.register_email_edit), listener);
    }
}
