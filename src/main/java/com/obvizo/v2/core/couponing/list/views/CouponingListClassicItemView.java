package com.obvizo.v2.core.couponing.list.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * View class corresponding to the Coupon list classic template, for coupon info cell.
 * It displays with or without thumbnail as forced in the parameters.
 * It also displays the distance whith if necessary.
 *
 */
public class CouponingListClassicItemView extends RelativeLayout
{

    /* Main container */
    protected ViewGroup viewMainContainer; //Content container, including the each individual cell's views (thumb, title, subtitle)
    protected ViewGroup viewLeftContainer; //Left thumbnail container
    protected ViewGroup viewRightContainer; //Right thumbnail container
    protected ViewGroup viewFrameBackground; //Cell background
    /**
     * Set only by setupThumbFormat; setDistanceText fails with a null reference if it is called
     * first.
     */
    protected ViewGroup viewDistanceContainer; //Distance container, taken from the left or right container depending on the thumbnail position
    protected LinearLayout viewLLCenterContainer;

    /* Distance container*/
    protected GBTextView viewTVDistanceLabel;

    /* Thumbnail container */
    protected ImageView viewIvThumb;

    protected GBTextView viewTVTitle;
    protected GBTextView viewTVSubtitle;
    protected GBTextView viewTVInfos;

    protected ImageView viewIVBottomSeparator;

    /**
     * Instantiates a new {@link CouponingListClassicItemView}
     * @param context
     */
    public CouponingListClassicItemView(Context context)
    {
        super(context);
        initializeLayout(context);
    }

    /**
     * Instantiates a new {@link CouponingListClassicItemView}
     * @param context
     * @param attrs
     */
    public CouponingListClassicItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initializeLayout(context);
    }

    /**
     * Instantiates a new {@link CouponingListClassicItemView}
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public CouponingListClassicItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initializeLayout(context);
    }

    /**
     * Inflates the view, and initialize the different views
     * to prepare the display.
     *
     * @param context Context to inflate the layout
     */
    private void initializeLayout(Context context)
    {
        // The layout is attached to this view, so findViewById below searches the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.couponing_list_classic_item, this, true);
        viewMainContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.layoutCouponingListClassicItemInfoContainer);
        viewLeftContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.frameCouponingListClassicItemLeftContainer);
        viewRightContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.frameCouponingListClassicItemRightContainer);
        viewLLCenterContainer = (LinearLayout) findViewById(com.obvizo.v2.R.id.frameCouponingListClassicItemCenterContainer);

        viewTVTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvCouponingListClassicTitle);
        viewTVSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvCouponingListClassicSubtitle);
        viewTVInfos = (GBTextView) findViewById(com.obvizo.v2.R.id.tvCouponingListClassicInfos);

        viewIVBottomSeparator = (ImageView) findViewById(com.obvizo.v2.R.id.ivCouponingListClassicItemBottomSeparator);

        viewFrameBackground = (ViewGroup) findViewById(com.obvizo.v2.R.id.frameCouponingListClassicBackground);
    }

    /**
     * Setup the different UI parameters of the cell (color, fonts, sizes ...etc.)
     * This takes a {@link CouponingListClassicItemView.CouponingListClassicItemUIParameters} object to setup the layout
     *
     * @param parameters The parameters
     */
    public void initUI(CouponingListClassicItemUIParameters parameters)
    {
        viewFrameBackground.setBackgroundColor(parameters.mCellBackgroundColor);
        // The alpha applies only to the background frame, so the text and thumbnail in the other
        // containers keep full opacity.
        viewFrameBackground.setAlpha(parameters.mCellBackgroundOpacity);

        viewTVTitle.setGBSettingsFont(parameters.mTitleFont);
        viewTVSubtitle.setGBSettingsFont(parameters.mSubtitleFont);
        viewTVInfos.setGBSettingsFont(parameters.mInfosFont);

        // The separator drawable is built from the section's divider type and colour each time the
        // cell is set up.
        final Drawable separator  = UiUtils.getListSeparator(getContext(), parameters.mDividerType, parameters.mDividerColor);
        viewIVBottomSeparator.setImageDrawable(separator);
    }

    /**
     * Sets the title text, or hides the title view if the text is empty
     *
     * @param inTextTitle The title to be set
     */
    public void setTitleText(String inTextTitle)
    {
        // Empty or null text hides the view entirely, so it takes no space in the cell.
        if(Utils.isStringNonNull(inTextTitle))
        {
            viewTVTitle.setVisibility(View.VISIBLE);
            viewTVTitle.setText(inTextTitle);

        }else viewTVTitle.setVisibility(View.GONE);
    }

    /**
     * Sets the subtitle text, or hides the subtitle view if the text is empty
     *
     * @param inTextSubtitle The subtitle to be set
     */
    public void setSubtitleText(String inTextSubtitle)
    {
        if(Utils.isStringNonNull(inTextSubtitle))
        {
            viewTVSubtitle.setVisibility(View.VISIBLE);
            viewTVSubtitle.setText(inTextSubtitle);
        }else viewTVSubtitle.setVisibility(View.GONE);
    }

    /**
     * Sets the info text, or hides the info view if the text is empty or the info should not be shown
     *
     * @param inTextInfos The info to be set
     * @param inShowInfos A boolean specifying if the info should be shown
     */
    public void setInfosText(String inTextInfos, boolean inShowInfos)
    {
        // The info line shows only when there is text and the section allows it; either condition
        // alone hides it.
        if(Utils.isStringNonNull(inTextInfos) && inShowInfos)
        {
            viewTVInfos.setVisibility(View.VISIBLE);
            viewTVInfos.setText(inTextInfos);
        }else viewTVInfos.setVisibility(View.GONE);
    }

    /**
     * Sets the distance label on the thumbnail if
     * the input value is not negative, otherwise hides the distance container
     *
     * @param inDistance The distance to the coupon
     */
    public void setDistanceText(int inDistance)
    {
        // A negative distance means no distance is known and hides the label; 0 is still shown.
        if(inDistance >= 0)
        {
            viewTVDistanceLabel.setText(Utils.getDistanceString(inDistance));
            viewDistanceContainer.setVisibility(View.VISIBLE);
        } else viewDistanceContainer.setVisibility(View.GONE);
    }

    /**
     * This method is used to display the thumbnail. It could be displayed according to the input
     * thumbPosition and thumbFormat.
     *
     * @param inShowImage A boolean value to indicate that the thumbnail should be shown
     * @param thumbPosition The position of the thumbnail
     * @param thumbFormat The format of the thumbnail. Square or wide.
     */
    public void setupThumbFormat(boolean inShowImage, SettingsConstants.ThumbPosition thumbPosition, SettingsConstants.ThumbFormat thumbFormat)
    {
        //Variable to help arranging the display
        SettingsConstants.ThumbPosition layoutType = (!inShowImage)? SettingsConstants.ThumbPosition.RIGHT : thumbPosition;

        //Setting up the ui for right or left position
        //We mainly need views for the left and right thumbnail and distance label
        switch(layoutType)
        {
            // Both containers hold views with the same ids, so each lookup is limited to the
            // chosen container.
            case LEFT:
                viewIvThumb = (ImageView) viewLeftContainer.findViewById(com.obvizo.v2.R.id.ivCouponingListClassicItemThumb);

                //Distance label
                viewTVDistanceLabel = (GBTextView) viewLeftContainer.findViewById(com.obvizo.v2.R.id.tvCouponingDistanceLabelLayoutDistanceLabel);
                viewDistanceContainer = (ViewGroup) viewLeftContainer.findViewById(com.obvizo.v2.R.id.layoutCouponingListClassicDistanceContainer);

                viewLeftContainer.setVisibility(View.VISIBLE);
                viewRightContainer.setVisibility(View.GONE);

                break;

            case RIGHT:
                viewIvThumb = (ImageView) viewRightContainer.findViewById(com.obvizo.v2.R.id.ivCouponingListClassicItemThumb);

                //Distance label
                viewTVDistanceLabel = (GBTextView) viewRightContainer.findViewById(com.obvizo.v2.R.id.tvCouponingDistanceLabelLayoutDistanceLabel);
                viewDistanceContainer = (ViewGroup) viewRightContainer.findViewById(com.obvizo.v2.R.id.layoutCouponingListClassicDistanceContainer);
                viewLeftContainer.setVisibility(View.GONE);
                viewRightContainer.setVisibility(View.VISIBLE);
                break;

            // Any other position leaves the thumbnail and distance views as set by an earlier
            // call, or null on the first call.
            default:
                break;
        }

        // Setting the thumbnail width according to its format.
        switch(thumbFormat)
        {
            case WIDE:
                // Landscape ratio
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewIvThumb.getLayoutParams();
                params.width  = getResources().getDimensionPixelSize(R.dimen.couponing_list_classic_image_width_wide);
                viewIvThumb.setLayoutParams(params);
                viewIvThumb.invalidate();
                break;

            case SQUARE:
                // Square ratio
                params = (RelativeLayout.LayoutParams) viewIvThumb.getLayoutParams();
                params.width  = getResources().getDimensionPixelSize(R.dimen.couponing_list_classic_image_height);
                viewIvThumb.setLayoutParams(params);
                viewIvThumb.invalidate();
                break;


            default:
                break;
        }

        // Visibility is set after the format so a hidden thumbnail keeps the right size if it is
        // shown later.
        if (inShowImage)
        {
            viewIvThumb.setVisibility(View.VISIBLE);
        } else viewIvThumb.setVisibility(View.GONE);


        this.invalidate();
    }

    public ViewGroup getViewMainContainer()
    {
        return viewMainContainer;
    }

    public ViewGroup getViewLeftContainer()
    {
        return viewLeftContainer;
    }

    public ViewGroup getViewRightContainer()
    {
        return viewRightContainer;
    }

    public ViewGroup getViewFrameBackground()
    {
        return viewFrameBackground;
    }

    public ImageView getViewIvThumb()
    {
        return viewIvThumb;
    }

    public ViewGroup getViewDistanceContainer()
    {
        return viewDistanceContainer;
    }

    public LinearLayout getViewLLCenterContainer()
    {
        return viewLLCenterContainer;
    }

    public GBTextView getViewTVDistanceLabel()
    {
        return viewTVDistanceLabel;
    }

    public GBTextView getViewTVTitle()
    {
        return viewTVTitle;
    }

    public GBTextView getViewTVSubtitle()
    {
        return viewTVSubtitle;
    }

    public GBTextView getViewTVInfos()
    {
        return viewTVInfos;
    }

    public ImageView getViewIVBottomSeparator()
    {
        return viewIVBottomSeparator;
    }

    /**
     * {@link CouponingListClassicItemUIParameters}
     * class is inherited from {@link com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters}
     * Holds the parameters of the coupon in the classic template.
     */
    public static class CouponingListClassicItemUIParameters extends CommonListCellBaseUIParameters
    {
        public GBSettingsFont mInfosFont;
        public String mInfosContenttype;
        public float mCellBackgroundOpacity;

        /**
         * Re-call generate parameter to load the cell parameters and the default thumbnail
         *
         * @param inSectionId The section id
         * @return The object himself
         */
        @Override
        public CouponingListClassicItemUIParameters generateParameters(String inSectionId)
        {
            // The parent values are loaded first so the fields set here replace any of the same
            // fields set there.
            super.generateParameters(inSectionId);

            mDefaultBitmap = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(inSectionId));
            mInfosFont = Settings.getGbsettingsSectionsInfosfont(inSectionId);
            mInfosContenttype = Settings.getGbsettingsSectionsInfosContentType(inSectionId);

            // The background values are read with mSectionId set by the parent call, while the
            // others use inSectionId directly.
            mCellBackgroundOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId);
            mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId);

            return this;
        }
    }
}
