/*
 * Shows a list cell in the Visuels mode: a background image sized per item, a title with an
 * optional icon, and either a gradient or a translucent band behind the title, depending on the
 * effect. initUI must be called before refresh. It looks up the views, stores the flags and
 * effect, sizes and places the band, hides what the effect and flags leave unused, and records the
 * screen width used for image loading. refresh then applies the per-item heights, margins, text,
 * background and icon. setBlurParams sets the band's placement and colour, and getTitleAlign sets
 * the text alignment.
 */
package com.obvizo.v2.core.nodes.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.SettingsConstants.EffectImage;
import com.obvizo.v2.data.SettingsConstants.HorizontalAlign;
import com.obvizo.v2.data.SettingsConstants.VerticalAlign;

/**
 * Cellule de node en mode Visuel.
 * Image de fond avec titre, icône et bande de superposition optionnels.
 *
 */
public class NodeListVisuelsCell extends RelativeLayout {

    // Views
    private TextView mTitle;
    private ImageView mBackground;
    private ImageView mIcon;
    private View mBandOverlay;
    private View mGradient;
    private RelativeLayout mContainer;
    private RelativeLayout mContainerWithIcon;

    // Vars
    private EffectImage mEffectImage;
    private boolean mShowTitle;
    private boolean mShowIcon;
    /**
     * Blur geometry as fractions, set by setBlurParams from the vertical alignment. The band spans
     * the full width and a quarter of the height.
     */
    private double blurWidthPerc;
    private double blurHeightPerc;
    private double blurXInitPerc;
    private double blurYInitPerc;
    private int radiusBlur;
    /**
     * Full screen width in pixels, set by initUI and used as the width for every background
     * drawable request.
     */
    private int mImageViewWidth;

    public NodeListVisuelsCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.node_list_visuels_cell, this, true);
    }

    public NodeListVisuelsCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.node_list_visuels_cell, this, true);
    }

    public NodeListVisuelsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.node_list_visuels_cell, this, true);
    }

    /**
     * imgHeight sets the picture height. When no icon is shown, topMargin offsets the content
     * container so that it ends at the picture's bottom: with imgHeight 300 and topMargin 40, the
     * container is 260 tall and starts 40 down. labelMargin becomes the top padding of the cell
     * and, when an icon is shown, of both containers too.
     */
    public void refresh(String title, int fontColor, String imageKey, Drawable imageIcon, int labelMargin, int imgHeight, int topMargin) {

        // This params object is edited in place. It is applied to the picture only when an image
        // key is present, and it is also handed to the gradient view.
        LayoutParams paramsPicture = (LayoutParams) mBackground.getLayoutParams();
        paramsPicture.height = imgHeight;

        if(!mShowIcon){
            LayoutParams containerParams = (LayoutParams) mContainer.getLayoutParams();
            containerParams.height = imgHeight - topMargin;
            containerParams.topMargin = topMargin;
            mContainer.setLayoutParams(containerParams);
        }

        // Margin supérieure
        this.setPadding(0, labelMargin, 0, 0);
        if(mShowIcon) {
            mContainer.setPadding(0, labelMargin, 0, 0);
            mContainerWithIcon.setPadding(0, labelMargin, 0, 0);
        }

        // Titre
        if(mShowTitle) {
            mTitle.setText(title);
            mTitle.setTextColor(fontColor);
        }

        // A present key sets the picture back to VISIBLE, so a reused cell shows its image again
        // after an item that had none.
        if(imageKey != null && !"".equals(imageKey)) {
            mBackground.setLayoutParams(paramsPicture);
            mBackground.setImageDrawable(DataManager.instance().getSettingsDrawable(imageKey, mImageViewWidth, imgHeight));
            mBackground.setVisibility(View.VISIBLE);
        } else {
            mBackground.setVisibility(View.INVISIBLE);
        }

        if(mEffectImage == EffectImage.GRADIENT) {
            // The gradient receives the very same params object as the picture, so it shares its
            // height and rules and covers the same area.
            mGradient.setLayoutParams(paramsPicture);
        }

        // Images d'icones
        if(mShowIcon) {
            if(imageIcon != null) {
                mIcon.setImageDrawable(imageIcon);
            }
        }
    }


    /**
     * The title view picked here depends on showIcon, and every later call on mTitle in this class
     * goes to that one view.
     */
    public void initUI(Typeface typeface, int textSize, EffectImage effectImages, boolean showIcon, boolean showTitle, VerticalAlign verticalAlign, HorizontalAlign horizontalAlign, boolean sticky) {
        // Initialisation des vues
        mTitle = (TextView)(showIcon ? findViewById(com.obvizo.v2.R.id.node_visuel_titlewithicon) : findViewById(com.obvizo.v2.R.id.node_visuel_title));
        mBackground = (ImageView) findViewById(com.obvizo.v2.R.id.node_visuel_picture);
        mGradient = findViewById(com.obvizo.v2.R.id.node_visuel_gradient);
        mIcon = (ImageView) findViewById(com.obvizo.v2.R.id.node_visuel_icon);
        mBandOverlay = findViewById(com.obvizo.v2.R.id.node_visuel_band);
        mContainer = (RelativeLayout)findViewById(com.obvizo.v2.R.id.node_visuel_container);
        mContainerWithIcon = (RelativeLayout)findViewById(com.obvizo.v2.R.id.node_visuel_containerwithicon);

        // Init des variables
        mEffectImage = effectImages;
        mShowIcon = showIcon;
        mShowTitle = showTitle;

        // Modification de la taille du texte et alignement
        mTitle.setTypeface(typeface);
        mTitle.setTextSize(textSize);
        // The band's params are replaced before setBlurParams runs, because that method adds its
        // alignment rule to whatever params the band holds. With textSize 16 the band is 28.8 dp
        // tall, converted to pixels.
        mBandOverlay.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.convertDpToPixel(1.8f*textSize)));


        if(!showIcon) {
            mIcon.setVisibility(View.GONE);
            mTitle.setGravity(getTitleAlign(verticalAlign, horizontalAlign));
        }

        if (!showTitle){
            mTitle.setVisibility(View.INVISIBLE);
            mBandOverlay.setVisibility(View.GONE);
        }

        if (mEffectImage != EffectImage.GRADIENT) {
            mGradient.setVisibility(View.GONE);
        }

        // Together with the title check above, this keeps the band hidden unless the title is
        // shown and the effect is BLUR.
        if (mEffectImage != EffectImage.BLUR) {
            mBandOverlay.setVisibility(View.GONE);
        } else {
            setBlurParams(verticalAlign, Color.WHITE, 0.2f);
        }

        mImageViewWidth = UiUtils.getScreenDimensions(mTitle.getContext()).x;
    }

    /**
     * Pins the band to the edge matching the vertical alignment and stores where it starts. TOP
     * starts at 0, CENTER at 0.375 and anything else at 0.75. A band a quarter high is therefore
     * centred (0.375 + 0.125 = 0.5) or ends at the bottom (0.75 + 0.25 = 1). The band is then
     * tinted with the given colour at the given opacity, here white at 0.2.
     */
    private void setBlurParams(VerticalAlign verticalAlign, int blurFilterColor, float opacity) {
        LayoutParams blurParams = (LayoutParams) mBandOverlay.getLayoutParams();
        switch (verticalAlign) {
            case TOP:
                blurYInitPerc = 0;
                blurParams.addRule(ALIGN_PARENT_TOP, TRUE);
                break;
            case CENTER:
                blurYInitPerc = 0.375;
                blurParams.addRule(CENTER_VERTICAL, TRUE);
                break;
            default:
                blurYInitPerc = 0.75;
                blurParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
                break;

        }
        blurXInitPerc = 0;
        blurWidthPerc = 1;
        blurHeightPerc = 0.25;
        radiusBlur = 20;

        mBandOverlay.setLayoutParams(blurParams);
        mBandOverlay.setBackgroundColor(UiUtils.addOpacity(blurFilterColor, opacity));
    }


    /**
     * ORs one vertical flag with one horizontal Gravity flag, falling back to BOTTOM and LEFT for
     * values not listed. For example, CENTER with CENTER gives Gravity.CENTER_VERTICAL |
     * Gravity.CENTER_HORIZONTAL.
     */
    private int getTitleAlign(VerticalAlign verticalAlign, HorizontalAlign horizontalAlign) {
        int align = Gravity.NO_GRAVITY;
        switch (verticalAlign) {
            case TOP:
                align |= Gravity.TOP;
                break;
            case CENTER:
                align |= Gravity.CENTER_VERTICAL;
                break;
            default:
                align |= Gravity.BOTTOM;
                break;
        }

        switch (horizontalAlign) {
            case RIGHT:
                align |= Gravity.RIGHT;
                break;
            case CENTER:
                align |= Gravity.CENTER_HORIZONTAL;
                break;
            default:
                align |= Gravity.LEFT;
                break;
        }
        return align;
    }
}
