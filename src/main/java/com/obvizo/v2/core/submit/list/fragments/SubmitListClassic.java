/*
 * Builds one section's list of submit services as a column of styled cells under a navbar.
 * onCreateView first reads the section's fonts, colours, separator, RTL flag and margins into
 * fields. It then creates one SubmitListClassicCell for each configured service index, handing
 * each cell those shared values plus the service type and index. All cells share one icon texture
 * and one icon colour.
 */
package com.obvizo.v2.core.submit.list.fragments;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.submit.list.views.SubmitListClassicCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class SubmitListClassic extends SimpleNavbarFragment {
	
	private LinearLayout mSubmitServices;
	private boolean mIsRtl = false;
	
	//Cell settings
	private Typeface mTitleTypeface;
	private int mTitleSize;
	private int mTitleColor;
	
	private Typeface mSubtitleTypeface;
	private int mSubtitleSize;
	private int mSubtitleColor;
	
	private int mCellBackgroundColor;
	
	private int mBorderColor;
	
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;
	
	public SubmitListClassic() { }
	
	public SubmitListClassic(String id) {
        super(id, -1);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState); 
		// The fragment layout is attached straight into the base fragment's content view, so
		// looking it up through v, the base view, finds the container.
		inflater.inflate(R.layout.submit_list_classic_fragment,  getContentView(), true);
		
		int paddingLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
		// For example, a top margin of 10 and a navbar height of 56 give 66 pixels of top padding.
		int paddingTop = Settings.getGbsettingsSectionsMarginTop(mSectionId, true) + mNavbar.getNavBarHeight();//Note the extra space for the navbar
		int paddingRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
		int paddingBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
		
		mTitleTypeface  = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionId));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(mSectionId);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(mSectionId);
        
        mSubtitleTypeface  = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionId));
        mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(mSectionId);
        mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId);

        mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId);
        float mListOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId);
        // The opacity is folded into the colour once, so every cell receives the same translucent
        // background.
        mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, mListOpacity);
        
        mBorderColor = Settings.getGbsettingsSectionsBordercolor(mSectionId);
        
        mDividerType = Settings.getGbsettingsSectionsSeparatortype(mSectionId);
        mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(mSectionId);
        
        mIsRtl = Settings.getGbsettingsSectionsIsrtl(mSectionId);
		
        mSubmitServices = (LinearLayout) v.findViewById(com.obvizo.v2.R.id.submit_list_classic_container);
        mSubmitServices.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        
        // The texture is fetched once for all cells. When the section has no texture URL, each
        // cell gets a null bitmap and only the icon colour.
        String cacheKey = Settings.getGbsettingsSectionsSubmiticonNormaltextureImageurl(mSectionId);
        Bitmap iconTexture = null;
        
        if (cacheKey != null) {
        	iconTexture  = DataManager.instance().getSettingsBitmap(cacheKey);	
        }
        int iconColor   = Settings.getGbsettingsSectionsSubmiticonNormalcolor(mSectionId);
        
        // Here i is the service index. It is passed to the cell together with the section id, so
        // each cell reads that service's own settings.
        for (int i = 0; i < Settings.getGbsettingsSectionsServicesCount(mSectionId); i++) {
        	String mItemType = Settings.getGbsettingsSectionsServicesType(mSectionId, i);
        	
        	SubmitListClassicCell cell = new SubmitListClassicCell(getActivity());
        	cell.initUI(mTitleTypeface, mTitleSize, mTitleColor, 
            		mSubtitleTypeface, mSubtitleSize, mSubtitleColor,
            		mCellBackgroundColor, mBorderColor, 
            		mItemType, 
            		mDividerType, mDividerColor, 
            		mSectionId, i,
            		iconTexture, iconColor,
            		mIsRtl);
        	
        	// With weight 1 and MATCH_PARENT, the cells split the container's space equally along
        	// its orientation.
        	LinearLayout.LayoutParams elementLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.MATCH_PARENT, 1);
        	cell.setLayoutParams(elementLayoutParams);

            // Only the first cell draws the border controlled by the second flag. Every later cell
            // leaves it off and keeps the other three.
            if (i == 0)
            	cell.showBorders(true, true, true, true);
            else
            	cell.showBorders(true, false, true, true);

            cell.showDivider(true);
            // This is called after initUI, which has already given the cell its section id, index
            // and service type.
            cell.setUpTheRightOnClickListener();
            
            mSubmitServices.addView(cell);
        }
        
		return v;        
	}
}
