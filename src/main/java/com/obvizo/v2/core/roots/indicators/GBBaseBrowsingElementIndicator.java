package com.obvizo.v2.core.roots.indicators;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;

/**
 * Cell of a root menu showing one browsing element. The menu's look depends on the browsing mode
 * and on where the element sits (header, body, footer), so each location has its own view type and
 * UI parameters. A tap on a link opens its section through the listener (the root activity).
 */
public abstract class GBBaseBrowsingElementIndicator<V extends View, T extends GBBaseBrowsingElementItem, P extends GBBaseBrowsingElementIndicator.AbsBrowsingIndicatorUIParameters>
        extends GBRecyclerViewIndicator<V, T, P> {

    /**
     * Tap on a menu element (a link, a shortcut).
     */
    public interface OnElementIndicatorClickListener {
        void onClick(GBBaseBrowsingElementItem element);
    }

    /**
     * Look of the menu cells, read from the browsing mode's settings.
     */
    public static abstract class AbsBrowsingIndicatorUIParameters extends CommonListCellBaseUIParameters {
    }

    protected OnElementIndicatorClickListener mOnElementIndicatorClickListener;

    /** Share of the menu's row the cell takes (a tab of a bar of 4 takes 0.25) */
    private float mViewWidth = 1F;

    public GBBaseBrowsingElementIndicator(T element) {
        super(element);
    }

    public void setOnElementIndicatorClickListener(OnElementIndicatorClickListener listener) {
        mOnElementIndicatorClickListener = listener;
    }

    public void setViewWidth(float viewWidth) {
        mViewWidth = viewWidth;
    }

    @Override
    public float getViewWidth() {
        return mViewWidth;
    }

    /**
     * Tap on the element's cell: a link opens its section.
     */
    public void onElementClick(View view) {
        // Separators, the logo and a login entry without a section ignore taps, as does any tap
        // before a listener is set.
        if (getObjectData().isLink() && mOnElementIndicatorClickListener != null)
            mOnElementIndicatorClickListener.onClick(getObjectData());
    }

    /**
     * Shows the element's icon, tinted with the colour unless the icon keeps its own colours; a
     * round placeholder in that colour when the settings give no icon.
     */
    public static void showIcon(ImageView imageView, GBSettingsImage icon, int color) {
        // A null icon, or one with no loaded bitmap, shows the placeholder.
        Bitmap bitmap = icon != null ? DataManager.instance().getSettingsBitmap(icon.getImageUrl()) : null;
        if (bitmap == null) {
            imageView.setImageResource(R.drawable.browsing_element_icon_placeholder);
            // The placeholder is tinted by a colour filter, not recoloured like the bitmaps below.
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            // Cleared because a reused view may still carry the placeholder's filter, which would
            // tint this bitmap.
            imageView.clearColorFilter();
            // A coloured icon keeps its own colours.
            imageView.setImageBitmap(icon.isColored() ? bitmap : UiUtils.createColoredBitmap(bitmap, color));
        }
    }

    @Override
    public String getViewTypeKey() {
        // The location joins the key, as "<type>_HEADER", so header, body and footer cells never
        // share views. Their views are set up in initCell with different UI parameters.
        return super.getViewTypeKey() + "_" + getObjectData().getBrowsingElementLocation();
    }
}
