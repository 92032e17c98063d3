/*
 * Commerce login where customers identify themselves by e-mail. The login hint is the shop's
 * e-mail label, and the register form has exactly three fields: e-mail, password and confirmation.
 * register sends the e-mail and the password to the user manager's account creation and passes the
 * caller's listener straight through.
 */
package com.obvizo.v2.core.users.v2.login.fragment;

import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.fragments.UserLoginFragment;

/**
 * Commerce login, short template: customers log in and register with an e-mail and a password.
 */
public class UserLoginV2ShortFragment extends UserLoginFragment {

    public UserLoginV2ShortFragment() {
    }

    public UserLoginV2ShortFragment(String sectionId, GBUserApiLoginListener listener, boolean isModal) {
        super(sectionId, listener, isModal);
    }

    @Override
    protected String getLoginHint() {
        return Languages.getShopLoginEmail();
    }

    @Override
    protected int[] getRegisterFieldIds() {
        // The confirmation field is listed as a form field but is not sent by register. Subclasses
        // extend this array with fields of their own.
        return new int[]{com.obvizo.v2.R.id.register_email_edit, com.obvizo.v2.R.id.register_password_edit, com.obvizo.v2.R.id.register_confirm_edit};
    }

    @Override
    protected void register(GBApiUserManager.GBApiUserListener listener) {
        // The password is read straight from its edit rather than through getFieldText, so it is
        // sent exactly as typed.
        GBApiUserManager.instance().doInternCreateWithAttribs(getActivity(), null, getFieldText(com.obvizo.v2.R.id.register_email_edit),
                getEdit(com.obvizo.v2.R.id.register_password_edit).getText().toString(), null, null, null, null, listener);
    }
}
