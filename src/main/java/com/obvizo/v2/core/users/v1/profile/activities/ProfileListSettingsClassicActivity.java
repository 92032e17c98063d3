/*
 * Shows the settings screen for a signed-in user, styled from the per-section settings named by
 * the "sectionId" extra. From here the user can edit their login, change their password, set
 * whether others may contact them, log out or delete the account. onCreate builds a navbar with
 * Cancel and Save, then wires each row to dialogs that call GBApiUserManager. Each successful
 * server request closes the screen through finish, which plays the slide-down exit animation. The
 * Save handler reads mLoginButton and mAllowContactSwitch. The switch is bound only when the chat
 * module is present, so it stays null otherwise. onStart and onStop keep an app-wide counter that
 * decides when stats tracking stops.
 */
package com.obvizo.v2.core.users.v1.profile.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.obvizo.siga.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.navbar.NavbarSettings;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.navbar.views.CommonNavbar;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class ProfileListSettingsClassicActivity extends Activity {

    /**
     * Holds the editable login field, not a button. It is assigned in onCreate after the Save
     * listener is registered, which works because the listener reads it only when tapped.
     */
    private EditText mLoginButton;
    /**
     * Stays null unless the chat module is present. The Save handler checks for null before
     * comparing the switch with the stored allow-contact flag.
     */
    private Switch mAllowContactSwitch;

	/**
	 * The caller must be an Activity so the slide-up-from-bottom transition can be applied to it.
	 * finish plays the matching slide-down when this screen closes.
	 */
	public static void startActivity(Activity activity, String sectionId) {
		Intent i = new Intent(activity, ProfileListSettingsClassicActivity.class);
		i.putExtra("sectionId", sectionId);
		activity.startActivity(i);
		activity.overridePendingTransition(R.anim.swipe_in_bottom_to_top, R.anim.stay_animation);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_settings_activity);

		// This is null if the screen was started without the extra, and it is passed as is to
		// every Settings lookup below.
		final String sectionId = getIntent().getStringExtra("sectionId");

		final ImageView backgroundImage = (ImageView) findViewById(com.obvizo.v2.R.id.main_background);
		// The image comes from the section's image URL, with a gradient or plain colour from the
		// same section set as the view background behind it.
		backgroundImage.setImageDrawable(DataManager.instance().getSettingsDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(sectionId)));
		backgroundImage.setBackground(UiUtils.getGradientOrColorDrawable(Settings.getGbsettingsSectionsBackgroundcolorgradient(sectionId),Settings.getGbsettingsSectionsBackgroundcolor(sectionId)));

		final CommonNavbar navbar = NavbarUtils.generateNavbar(this,sectionId, -1, true, false,(ViewGroup) findViewById(com.obvizo.v2.R.id.navbar_container));

		navbar.setTitle(Languages.getSettings(), true);

		final CommonNavbarButton cancelButton = new CommonNavbarButton(this);
		String text = Languages.getCancel();
		cancelButton.initUI(text, NavbarSettings.getGbsettingsSectionsNavbarButtoniconcolor(sectionId), null);
		// Cancel only finishes, so any unsaved edits to the login or the switch are dropped.
		navbar.addLeftButton(cancelButton, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                ProfileListSettingsClassicActivity.this.finish();
			}
		});
		
		final CommonNavbarButton saveButton = new CommonNavbarButton(this);
		text = Languages.getSave();
		saveButton.initUI(text, NavbarSettings.getGbsettingsSectionsNavbarButtoniconcolor(sectionId), null);
		navbar.addRightButton(saveButton, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Save does nothing when the login field fails Utils.isStringValid. The screen
				// then stays open with no message.
				if (Utils.isStringValid(mLoginButton.getText().toString()))
                {
                    // contentEquals compares the typed login exactly, including case, with the
                    // stored login.
                    boolean isLoginChange = !mLoginButton.getText().toString().contentEquals(GBAppUser.instance().getLogin());
                    // A contact-rule change counts only when the switch exists and its state
                    // differs from the stored flag.
                    boolean isContactRulesChange = ((mAllowContactSwitch != null) && (mAllowContactSwitch.isChecked() !=GBAppUser.instance().getClassicUser().getAllowUser()));
                    if(isLoginChange || isContactRulesChange)
                    {
                        // newLogin stays null when the login is unchanged, so the whitespace and
                        // colon check runs only on a changed login. For example, "john doe" shows
                        // the toast, sends no request and keeps the screen open.
                        String newLogin = isLoginChange ? mLoginButton.getText().toString() : null;
                        if (isLoginChange && (Utils.containsWhiteSpace(newLogin) || newLogin.contains(":"))) {
                            Toast.makeText(ProfileListSettingsClassicActivity.this, Languages.getSpacesNotAllowed(), Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // The value is sent as "1" or "0" only when it changed, and null
                            // otherwise. For example, a switch that is on with a stored value of
                            // false sends "1".
                            String newContactRulesChange = isContactRulesChange ? (mAllowContactSwitch.isChecked() ?"1":"0") : null;
                            // On success the screen closes. The failure callback does nothing, so
                            // the screen stays open with the edits in place.
                            GBApiUserManager.instance().doSaveProfileSettings(v.getContext(), newLogin, newContactRulesChange, new GBApiUserManager.GBApiUserListener() {
                                        @Override
                                        public void onRequestSuccess() {
                                            ProfileListSettingsClassicActivity.this.finish();
                                        }

                                        @Override
                                        public void onRequestFailed(String reason) {

                                        }
                                    }
                            );
                        }
                    }
                    else
                    {
                        // When nothing changed, Save closes the screen without a request.
                        ProfileListSettingsClassicActivity.this.finish();
                    }

				}
			}
		});

        mLoginButton = (EditText) findViewById(com.obvizo.v2.R.id.settings_email_button);
        TextView modifyPasswordButton = (TextView) findViewById(com.obvizo.v2.R.id.settings_password_button);
        TextView logoutButton = (TextView) findViewById(com.obvizo.v2.R.id.settings_logout_button);
        TextView deleteAccountButton = (TextView) findViewById(com.obvizo.v2.R.id.settings_delete_button);

        modifyPasswordButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAndManageChangePasswordDialog(v.getContext());
            }
        });

        findViewById(com.obvizo.v2.R.id.profile_settings_container).setBackgroundColor(Settings.getGbsettingsSectionsOverlaycolor(sectionId));
        // The top padding equals the collapsed navbar height so the rows start below the navbar.
        // The bottom padding is 15dp converted to pixels.
        findViewById(com.obvizo.v2.R.id.profile_settings_container).setPadding(0, NavbarUtils.getCollapsedNavbarHeight(sectionId), 0, UiUtils.convertDpToPixel(15));

        logoutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Logout asks for confirmation first. Yes starts doLogout and dismisses the dialog
                // at once without waiting for the result. The screen closes only if the request
                // succeeds.
                android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(v.getContext());
                alert.setMessage(Languages.getLogout());
                alert.setPositiveButton(Languages.getYes(), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        GBApiUserManager.instance().doLogout( ProfileListSettingsClassicActivity.this, new GBApiUserManager.GBApiUserListener() {
                            @Override
                            public void onRequestSuccess() {
                                ProfileListSettingsClassicActivity.this.finish();
                            }

                            @Override
                            public void onRequestFailed(String reason) {

                            }
                        });


                        dialog.dismiss();
                    }
                });
                alert.setNegativeButton(Languages.getNo(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        });

        deleteAccountButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Deletion uses the same confirm-then-request pattern as logout. The dialog closes
                // right away, and the screen closes only when doDelete reports success.
                android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(v.getContext());
                alert.setMessage(Languages.getAccountWillBeDeleted() );
                alert.setPositiveButton(Languages.getYes(), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, int which) {

                        GBApiUserManager.instance().doDelete( ProfileListSettingsClassicActivity.this, new GBApiUserManager.GBApiUserListener() {
                            @Override
                            public void onRequestSuccess() {
                                ProfileListSettingsClassicActivity.this.finish();
                            }

                            @Override
                            public void onRequestFailed(String reason) {

                            }
                        });
                        dialog.dismiss();
                    }
                });

                alert.setNegativeButton(Languages.getNo(), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        });

        // When the section disables unsubscribing, both the delete row and the separator before it
        // are hidden.
        if (Settings.getGbsettingsSectionsDisableunsubscribe(sectionId)){
        	deleteAccountButton.setVisibility(View.GONE);
        	findViewById(com.obvizo.v2.R.id.settings_button_separator).setVisibility(View.GONE);
        }

		// Labels use the section's title colour at a fixed 13sp. Values use the section's info
		// font size.
		int titlesFontColor = Settings.getGbsettingsSectionsTitlefontColor(sectionId);
		int infosFontSize = Settings.getGbsettingsSectionsInfosfontSize(sectionId);

        TextView emailLabel = (TextView) findViewById(com.obvizo.v2.R.id.settings_email_label);
        emailLabel.setTextColor(titlesFontColor);
        emailLabel.setTextSize(13);
        emailLabel.setText(Languages.getLogin());

        TextView passwordLabel = (TextView) findViewById(com.obvizo.v2.R.id.settings_password_label);
        passwordLabel.setTextColor(titlesFontColor);
        passwordLabel.setTextSize(13);
        passwordLabel.setText(Languages.getPassword());

        // Value text is always black here, whatever the section colours, and the delete row is
        // red.
        mLoginButton.setTextColor(0xff000000);
        mLoginButton.setTextSize(infosFontSize);
        // Pre-filled with the stored login, which the Save handler compares against to detect a
        // change.
        mLoginButton.setText(GBAppUser.instance().getLogin());

        modifyPasswordButton.setTextColor(0xff000000);
        modifyPasswordButton.setTextSize(infosFontSize);
        modifyPasswordButton.setText(Languages.getModify());

        logoutButton.setTextColor(0xff000000);
        logoutButton.setTextSize(infosFontSize);
        logoutButton.setText(Languages.getLogout());

        deleteAccountButton.setTextColor(0xffff0000);
        deleteAccountButton.setTextSize(infosFontSize);
        deleteAccountButton.setText(Languages.getDeleteAccount());

        // The contact-rules row is shown only with the chat module. Without it,
        // mAllowContactSwitch is never assigned and stays null.
        if (Settings.isModulePresent(SettingsConstants.ModuleType.CHAT)) {
            findViewById(com.obvizo.v2.R.id.settings_contact_rules_container).setVisibility(View.VISIBLE);

            TextView contactRulesTextView = (TextView) findViewById(com.obvizo.v2.R.id.settings_contact_rules_text);
            TextView contactRulesLabel = (TextView) findViewById(com.obvizo.v2.R.id.settings_contact_rules_label);
            contactRulesLabel.setTextColor(titlesFontColor);
            contactRulesLabel.setTextSize(13);
            contactRulesLabel.setText(Languages.getContactRules());
            contactRulesLabel.setVisibility(View.VISIBLE);

            contactRulesTextView.setTextColor(0xff000000);
            contactRulesTextView.setTextSize(infosFontSize);
            contactRulesTextView.setText(Languages.getAllowUsersToContactMe());
            contactRulesTextView.setSelected(true);

            mAllowContactSwitch = (Switch) findViewById(com.obvizo.v2.R.id.settings_contact_rules_switch);
            // Starting from the stored flag means Save sees a change only if the user actually
            // toggles the switch.
            mAllowContactSwitch.setChecked(GBAppUser.instance().getClassicUser().getAllowUser());



        }

        // This runs last, once every row has its text and style. It also runs when the contact row
        // is hidden.
        setupLayoutDirection(Settings.getGbsettingsSectionsIsrtl(sectionId));
	}

    /**
     * Aligns every row to the right for RTL or to the left otherwise. It also reorders the contact
     * row: for RTL the switch comes first and the text gets start padding; otherwise the text
     * comes first with end padding. Only the text and the switch are put back into that container.
     */
    private void setupLayoutDirection(boolean isRtl){
        TextView emailLabel = (TextView) findViewById(com.obvizo.v2.R.id.settings_email_label);
        EditText email = (EditText) findViewById(com.obvizo.v2.R.id.settings_email_button);
        TextView passwordLabel = (TextView) findViewById(com.obvizo.v2.R.id.settings_password_label);
        TextView password = (TextView) findViewById(com.obvizo.v2.R.id.settings_password_button);
        TextView contactRulesLabel = (TextView) findViewById(com.obvizo.v2.R.id.settings_contact_rules_label);
        LinearLayout allowContactLayout = (LinearLayout) findViewById(com.obvizo.v2.R.id.settings_contact_rules_container);
        TextView allowContactMeText = (TextView) findViewById(com.obvizo.v2.R.id.settings_contact_rules_text);
        Switch allowContactSwitch = (Switch) findViewById(com.obvizo.v2.R.id.settings_contact_rules_switch);
        TextView logout = (TextView) findViewById(com.obvizo.v2.R.id.settings_logout_button);
        TextView deleteAccount = (TextView) findViewById(com.obvizo.v2.R.id.settings_delete_button);

        emailLabel.setGravity(Gravity.CENTER_VERTICAL | (isRtl ? Gravity.RIGHT : Gravity.LEFT));
        email.setGravity(Gravity.CENTER_VERTICAL | (isRtl ? Gravity.RIGHT : Gravity.LEFT));
        passwordLabel.setGravity(Gravity.CENTER_VERTICAL | (isRtl ? Gravity.RIGHT : Gravity.LEFT));
        password.setGravity(Gravity.CENTER_VERTICAL | (isRtl ? Gravity.RIGHT : Gravity.LEFT));
        contactRulesLabel.setGravity(Gravity.CENTER_VERTICAL | (isRtl ? Gravity.RIGHT : Gravity.LEFT));
        allowContactLayout.setGravity(Gravity.CENTER_VERTICAL | (isRtl ? Gravity.RIGHT : Gravity.LEFT));
        // The container is emptied first because addView throws when a view still has a parent, so
        // the two children could not be re-added in the new order.
        allowContactLayout.removeAllViews();
        if(isRtl){
            allowContactLayout.addView(allowContactSwitch);
            allowContactLayout.addView(allowContactMeText);
            allowContactMeText.setPadding(getResources().getDimensionPixelSize(R.dimen.common_padding), 0,0, 0);
        }else{
            allowContactLayout.addView(allowContactMeText);
            allowContactLayout.addView(allowContactSwitch);
            allowContactMeText.setPadding(0 , 0, getResources().getDimensionPixelSize(R.dimen.common_padding), 0);
        }

        logout.setGravity(Gravity.CENTER_VERTICAL | (isRtl ? Gravity.RIGHT : Gravity.LEFT));
        deleteAccount.setGravity(Gravity.CENTER_VERTICAL | (isRtl ? Gravity.RIGHT : Gravity.LEFT));
    }
	
	/**
	 * Overridden so that every way of closing, including the server callbacks, plays the
	 * slide-down exit.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.swipe_out_top_to_bottom);
	}

	/**
	 * Increments the app-wide counter and starts tracking if it is not already running. onStop
	 * decrements the same counter, so the two calls must stay paired.
	 */
	@Override
	public void onStart() {
		GBApplication.incrementCounter();
		if(!StatsManager.getInstance().getIfStatManagerIsTracking())
			StatsManager.getInstance().startTracking();
		StatsManager.getInstance().startTrackingExternStats(this);
		super.onStart();
	}
	
	@Override
	public void onStop() {
		// Tracking stops only when the counter falls to 0. For example, going back from this
		// screen to another counted activity leaves the counter above zero, so tracking keeps
		// running.
		GBApplication.decrementCounter();
		if(GBApplication.getCounterStateForBackground() == 0)
			StatsManager.getInstance().stopTracking();

		StatsManager.getInstance().stopTrackingExternStats(this);
		super.onStop();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page view is logged on every resume, not only when the screen is first created.
		StatsManager.getInstance().trackPageView("UserProfileSettings");
		FacebookManager.getInstance().activateInstallTracker(this);
	}

	/**
	 * Builds and shows the password dialog. The old-password row is hidden when the user has no
	 * password yet. The dialog cannot be cancelled from outside, so it closes only via Cancel or a
	 * successful submit. The real Modify handler is attached in onShow, so invalid input shows a
	 * toast while the dialog stays open.
	 */
	public void showAndManageChangePasswordDialog(final Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context );
		builder.setMessage(Languages.getPassword());	
		builder.setCancelable(false);
		LinearLayout view = (LinearLayout)	getLayoutInflater().inflate(R.layout.forgot_password_dialog, null);

		final EditText oldPasswordEditText = (EditText) view.findViewById(com.obvizo.v2.R.id.old_password_edit);
		// Combining the password variation with the text class masks what the user types.
		oldPasswordEditText.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);
		final EditText newPasswordEditText = (EditText) view.findViewById(com.obvizo.v2.R.id.new_password_edit);
		newPasswordEditText.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);
		final EditText confirmNewPasswordEditText = (EditText) view.findViewById(com.obvizo.v2.R.id.confirm_new_password_edit);
		confirmNewPasswordEditText.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);

		// Read once when the dialog is built. It controls both the hidden row and whether an old
		// password is required and sent.
		final boolean hasPassword = GBAppUser.instance().getClassicUser().hasPassword();

		if(!hasPassword){
			oldPasswordEditText.setVisibility(View.GONE);
			view.findViewById(com.obvizo.v2.R.id.old_password_text).setVisibility(View.GONE);
		}else{
			((TextView) view.findViewById(com.obvizo.v2.R.id.old_password_text)).setText(Languages.getOldPassword());
		}
		((TextView) view.findViewById(com.obvizo.v2.R.id.new_password_text)).setText(Languages.getNewPassword());
		((TextView) view.findViewById(com.obvizo.v2.R.id.confirm_new_password_text)).setText(Languages.getConfirm());

		builder.setView(view);
		builder.setPositiveButton(Languages.getModify(), new DialogInterface.OnClickListener() {

			// Left empty on purpose. The button view exists only once the dialog is shown, and
			// onShow replaces this handler there.
			public void onClick(DialogInterface dialog, int which) {
				// do nothing here
			}
		});
		builder.setNegativeButton(Languages.getCancel(), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		final AlertDialog passDialog = builder.create();
		passDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// Setting a View listener on the button stops AlertDialog from dismissing itself
				// on click.
				Button button = passDialog.getButton(AlertDialog.BUTTON_POSITIVE);
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// oldPassword stays null when the user has no password, and it is sent as
						// null.
						String oldPassword = null;
						String newPassword = null;
						String confirmNewPassword = null;

						if(hasPassword)
							oldPassword = oldPasswordEditText.getText().toString();
						newPassword= newPasswordEditText.getText().toString();

						confirmNewPassword = confirmNewPasswordEditText.getText().toString();
						// The checks run in this order: old password present (only if required),
						// both new fields filled, no whitespace or colon, and the two new fields
						// match. The first failing check shows its toast. For example, a new "abc"
						// with a confirmation of "abd" passes the first three checks and fails the
						// match.
						if (hasPassword && !Utils.isStringValid(oldPassword))
							Toast.makeText(context, Languages.getEnterCurrentPass(), Toast.LENGTH_SHORT).show();
						else if (!Utils.isStringValid(newPassword) || !Utils.isStringValid(confirmNewPassword))
							Toast.makeText(context, Languages.getEnterAndConfirmNewPass(), Toast.LENGTH_SHORT).show();
						else if(Utils.containsWhiteSpace(newPassword) || newPassword.contains(":"))
							Toast.makeText(context, Languages.getSpacesNotAllowed(), Toast.LENGTH_SHORT).show();
						else if (!newPassword.contentEquals(confirmNewPassword))
							Toast.makeText(context, Languages.getPassNotTheSame(), Toast.LENGTH_SHORT).show();
						else {
                            // The dialog closes as soon as the request is sent. On success the
                            // whole settings screen closes too, and the failure callback does
                            // nothing.
                            GBApiUserManager.instance().doUpdatePassword(context, oldPassword, newPassword, new GBApiUserManager.GBApiUserListener() {
                                @Override
                                public void onRequestSuccess() {
                                    ProfileListSettingsClassicActivity.this.finish();
                                }

                                @Override
                                public void onRequestFailed(String reason) {

                                }
                            });
							passDialog.dismiss();
						}
					}
				});
			}
		});
		passDialog.show();
	}
}
