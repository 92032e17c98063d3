/*
 * Renders one user row inside the CommonCell2 frame: the constructor inflates the row layout,
 * initUI styles it from a section's settings and finds its views, and refresh fills in a user's
 * name, subtitle and photo. initUI must run before refresh, because refresh uses the views initUI
 * looks up.
 */
package com.obvizo.v2.core.users.v1.list.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.data.Settings;

/**
 * List cell for one user: round photo, name and location.
 */
public class UsersListClassicCell extends CommonCell2 {

    private RoundedImageView mPhoto;
    private TextView mName;
    private TextView mSubtitle;

    public UsersListClassicCell(Context context) {
        super(context);
        // The row layout goes into mContent from CommonCell2 rather than into the cell itself.
        LayoutInflater.from(context).inflate(R.layout.users_list_classic_cell, this.mContent, true);
    }

    public void initUI(String sectionId) {
        // Border, separator and list background come from the section settings and go to the
        // parent's initUI before the row's own views are styled.
        super.initUI(Settings.getGbsettingsSectionsBordercolor(sectionId), Settings.getGbsettingsSectionsSeparatortype(sectionId),
                Settings.getGbsettingsSectionsSeparatorcolor(sectionId), sectionId, Settings.getGbsettingsSectionsListbackgroundcolor(sectionId));
        mPhoto = (RoundedImageView) findViewById(com.obvizo.v2.R.id.user_icon_round);
        mName = (TextView) findViewById(com.obvizo.v2.R.id.user_name);
        mSubtitle = (TextView) findViewById(com.obvizo.v2.R.id.user_subtitle);
        mPhoto.setImageRadius(1);
        // Name and subtitle take the section's title and subtitle font colours and sizes.
        mName.setTextColor(Settings.getGbsettingsSectionsTitlefontColor(sectionId));
        mName.setTextSize(Settings.getGbsettingsSectionsTitlefontSize(sectionId));
        mSubtitle.setTextColor(Settings.getGbsettingsSectionsSubtitlefontColor(sectionId));
        mSubtitle.setTextSize(Settings.getGbsettingsSectionsSubtitlefontSize(sectionId));
    }

    public void refresh(GBUser user, Bitmap placeholder) {
        mName.setText(user.getName());
        mSubtitle.setText(user.getSubtitle());
        // The photo load gets the adapter's shared placeholder bitmap along with the user's photo.
        DataManager.instance().loadItemImage(user.getPhoto(), mPhoto, placeholder);
    }
}
