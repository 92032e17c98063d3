/*
 * Shows one grid cell of the une, made of a title, an optional icon, a background image and an
 * optional gradient, all inflated from one layout by every constructor. initUI must run first. It
 * picks which title view to use (the one beside the icon or the plain one), stores the display
 * flags and effect, styles and aligns the title, hides unused views and records the pixel size
 * wanted for the background. refresh then fills in the per-item title, colour, background and
 * icon, relying on those stored flags and sizes. setTitleLayoutGravity places the title view, and
 * getTitleAlign aligns the text inside it.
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
 * Cell de la une en mode vignette.
 * Composée d'un titre et image de fond, pouvant être affichés ou non.
 *
 */
public class NodeListUneGridSubCell extends RelativeLayout {

    // Views
    private TextView mTitle;
    private ImageView mBackgroundImage;
    private View mGradient;
    private ImageView mIcon;

    //Vars
    private boolean mShowIcon;
    /**
     * Set by initUI. refresh skips the title and the icon while these are false, which is also
     * their value before initUI runs.
     */
    private boolean mShowTitle;
    private EffectImage mEffectImage;
    /**
     * Pixel size passed to the drawable lookup in refresh. Both values are computed at the very
     * end of initUI.
     */
    private int mImageViewWidth;
    private int mImageViewHeight;

    public NodeListUneGridSubCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.node_list_une_grid_sub_cell, this, true);
    }

    public NodeListUneGridSubCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.node_list_une_grid_sub_cell, this, true);
    }

    public NodeListUneGridSubCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.node_list_une_grid_sub_cell, this, true);
    }

    /**
     * Needs initUI first, since the background view is used here whatever the flags are. A null or
     * empty image key hides the background instead of loading it, and a null icon leaves the
     * current icon untouched.
     */
    public void refresh(String title, int fontColor, String imageKey, Drawable imageIcon) {
        // Titre
        if (mShowTitle) {
            mTitle.setText(title);
            mTitle.setTextColor(fontColor);
        }

        // Image de fond
        if (imageKey != null && !"".equals(imageKey)) {
            // The drawable is requested at the size recorded by initUI, for example 540 pixels
            // wide on a screen 1080 pixels wide.
            mBackgroundImage.setImageDrawable(DataManager.instance().getSettingsDrawable(imageKey,mImageViewWidth,mImageViewHeight));
        } else {
            mBackgroundImage.setVisibility(View.INVISIBLE);
        }

        // Images d'icones
        if (mShowIcon) {
            if (imageIcon != null) {
                mIcon.setImageDrawable(imageIcon);
            }
        }
    }

    /**
     * The title view is chosen by showIcon, so every later call on mTitle in this class acts on
     * only that one of the two title views.
     */
    public void initUI(Typeface typeface, int textSize, EffectImage effect, boolean showIcon, boolean showTitle, VerticalAlign verticalAlign, HorizontalAlign horizontalAlign, boolean sticky) {

        // Initialisation des vues
        mTitle = (TextView) (showIcon ? findViewById(com.obvizo.v2.R.id.node_une_grid_titlewithicon) : findViewById(com.obvizo.v2.R.id.node_une_grid_title));
        mIcon = (ImageView) findViewById(com.obvizo.v2.R.id.node_une_grid_icon);
        mBackgroundImage = (ImageView) findViewById(com.obvizo.v2.R.id.node_une_grid_picture);
        mGradient = findViewById(com.obvizo.v2.R.id.node_une_grid_gradient);

        // Init des booleens
        mShowTitle = showTitle;
        mShowIcon = showIcon;
        mEffectImage = effect;

        // Modification de la police et de la taille du texte
        if (mShowTitle) {
            mTitle.setTypeface(typeface);
            mTitle.setTextSize(textSize);
        } else {
            // INVISIBLE rather than GONE, so the hidden title still takes up its space in the
            // layout.
            mTitle.setVisibility(View.INVISIBLE);
        }

        // S'il n'y a pas d'icones, on aligne comme sur les autres modes d'affichages
        if (!showIcon) {
            mIcon.setVisibility(View.GONE);
            setTitleLayoutGravity(verticalAlign);
            mTitle.setGravity(getTitleAlign(verticalAlign, horizontalAlign));
        }

        // Gestion de l'effet de l'image
        if(mEffectImage != EffectImage.GRADIENT){
            mGradient.setVisibility(View.GONE);
        }

        // With the blur effect the title gets a white background at 0.3 opacity behind its text.
        // The gradient view above is kept only for GRADIENT.
        if(mEffectImage == EffectImage.BLUR) {
            mTitle.setBackgroundColor(UiUtils.addOpacity(Color.WHITE,0.3f));
        }

        // Computed last, after the views are found. The width is half the screen width, and the
        // height is whatever height the background view's layout params already hold.
        mImageViewWidth = UiUtils.getScreenDimensions(mTitle.getContext()).x/2;
        mImageViewHeight = mBackgroundImage.getLayoutParams().height;
    }

    /**
     * Adds one RelativeLayout rule to the title's existing params. TOP aligns it to the parent's
     * top and CENTER centres it vertically. Every other value, BOTTOM included, aligns it to the
     * parent's bottom.
     */
    private void setTitleLayoutGravity(VerticalAlign verticalAlign){
        // Layouts
        LayoutParams paramsTitle = (LayoutParams) mTitle.getLayoutParams();
        switch (verticalAlign) {
            case TOP:
                paramsTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP, TRUE);
                break;
            case CENTER:
                paramsTitle.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
                break;
            default:
                paramsTitle.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
                break;
        }
        mTitle.setLayoutParams(paramsTitle);
    }

    /**
     * Builds a Gravity mask by OR-ing one vertical flag with one horizontal flag, and values not
     * listed fall back to BOTTOM and LEFT. For example, TOP with RIGHT gives Gravity.TOP |
     * Gravity.RIGHT, while BOTTOM with CENTER gives Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL.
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
