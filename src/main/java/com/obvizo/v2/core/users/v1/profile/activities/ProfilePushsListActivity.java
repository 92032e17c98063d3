/*
 * Shows either the push-settings fragment or the classic push list in one container for the
 * section given by the "sectionId" extra. The EXTRA_OPEN_PUSH_SETTINGS flag chooses which one. A
 * fragment is created only when the container is empty, so after the activity is recreated the
 * restored fragment is kept. Afterwards Utils.startActivityOnlyIfLoggedIn is called with this
 * activity and the section, and lateral slide animations play on entry and exit.
 */
package com.obvizo.v2.core.users.v1.profile.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.users.v1.push.fragments.ProfilePushSettingsFragment;
import com.obvizo.v2.core.users.v1.push.fragments.ProfilePushsListClassicFragment;

public class ProfilePushsListActivity extends FragmentActivity {

	private String mSectionId;

	/**
	 * The class-name prefix keeps this key distinct from the plain "sectionId" extra and from
	 * other apps' extras.
	 */
	public static final String EXTRA_OPEN_PUSH_SETTINGS = ProfilePushsListActivity.class.getName() + ".EXTRA_OPEN_PUSH_SETTINGS";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_pushs_list_activity);

		mSectionId = getIntent().getStringExtra("sectionId");

		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = fragmentManager.findFragmentById(com.obvizo.v2.R.id.container);
		// On recreation the FragmentManager has already re-attached the earlier fragment, so
		// adding another here would stack two.
		if (fragment == null){
			if (getIntent().getBooleanExtra(EXTRA_OPEN_PUSH_SETTINGS, false)){
				getSupportFragmentManager().beginTransaction().replace(com.obvizo.v2.R.id.container, ProfilePushSettingsFragment.newInstance(mSectionId)).commit();
			}else {
				fragment = ProfilePushsListClassicFragment.newInstance(mSectionId);
				fragmentManager.beginTransaction().add(com.obvizo.v2.R.id.container, fragment).commit();
			}
		}

		Utils.startActivityOnlyIfLoggedIn(this, mSectionId);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
	}

	/**
	 * Accepts any Context, but the forward animation is applied only when it is an Activity,
	 * because overridePendingTransition belongs to Activity.
	 */
	public static void startActivity(Context context, String sectionId, boolean openPushSettings){
		Intent intent = new Intent(context, ProfilePushsListActivity.class);
		intent.putExtra("sectionId", sectionId);
		intent.putExtra(EXTRA_OPEN_PUSH_SETTINGS, openPushSettings);
		context.startActivity(intent);
		if (context instanceof Activity)
			((Activity)context).overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
	}
}
