/*
 * Hosts LoyaltyHistoricalListGiftsFragment for one section, with the section's list background
 * color and opacity on the backing frame and lateral slide animations on entry and exit.
 */
package com.obvizo.v2.core.loyalty.gifts.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.loyalty.gifts.fragments.LoyaltyHistoricalListGiftsFragment;
import com.obvizo.v2.data.Settings;

public class LoyaltyHistoricalListGiftsActivity extends FragmentActivity {
    private static final String TAG = LoyaltyHistoricalListGiftsActivity.class.getSimpleName();
    private String mSectionId;
    private boolean isAlreadySetup = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Every launch must carry extras; startActivity below always adds the section id.
        mSectionId = extras.getString("sectionId");

        Utils.startingLoggedinUsersActivity(this, mSectionId);

        setContentView(R.layout.loyalty_historical_gifts_list_activity);

        // Uses the section's general list background settings, not the rewards ones used by
        // LoyaltyGiftListActivity.
        findViewById(com.obvizo.v2.R.id.frameLoyaltyHistoricalGiftsListBackground).setBackgroundColor(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId));
        findViewById(com.obvizo.v2.R.id.frameLoyaltyHistoricalGiftsListBackground).setAlpha(Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId));

        setupUI();
    }

    private void setupUI() {
        if (!isAlreadySetup && getSupportFragmentManager().findFragmentById(com.obvizo.v2.R.id.frameLoyaltyHistoricalGiftsListContainer) == null) {
            isAlreadySetup = true;

            // The flag prevents a second add within one instance. A recreated activity keeps
            // the restored fragment.
            getSupportFragmentManager().beginTransaction().add(com.obvizo.v2.R.id.frameLoyaltyHistoricalGiftsListContainer, LoyaltyHistoricalListGiftsFragment.newInstance(mSectionId)).commit();
        }
    }

    public static void startActivity(Context context, String sectionId) {
        // A null sectionId starts nothing and, unlike LoyaltyGiftDetailActivity, shows no toast.
        if (sectionId != null) {
            Intent intent = new Intent(context, LoyaltyHistoricalListGiftsActivity.class);
            intent.putExtra("sectionId", sectionId);
            context.startActivity(intent);
            // Only an Activity context can override the transition, so other contexts get the
            // default animation.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both the back press and finish set the lateral back animation after the super call.
        overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
    }
}
