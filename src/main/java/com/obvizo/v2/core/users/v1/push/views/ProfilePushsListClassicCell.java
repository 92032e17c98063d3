/*
 * Builds a list cell that shows one push notification's message and its formatted date. Each
 * constructor inflates the same row layout into the base cell's content container. initUI must
 * then run once to look up the two text views, style them and place them for the section's reading
 * direction. After that, refresh can be called for each push shown. Calling refresh before initUI
 * fails because the text views are still null.
 */
package com.obvizo.v2.core.users.v1.push.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.models.GBPush;
import com.obvizo.v2.core.users.v1.list.views.UsersListClassicCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class ProfilePushsListClassicCell extends CommonCell2 {
    /*********************************** VARIABLES */
    private static final String TAG = UsersListClassicCell.class.getSimpleName();
    protected TextView mMessage;
    protected TextView mDate;
    private String mSectionId;

    public ProfilePushsListClassicCell(Context context) {
        super(context);
        LayoutInflater
                .from(context)
                .inflate(R.layout.profile_pushs_list_classic_cell, this.mContent, true);
    }

    /*********************************** PUBLIC METHODS */
    public ProfilePushsListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater
                .from(context)
                .inflate(R.layout.profile_pushs_list_classic_cell, this.mContent, true);
    }

    public ProfilePushsListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater
                .from(context)
                .inflate(R.layout.profile_pushs_list_classic_cell, this.mContent, true);
    }

    /**
     * Hands the separator, section and background settings to the base cell before styling the
     * text. It also records the section id used to read the direction flag.
     */
    public void initUI(Typeface messageTypeface, final int messageTextSize, final int colorMessage, final Typeface dateTypeface, final int dateTextSize, final int colorDate, final int colorSeparator, final int colorBackground, final SettingsConstants.SeparatorType separatorType, final int separatorSize, final String pSectionId) {
        super.initUI(colorSeparator, separatorType, colorSeparator, pSectionId, colorBackground);

        mSectionId = pSectionId;

        mMessage = (TextView) this.findViewById(com.obvizo.v2.R.id.push_message);
        mDate = (TextView) this.findViewById(com.obvizo.v2.R.id.push_date);

        mMessage.setTextColor(colorMessage);
        mMessage.setTypeface(messageTypeface);
        mMessage.setTextSize(messageTextSize);

        mDate.setTextColor(colorDate);
        mDate.setTypeface(dateTypeface);
        mDate.setTextSize(13.0F);

        // The section's RTL flag decides which side the date sits on, so cells in different
        // sections can lay out differently.
        boolean isRtl = Settings.getGbsettingsSectionsIsrtl(pSectionId);

        setupLayoutDirection(isRtl);


    }


    /**
     * Overwrites whatever an earlier push left in both views, so a reused cell shows only the
     * current push.
     */
    public void refresh(final GBPush push) {
        mMessage.setText(push.getMessage());
        mDate.setText(push.getFormattedDate(GBApplication.getAppContext()));
    }

    /*********************************** PRIVATE METHODS */
    private void setupLayoutDirection(boolean isRtl) {
        // addRule with one argument turns a rule on, and addRule with anchor 0 turns it off. Each
        // pair enables the side for this direction and clears the opposite one, so rules from the
        // layout XML or an earlier call cannot conflict. In RTL the date aligns to the parent's
        // left and the message sits to its right; in LTR it is the reverse.
        RelativeLayout.LayoutParams layoutDate = (RelativeLayout.LayoutParams) mDate.getLayoutParams();
        layoutDate.addRule(isRtl ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutDate.addRule(!isRtl ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        mDate.setLayoutParams(layoutDate);
        RelativeLayout.LayoutParams layoutTitle = (RelativeLayout.LayoutParams) mMessage.getLayoutParams();
        layoutTitle.addRule(isRtl ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF, com.obvizo.v2.R.id.push_date);
        layoutTitle.addRule(!isRtl ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF, 0);
        // The 24 dp gap always goes on the message's side facing the date: the left margin in RTL
        // and the right margin in LTR. It is converted to pixels for the screen density.
        layoutTitle.leftMargin = isRtl ? UiUtils.convertDpToPixel(24) : 0;
        layoutTitle.rightMargin = !isRtl ? UiUtils.convertDpToPixel(24) : 0;
        mMessage.setLayoutParams(layoutTitle);
        // Text alignment follows the same direction, so a short message hugs the edge away from
        // the date.
        mMessage.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);
    }
}
