/*
 * Shows one comment in a list: each constructor inflates the comment layout into the inherited
 * cell_content container, and initUI then binds the author, date, body and avatar views and styles
 * them. refresh fills those views from a GBComment and must come after initUI, since the view
 * fields stay null until then. CommentsListCellUIParameters reads the per-section look from
 * Settings through generateParameters, and the same object is passed to initUI and to each refresh
 * call.
 */
package com.obvizo.v2.core.comments.standard.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.models.content.GBComment;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class CommentListCell extends CommonCell2{
	
	private AuthorDefaultAvatarView mAuthorAvatar;
	private GBTextView mAuthor;
	private GBTextView mDate;
	private GBTextView mBody;
	
	public CommentListCell(Context context) {
		super(context);
		// The container is looked up only after super(...) has built the base cell, and the layout
		// is attached into it rather than replacing the cell's own content.
		ViewGroup commonContent = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(com.obvizo.siga.R.layout.comment_list_cell, commonContent, true);
	}
	
	public CommentListCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewGroup commonContent = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(com.obvizo.siga.R.layout.comment_list_cell, commonContent, true);
	}
	
	public CommentListCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewGroup commonContent = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(com.obvizo.siga.R.layout.comment_list_cell, commonContent, true);
	}
	
	/**
	 * Binds the child views, so it must run before refresh; the border and divider settings are
	 * handed to the base cell first.
	 */
	public void initUI(final CommentsListCellUIParameters commentsListCellUiParameters) {
		super.initUI(commentsListCellUiParameters.mBorderColor, commentsListCellUiParameters.mDividerType, commentsListCellUiParameters.mDividerColor);
		
		mAuthorAvatar = (AuthorDefaultAvatarView) findViewById(R.id.comment_author_avatar);
		mAuthor = (GBTextView) findViewById(R.id.comment_author);
		mDate = (GBTextView) findViewById(R.id.comment_date);
		mBody = (GBTextView) findViewById(R.id.comment_body);
		
		setBackgroundColor(commentsListCellUiParameters.mListBackgroundColor);
		mAuthor.setGBSettingsFont(commentsListCellUiParameters.mAuthorFont);
		mDate.setGBSettingsFont(commentsListCellUiParameters.mDateFont);
		mBody.setGBSettingsFont(commentsListCellUiParameters.mTextFont);
		
		
		if (commentsListCellUiParameters.mIsRtl) {
			mAuthor.setGravity(Gravity.RIGHT);
			mDate.setGravity(Gravity.RIGHT);
			mBody.setGravity(Gravity.RIGHT);
		}
		
		// Hiding with GONE frees the avatar's space, and refresh then skips loading it.
		if (commentsListCellUiParameters.mShowThumb) {
			mAuthorAvatar.setVisibility(View.VISIBLE);
		}else {
			mAuthorAvatar.setVisibility(View.GONE);
		}
		
		// "clean" padding
		Resources res = getResources();
		// Horizontal padding is forced to zero, and the vertical padding comes from the comment
		// cell dimensions.
		setCustomPadding(0, 
						 res.getDimensionPixelOffset(com.obvizo.siga.R.dimen.comment_cell_padding_top), 
						 0, 
						 res.getDimensionPixelOffset(com.obvizo.siga.R.dimen.comment_cell_padding_bottom));
	
		showDivider(true);
	}
	
	
	public void refresh(GBComment comment, CommentsListCellUIParameters commentsListCellUiParameters) {
		mAuthor.setText(comment.getAuthor());
		// Both placeholders are filled from the same date string, parsed twice; a pattern of
		// "[DATE] [HOUR]" gives the short locale date followed by the short locale time, and a
		// date that fails to parse leaves both parts empty.
		mDate.setText(commentsListCellUiParameters.mCommentPattern.replace("[DATE]", formatDate(comment.getDate(), true)).replace("[HOUR]", formatDate(comment.getDate(), false)));
		mBody.setText(comment.getContent());
		if (commentsListCellUiParameters.mShowThumb) {
			mAuthorAvatar.setAvatarUI(comment.getAuthorAvatarUrl(), comment.getAuthor());
		}
	}
	
	
	/**
	 * Removes every "Z" before trying the shared formatter list, and returns "" when parsing
	 * yields null or anything throws, including a null date.
	 */
	private String formatDate(String date, boolean dayOnly) {
		String myFinalDate = "";

		try {
			Date theDate = Utils.parseDate(date.replace("Z", ""), CommonConstants.FORMATERS);
			if (theDate != null) {
				if (dayOnly) {
					myFinalDate = DateFormat.getDateInstance(DateFormat.SHORT, java.util.Locale.getDefault()).format(theDate);
				} else {
					myFinalDate = DateFormat.getTimeInstance(DateFormat.SHORT, java.util.Locale.getDefault()).format(theDate);
				}
			}
		} catch (Exception e) {
		}

		return myFinalDate;
	} 
	

	
	/**
	 * generateParameters must run before the object is handed to the cell, because its own fields
	 * are filled only there.
	 */
	public static class CommentsListCellUIParameters extends CommonListCellBaseUIParameters{
	
		public String mCommentPattern;
		public int mListBackgroundColor;
		public GBSettingsFont mAuthorFont;
		public GBSettingsFont mDateFont;
	    public GBSettingsFont mTextFont;
	
	    @Override
		public CommonListCellBaseUIParameters generateParameters(String sectionID) {
			// The super call fills the inherited fields, including the RTL flag, border and
			// divider values that initUI reads.
			super.generateParameters(sectionID);
			mCommentPattern = Settings.getGbsettingsSectionCommentsDate(sectionID);
			mListBackgroundColor = Settings.getGbsettingsSectionCommentsListbackgroundcolor(sectionID);
			
			float opacity = Settings.getGbsettingsSectionCommentsListbackgroundopacity(sectionID);
			// The opacity setting is merged into the background colour and replaces the raw value
			// read just above.
			mListBackgroundColor = UiUtils.addOpacity(mListBackgroundColor, opacity);
			
			mAuthorFont = Settings.getGbsettingsSectionCommentsAuthorfont(sectionID);
			mDateFont = Settings.getGbsettingsSectionCommentsDatefont(sectionID);
			mTextFont = Settings.getGbsettingsSectionCommentsTextfont(sectionID);
			
			// This overwrites whatever show-thumbnail value the super call set, using the
			// comments-specific setting.
			mShowThumb = Settings.getGbsettingsSectionCommentsShowthumb(sectionID);
			return this;
		}
	}
	
}
