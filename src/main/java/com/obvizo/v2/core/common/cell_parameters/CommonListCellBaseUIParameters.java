/*
 * Reads one section's list-cell look from Settings in one pass: fonts, RTL and which parts of a
 * cell are shown, thumbnail format and position, colours, divider, and a placeholder bitmap.
 * generateParameters fills every field and returns the same object, so callers build and fill it
 * in one expression, as in new CommonListCellBaseUIParameters().generateParameters(sectionId).
 * Until that call, all fields keep their Java defaults.
 */
package com.obvizo.v2.core.common.cell_parameters;

import android.graphics.Bitmap;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The look shared by every list cell of a section, read from the section's settings. Cell
 * parameter classes extend it and add their own values in {@link #generateParameters(String)}.
 */
public class CommonListCellBaseUIParameters {

    public String mSectionId;

    public GBSettingsFont mTitleFont;
    public GBSettingsFont mSubtitleFont;

    public boolean mIsRtl;
    public boolean mShowThumb;
    public boolean mShowInfos;
    public boolean mShowSummary;
    /** Length the summaries are cut at, 0 for no cut */
    public int mCesureOffset;
    public SettingsConstants.ThumbFormat mThumbFormat;
    public SettingsConstants.ThumbPosition mThumbPosition;

    public int mCellBackgroundColor;
    public int mBorderColor;
    public SettingsConstants.SeparatorType mDividerType;
    public int mDividerColor;

    /** Placeholder of the cells' images, null when the section has none. */
    public Bitmap mDefaultBitmap;

    /**
     * Every call re-reads the settings and overwrites every field, so calling again with another
     * section id fully switches the object to that section.
     */
    public CommonListCellBaseUIParameters generateParameters(String sectionId) {
        mSectionId = sectionId;

        mTitleFont = Settings.getGbsettingsSectionsTitlefont(sectionId);
        mSubtitleFont = Settings.getGbsettingsSectionsSubtitlefont(sectionId);

        mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);
        mShowThumb = Settings.getGbsettingsSectionsShowthumb(sectionId);
        mShowInfos = Settings.getGbsettingsSectionsShowinfos(sectionId);
        mShowSummary = Settings.getGbsettingsSectionsShowsummary(sectionId);
        mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionId);
        mThumbFormat = Settings.getGbsettingsSectionsThumbformat(sectionId);
        mThumbPosition = Settings.getGbsettingsSectionsThumbposition(sectionId);

        // The stored background colour already carries the section's list opacity, merged into the
        // colour by UiUtils.addOpacity, so cells can use it directly.
        mCellBackgroundColor = UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(sectionId),
                Settings.getGbsettingsSectionsListbackgroundopacity(sectionId));
        mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionId);
        mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionId);
        mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionId);

        String defaultThumbUrl = Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionId);
        // The bitmap is asked of DataManager only when Utils.isStringValid accepts the url;
        // otherwise the placeholder is null, and cells must allow for that.
        mDefaultBitmap = Utils.isStringValid(defaultThumbUrl) ? DataManager.instance().getSettingsBitmap(defaultThumbUrl) : null;
        // Returning this lets subclasses and callers chain the call after the constructor.
        return this;
    }
}
