/*
 * Draws one submit service as a list row and opens its form on a tap. The constructor inflates the
 * row into the parent cell's content area. initUI styles the texts, fills them from the service
 * type and settings, and stores section, service index and type. setUpTheRightOnClickListener then
 * launches the form activity with those stored values. initUI must therefore run before a tap, or
 * the form receives a null section and type and index 0.
 */
package com.obvizo.v2.core.submit.list.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.submit.detail.activities.AbstractSubmitDetailActivity;
import com.obvizo.v2.core.submit.detail.activities.SubmitDetailClassicActivity;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * One submit service of a submit section: its icon, its configured title (else what it posts) and
 * how; a tap opens its form.
 */
public class SubmitListClassicCell extends CommonCell2 {

    private ImageView mIcon;
    private TextView mTitle;
    private TextView mSubtitle;
    /**
     * Set by initUI and read only when a tap builds the form's intent.
     */
    private String mSectionId;
    private int mServiceIndex;
    private String mItemType;

    public SubmitListClassicCell(Context context) {
        super(context);
        // Inflated with attach set to true into the parent's mContent, so the lookups below find
        // views inside this cell.
        LayoutInflater.from(context).inflate(R.layout.submit_list_classic_cell, mContent, true);
        mIcon = (ImageView) findViewById(com.obvizo.v2.R.id.submit_cell_icon);
        mTitle = (TextView) findViewById(com.obvizo.v2.R.id.submit_cell_title);
        mSubtitle = (TextView) findViewById(com.obvizo.v2.R.id.submit_cell_subtitle);
    }

    /**
     * @param itemType    the service's type ("photo", "video", else a text)
     * @param iconTexture texture of the icon, null for the colour alone
     */
    public void initUI(Typeface titleTypeface, int titleSize, int titleColor,
                       Typeface subtitleTypeface, int subtitleSize, int subtitleColor,
                       int backgroundColor, int borderColor, String itemType,
                       SettingsConstants.SeparatorType dividerType, int dividerColor,
                       String sectionId, int serviceIndex, Bitmap iconTexture, int iconColor, boolean isRtl) {
        // The parent applies border, divider and background first; mContent is then stretched to
        // fill the cell.
        super.initUI(borderColor, dividerType, dividerColor, sectionId, backgroundColor);
        mSectionId = sectionId;
        mServiceIndex = serviceIndex;
        mItemType = itemType;
        mContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTitle.setTypeface(titleTypeface);
        mTitle.setTextSize(titleSize);
        mTitle.setTextColor(titleColor);
        mSubtitle.setTypeface(subtitleTypeface);
        mSubtitle.setTextSize(subtitleSize);
        mSubtitle.setTextColor(subtitleColor);
        // Only right-aligns for RTL; otherwise the gravity is left as the layout sets it.
        if (isRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        // The type picks the default title, instructions and icon. "photo" and "video" share the
        // add-photo icon, and any other value, null included, falls to the text entry.
        int iconResource;
        if ("photo".equals(itemType)) {
            mTitle.setText(Languages.getSubmitPhoto());
            mSubtitle.setText(Languages.getUsePhotoInstructions());
            iconResource = R.drawable.submit_add_photo;
        } else if ("video".equals(itemType)) {
            mTitle.setText(Languages.getSubmitVideo());
            mSubtitle.setText(Languages.getUseVideoInstructions());
            iconResource = R.drawable.submit_add_photo;
        } else {
            mTitle.setText(Languages.getSubmitText());
            mSubtitle.setText(Languages.getWriteTextInApp());
            iconResource = R.drawable.submit_text_icon;
        }
        // A configured title for this service index replaces the type's default title when
        // Utils.isStringValid accepts it; the subtitle always keeps the type's instructions.
        String title = Settings.getGbsettingsSectionsServicesTitle(sectionId, serviceIndex);
        if (Utils.isStringValid(title)) {
            mTitle.setText(title);
        }
        // The vector icon is rasterised first because createTexturedOrColoredBitmap works on a
        // Bitmap, then tinted or textured from iconTexture and iconColor.
        Bitmap icon = UiUtils.drawableToBitmap(DataManager.getVectorDrawableFromResource(iconResource));
        mIcon.setImageBitmap(UiUtils.createTexturedOrColoredBitmap(icon, iconTexture, iconColor));
    }

    /**
     * A tap opens the form of this service.
     */
    public void setUpTheRightOnClickListener() {
        // Replaces any earlier listener. The fields are read when the tap happens, so a later
        // initUI changes what the tap opens.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SubmitDetailClassicActivity.class);
                // These keys match the ones AbstractSubmitDetailActivity.onCreate reads; a null
                // type there becomes an empty string.
                intent.putExtra("sectionId", mSectionId);
                intent.putExtra(AbstractSubmitDetailActivity.EXTRA_SERVICE_INDEX, mServiceIndex);
                intent.putExtra(AbstractSubmitDetailActivity.EXTRA_SUBMIT_TYPE, mItemType);
                getContext().startActivity(intent);
                // The lateral slide is applied only when the context is an Activity; otherwise the
                // start keeps the default transition.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                }
            }
        });
    }
}
