/*
 * Builds the page shown when content is missing. It inflates its layout into the navbar fragment's
 * content view, removes the navbar's right buttons and places the container below the navbar. The
 * page is styled entirely from Settings. One setting chooses between a 404 image and a title with
 * subtitle, and the body text is set in both cases. The navbar is never collapsed on this page.
 */
package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;

public class NotFoundFragment extends SimpleNavbarFragment{

    public NotFoundFragment() {};

    public NotFoundFragment(String categoryTitle)
    {
        super(categoryTitle, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mViewMain = super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(R.layout.not_found_fragment, getContentView(), true);
        mNavbar.removeRightButtons();

        LinearLayout notFoundBackgoundView = (LinearLayout) mViewMain.findViewById(com.obvizo.v2.R.id.notfound_container);
        GBTextView notFoundTitleView = (GBTextView) mViewMain.findViewById(com.obvizo.v2.R.id.not_found_text_title);
        GBTextView notFoundSubTitleView = (GBTextView) mViewMain.findViewById(com.obvizo.v2.R.id.not_found_text_subtitle);
        GBTextView notFoundTextView = (GBTextView) mViewMain.findViewById(com.obvizo.v2.R.id.not_found_text);
        ImageView notFoundImage = (ImageView) mViewMain.findViewById(com.obvizo.v2.R.id.not_found_image);

        // New MATCH_PARENT params replace those from the layout, with a top margin equal to the
        // navbar height. Because they are RelativeLayout params, the container's parent is
        // expected to be a RelativeLayout.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setMargins(0, mNavbar.getNavBarHeight(), 0, 0);
        notFoundBackgoundView.setLayoutParams(layout);

        notFoundBackgoundView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.notfound_page_container_paddingtop), 0, 0);
        notFoundBackgoundView.setBackgroundColor(Settings.getGbsettingsNotfoundBackgroundcolor());

        // The two branches are exclusive: the image hides the title and subtitle, and the text
        // mode hides the image.
        if (Settings.getGbsettingsNotfoundShowimage404()) {
            // The 404 bitmap is fetched through DataManager using the image URL from the settings.
            notFoundImage.setImageBitmap(DataManager.instance().getSettingsBitmap(Settings.getGbsettingsNotfoundImage404Imageurl()));
            notFoundTitleView.setVisibility(View.GONE);
            notFoundSubTitleView.setVisibility(View.GONE);
            notFoundImage.setVisibility(View.VISIBLE);
        } else {
            // getDimensionPixelSize already returns pixels, so the size is applied as px rather
            // than the default sp, which would scale it a second time.
            notFoundTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.notfound_page_title_textsize));
            notFoundTitleView.setTextColor(Settings.getGbsettingsNotfoundTitlecolor());
            notFoundTitleView.setText(Settings.getGbsettingsNotfoundTitle());
            notFoundSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.notfound_page_subtitle_textsize));
            // The subtitle uses the same color setting as the title.
            notFoundSubTitleView.setTextColor(Settings.getGbsettingsNotfoundTitlecolor());
            notFoundSubTitleView.setText(Settings.getGbsettingsNotfoundBaseline());
            notFoundTitleView.setVisibility(View.VISIBLE);
            notFoundSubTitleView.setVisibility(View.VISIBLE);
            notFoundImage.setVisibility(View.GONE);
        }

        // The body text is set in both modes, with its own configured font.
        notFoundTextView.setGBSettingsFont(Settings.getGbsettingsNotfoundTextFont());
        notFoundTextView.setText(Settings.getGbsettingsNotfoundText());

        return mViewMain;
    }

    @Override
    protected boolean isNavbarCollapsed() {
        return false; // navbar stays expanded on this page
    }
}
