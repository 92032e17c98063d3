/*
 * Drives one tile of the two-column grid of places. The side fixed at construction picks the cell
 * class, its initUI call and its refresh call. initCell styles the cell from the section's UI
 * parameters, the font sizes in the settings and a fixed height dimension. refreshCell binds the
 * place, the default bitmap and the column. getViewWidth sizes each tile to half the row, and
 * getViewTypeKey gives the left and right tiles distinct keys that match the two cell classes the
 * casts expect.
 */
package com.obvizo.v2.core.maps.list.indicators;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.maps.list.views.MapsListGridLeftCell;
import com.obvizo.v2.core.maps.list.views.MapsListGridRightCell;
import com.obvizo.v2.data.Settings;

/**
 * Binds one place to a tile of the places grid: a MapsListGridLeftCell in the left column, a
 * MapsListGridRightCell in the right one.
 */
public class MapsListGridIndicator extends GBRecyclerViewIndicator<CommonCell2, GBMaps, CommonListCellBaseUIParameters> {

    /**
     * Set once in the constructor, so the cell class, its styling and its binding always agree on
     * the side.
     */
    private final boolean mIsLeft;

    public MapsListGridIndicator(GBMaps place, boolean isLeft) {
        super(place);
        mIsLeft = isLeft;
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        return new CommonListCellBaseUIParameters().generateParameters(sectionId);
    }

    @Override
    public CommonCell2 getViewCell(Context context, ViewGroup parent) {
        // The class made here must match mIsLeft, because initCell and refreshCell cast the held
        // view to it.
        return mIsLeft ? new MapsListGridLeftCell(context) : new MapsListGridRightCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<CommonCell2> holder, CommonListCellBaseUIParameters p) {
        String sectionId = p.mSectionId;
        DataManager dataManager = DataManager.instance();
        // Every tile takes the same fixed height from resources, so the two tiles of a row line
        // up.
        int height = holder.getView().getResources().getDimensionPixelSize(R.dimen.maps_grid_cell_height);
        // Font sizes come from the section's settings, while the UI parameters supply typefaces
        // and colours.
        int titleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionId);
        int subtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(sectionId);
        int infosSize = Settings.getGbsettingsSectionsInfosfontSize(sectionId);
        // Both branches pass the same arguments, and the info text reuses the subtitle's typeface
        // and colour with its own size.
        if (mIsLeft) {
            ((MapsListGridLeftCell) holder.getView()).initUI(height, dataManager.getTypeface(p.mTitleFont.getUrlFont()), titleSize, p.mTitleFont.getColor(),
                    dataManager.getTypeface(p.mSubtitleFont.getUrlFont()), subtitleSize, p.mSubtitleFont.getColor(),
                    dataManager.getTypeface(p.mSubtitleFont.getUrlFont()), infosSize, p.mSubtitleFont.getColor(), 0,
                    p.mThumbFormat, p.mThumbPosition, p.mCellBackgroundColor, p.mShowInfos, p.mShowThumb, p.mDividerType, p.mDividerColor, sectionId, p.mIsRtl);
        } else {
            ((MapsListGridRightCell) holder.getView()).initUI(height, dataManager.getTypeface(p.mTitleFont.getUrlFont()), titleSize, p.mTitleFont.getColor(),
                    dataManager.getTypeface(p.mSubtitleFont.getUrlFont()), subtitleSize, p.mSubtitleFont.getColor(),
                    dataManager.getTypeface(p.mSubtitleFont.getUrlFont()), infosSize, p.mSubtitleFont.getColor(), 0,
                    p.mThumbFormat, p.mThumbPosition, p.mCellBackgroundColor, p.mShowInfos, p.mShowThumb, p.mDividerType, p.mDividerColor, sectionId, p.mIsRtl);
        }
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<CommonCell2> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters p, int position, int column) {
        if (mIsLeft) {
            ((MapsListGridLeftCell) holder.getView()).refresh(getObjectData(), p.mDefaultBitmap, column);
        } else {
            ((MapsListGridRightCell) holder.getView()).refresh(getObjectData(), p.mDefaultBitmap, column);
        }
    }

    @Override
    public float getViewWidth() {
        // Half the row, so one left tile and one right tile fill a row of the two-column grid.
        return 0.5F;
    }

    @Override
    public String getViewTypeKey() {
        // Adds the side to the base key, so a left cell is not bound to a right indicator, whose
        // casts in initCell and refreshCell would throw ClassCastException.
        return super.getViewTypeKey() + (mIsLeft ? "Left" : "Right");
    }
}
