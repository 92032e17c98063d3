/*
 * Shows two switches, all pushes and chat pushes, and keeps them in step with the user API through
 * GBApiClassicUserManager.doPushSettings. onResume calls it with null settings and every switch
 * change calls it with both values; replies come back through onPushSettingsReceived. That method
 * sets the switches while mIsRefreshing is true, so these changes do not trigger another save. The
 * chat row is shown only when the app has a chat module.
 */
package com.obvizo.v2.core.users.v1.push.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.data.GBApiClassicUserManager;
import com.obvizo.v2.core.users.fragments.UsersNavbarFragment;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which pushes the user gets: all of them, and the chat message ones. Each switch is saved on
 * the user API as soon as it changes.
 */
public class ProfilePushSettingsFragment extends UsersNavbarFragment implements GBApiClassicUserManager.GBApiPushSettingsListener {

    private static final String TAG = ProfilePushSettingsFragment.class.getSimpleName();

    private Switch mPushSwitch;
    private Switch mChatSwitch;
    /**
     * True only while onPushSettingsReceived sets the switches; the shared listener reads it to
     * tell reply updates from user taps.
     */
    private boolean mIsRefreshing = false;

    public static ProfilePushSettingsFragment newInstance(String sectionId) {
        return withSectionId(new ProfilePushSettingsFragment(), sectionId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateScreen(inflater, container, savedInstanceState, R.layout.profile_push_settings_fragment, Languages.getChoosePushNotifications());
        getContentView().setBackgroundColor(Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));

        // Both labels use the section's title font colour.
        int textColor = Settings.getGbsettingsSectionsTitlefontColor(mSectionId);
        ((TextView) view.findViewById(com.obvizo.v2.R.id.push_settings_push_text)).setText(Languages.getAllowPush());
        ((TextView) view.findViewById(com.obvizo.v2.R.id.push_settings_push_text)).setTextColor(textColor);
        ((TextView) view.findViewById(com.obvizo.v2.R.id.push_settings_chat_text)).setText(Languages.getNotifMessages());
        ((TextView) view.findViewById(com.obvizo.v2.R.id.push_settings_chat_text)).setTextColor(textColor);
        // Chat pushes only matter when the app has a chat
        view.findViewById(com.obvizo.v2.R.id.push_settings_chat_container).setVisibility(
                Settings.isModulePresent(SettingsConstants.ModuleType.CHAT) ? View.VISIBLE : View.GONE);

        mPushSwitch = (Switch) view.findViewById(com.obvizo.v2.R.id.push_settings_push_switch);
        mChatSwitch = (Switch) view.findViewById(com.obvizo.v2.R.id.push_settings_chat_switch);
        // One listener serves both switches, so a change to either sends the state of both.
        CompoundButton.OnCheckedChangeListener saveListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked fires this listener too, so without the flag every received reply
                // would be sent straight back as a save.
                if (!mIsRefreshing)
                    save();
            }
        };
        mPushSwitch.setOnCheckedChangeListener(saveListener);
        mChatSwitch.setOnCheckedChangeListener(saveListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called with null settings on each resume, so the switches are reset from the reply
        // whenever the screen shows.
        GBApiClassicUserManager.classicInstance().doPushSettings(null, this);
    }

    private void save() {
        // Both keys go in every request; for example, pushes off and chat on gives
        // {"push":false,"chat":true}.
        JSONObject settings = new JSONObject();
        try {
            settings.put("push", mPushSwitch.isChecked());
            settings.put("chat", mChatSwitch.isChecked());
        } catch (JSONException e) {
            GBLog.e(TAG, e.getMessage(), e);
        }
        GBApiClassicUserManager.classicInstance().doPushSettings(settings, this);
    }

    @Override
    public void onPushSettingsReceived(JSONObject settings) {
        // The reply may arrive after the fragment left its activity; then the switches are left
        // untouched.
        if (!isAdded())
            return;
        mIsRefreshing = true;
        // A missing key counts as true, so a reply without "push" or "chat" turns that switch on.
        mPushSwitch.setChecked(settings.optBoolean("push", true));
        mChatSwitch.setChecked(settings.optBoolean("chat", true));
        // The chat switch is enabled only while the all-pushes switch is on; its checked state is
        // kept either way.
        mChatSwitch.setEnabled(mPushSwitch.isChecked());
        mIsRefreshing = false;
    }

    @Override
    public void onRequestFailed(String errorMsg) {
    }
}
