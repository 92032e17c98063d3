/*
 * Shows a list cell in the Visuels colour mode: a title over a translucent colour fill, with an
 * optional icon, inflated from one layout by every constructor. initUI must run before refresh. It
 * picks the title view according to showIcon, stores the flags, sets the font and, when no icon is
 * shown, sets the text alignment. refresh then applies the per-item top padding, text, icon and
 * background colour, and setCustomCellHeight resizes the plain title view.
 */
package com.obvizo.v2.core.nodes.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.data.SettingsConstants.HorizontalAlign;
import com.obvizo.v2.data.SettingsConstants.VerticalAlign;

/**
 * Cellule pour les nodes de listes en mode "Visuels",
 * Titre avec couleur de fond et icône optionnelle.
 */
public class NodeListVisuelsColorCell extends FrameLayout {

    // Views
    private TextView mTitle;
    private ImageView mIcon;

    // Vars
    private boolean mShowTitle;
    private boolean mShowIcon;

    public NodeListVisuelsColorCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.node_list_visuels_color_cell, this, true);
    }

    public NodeListVisuelsColorCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.node_list_visuels_color_cell, this, true);
    }

    public NodeListVisuelsColorCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.node_list_visuels_color_cell, this, true);
    }


    /**
     * oddColor is combined with opacityColor and set as the cell's own background on every call,
     * so each refresh replaces the previous fill. A null icon keeps the icon already shown.
     */
    public void refresh(String title, int textColor, int oddColor, float opacityColor, Drawable icon, int labelMargin) {
        // Margin supérieure
        this.setPadding(0, labelMargin, 0, 0);

        // Titre
        if(mShowTitle) {
            mTitle.setText(title);
            mTitle.setTextColor(textColor);
        }

        // Image d'icone si necessaire
        if(mShowIcon) {
            if(icon != null) {
                 mIcon.setImageDrawable(icon);
            }
        }

        // Background d'opacité
        setBackgroundColor(UiUtils.addOpacity(oddColor, opacityColor));
    }

    public void initUI(Typeface typeface, int textSize, boolean showIcon,boolean showTitle,  VerticalAlign verticalAlign, HorizontalAlign horizontalAlign, boolean sticky) {

        // Initialisation des vues
        mTitle = (TextView)(showIcon ? findViewById(com.obvizo.v2.R.id.node_visuel_titlewithicon) : findViewById(com.obvizo.v2.R.id.node_visuel_title));
        mIcon = (ImageView) findViewById(com.obvizo.v2.R.id.node_visuel_icon);

        // Init des variables
        mShowIcon = showIcon;
        mShowTitle = showTitle;

        // Modification de la taille du texte et alignement
        mTitle.setTypeface(typeface);
        mTitle.setTextSize(textSize);

        if(!showIcon) {
            mIcon.setVisibility(View.GONE);
            mTitle.setGravity(getTitleAlign(verticalAlign, horizontalAlign));
        }
        if(!showTitle) {
            // GONE, so the hidden title gives up its space in the frame.
            mTitle.setVisibility(View.GONE);
        }
    }


    /**
     * ORs one vertical flag with one horizontal Gravity flag, with BOTTOM and LEFT as fallbacks.
     * For example, TOP with LEFT gives Gravity.TOP | Gravity.LEFT.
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

    /**
     * Looks up the plain title by its id whatever showIcon was. It then gives that view new
     * FrameLayout params of full width and the given pixel height, which replace any gravity or
     * margins its old params held.
     */
    public void setCustomCellHeight(int size)
    {
        View v = findViewById(com.obvizo.v2.R.id.node_visuel_title);
        LayoutParams lpParam =  new LayoutParams(LayoutParams.MATCH_PARENT, size);
        v.setLayoutParams(lpParam);
    }
}
