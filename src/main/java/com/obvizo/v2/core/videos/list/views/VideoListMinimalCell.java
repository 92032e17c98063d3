/*
 * Builds a full-width minimal video cell in one of two layouts, chosen once at construction by
 * inflateCell: a picture mode with a background image and overlay, or a colour mode. initUI takes
 * a parameters object that generateParameters fills from the section's minimal-style settings. It
 * binds the title, subtitle, author block and video indicator, and positions them from one
 * combined gravity value. The getters return views found in initUI, so they are null until it
 * runs, and the icon stays null in colour mode.
 */
package com.obvizo.v2.core.videos.list.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class VideoListMinimalCell extends CommonCell2 {

    public GBTextView mTitle, mAuthor;

    public GBTextView mSubtitle;

    public ImageView mIcon;

    public LinearLayout mInfosContainer;

    public AuthorDefaultAvatarView mAuthorAvatarView;

    public LinearLayout mAuthorContainer;

    private String mSectionId;

    public View mOverlay;

    protected boolean mShowInfos;

    private GBTextView mDuration;

    protected int mCesureOffset;

    protected boolean mShowThumb;

    /**
     * Fixed at construction, and initUI branches on it again, so the views it looks up always
     * match the inflated layout.
     */
    private CommonConstants.MinimalMode mMinimalMode;

    protected boolean mShowSummary;

    public VideoListMinimalCell(Context context, CommonConstants.MinimalMode mode) {
        super(context);
        inflateCell(context, mode);
    }

    /**
     * Without an explicit mode the cell uses the colour layout.
     */
    public VideoListMinimalCell(Context context) {
        super(context);
        inflateCell(context, CommonConstants.MinimalMode.COLOR);
    }

    private void inflateCell(Context context, CommonConstants.MinimalMode mMinimalMode) {
        this.mMinimalMode = mMinimalMode;
        // Only PICTURE selects the picture layout, and every other mode gets the colour-mode
        // layout.
        int layoutResource = this.mMinimalMode==CommonConstants.MinimalMode.PICTURE ? R.layout.video_list_minimal_cell : R.layout.video_list_minimal_colormode_cell;

        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(layoutResource, mContent, true);
        // FOCUS_AFTER_DESCENDANTS lets focusable children take focus first; the cell is focused
        // only if none of them takes it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public void initUI(final VideoListMinimalCellUIParams params) {
        super.initUI(params.mBorderColor, params.mDividerType, params.mDividerColor);

        // Initialise la taille de la cell
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mContent.getLayoutParams();
        layoutParams.width = UiUtils.getScreenWidth(getContext());
        mContent.setLayoutParams(layoutParams);
        this.invalidate();

        // Set before the picture branch, which reads the section's effect-image setting through
        // this id.
        mSectionId = params.mSectionId;

        // Initialisation des views
        mTitle = (GBTextView) this.findViewById(com.obvizo.v2.R.id.minimal_title);
        mSubtitle = (GBTextView) this.findViewById(com.obvizo.v2.R.id.minimal_subtitle);
        mAuthorContainer = (LinearLayout) this.findViewById(com.obvizo.v2.R.id.author_container);
        mAuthorAvatarView = (AuthorDefaultAvatarView) this.findViewById(com.obvizo.v2.R.id.minimal_author_avatar);
        mAuthor = (GBTextView) this.findViewById(com.obvizo.v2.R.id.minimal_author);

        // The overlay and background image exist only in the picture layout, so they are looked up
        // only in that mode.
        if (mMinimalMode==CommonConstants.MinimalMode.PICTURE) {
            mOverlay = this.findViewById(com.obvizo.v2.R.id.minimal_overlay);
            mIcon = (ImageView) this.findViewById(com.obvizo.v2.R.id.minimal_background);
            UiUtils.generateEffectImageOverlay(Settings.getGbsettingsSectionsMinimalEffectimage(mSectionId), mOverlay);
            mOverlay.setVisibility(View.VISIBLE);
        }

        // The alignment step below sets title and subtitle gravity again, so these RIGHT values
        // are replaced by the horizontal part of mContentAlignGravity.
        if (params.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        mShowThumb = params.mShowThumb;
        mShowInfos = params.mShowInfos;

        mCesureOffset = params.mCesureOffset;

        // Initialisation des textview
        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
        mAuthor.setGBSettingsFont(params.mAuthorFont);

        if (!params.mShowAuthor) {
            mAuthorContainer.setVisibility(View.GONE);
        } else {
            mAuthorContainer.setVisibility(View.VISIBLE);
        }

        mInfosContainer = (LinearLayout)this.findViewById(com.obvizo.v2.R.id.minimal_infos_container);
        mInfosContainer.setGravity(params.mContentAlignGravity);
        // Masking passes only the horizontal bits to the text views, while the infos container
        // gets the full value including its vertical part.
        mTitle.setGravity(params.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        mSubtitle.setGravity(params.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);

        // Centred content stacks the avatar above the name with a top gap, and any other
        // horizontal alignment puts them side by side with a left gap. For example,
        // CENTER_HORIZONTAL | BOTTOM takes this branch and also the bottom-padding step below.
        if ((params.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK)==Gravity.CENTER_HORIZONTAL) {
            mAuthorContainer.setOrientation(LinearLayout.VERTICAL);
            mAuthorContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams authorLayoutParams = (LinearLayout.LayoutParams)mAuthor.getLayoutParams();
            authorLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.common_padding);
            mAuthor.setLayoutParams(authorLayoutParams);
        } else {
            mAuthorContainer.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams authorLayoutParams = (LinearLayout.LayoutParams)mAuthor.getLayoutParams();
            authorLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.common_padding);
            mAuthor.setLayoutParams(authorLayoutParams);
        }

        // Bottom alignment replaces only the bottom padding of the infos container with the larger
        // dimension and keeps the other three sides.
        if ((params.mContentAlignGravity & Gravity.VERTICAL_GRAVITY_MASK)==Gravity.BOTTOM) {
            mInfosContainer.setPadding(mInfosContainer.getPaddingLeft(), mInfosContainer.getPaddingTop(), 
                    mInfosContainer.getPaddingRight(), getResources().getDimensionPixelSize(R.dimen.video_minimal_cell_big_padding));
        }

        // The subtitle is hidden only when both the infos flag and the summary flag are false.
        if (!mShowInfos && !mShowSummary) {
            mSubtitle.setVisibility(View.GONE);
        } else {
            mSubtitle.setVisibility(View.VISIBLE);
        }

        // Here DURATION only stores the view and right-aligns it, without changing its visibility
        // as the grid cells do. Values not listed show the play icon.
        switch (params.mVideoItem) {
        case CAMERA:
            this.findViewById(com.obvizo.v2.R.id.icon_camera).setVisibility(View.VISIBLE);
            break;
        case DURATION:
            mDuration = (GBTextView) this.findViewById(com.obvizo.v2.R.id.duration);
            mDuration.setGravity(Gravity.RIGHT);
            break;
        default:
            this.findViewById(com.obvizo.v2.R.id.icon_play).setVisibility(View.VISIBLE);
            break;
        }

    }

    public GBTextView getTitleView(){
        return mTitle;
    }

    public GBTextView getSubtitleView(){
        return mSubtitle;
    }

    public ImageView getIconView(){
        return mIcon;
    }

    public GBTextView getDuration() {
        return mDuration;
    }

    public static class VideoListMinimalCellUIParams extends CommonListCellBaseUIParameters {

        public GBSettingsFont mAuthorFont;
        public boolean mShowUppercase;
        public SettingsConstants.MinimalArticlesParams[] mMinimalParams;
        public boolean mShowAuthor;
        public int mEffectImage;
        public int mContentAlignGravity;
        public SettingsConstants.VideoItem mVideoItem;

        @Override
        public VideoListMinimalCellUIParams generateParameters(String sectionId) {
            super.generateParameters(sectionId);

            mShowUppercase = Settings.getGbsettingsSectionsMinimalShowuppercase(sectionId);

            // The array length equals the configured count, a count of zero gives an empty array,
            // and entries are filled in index order.
            final int count = Settings.getGbsettingsSectionsMinimalArticleparamsCount(sectionId);
            mMinimalParams = new SettingsConstants.MinimalArticlesParams[count];
            for (int i=0; i<count; i++) {
                mMinimalParams[i] = Settings.getGbsettingsSectionsMinimalArticleparamsClass(mSectionId, i);
            }

            mAuthorFont = Settings.getGbsettingsSectionsMinimalAuthorfont(sectionId);
            mShowInfos = Settings.getGbsettingsSectionsMinimalShowinfos(sectionId);
            mShowAuthor = Settings.getGbsettingsSectionsShowauthor(sectionId);
            mEffectImage = Settings.getGbsettingsSectionsMinimalEffectimage(super.mSectionId);
            mContentAlignGravity = Settings.getGbsettingsSectionMinimalContentAlignGravity(super.mSectionId, 1);
            // Set to false here whatever the section settings say.
            mShowSummary = false;

            mTitleFont = Settings.getGbsettingsSectionsMinimalTitlefont(sectionId);
            mSubtitleFont = Settings.getGbsettingsSectionsMinimalSubtitlefont(sectionId);
            mVideoItem = Settings.getGbsettingsSectionsVideoitem(sectionId);

            return this;
        }
    }

}
