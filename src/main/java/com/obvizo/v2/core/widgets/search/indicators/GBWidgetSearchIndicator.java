/*
 * Connects the search widget to a list, using the recycler adapter's indicator hooks. It creates a
 * WSearchCell for the row, styles it from WSearchUIParameters, and sets borders and margins on
 * each refresh. On refresh it also attaches the listeners that start a search. Tapping the icon,
 * or releasing Enter in the field, reads the typed keyword and opens SearchActivityClassic. The
 * section id and keyword go to that activity as extras, with a lateral transition animation.
 */
package com.obvizo.v2.core.widgets.search.indicators;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.searchv4.activities.SearchActivityClassic;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.search.views.WSearchCell;

public class GBWidgetSearchIndicator extends WidgetBaseIndicator {
    private static final String TAG = "GBWidgetSearchIndicator";

    public GBWidgetSearchIndicator(GBWidgetItem objectData) {
        super(objectData);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WSearchCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters params) {
        WSearchCell cell = (WSearchCell) holder.itemView;
        WSearchCell.WSearchUIParameters parameters = (WSearchCell.WSearchUIParameters) params;
        cell.initUI(parameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters params, final int gravity, int position) {
        super.refreshCell(holder, adapter, params, gravity, position);

        final WSearchCell cell = (WSearchCell) holder.itemView;

        manageBorders(cell, params);
        manageMargins(cell, params, position, 1, true);

        cell.getSearchIcon().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openSearchSection(cell);
            }
        });

        cell.getSearchField().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter triggers the search, so one press opens the section
                // once instead of once for the down event and once for the up event.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    openSearchSection(cell);
                    return true;
                }
                // Other keys are not consumed, so normal typing still reaches the field.
                return false;
            }
        });
    }

    private void openSearchSection(WSearchCell cell) {
        // Focus is cleared before any check, so the field loses focus even when no activity is
        // started.
        cell.getSearchField().clearFocus();

        // The search opens only from an Activity context and with a section id that
        // Utils.isStringValid accepts. An empty keyword still opens it.
        if (cell.getContext() instanceof Activity && Utils.isStringValid(cell.getSectionId())) {
            String keyword = cell.getSearchField().getText().toString();
            Intent searchIntent = new Intent(cell.getContext(), SearchActivityClassic.class);
            searchIntent.putExtra("sectionId", cell.getSectionId());
            searchIntent.putExtra("keyword", keyword);
            startActivityWithAnim(cell.getContext(), searchIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);

        }
    }

    /**
     * A null context does nothing. overridePendingTransition is called right after startActivity
     * so that it applies to this launch, and only when the context is an Activity.
     */
    private static void startActivityWithAnim(
            final Context context, final Intent intent, int enterAnimation, int exitAnimation) {
        if (context == null) {
            return;
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enterAnimation,
                    exitAnimation);
        }
    }

    @Override
    public WSearchCell.WSearchUIParameters getUIParameters(String sectionId) {
        // A new parameters object is built on each call, keyed by the widget id of this
        // indicator's data.
        return new WSearchCell.WSearchUIParameters().generateWidgetParameters(sectionId, getObjectData().getWidgetId());
    }
}
