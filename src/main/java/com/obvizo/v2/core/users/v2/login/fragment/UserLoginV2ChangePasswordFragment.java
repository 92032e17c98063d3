/*
 * Lets a user set a new password using the user id and JWT that newInstance puts in the arguments
 * and onCreate reads back. It reuses the forgot_password_dialog layout, hides the old password row
 * and appends a Save button. On save, both fields must be non-empty and the new password must pass
 * UserLoginFragment.getNewPasswordError. The link's JWT is then stored as the current token for
 * doResetPassword and cleared when the call succeeds or fails. Success shows a toast and finishes
 * the hosting activity.
 */
package com.obvizo.v2.core.users.v2.login.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.JWTokenManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.fragments.UserLoginFragment;

/**
 * The new password of a reset-password link: the link's user id and token allow the change,
 * then the screen closes.
 */
public class UserLoginV2ChangePasswordFragment extends SimpleNavbarFragment {

    private String mUserId;
    private String mJwt;

    public UserLoginV2ChangePasswordFragment() {
    }

    /**
     * Values go in the arguments bundle, which is kept when the fragment is recreated; onCreate
     * reads them back.
     */
    public static UserLoginV2ChangePasswordFragment newInstance(String userId, String jwt) {
        UserLoginV2ChangePasswordFragment fragment = new UserLoginV2ChangePasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("jwt", jwt);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments that newInstance sets; with the empty constructor alone
        // getArguments has nothing to read.
        mUserId = getArguments().getString("userId");
        mJwt = getArguments().getString("jwt");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false and then added, so the cast gets the form's own
        // LinearLayout, to which the button is appended.
        LinearLayout form = (LinearLayout) inflater.inflate(R.layout.forgot_password_dialog, getContentView(), false);
        getContentView().addView(form);
        getContentView().setPadding(0, mUnderNavbarHeight, 0, 0);
        showMenuButton(false);
        mNavbar.setTitle(Languages.getShopChangePassword(), true);

        // A reset needs no old password, so its label and field are hidden.
        form.findViewById(com.obvizo.v2.R.id.old_password_text).setVisibility(View.GONE);
        form.findViewById(com.obvizo.v2.R.id.old_password_edit).setVisibility(View.GONE);
        ((TextView) form.findViewById(com.obvizo.v2.R.id.new_password_text)).setText(Languages.getShopNewPassword());
        ((TextView) form.findViewById(com.obvizo.v2.R.id.confirm_new_password_text)).setText(Languages.getShopConfirmPassword());
        final EditText newPassword = (EditText) form.findViewById(com.obvizo.v2.R.id.new_password_edit);
        final EditText confirmPassword = (EditText) form.findViewById(com.obvizo.v2.R.id.confirm_new_password_edit);
        // The password variation masks what is typed in both fields.
        newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        Button saveButton = new Button(getActivity());
        saveButton.setId(com.obvizo.v2.R.id.change_password_button);
        saveButton.setText(Languages.getSave());
        form.addView(saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = newPassword.getText().toString();
                // Both fields must pass Utils.isStringValid; the confirmation is sent to the API
                // together with the password.
                if (!Utils.isStringValid(password) || !Utils.isStringValid(confirmPassword.getText().toString())) {
                    toast(Languages.getEnterAndConfirmNewPass());
                } else if (UserLoginFragment.getNewPasswordError(password) != null) {
                    toast(UserLoginFragment.getNewPasswordError(password));
                } else {
                    // The link's token stands for the user in the reset call
                    JWTokenManager.instance().saveJWTToken(mJwt);
                    // Sends the link's user id with both fields exactly as typed, untrimmed.
                    GBApiUserManager.instance().doResetPassword(getActivity(), mUserId, password, confirmPassword.getText().toString(),
                            new GBApiUserManager.GBApiUserListener() {
                                @Override
                                public void onRequestSuccess() {
                                    // The token is cleared on both outcomes, so the link's token
                                    // does not stay as the current session token.
                                    JWTokenManager.instance().cleanToken();
                                    toast(Languages.getShopChangePasswordSuccess());
                                    // Finishes the whole hosting activity, not just this fragment.
                                    getActivity().finish();
                                }

                                @Override
                                public void onRequestFailed(String errorMsg) {
                                    JWTokenManager.instance().cleanToken();
                                }
                            });
                }
            }
        });
        return view;
    }

    private void toast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
