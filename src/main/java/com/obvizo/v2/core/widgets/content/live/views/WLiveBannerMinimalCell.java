/*
 * A minimal live-banner cell sized to nearly the full screen height. Constructors inflate
 * widget_live_banner_minimal_cell into mContent, and findViews binds the header, title, subtitle,
 * background, image and progress circle. UIParameters zeroes the horizontal margins and swaps in
 * the banner-minimal title and subtitle fonts. It also adds a text font, a player tint and two
 * image URLs. initUI sets the height floor, assigns the fonts, and styles the image, a drawn cover
 * overlay and the progress circle. It needs the views bound and the parameters generated first.
 */
package com.obvizo.v2.core.widgets.content.live.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.live.views.SCProgressCircle;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WLiveBannerMinimalCell extends WidgetCommonCell {

    public static class UIParameters extends WidgetCommonBaseUIParameters {

        public GBSettingsFont mTextFont;
        public int mPlayerTintColor;
        public String mLiveOffBackgroundImage;
        public String mLiveDefaultThumb;

        @Override
        public UIParameters generateWidgetParameters(String sectionId, String routeId) {
            super.generateWidgetParameters(sectionId, routeId);

            // Force 0 margins
            mMarginLeft = 0;
            mMarginRight = 0;

            // Fonts, colors and images
            mTitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetitlefont(routeId);
            mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnesubtitlefont(routeId);
            mTextFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetextfont(routeId);
            // This single tint colours both the cover overlay and the progress circle.
            mPlayerTintColor = WidgetsSettings.getGbsettingsWidgetsPlayertintcolor(routeId);
            mLiveDefaultThumb = WidgetsSettings.getGbsettingsWidgetsLivedefaultthumbImageurl(routeId);
            mLiveOffBackgroundImage = WidgetsSettings.getGbsettingsWidgetsLiveoffBackgroundImageurl(routeId);

            return this;
        }
    }

    public GBTextView mHeader;
    public GBTextView mTitle;
    public GBTextView mSubtitle;

    public ImageView mBackground;
    public RoundedImageView mImage;
    public SCProgressCircle mProgressCircle;

    /**
     * Relies on the superclass constructor having created mContent, which receives the inflated
     * layout.
     */
    public WLiveBannerMinimalCell(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_live_banner_minimal_cell, mContent, true);
    }

    public WLiveBannerMinimalCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_live_banner_minimal_cell, mContent, true);
    }

    public WLiveBannerMinimalCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_live_banner_minimal_cell, mContent, true);
    }

    @Override
    protected void findViews() {

        mHeader = findViewById(com.obvizo.v2.R.id.cell_header);
        mTitle = findViewById(com.obvizo.v2.R.id.cell_title);
        mSubtitle = findViewById(com.obvizo.v2.R.id.cell_subtitle);

        mBackground = findViewById(com.obvizo.v2.R.id.cell_background);
        mImage = findViewById(com.obvizo.v2.R.id.cell_image);
        mProgressCircle = findViewById(com.obvizo.v2.R.id.cell_progress);
    }

    public void initUI(UIParameters parameters) {
        super.initUI(parameters);

        Resources res = getResources();

        // Apply min height based on window height
        int desiredHeight = UiUtils.getScreenDimensions(getContext()).y
                - NavbarUtils.getCollapsedNavbarHeight(parameters.mSectionId) // Minus Navbar
                - (res.getDimensionPixelOffset(R.dimen.widget_common_padding) * 2); // Minus Top and Bottom padding

        // This is a minimum, so content taller than desiredHeight still makes the view grow.
        mBackground.setMinimumHeight(desiredHeight);
        // The overlay gets the same floor so it keeps covering the whole background. It is looked
        // up here rather than kept in a field.
        findViewById(com.obvizo.v2.R.id.cell_background_overlay).setMinimumHeight(desiredHeight);

        // Fonts shift down one slot: the header takes the subtitle font, the title the title font,
        // and the subtitle the text font.
        mHeader.setGBSettingsFont(parameters.mSubtitleFont);
        mTitle.setGBSettingsFont(parameters.mTitleFont);
        mSubtitle.setGBSettingsFont(parameters.mTextFont);

        mImage.setImageRadius(1f);
        // Draws the tinted corner shape into the cover overlay view before the progress circle is
        // styled.
        createCoverOverlay(parameters);
        // Uses the tint at 0.15 and 0.4 opacity, then the unmodified tint, with the width from
        // live_progress_width.
        mProgressCircle.initUI(
                UiUtils.addOpacity(parameters.mPlayerTintColor, 0.15f),
                UiUtils.addOpacity(parameters.mPlayerTintColor, 0.4f),
                parameters.mPlayerTintColor,
                getResources().getDimensionPixelSize(R.dimen.live_progress_width));
    }

    /**
     * Allocates a new 100x100 bitmap on every call and sets it on the overlay view, so calling
     * initUI again replaces the previous overlay image.
     */
    private void createCoverOverlay(UIParameters parameters) {
        RoundedImageView overlay = findViewById(com.obvizo.v2.R.id.cell_overlay);
        overlay.setImageRadius(1f);

        Bitmap overlayContent = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlayContent);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Uses the tint at 0.6 opacity so the background stays partly visible through the corner
        // shape.
        paint.setColor(UiUtils.addOpacity(parameters.mPlayerTintColor, 0.6f));
        // The radius is the bitmap's size, so the quarter disc fills its corner.
        canvas.drawCircle(0, 0, overlayContent.getHeight(), paint);
        overlay.setImageBitmap(overlayContent);
    }
}
