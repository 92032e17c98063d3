package com.obvizo.v2.core.searchv4.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvizo.siga.R;
import com.obvizo.v2.core.commerce_search.fragments.CommerceSearchSectionFragment;
import com.obvizo.v2.core.searchv4.fragments.SearchSectionFragment;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The search screen opened from a search field (a home widget): the search section of the
 * "sectionId" extra (a shop's search section looks in the catalog), searching the "keyword" extra.
 */
public class SearchActivityClassic extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        if (savedInstanceState == null) {
            String sectionId = getIntent().getStringExtra("sectionId");
            SearchSectionFragment fragment = Settings.getGbsettingsSectionsType(sectionId) == SettingsConstants.ModuleType.COMMERCE_SEARCH
                    ? new CommerceSearchSectionFragment(sectionId, -1) : new SearchSectionFragment(sectionId, -1);
            fragment.setKeyword(getIntent().getStringExtra("keyword"));
            fragment.showMenuButton(false);
            fragment.showBackButton(true);
            getSupportFragmentManager().beginTransaction().add(com.obvizo.v2.R.id.container, fragment).commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
    }
}
