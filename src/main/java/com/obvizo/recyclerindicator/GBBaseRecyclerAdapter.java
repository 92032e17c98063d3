package com.obvizo.recyclerindicator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter whose rows are {@link GBRecyclerViewIndicator}s. Subclasses turn their data
 * into indicators in {@link #addListData} and hand them over with {@link #addGBListIndicators}.
 * Each indicator view type key becomes a RecyclerView view type; the UI parameters of a view type
 * are read once, from the first indicator of that type.
 *
 * @param <T> the data type given to {@link #addListData}
 */
public abstract class GBBaseRecyclerAdapter<T> extends RecyclerView.Adapter<GBRecyclerViewHolder> {

    /**
     * Layout manager the {@link GBRecyclerView} builds for this adapter.
     */
    public enum GBRecyclerLayoutManagerType {
        LINEAR_LAYOUT,
        GRID_LAYOUT
    }

    /**
     * Tap on a cell.
     */
    public interface OnClickRecyclerAdapterViewListener {
        void onItemClick(View view, GBRecyclerViewIndicator indicator, int position);
    }

    protected final String mSectionId;
    private final GBBaseAdapterConfigs mConfigs;

    private List<GBRecyclerViewIndicator> mListIndicators = new ArrayList<>();
    private int[] mColumns = new int[0];
    private final List<String> mViewTypeKeys = new ArrayList<>();
    private final Map<String, CommonListCellBaseUIParameters> mUIParametersByType = new HashMap<>();
    private OnClickRecyclerAdapterViewListener mOnClickListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public GBBaseRecyclerAdapter(Context context, String sectionId) {
        this(context, new GBBaseAdapterConfigs.Builder().build(), sectionId);
    }

    public GBBaseRecyclerAdapter(Context context, GBBaseAdapterConfigs configs, String sectionId) {
        mConfigs = configs;
        mSectionId = sectionId;
    }

    /**
     * Builds the indicators of the given data and shows them, replacing the current rows.
     *
     * @param addInAsyncThreadIfNecessary when called off the UI thread, the rows are handed to the
     *                                    UI thread
     */
    public abstract void addListData(List<T> listData, boolean addInAsyncThreadIfNecessary);

    /**
     * Replaces the rows with the given indicators.
     */
    public void addGBListIndicators(final List<GBRecyclerViewIndicator> indicators, boolean addInAsyncThreadIfNecessary) {
        // On a thread without a looper, myLooper() is null, so the rows are posted too. When the
        // flag is false, the rows are replaced on the calling thread, whatever it is.
        if (addInAsyncThreadIfNecessary && Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    setGBListIndicators(indicators);
                }
            });
        } else {
            setGBListIndicators(indicators);
        }
    }

    private void setGBListIndicators(List<GBRecyclerViewIndicator> indicators) {
        // Copied so that later changes to the caller's list do not change the rows behind the
        // adapter's back.
        mListIndicators = new ArrayList<>(indicators);
        // Must run before the notify: binding reads mColumns by position, and a stale array could
        // be shorter than the new list.
        computeColumns();
        notifyDataSetChanged();
    }

    /**
     * Places the indicators in rows of {@link #getGBColumnsCount()} columns, each taking its
     * {@link GBRecyclerViewIndicator#getViewWidth()} share of the row.
     */
    private void computeColumns() {
        // Rows fill left to right, and an indicator that does not fit starts a new row. With 2
        // columns and widths 1/2, 1, 1/2, 1/2, the spans are 1, 2, 1, 1 and the columns are 0, 0,
        // 0, 1.
        int columnsCount = Math.max(1, getGBColumnsCount());
        mColumns = new int[mListIndicators.size()];
        int column = 0;
        for (int i = 0; i < mListIndicators.size(); i++) {
            int span = getSpanSize(i);
            if (column + span > columnsCount) {
                column = 0;
            }
            mColumns[i] = column;
            // The modulo wraps to column 0 when an indicator exactly fills the row.
            column = (column + span) % columnsCount;
        }
    }

    /**
     * Number of grid columns taken by the indicator at this position.
     */
    public int getSpanSize(int position) {
        int columnsCount = Math.max(1, getGBColumnsCount());
        // The width share is rounded to whole columns and clamped to 1..columnsCount. With 3
        // columns, 0.5 gives round(1.5) = 2, 0 gives 1, and 2.0 gives 3.
        int span = Math.round(mListIndicators.get(position).getViewWidth() * columnsCount);
        return Math.max(1, Math.min(columnsCount, span));
    }

    public GBRecyclerLayoutManagerType getLayoutManagerType() {
        return getGBColumnsCount() > 1 ? GBRecyclerLayoutManagerType.GRID_LAYOUT : GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
    }

    public int getGBColumnsCount() {
        // One column gives a linear layout; override this to get a grid.
        return 1;
    }

    public GBBaseAdapterConfigs getConfigs() {
        return mConfigs;
    }

    public void setOnClickRecyclerAdapterViewListener(OnClickRecyclerAdapterViewListener listener) {
        mOnClickListener = listener;
    }

    /**
     * @return the number of item rows
     */
    public int getGBItemsCount() {
        return mListIndicators.size();
    }

    /**
     * @return the indicator position of an adapter position, -1 when it shows no indicator
     */
    public int getGBListIndicatorPosition(int adapterPosition) {
        // Adapter and indicator positions are the same here; anything outside the rows gives -1.
        return adapterPosition >= 0 && adapterPosition < mListIndicators.size() ? adapterPosition : -1;
    }

    @Override
    public int getItemCount() {
        return mListIndicators.size();
    }

    @Override
    public int getItemViewType(int position) {
        String key = mListIndicators.get(position).getViewTypeKey();
        // View types are indexes in mViewTypeKeys, in order of first use. The list is never
        // cleared, so a key keeps its type across data changes.
        int type = mViewTypeKeys.indexOf(key);
        if (type < 0) {
            mViewTypeKeys.add(key);
            type = mViewTypeKeys.size() - 1;
        }
        return type;
    }

    private CommonListCellBaseUIParameters getUIParameters(GBRecyclerViewIndicator indicator) {
        String key = indicator.getViewTypeKey();
        CommonListCellBaseUIParameters parameters = mUIParametersByType.get(key);
        // The containsKey check also caches a null result. getUIParameters runs once per key for
        // the adapter's lifetime.
        if (parameters == null && !mUIParametersByType.containsKey(key)) {
            parameters = indicator.getUIParameters(mSectionId);
            mUIParametersByType.put(key, parameters);
        }
        return parameters;
    }

    @Override
    @SuppressWarnings("unchecked")
    public GBRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is created and styled by the first indicator in the current rows that has this
        // key.
        String key = mViewTypeKeys.get(viewType);
        GBRecyclerViewIndicator indicator = null;
        for (GBRecyclerViewIndicator candidate : mListIndicators) {
            if (candidate.getViewTypeKey().equals(key)) {
                indicator = candidate;
                break;
            }
        }
        View cell = indicator.getViewCell(parent.getContext(), parent);
        GBRecyclerViewHolder holder = new GBRecyclerViewHolder(cell);
        indicator.initCell(holder, getUIParameters(indicator));
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final GBRecyclerViewHolder holder, int position) {
        final GBRecyclerViewIndicator indicator = mListIndicators.get(position);
        // Set before the click listener, so a click reports the indicator this holder was last
        // bound to.
        holder.setCurrentRecyclerViewIndicator(indicator);
        // Holders bound while no listener is set get no click handler until they are bound again.
        if (mOnClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, because rows may have moved since
                    // binding. NO_POSITION means the item is gone or a layout is pending.
                    int clickedPosition = holder.getAdapterPosition();
                    if (mOnClickListener != null && clickedPosition != RecyclerView.NO_POSITION) {
                        mOnClickListener.onItemClick(v, holder.getCurrentRecyclerViewIndicator(), clickedPosition);
                    }
                }
            });
        }
        indicator.refreshCell(holder, this, getUIParameters(indicator), position, mColumns[position]);
    }
}
