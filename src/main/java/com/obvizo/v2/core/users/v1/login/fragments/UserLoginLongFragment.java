/*
 * Fills in the base login screen's long template: both forms show together, and registering needs
 * a login, an e-mail, a password and its confirmation, which the base class checks before register
 * runs. register sends the login both as the account login and as the displayName attribute, with
 * the trimmed e-mail and the password as typed.
 */
package com.obvizo.v2.core.users.v1.login.fragments;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.fragments.UserLoginFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classic login, long template: the register form shows below the login form and makes an
 * account with a login, an e-mail and a password.
 */
public class UserLoginLongFragment extends UserLoginFragment {

    private static final String TAG = UserLoginLongFragment.class.getSimpleName();

    public UserLoginLongFragment() {
    }

    public UserLoginLongFragment(String sectionId, GBUserApiLoginListener listener, boolean isModal) {
        super(sectionId, listener, isModal);
    }

    @Override
    protected boolean showBothForms() {
        return true;
    }

    @Override
    protected int[] getRegisterFieldIds() {
        return new int[]{com.obvizo.v2.R.id.register_login_edit, com.obvizo.v2.R.id.register_email_edit,
                com.obvizo.v2.R.id.register_password_edit, com.obvizo.v2.R.id.register_confirm_edit};
    }

    /**
     * The login is the first display name.
     */
    @Override
    protected void register(GBApiUserManager.GBApiUserListener listener) {
        String login = getFieldText(com.obvizo.v2.R.id.register_login_edit);
        JSONObject attribs = new JSONObject();
        try {
            attribs.put("displayName", login);
        } catch (JSONException e) {
            // If the attribute cannot be put, the error is only logged and the account is still
            // created with the attributes as they stand.
            GBLog.e(TAG, e.getMessage(), e);
        }
        // The password is read without trimming, the same way doRegister checked it.
        GBApiUserManager.instance().doInternCreateWithAttribs(getActivity(), login, getFieldText(com.obvizo.v2.R.id.register_email_edit),
                getEdit(com.obvizo.v2.R.id.register_password_edit).getText().toString(), attribs, null, null, null, listener);
    }
}
