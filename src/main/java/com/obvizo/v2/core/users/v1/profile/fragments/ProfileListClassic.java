/*
 * Builds the profile screen inside the navbar fragment's content view, colours its texts from the
 * section settings and wires five rows: edit profile, pushes list, push settings, profile settings
 * and login. Each onResume calls refreshProfile, which reads the shared GBApiUserManager and
 * GBAppUser singletons. From them it picks either the user block or the login row, and fills the
 * block. The edit dialog sends display name, description and location in one update call and
 * refreshes the screen on success if the fragment is still attached. mView is set in onCreateView
 * and read by every later method, so the view must exist before any of them runs.
 */
package com.obvizo.v2.core.users.v1.profile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.network.JWTokenManager;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.activities.GBLoginActivity;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.core.users.data.GBClassicUser;
import com.obvizo.v2.core.users.v1.profile.activities.ProfileListSettingsClassicActivity;
import com.obvizo.v2.core.users.v1.profile.activities.ProfilePushsListActivity;
import com.obvizo.v2.data.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The classic profile section: the user's photo, name, login, description and location, with
 * the rows that edit the profile and open the pushes, push settings and profile settings. Without
 * a user it offers to log in.
 */
public class ProfileListClassic extends SimpleNavbarFragment {

    private static final String TAG = ProfileListClassic.class.getSimpleName();

    /**
     * The root returned by the parent's onCreateView; setupRow, refreshProfile and the colour
     * lookups all find their views through it.
     */
    private View mView;

    public ProfileListClassic() {
    }

    public ProfileListClassic(String sectionId) {
        super(sectionId, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the navbar frame first; the profile layout is then inflated straight
        // into its content view, with attachToRoot true, so its views are reachable from mView.
        mView = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.profile_list_classic_fragment, getContentView(), true);
        // Top padding of mUnderNavbarHeight makes the content start below the navbar instead of
        // under it.
        getContentView().setPadding(0, mUnderNavbarHeight, 0, 0);
        mNavbar.setTitle(Languages.getProfile(), true);
        getContentView().setBackgroundColor(Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));

        // The title colour goes to the display name and to the five action rows; the text colour
        // goes to login, description and location.
        int titleColor = Settings.getGbsettingsSectionsTitlefontColor(mSectionId);
        int textColor = Settings.getGbsettingsSectionsTextfontColor(mSectionId);
        ((TextView) mView.findViewById(com.obvizo.v2.R.id.profile_display_name)).setTextColor(titleColor);
        ((TextView) mView.findViewById(com.obvizo.v2.R.id.profile_login)).setTextColor(textColor);
        ((TextView) mView.findViewById(com.obvizo.v2.R.id.profile_description)).setTextColor(textColor);
        ((TextView) mView.findViewById(com.obvizo.v2.R.id.profile_location)).setTextColor(textColor);
        ((RoundedImageView) mView.findViewById(com.obvizo.v2.R.id.profile_photo)).setImageRadius(1);

        // All rows are TextViews set up the same way by setupRow. The pushes row and the push
        // settings row open the same activity, told apart only by the boolean: false for the list,
        // true for the settings.
        setupRow(com.obvizo.v2.R.id.profile_edit_button, Languages.getEditYourProfile(), titleColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditProfileDialog();
            }
        });
        setupRow(com.obvizo.v2.R.id.profile_pushs_button, Languages.getPushNotifications(), titleColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfilePushsListActivity.startActivity(getActivity(), mSectionId, false);
            }
        });
        setupRow(com.obvizo.v2.R.id.profile_push_settings_button, Languages.getPush(), titleColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfilePushsListActivity.startActivity(getActivity(), mSectionId, true);
            }
        });
        setupRow(com.obvizo.v2.R.id.profile_settings_button, Languages.getSettings(), titleColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileListSettingsClassicActivity.startActivity(getActivity(), mSectionId);
            }
        });
        setupRow(com.obvizo.v2.R.id.profile_login_button, Languages.getPleaseLogin(), titleColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning from the login activity triggers onResume, which refreshes the screen
                // to show the logged in user.
                GBLoginActivity.startActivity(getActivity(), 0);
            }
        });
        return mView;
    }

    /**
     * Sets one action row's text, colour and click listener; the id must name a TextView in the
     * inflated layout or the cast fails.
     */
    private void setupRow(int id, String text, int color, View.OnClickListener listener) {
        TextView row = (TextView) mView.findViewById(id);
        row.setText(text);
        row.setTextColor(color);
        row.setOnClickListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume lets the screen pick up a login or profile change made in
        // another activity.
        refreshProfile();
    }

    /**
     * Shows the user as GBAppUser holds it now.
     */
    public void refreshProfile() {
        // Both checks must pass: a logged in API session without a valid classic user still counts
        // as logged out here.
        boolean loggedIn = GBApiUserManager.instance().isLoggedIn() && GBAppUser.instance().isValidClassicUser();
        // The user block and the login row are exclusive, exactly one of them is visible.
        mView.findViewById(com.obvizo.v2.R.id.profile_user_container).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        mView.findViewById(com.obvizo.v2.R.id.profile_login_button).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        // When logged out the texts are not cleared; they stay in the hidden block.
        if (!loggedIn)
            return;
        GBClassicUser user = GBAppUser.instance().getClassicUser();
        ((TextView) mView.findViewById(com.obvizo.v2.R.id.profile_display_name)).setText(user.getDisplayName());
        ((TextView) mView.findViewById(com.obvizo.v2.R.id.profile_login)).setText(user.getLogin());
        ((TextView) mView.findViewById(com.obvizo.v2.R.id.profile_description)).setText(user.getDescription());
        ((TextView) mView.findViewById(com.obvizo.v2.R.id.profile_location)).setText(user.getLocation());
        // The photo loads through DataManager, with the bundled placeholder bitmap passed as the
        // image to use meanwhile or instead.
        DataManager.instance().loadItemImage(user.getProfilePictureUrl(), (RoundedImageView) mView.findViewById(com.obvizo.v2.R.id.profile_photo),
                DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder));
    }

    /**
     * Adds one EditText with the given hint and starting text to the dialog's vertical layout and
     * returns it so the save handler can read it.
     */
    private EditText addField(LinearLayout fields, String hint, String value) {
        EditText field = new EditText(getActivity());
        field.setHint(hint);
        field.setText(value);
        fields.addView(field);
        return field;
    }

    /**
     * Display name, description and location, sent together.
     */
    private void showEditProfileDialog() {
        // The dialog is prefilled from the current classic user, so it assumes one exists.
        GBClassicUser user = GBAppUser.instance().getClassicUser();
        LinearLayout fields = new LinearLayout(getActivity());
        fields.setOrientation(LinearLayout.VERTICAL);
        final EditText displayName = addField(fields, Languages.getName(), user.getDisplayName());
        final EditText description = addField(fields, Languages.getAddDescription(), user.getDescription());
        final EditText location = addField(fields, Languages.getLocation(), user.getLocation());
        new AlertDialog.Builder(getActivity())
                .setTitle(Languages.getEditYourProfile())
                .setView(fields)
                .setPositiveButton(Languages.getSave(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // All three fields are trimmed and sent on every save, changed or not; a
                        // JSONException is only logged and the request still goes out with the
                        // keys already put.
                        JSONObject attribs = new JSONObject();
                        try {
                            attribs.put("displayName", displayName.getText().toString().trim());
                            attribs.put("description", description.getText().toString().trim());
                            attribs.put("location", location.getText().toString().trim());
                        } catch (JSONException e) {
                            GBLog.e(TAG, e.getMessage(), e);
                        }
                        // Calls the user API with the stored user id, the current JWT and attribs;
                        // the three other arguments are null.
                        GBApiUserManager.instance().doUpdateUserAndUpdatePhoto(getActivity(), GBAppUser.instance().getUserId(),
                                JWTokenManager.instance().getCurrentJwToken(), null, attribs, null, null, new GBApiUserManager.GBApiUserListener() {
                                    @Override
                                    public void onRequestSuccess() {
                                        // The reply can come after the fragment left its activity;
                                        // isAdded keeps refreshProfile from touching a detached
                                        // view.
                                        if (isAdded())
                                            refreshProfile();
                                    }

                                    @Override
                                    public void onRequestFailed(String errorMsg) {
                                    }
                                });
                    }
                })
                .setNegativeButton(Languages.getCancel(), null)
                .show();
    }
}
