/*
 * Screen listing the user's saved coupons: it hides the activity's own navbar and hosts the coupon
 * list fragment built for the SAVED kind in main_content. startActivity passes the section id
 * under the key "sectionId" and plays a lateral forward animation; finish plays the matching back
 * animation.
 */
package com.obvizo.v2.core.couponing.favorites.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.activities.GBNavbarActivity;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.couponing.data.GBCouponingApiManager;
import com.obvizo.v2.core.couponing.historical.activities.CouponingHistoricalActivity;

/**
 * The coupons the user has saved, for logged-in users. The list brings its own navbar, with a
 * back button.
 */
public class CouponingFavoritesSavedActivity extends GBNavbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.startingLoggedinUsersActivity(this, mSectionId);
        mNavBar.setVisibility(View.GONE);
        // The fragment is added only on first creation; on recreation the fragment manager
        // restores it, and adding it again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_content, CouponingHistoricalActivity.createListFragment(mSectionId, GBCouponingApiManager.CouponsListKind.SAVED)).commit();
        }
    }

    public static void startActivity(Context context, String sectionId) {
        Intent intent = new Intent(context, CouponingFavoritesSavedActivity.class);
        intent.putExtra("sectionId", sectionId);
        context.startActivity(intent);
        // The transition override only applies when started from an activity; from another context
        // the default animation plays.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the back animation replaces the default exit transition.
        overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
    }
}
