/*
 * Hosts the user search screen. It shows the search layout, puts a UsersSearchFragment for the
 * intent's section id into its container, and plays a sideways animation when leaving through
 * back.
 */
package com.obvizo.v2.core.users.v1.search.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obvizo.siga.R;
import com.obvizo.v2.core.users.v1.search.fragments.UsersSearchFragment;

public class UsersSearchActivity extends FragmentActivity {

	/*********************************** LIFE CYCLE */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);

		FragmentManager fragmentManager = getSupportFragmentManager();

		// On recreation the fragment manager restores the earlier fragment into the container, so
		// a new one is added only when the container is empty. A missing sectionId extra passes
		// null.
		if (fragmentManager.findFragmentById(com.obvizo.v2.R.id.container) == null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(com.obvizo.v2.R.id.container, UsersSearchFragment.newInstance(getIntent().getStringExtra("sectionId")));
			transaction.commit();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after super so that the back transition uses the lateral animations.
		overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
	}

}
