/*
 * Builds a login screen whose subclasses only choose the register fields, how the account is made,
 * and whether the register form and social buttons show. onCreateView inflates the shared layout,
 * hides the register fields and reveals those getRegisterFieldIds lists, and wires each button to
 * doLogin, doRegister, the forgot-password dialog or a social login. Input is checked locally
 * before GBApiUserManager is called, and a success reaches the caller's listener through
 * mLoginListener. Social logins answer through mSocialListener, which either finishes the login or
 * asks for a login and e-mail in a dialog and sends them as a second step.
 */
package com.obvizo.v2.core.users.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.data.Settings;

/**
 * Base of the login screens: a login form, a register form and, for the social templates, the
 * Facebook and Twitter buttons. Each template names the register fields it shows and makes the
 * account with them. A successful login or register tells the listener.
 */
public abstract class UserLoginFragment extends SimpleNavbarFragment {

    /**
     * Called after a login, register, social login or skip succeeds, so the host can move on.
     */
    public interface GBUserApiLoginListener {
        void loginSuccessful();
    }

    /**
     * Shortest password a register or a new password accepts.
     */
    private static final int PASSWORD_MIN_LENGTH = 6;

    /**
     * Receives loginSuccessful; the no-argument constructor leaves it null, and mLoginListener
     * checks for that before calling it.
     */
    protected GBUserApiLoginListener mListener;
    /**
     * When true, onCreateView adds a Skip button to the navbar.
     */
    protected boolean mIsModal;
    /**
     * Root view kept from onCreateView; getEdit and getFieldText look fields up in it, so they
     * only work once the view exists.
     */
    protected View mView;
    /**
     * Toggled by showRegisterForm; both forms stay visible when showBothForms is true.
     */
    protected View mLoginForm;
    protected View mRegisterForm;

    public UserLoginFragment() {
    }

    /**
     * Keeps the listener and modal flag for onCreateView and the request callbacks.
     */
    public UserLoginFragment(String sectionId, GBUserApiLoginListener listener, boolean isModal) {
        super(sectionId, -1);
        mListener = listener;
        mIsModal = isModal;
    }

    /**
     * The ids of the register fields this template shows.
     */
    protected abstract int[] getRegisterFieldIds();

    /**
     * Makes the account from the register fields, once they are checked.
     */
    protected abstract void register(GBApiUserManager.GBApiUserListener listener);

    /**
     * Whether the register form shows at once below the login form (long templates) or instead
     * of it, from its link.
     */
    protected boolean showBothForms() {
        return false;
    }

    /**
     * Subclasses return true to show the Facebook and Twitter container; otherwise it stays
     * hidden.
     */
    protected boolean showSocialLogin() {
        return false;
    }

    /**
     * The hint of the login field: an e-mail on the commerce API, a login or e-mail otherwise.
     */
    protected String getLoginHint() {
        return Languages.getUserNameOrEmail();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the navbar and content view; the login layout goes into that content
        // view, padded down by the navbar height so the navbar does not cover it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mView = view;
        inflater.inflate(R.layout.user_login_fragment, getContentView(), true);
        getContentView().setPadding(0, mUnderNavbarHeight, 0, 0);

        showMenuButton(false);
        mNavbar.setTitle(Languages.getLogin(), true);
        if (mIsModal) {
            // A modal login can be skipped, the app then goes on without a user
            mNavbar.addRightButton(CommonNavbarButton.createTextButton(getContext(), mSectionId, Languages.getSkip(), 15), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the skip on the shared manager, then reports success to the listener
                    // as if a login had happened.
                    GBApiUserManager.instance().setHasSkipped(true);
                    mListener.loginSuccessful();
                }
            });
        }

        // Both form titles share the login title colour from the settings.
        int titleColor = Settings.getGbsettingsLoginTitlefontColor();
        mLoginForm = view.findViewById(com.obvizo.v2.R.id.login_form);
        mRegisterForm = view.findViewById(com.obvizo.v2.R.id.register_form);
        ((TextView) view.findViewById(com.obvizo.v2.R.id.login_title)).setTextColor(titleColor);
        ((TextView) view.findViewById(com.obvizo.v2.R.id.login_title)).setText(Languages.getConnect());
        ((TextView) view.findViewById(com.obvizo.v2.R.id.register_title)).setTextColor(titleColor);
        ((TextView) view.findViewById(com.obvizo.v2.R.id.register_title)).setText(Languages.getRegister());

        // Every edit gets its hint, including the ones a template hides, so changing a template's
        // field list needs no change here.
        getEdit(com.obvizo.v2.R.id.login_email_edit).setHint(getLoginHint());
        getEdit(com.obvizo.v2.R.id.login_password_edit).setHint(Languages.getPassword());
        getEdit(com.obvizo.v2.R.id.register_login_edit).setHint(Languages.getLogin());
        getEdit(com.obvizo.v2.R.id.register_firstname_edit).setHint(Languages.getShopFirstName());
        getEdit(com.obvizo.v2.R.id.register_lastname_edit).setHint(Languages.getShopLastName());
        getEdit(com.obvizo.v2.R.id.register_email_edit).setHint(Languages.getEmail());
        getEdit(com.obvizo.v2.R.id.register_password_edit).setHint(Languages.getPassword());
        getEdit(com.obvizo.v2.R.id.register_confirm_edit).setHint(Languages.getConfirm());

        // The container's children are all hidden first, then only the template's ids are shown
        // again; with the short template's three ids, only first name, last name and e-mail come
        // back.
        LinearLayout registerFields = (LinearLayout) view.findViewById(com.obvizo.v2.R.id.register_fields);
        for (int i = 0; i < registerFields.getChildCount(); i++) {
            registerFields.getChildAt(i).setVisibility(View.GONE);
        }
        for (int id : getRegisterFieldIds()) {
            view.findViewById(id).setVisibility(View.VISIBLE);
        }

        // Each button gets its text and click handler through setupButton.
        setupButton(view, com.obvizo.v2.R.id.login_connect_button, Languages.getConnect(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
        setupButton(view, com.obvizo.v2.R.id.login_forgot_button, Languages.getForgotPassword(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GBApiUserManager.instance().showAndManageForgotPasswordDialog(getActivity());
            }
        });
        setupButton(view, com.obvizo.v2.R.id.register_button, Languages.getSignup(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRegister();
            }
        });
        // These two links swap between the forms when the template does not show them together.
        setupButton(view, com.obvizo.v2.R.id.login_show_register_button, Languages.getNotYetRegistred(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegisterForm(true);
            }
        });
        setupButton(view, com.obvizo.v2.R.id.register_show_login_button, Languages.getConnect(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegisterForm(false);
            }
        });
        // Long templates show both forms and hide the two swap links; the others start on the
        // login form alone.
        if (showBothForms()) {
            mRegisterForm.setVisibility(View.VISIBLE);
            view.findViewById(com.obvizo.v2.R.id.login_show_register_button).setVisibility(View.GONE);
            view.findViewById(com.obvizo.v2.R.id.register_show_login_button).setVisibility(View.GONE);
        } else {
            showRegisterForm(false);
        }

        // The social buttons are wired for every template, but their container shows only when
        // showSocialLogin is true.
        View socialContainer = view.findViewById(com.obvizo.v2.R.id.login_social_container);
        socialContainer.setVisibility(showSocialLogin() ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(com.obvizo.v2.R.id.login_or_text)).setText(Languages.getOr());
        setupButton(view, com.obvizo.v2.R.id.login_facebook_button, Languages.ContinueWithFacebook(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FacebookManager runs its login from this fragment; the profile it returns goes
                // to the manager, which answers through mSocialListener.
                FacebookManager.getInstance().login(UserLoginFragment.this, new FacebookManager.GBFacebookLoginListener() {
                    @Override
                    public void onFacebookLogin(FacebookManager.GBUserFacebookProfile profile) {
                        GBApiUserManager.instance().doFacebookSocialLoginWithMandatoryFields(getActivity(), mSocialListener, profile);
                    }

                    @Override
                    public void onFacebookLoginFailed() {
                        // A failed Facebook login only shows a short toast and leaves the screen
                        // as it was.
                        Toast.makeText(getActivity(), Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        setupButton(view, com.obvizo.v2.R.id.login_twitter_button, Languages.ContinueWithTwitter(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Twitter goes straight to the manager, which answers through the same
                // mSocialListener.
                GBApiUserManager.instance().doTwitterSocialLoginWithMandatoryFields(getActivity(), mSocialListener);
            }
        });
        return view;
    }

    /**
     * Casts the found view to TextView, so every id passed here must be a TextView or a subclass
     * of it.
     */
    private void setupButton(View view, int id, String text, View.OnClickListener listener) {
        TextView button = (TextView) view.findViewById(id);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    /**
     * Shows exactly one of the two forms and hides the other.
     */
    protected void showRegisterForm(boolean show) {
        mRegisterForm.setVisibility(show ? View.VISIBLE : View.GONE);
        mLoginForm.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    protected EditText getEdit(int id) {
        return (EditText) mView.findViewById(id);
    }

    /**
     * Trims surrounding spaces, so a field holding only spaces counts as empty; passwords are read
     * through getEdit instead so their spaces reach the checks.
     */
    protected String getFieldText(int id) {
        return getEdit(id).getText().toString().trim();
    }

    /**
     * Why a new password is refused: too short, or holding spaces or colons; null when it is
     * accepted.
     */
    public static String getNewPasswordError(String password) {
        // Length is checked first: "abc12" has 5 characters and gets the length message.
        if (password.length() < PASSWORD_MIN_LENGTH)
            return Languages.getPasswordLengthError(PASSWORD_MIN_LENGTH);
        // A colon gets the same message as a space, so "abc:1234" is refused with the spaces
        // message.
        if (Utils.containsWhiteSpace(password) || password.contains(":"))
            return Languages.getSpacesNotAllowed();
        return null;
    }

    private void toast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tells the listener once the manager is logged in.
     */
    protected final GBApiUserManager.GBApiUserListener mLoginListener = new GBApiUserManager.GBApiUserListener() {
        @Override
        public void onRequestSuccess() {
            if (mListener != null)
                mListener.loginSuccessful();
        }

        @Override
        public void onRequestFailed(String errorMsg) {
            // The manager already showed the message
        }
    };

    /**
     * An identity the backend does not know yet needs a login and an e-mail first.
     */
    private final GBApiUserManager.GBSocialLoginApiUserListener mSocialListener = new GBApiUserManager.GBSocialLoginApiUserListener() {
        @Override
        public void onSocialRequestSuccess(boolean connected) {
            // A finished social login reuses mLoginListener, so both login paths end at the same
            // listener call.
            if (connected)
                mLoginListener.onRequestSuccess();
            else
                showMandatoryFieldsDialog();
        }

        @Override
        public void onSocialRequestFailed() {
        }
    };

    /**
     * The dialog is built in code, with the e-mail field using the e-mail address input type.
     */
    private void showMandatoryFieldsDialog() {
        LinearLayout fields = new LinearLayout(getActivity());
        fields.setOrientation(LinearLayout.VERTICAL);
        final EditText loginEdit = new EditText(getActivity());
        loginEdit.setHint(Languages.getLogin());
        final EditText mailEdit = new EditText(getActivity());
        mailEdit.setHint(Languages.getEmail());
        mailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        fields.addView(loginEdit);
        fields.addView(mailEdit);
        new AlertDialog.Builder(getActivity())
                .setMessage(Languages.getPleaseEnterCredentials())
                .setView(fields)
                .setPositiveButton(Languages.getContinue(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both values are trimmed; if either is empty only a toast shows, and the
                        // user must start the social login again to see the dialog.
                        String login = loginEdit.getText().toString().trim();
                        String mail = mailEdit.getText().toString().trim();
                        if (!Utils.isStringValid(login) || !Utils.isStringValid(mail)) {
                            toast(Languages.getPleaseEnterCredentials());
                        } else {
                            // The login goes in the second and fourth argument slots with the
                            // e-mail between them and two nulls after; the result reports through
                            // mLoginListener.
                            GBApiUserManager.instance().doSocialLoginWithMandatoryFieldsSecondStep(getActivity(), login, mail, login, null, null, mLoginListener);
                        }
                    }
                })
                .setNegativeButton(Languages.getCancel(), null)
                .show();
    }

    /**
     * Both fields are needed before anything is sent.
     */
    protected void doLogin() {
        // The login is trimmed but the password is taken as typed, so leading or trailing spaces
        // in it reach doInternLogin.
        String login = getFieldText(com.obvizo.v2.R.id.login_email_edit);
        String password = getEdit(com.obvizo.v2.R.id.login_password_edit).getText().toString();
        if (!Utils.isStringValid(login) || !Utils.isStringValid(password)) {
            toast(Languages.getPleaseEnterCredentials());
            return;
        }
        GBApiUserManager.instance().doInternLogin(getActivity(), login, password, mLoginListener);
    }

    /**
     * Every shown field is needed; a shown password must be long enough, free of spaces and
     * colons, and confirmed.
     */
    protected void doRegister() {
        // Fields are checked in getRegisterFieldIds order, and the first empty one stops the
        // register with one generic message.
        for (int id : getRegisterFieldIds()) {
            if (!Utils.isStringValid(getFieldText(id))) {
                toast(Languages.getShopErrorFieldRequired());
                return;
            }
        }
        // Password checks run only while the password field is visible, so templates that hide it
        // skip them; the confirmation is compared as typed, so "secret1" and "secret1 " do not
        // match.
        if (getEdit(com.obvizo.v2.R.id.register_password_edit).getVisibility() == View.VISIBLE) {
            String password = getEdit(com.obvizo.v2.R.id.register_password_edit).getText().toString();
            if (getNewPasswordError(password) != null) {
                toast(getNewPasswordError(password));
                return;
            }
            if (!password.equals(getEdit(com.obvizo.v2.R.id.register_confirm_edit).getText().toString())) {
                toast(Languages.getPassNotTheSame());
                return;
            }
        }
        // Only a form that passed every check reaches the template's register, which gets
        // mLoginListener for its result.
        register(mLoginListener);
    }
}
