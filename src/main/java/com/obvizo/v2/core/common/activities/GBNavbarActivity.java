package com.obvizo.v2.core.common.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.navbar.views.CommonNavbar;

/**
 * Base of the screens opened above the root (details, forms...): a content container under the
 * section's navbar. The section comes from the "sectionId" extra.
 */
public class GBNavbarActivity extends FragmentActivity {

    protected String mSectionId;

    /** Container of the screen's own views */
    protected ViewGroup mContent;

    protected CommonNavbar mNavBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras the section id stays null, and the navbar is built with null.
        if (getIntent().getExtras() != null)
            mSectionId = getIntent().getExtras().getString("sectionId");

        // The layout has to be set before the content container and the navbar slot are looked up.
        setContentView(R.layout.gb_navbar_activity);
        mContent = (ViewGroup) findViewById(R.id.main_content);
        mNavBar = NavbarUtils.generateNavbar(this, mSectionId, -1, isNavbarCollapsed(), false, (ViewGroup) findViewById(com.obvizo.v2.R.id.navbar_container));
    }

    /**
     * Whether the navbar is shown in its collapsed height.
     */
    public boolean isNavbarCollapsed() {
        // Subclasses return true for the collapsed height. It is read once, in onCreate.
        return false;
    }
}
