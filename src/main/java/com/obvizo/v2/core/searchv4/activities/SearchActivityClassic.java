package com.obvizo.v2.core.searchv4.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.routes.FragmentFactory;
import com.obvizo.v2.core.searchv4.fragments.SearchSectionFragment;

/**
 * The search screen opened from a search field (a home widget): the search section of the
 * "sectionId" extra as the app routes it (a shop's search looks in the catalog), searching the
 * "keyword" extra.
 */
public class SearchActivityClassic extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        // On recreation the fragment manager restores the fragment it already has; adding another
        // here would stack a second search screen.
        if (savedInstanceState == null) {
            // The cast assumes the section routes to a SearchSectionFragment; any other route
            // throws. Position -1 is passed.
            SearchSectionFragment fragment = (SearchSectionFragment) FragmentFactory.createSimpleNavbarFragment(getIntent().getStringExtra("sectionId"), -1, false);
            fragment.setKeyword(getIntent().getStringExtra("keyword"));
            fragment.showMenuButton(false);
            fragment.showBackButton(true);
            getSupportFragmentManager().beginTransaction().add(com.obvizo.v2.R.id.container, fragment).commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the lateral back animation replaces the default one.
        overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
    }
}
