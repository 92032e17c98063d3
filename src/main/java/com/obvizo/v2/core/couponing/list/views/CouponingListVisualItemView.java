/*
 * Builds one coupon tile for the visual list. Each constructor inflates the tile layout into this
 * view and caches its child views, and the getters hand those views to whoever fills in the image,
 * texts and distance. Styling comes from the nested parameters class: its generateParameters reads
 * a section's colours, opacity, margins, border colour, fonts and display flags from Settings and
 * returns itself, and initUI then applies those values. initUI expects a parameters object already
 * filled by generateParameters, because a fresh object leaves every field at its Java default.
 */
package com.obvizo.v2.core.couponing.list.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;

/**
 * View class corresponding to the Couponing list visual (tile) template, for coupon info cell.
 *
 */
public class CouponingListVisualItemView extends RelativeLayout
{
    private ViewGroup viewMainContainer;
    private ViewGroup viewFrameBackground;
    private ViewGroup viewDistanceContainer;
    private ImageView viewIVCouponImage;
    private GBTextView viewTVCouponDistanceLabel;
    private GBTextView viewTVCouponInfoTitle;
    private GBTextView viewTVCouponInfoSubtitle;
    private GBTextView viewTVCouponInfoInfosText; //Validity date


    /**
     * Instantiates a new {@link CouponingListVisualItemView}
     */
    public CouponingListVisualItemView(Context context)
    {
        super(context);
        initializeLayout(context);
    }

    /**
     * Instantiates a new {@link CouponingListVisualItemView}
     */
    public CouponingListVisualItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initializeLayout(context);
    }

    /**
     * Instantiates a new {@link CouponingListVisualItemView}
     */
    public CouponingListVisualItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initializeLayout(context);
    }

    /**
     * Inflates the view and initialize the different views
     * to prepare the display.
     *
     * @param context Context to inflate the layout
     */
    private void initializeLayout(Context context)
    {
        // Attaching the inflated layout to this view makes every findViewById below search inside
        // the tile's own hierarchy.
        LayoutInflater.from(context).inflate(R.layout.couponing_list_visual_item, this, true);

        viewMainContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.layoutCouponingListVisualItemContainer);
        viewDistanceContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.layoutCouponingListVisualDistanceContainer);
        viewIVCouponImage = (ImageView) findViewById(com.obvizo.v2.R.id.ivCouponingListVisualItemImage);
        viewTVCouponDistanceLabel = (GBTextView) findViewById(com.obvizo.v2.R.id.tvCouponingDistanceLabelLayoutDistanceLabel);

        viewTVCouponInfoTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvCouponingListVisualInfoTitle);
        viewTVCouponInfoSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvCouponingListVisualInfoSubtitle);
        viewTVCouponInfoInfosText = (GBTextView) findViewById(com.obvizo.v2.R.id.tvCouponingListVisualInfoValidDate);

        viewFrameBackground = (ViewGroup) findViewById(com.obvizo.v2.R.id.frameCouponingListVisualBackground);
    }

    /**
     * Setup the different UI parameters of the cell (color, fonts, sizes ...etc.)
     * This takes a {@link com.obvizo.v2.core.couponing.list.views.CouponingListVisualItemView.CouponingListVisualItemUIParameters} object to setup the layout
     *
     * @param parameters The visual template UI parameters object
     */
    public void initUI(CouponingListVisualItemUIParameters parameters)
    {
        viewFrameBackground.setBackgroundColor(parameters.mCellBackgroundColor);
        viewFrameBackground.setAlpha(parameters.mCellBackgroundOpacity);

        // The outer padding turns the section margins into spacing around the tile. The top is
        // always 0, in line with generateParameters fixing marginTop at 0.
        setPadding(parameters.marginLeft,
                0,
                parameters.marginRight,
                parameters.marginBottom);

        // A border is drawn only when both side margins are positive and a border colour is set.
        // For example, margins of 8 and 8 with a non-zero colour get the border, while a left
        // margin of 0 or a colour of 0 leaves the container transparent.
        if(parameters.marginLeft > 0 && parameters.marginRight > 0 && parameters.mBorderColor != 0)
        {
            // The 1dp width is converted to pixels through UiUtils and pads all four sides of the
            // container, so the border background stays visible around the content as a frame.
            int border = UiUtils.convertDpToPixel(1.0f, getContext());
            viewMainContainer.setPadding(border, border, border, border);
            viewMainContainer.setBackground(UiUtils.generateBackgroundBorder(getContext(), parameters.mBorderColor));
        }
        else
        {
            viewMainContainer.setBackgroundColor(Color.TRANSPARENT);
        }

        // This class's generateParameters does not set the title and subtitle fonts, so their
        // values come from the inherited parameters.
        viewTVCouponInfoTitle.setGBSettingsFont(parameters.mTitleFont);
        viewTVCouponInfoSubtitle.setGBSettingsFont(parameters.mSubtitleFont);
        viewTVCouponInfoInfosText.setGBSettingsFont(parameters.mInfosFont);
    }

    public ViewGroup getViewMainContainer()
    {
        return viewMainContainer;
    }

    public ViewGroup getViewDistanceContainer()
    {
        return viewDistanceContainer;
    }

    public ImageView getViewIVCouponImage()
    {
        return viewIVCouponImage;
    }

    public GBTextView getViewTVCouponDistanceLabel()
    {
        return viewTVCouponDistanceLabel;
    }

    public GBTextView getViewTVCouponInfoTitle()
    {
        return viewTVCouponInfoTitle;
    }

    public GBTextView getViewTVCouponInfoSubtitle()
    {
        return viewTVCouponInfoSubtitle;
    }

    public GBTextView getViewTVCouponInfoInfosText()
    {
        return viewTVCouponInfoInfosText;
    }

    public ViewGroup getViewFrameBackground()
    {
        return viewFrameBackground;
    }

    /**
     * {@link CouponingListVisualItemUIParameters} class inherits {@link com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters}
     * It holds all necessary parameters to properly display the list of coupon in the visual template
     */
    public static class CouponingListVisualItemUIParameters extends CommonListCellBaseUIParameters
    {
        /**
         * initUI applies the side and bottom margins as padding. marginTop is stored but not read
         * there.
         */
        public int marginLeft;
        public int marginTop;
        public int marginRight;
        public int marginBottom;

        /**
         * Applied with setAlpha to the background frame in initUI.
         */
        public float mCellBackgroundOpacity;
        /**
         * A value of zero turns the border off in initUI.
         */
        public int mBorderColor;

        public GBSettingsFont mInfosFont;
        public String mInfosContenttype;
        /**
         * Display flags loaded per section. initUI does not read them, so they are left for
         * callers of this object.
         */
        public boolean mShowInfos;
        public boolean mShowDistance;

        /**
         * Re-call generate parameter to load the cell parameters
         *
         * @param inSectionId The section id
         * @return The object himself
         */
        @Override
        public CouponingListVisualItemUIParameters generateParameters(String inSectionId)
        {
            // Runs the base loading first. The colour and opacity reads below use the inherited
            // mSectionId rather than inSectionId, so they depend on the state this base call
            // leaves behind.
            super.generateParameters(inSectionId);

            mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId);
            mCellBackgroundOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId);

            marginTop = 0;

            marginBottom = Settings.getGbsettingsSectionsMarginBottom(inSectionId, true);
            marginRight = Settings.getGbsettingsSectionsMarginRight(inSectionId, true);

            marginLeft = Settings.getGbsettingsSectionsMarginLeft(inSectionId, true);


            mBorderColor = Settings.getGbsettingsSectionsBordercolor(inSectionId);

            mInfosFont = Settings.getGbsettingsSectionsInfosfont(inSectionId);
            mInfosContenttype = Settings.getGbsettingsSectionsInfosContentType(inSectionId);
            mShowInfos = Settings.getGbsettingsSectionsShowinfos(inSectionId);

            mShowDistance = Settings.getGbsettingsSectionsShowDistance(inSectionId);

            // Returning this lets creation and loading chain in one expression.
            return this;
        }
    }
}
