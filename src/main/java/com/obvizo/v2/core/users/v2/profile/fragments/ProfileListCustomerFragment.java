/*
 * Builds the "My account" screen inside a navbar section. onCreateView inflates the layout, sets
 * the labels and colours, and wires every button. refreshProfile redraws from GBAppUser's
 * customer: it fills the info fields and rebuilds the address and card rows on each call. Every
 * server call gets a Refresh listener, which shows an optional toast and redraws on success and
 * does nothing on failure. onResume redraws and, for a logged-in customer, fetches the cards.
 */
package com.obvizo.v2.core.users.v2.profile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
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
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.activities.GBLoginActivity;
import com.obvizo.v2.core.users.data.GBApiCommerceUserManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.core.users.data.GBCustomer;
import com.obvizo.v2.core.users.data.GBCustomerAddress;
import com.obvizo.v2.core.users.data.GBCustomerSource;
import com.obvizo.v2.core.users.data.GBCustomerStripeData;
import com.obvizo.v2.data.Settings;

/**
 * The customer profile section: the customer's infos (saved when changed), addresses and payment
 * cards, the password change and the logout. A tap on an address or card makes it the default
 * one, a long tap deletes it. Without a customer it offers to log in.
 */
public class ProfileListCustomerFragment extends SimpleNavbarFragment {

    /**
     * The root view returned by super.onCreateView. Every lookup in this class goes through it, so
     * it has to be set before setTitle, getEdit or refreshProfile run.
     */
    private View mView;
    /**
     * The section's text colour, read once in onCreateView and applied by createRow to every
     * address and card row.
     */
    private int mTextColor;

    public ProfileListCustomerFragment() {
    }

    public ProfileListCustomerFragment(String sectionId) {
        super(sectionId, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = super.onCreateView(inflater, container, savedInstanceState);
        // The profile layout is attached into the navbar fragment's content view rather than
        // replacing it.
        inflater.inflate(R.layout.profile_customer_fragment, getContentView(), true);
        getContentView().setPadding(0, mUnderNavbarHeight, 0, 0);
        mNavbar.setTitle(Languages.getMyaccount(), true);
        getContentView().setBackgroundColor(Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));
        mTextColor = Settings.getGbsettingsSectionsTextfontColor(mSectionId);
        int titleColor = Settings.getGbsettingsSectionsTitlefontColor(mSectionId);

        // The greeting starts out empty and is only filled by refreshProfile for a logged-in
        // customer.
        setTitle(com.obvizo.v2.R.id.customer_hello, "", titleColor);
        setTitle(com.obvizo.v2.R.id.customer_infos_title, Languages.getProfileMyInfo(), titleColor);
        setTitle(com.obvizo.v2.R.id.customer_addresses_title, Languages.getProfileMyAddresses(), titleColor);
        setTitle(com.obvizo.v2.R.id.customer_cards_title, Languages.getProfileMyCards(), titleColor);
        getEdit(com.obvizo.v2.R.id.customer_firstname_edit).setHint(Languages.getShopFirstName());
        getEdit(com.obvizo.v2.R.id.customer_lastname_edit).setHint(Languages.getShopLastName());
        getEdit(com.obvizo.v2.R.id.customer_email_edit).setHint(Languages.getShopLoginEmail());
        getEdit(com.obvizo.v2.R.id.customer_phone_edit).setHint(Languages.getShopPhoneNumber());

        setButton(com.obvizo.v2.R.id.customer_save_button, Languages.getShopProfileInfoSave(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four fields are sent trimmed, with null in the fifth slot. On success the
                // "infos updated" toast shows and the fields are reloaded from the customer.
                GBApiCommerceUserManager.instance().doUpdateInfos(getActivity(), getFieldText(com.obvizo.v2.R.id.customer_firstname_edit),
                        getFieldText(com.obvizo.v2.R.id.customer_lastname_edit), getFieldText(com.obvizo.v2.R.id.customer_email_edit),
                        getFieldText(com.obvizo.v2.R.id.customer_phone_edit), null, new Refresh(Languages.getProfileInfosUpdated()));
            }
        });
        setButton(com.obvizo.v2.R.id.customer_add_address_button, Languages.getProfileAddAdress(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddAddressDialog();
            }
        });
        setButton(com.obvizo.v2.R.id.customer_password_button, Languages.getShopChangePassword(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangePasswordDialog();
            }
        });
        setButton(com.obvizo.v2.R.id.customer_logout_button, Languages.getLogout(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a successful logout, refreshProfile finds no customer, so it hides the
                // customer container and shows the login button.
                GBApiUserManager.instance().doLogout(getActivity(), new Refresh(null));
            }
        });
        setButton(com.obvizo.v2.R.id.customer_login_button, Languages.getShopConnect(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the login screen closes, this fragment resumes, and onResume redraws it
                // with the new customer.
                GBLoginActivity.startActivity(getActivity(), 0);
            }
        });
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on every resume makes the screen reflect a login or logout that happened on
        // another screen.
        refreshProfile();
        // Cards are only requested for a logged-in customer. The Refresh listener redraws the card
        // rows when the reply succeeds.
        if (isCustomerLoggedIn())
            GBApiCommerceUserManager.instance().doGetCards(getActivity(), new Refresh(null));
    }

    private boolean isCustomerLoggedIn() {
        // Both conditions are needed. A logged-in user who is not a valid customer is treated like
        // a logged-out one and sees only the login button.
        return GBApiUserManager.instance().isLoggedIn() && GBAppUser.instance().isValidCustomer();
    }

    /**
     * Redraws the screen from the customer once a call succeeded, with an optional message.
     */
    private class Refresh implements GBApiUserManager.GBApiUserListener {
        /**
         * A null message means a successful call redraws the screen silently.
         */
        private final String mMessage;

        Refresh(String message) {
            mMessage = message;
        }

        @Override
        public void onRequestSuccess() {
            // The reply can arrive after the fragment has left its activity. getActivity() is then
            // null, so the toast and the redraw are skipped.
            if (!isAdded())
                return;
            if (mMessage != null)
                Toast.makeText(getActivity(), mMessage, Toast.LENGTH_SHORT).show();
            refreshProfile();
        }

        @Override
        public void onRequestFailed(String errorMsg) {
        }
    }

    private void setTitle(int id, String text, int color) {
        // The id has to name a TextView inside mView, or the cast fails.
        TextView title = (TextView) mView.findViewById(id);
        title.setText(text);
        title.setTextColor(color);
    }

    private void setButton(int id, String text, View.OnClickListener listener) {
        TextView button = (TextView) mView.findViewById(id);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    private EditText getEdit(int id) {
        return (EditText) mView.findViewById(id);
    }

    private String getFieldText(int id) {
        // Field values are trimmed, so " Ann " is sent as "Ann" and a field holding only spaces
        // becomes empty.
        return getEdit(id).getText().toString().trim();
    }

    public void refreshProfile() {
        boolean loggedIn = isCustomerLoggedIn();
        // The customer container and the login button are always toggled in opposite directions,
        // so exactly one of them is visible.
        mView.findViewById(com.obvizo.v2.R.id.customer_container).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        mView.findViewById(com.obvizo.v2.R.id.customer_login_button).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        // When logged out, the hidden fields keep whatever text they last had. Only their
        // visibility changes.
        if (!loggedIn)
            return;
        GBCustomer customer = GBAppUser.instance().getCustomer();
        ((TextView) mView.findViewById(com.obvizo.v2.R.id.customer_hello)).setText(Languages.getProfileHello() + " " + customer.getFullName());
        getEdit(com.obvizo.v2.R.id.customer_firstname_edit).setText(customer.getFirstName());
        getEdit(com.obvizo.v2.R.id.customer_lastname_edit).setText(customer.getLastName());
        getEdit(com.obvizo.v2.R.id.customer_email_edit).setText(customer.getEmail());
        getEdit(com.obvizo.v2.R.id.customer_phone_edit).setText(customer.getPhone());

        LinearLayout addresses = (LinearLayout) mView.findViewById(com.obvizo.v2.R.id.customer_addresses_container);
        // Clearing the container first lets each refresh rebuild the rows without duplicating
        // them.
        addresses.removeAllViews();
        // The "no address" placeholder gets no click or delete handler, so it cannot be tapped.
        if (!customer.hasAddress())
            addresses.addView(createRow(Languages.getShopProfileNoAddress(), false, null, null));
        // Without addresses the loop runs over an empty list, which leaves only the placeholder in
        // the container.
        for (final GBCustomerAddress address : customer.hasAddress() ? customer.getAllAddresses() : new java.util.ArrayList<GBCustomerAddress>()) {
            // For example, street "1 Main St", zip "75001" and city "Paris" make the row "1 Main
            // St, 75001 Paris".
            String text = address.street + ", " + address.zipcode + " " + address.city;
            // A row is bold when its id equals the customer's default address id. A tap makes the
            // address the default one. A long tap, once confirmed, deletes it, passing the
            // address's isShipping flag.
            addresses.addView(createRow(text, address.getId().equals(customer.getDefaultAddress()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GBApiCommerceUserManager.instance().doUpdateDefaultAddress(getActivity(), address.getId(), false, new Refresh(null));
                }
            }, new Runnable() {
                @Override
                public void run() {
                    GBApiCommerceUserManager.instance().doDeleteAddress(getActivity(), address.getId(), address.isShipping, new Refresh(null));
                }
            }));
        }

        LinearLayout cards = (LinearLayout) mView.findViewById(com.obvizo.v2.R.id.customer_cards_container);
        cards.removeAllViews();
        GBCustomerStripeData paymentData = customer.getStripeData();
        // The placeholder appears when there is no payment data or no source at all. If sources
        // exist but none is valid, the container stays empty with no placeholder.
        if (paymentData == null || paymentData.getSources().isEmpty())
            cards.addView(createRow(Languages.getProfileNoCard(), false, null, null));
        // With null payment data the loop runs over an empty list, so paymentData is never
        // dereferenced inside it.
        for (final GBCustomerSource source : paymentData == null ? new java.util.ArrayList<GBCustomerSource>() : paymentData.getSources()) {
            // Sources that fail isSourceValid get no row.
            if (!source.isSourceValid())
                continue;
            // For example, brand "Visa" and last four digits "4242" make the row "Visa **** 4242".
            String text = source.getCard().getBrand() + " **** " + source.getCard().getLast4();
            // The card matching the default source id is shown in bold. A tap makes it the
            // default, and a confirmed long tap deletes it.
            cards.addView(createRow(text, source.getId().equals(paymentData.getDefaultSourceId()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GBApiCommerceUserManager.instance().doSetDefaultCard(getActivity(), source.getId(), new Refresh(null));
                }
            }, new Runnable() {
                @Override
                public void run() {
                    GBApiCommerceUserManager.instance().doDeleteCard(getActivity(), source.getId(), new Refresh(null));
                }
            }));
        }
    }

    /**
     * A row in bold when it is the default; its long tap asks before deleting.
     */
    private TextView createRow(String text, boolean isDefault, View.OnClickListener onClick, final Runnable onDelete) {
        // The row is inflated without a parent. The caller's addView is what places it in its
        // container.
        TextView row = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.profile_customer_row, null);
        row.setText(text);
        row.setTextColor(mTextColor);
        // Passing a null typeface keeps the default font family and changes only the style.
        row.setTypeface(null, isDefault ? Typeface.BOLD : Typeface.NORMAL);
        // A null onClick or onDelete leaves the row without that gesture, which is how the
        // placeholders stay inert.
        if (onClick != null)
            row.setOnClickListener(onClick);
        if (onDelete != null) {
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deletion runs only on Yes. No dismisses the dialog without doing anything.
                    new AlertDialog.Builder(getActivity())
                            .setMessage(Languages.getCommerceBagEmptyDeleteItem())
                            .setPositiveButton(Languages.getYes(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onDelete.run();
                                }
                            })
                            .setNegativeButton(Languages.getNo(), null)
                            .show();
                    // Returning true consumes the long press, so the row's normal click does not
                    // also fire.
                    return true;
                }
            });
        }
        return row;
    }

    /**
     * Each field is appended below the previous one, so the order of the calls sets the order of
     * the form.
     */
    private EditText addField(LinearLayout fields, String hint) {
        EditText field = new EditText(getActivity());
        field.setHint(hint);
        fields.addView(field);
        return field;
    }

    private void showAddAddressDialog() {
        LinearLayout fields = new LinearLayout(getActivity());
        fields.setOrientation(LinearLayout.VERTICAL);
        GBCustomer customer = GBAppUser.instance().getCustomer();
        final EditText firstname = addField(fields, Languages.getShopFirstName());
        // Both name fields are prefilled from the customer, and the user can change them.
        firstname.setText(customer.getFirstName());
        final EditText lastname = addField(fields, Languages.getShopLastName());
        lastname.setText(customer.getLastName());
        final EditText street = addField(fields, Languages.getAddress());
        final EditText zipcode = addField(fields, Languages.getPostalOrZipCode());
        final EditText city = addField(fields, Languages.getCity());
        final EditText country = addField(fields, Languages.getCountry());
        new AlertDialog.Builder(getActivity())
                .setTitle(Languages.getProfileNewAddress())
                .setView(fields)
                .setPositiveButton(Languages.getShopProfileAddressSave(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only street and city are required, while zip and country may be left
                        // empty. The builder's button closes the dialog after this handler
                        // returns, so rejected input has to be typed again.
                        if (!Utils.isStringValid(street.getText().toString().trim()) || !Utils.isStringValid(city.getText().toString().trim())) {
                            Toast.makeText(getActivity(), Languages.getShopErrorFieldRequired(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Every value is sent trimmed. On success, Refresh rebuilds the address
                        // rows.
                        GBApiCommerceUserManager.instance().doAddAddress(getActivity(), firstname.getText().toString().trim(), lastname.getText().toString().trim(),
                                null, null, street.getText().toString().trim(), null, zipcode.getText().toString().trim(), city.getText().toString().trim(),
                                country.getText().toString().trim(), null, true, new Refresh(null));
                    }
                })
                .setNegativeButton(Languages.getCancel(), null)
                .show();
    }

    private void showChangePasswordDialog() {
        // The password form's layout is reused, and its three labels are set here from Languages.
        final View form = LayoutInflater.from(getActivity()).inflate(R.layout.forgot_password_dialog, null);
        ((TextView) form.findViewById(com.obvizo.v2.R.id.old_password_text)).setText(Languages.getOldPassword());
        ((TextView) form.findViewById(com.obvizo.v2.R.id.new_password_text)).setText(Languages.getShopNewPassword());
        ((TextView) form.findViewById(com.obvizo.v2.R.id.confirm_new_password_text)).setText(Languages.getShopConfirmPassword());
        final EditText oldPassword = (EditText) form.findViewById(com.obvizo.v2.R.id.old_password_edit);
        final EditText newPassword = (EditText) form.findViewById(com.obvizo.v2.R.id.new_password_edit);
        final EditText confirmPassword = (EditText) form.findViewById(com.obvizo.v2.R.id.confirm_new_password_edit);
        // All three fields get the password input type, so their text is masked.
        for (EditText field : new EditText[]{oldPassword, newPassword, confirmPassword})
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(getActivity())
                .setTitle(Languages.getShopChangePassword())
                .setView(form)
                .setPositiveButton(Languages.getSave(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passwords are not trimmed, so any spaces in them count.
                        String oldValue = oldPassword.getText().toString();
                        String newValue = newPassword.getText().toString();
                        String message = null;
                        // The checks run in order and the first one that fails sets the message.
                        // For example, old "a", new "b" and confirm "c" gives the "not the same"
                        // message, while old "a" with new and confirm both "a" gives "must be
                        // different".
                        if (!Utils.isStringValid(oldValue))
                            message = Languages.getEnterCurrentPass();
                        else if (!Utils.isStringValid(newValue) || !newValue.equals(confirmPassword.getText().toString()))
                            message = Languages.getPassNotTheSame();
                        else if (newValue.equals(oldValue))
                            message = Languages.getShopPasswordMustBeDifferent();
                        if (message != null) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Success shows the "password changed" toast. A failure is silent, like
                        // every other Refresh.
                        GBApiUserManager.instance().doUpdatePassword(getActivity(), oldValue, newValue, new Refresh(Languages.getShopChangePasswordSuccess()));
                    }
                })
                .setNegativeButton(Languages.getCancel(), null)
                .show();
    }
}
