/*
 * Adds first and last name to the e-mail and password registration of the short commerce login.
 * register reads both names, then runs the parent's account creation. Only once that succeeds are
 * the names sent through the commerce user manager's info update. The caller's listener receives
 * that last result, so it hears of success only when both calls have succeeded.
 */
package com.obvizo.v2.core.users.v2.login.fragment;

import com.obvizo.v2.core.users.data.GBApiCommerceUserManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;

/**
 * Commerce login, long template: the register form shows below the login form and also asks
 * the customer's name, saved right after the account is made.
 */
public class UserLoginV2LongFragment extends UserLoginV2ShortFragment {

    public UserLoginV2LongFragment() {
    }

    public UserLoginV2LongFragment(String sectionId, GBUserApiLoginListener listener, boolean isModal) {
        super(sectionId, listener, isModal);
    }

    @Override
    protected boolean showBothForms() {
        return true;
    }

    @Override
    protected int[] getRegisterFieldIds() {
        // The two name fields come before the parent's e-mail, password and confirmation ids, and
        // the order of the array follows the form.
        return new int[]{com.obvizo.v2.R.id.register_firstname_edit, com.obvizo.v2.R.id.register_lastname_edit,
                com.obvizo.v2.R.id.register_email_edit, com.obvizo.v2.R.id.register_password_edit, com.obvizo.v2.R.id.register_confirm_edit};
    }

    @Override
    protected void register(final GBApiUserManager.GBApiUserListener listener) {
        // Both names are copied into final locals here so that the success callback below can use
        // the values that were typed when the user submitted.
        final String firstname = getFieldText(com.obvizo.v2.R.id.register_firstname_edit);
        final String lastname = getFieldText(com.obvizo.v2.R.id.register_lastname_edit);
        // The parent creates the account. This wrapper decides what the caller's listener finally
        // receives.
        super.register(new GBApiUserManager.GBApiUserListener() {
            @Override
            public void onRequestSuccess() {
                // The caller's listener is handed to the info update instead of being told of the
                // creation, so its success means that both the account and the names were saved.
                GBApiCommerceUserManager.instance().doUpdateInfos(getActivity(), firstname, lastname, null, null, null, listener);
            }

            @Override
            public void onRequestFailed(String errorMsg) {
                // When creation fails, the name update never runs and the caller gets the creation
                // error unchanged.
                listener.onRequestFailed(errorMsg);
            }
        });
    }
}
