/*
 * A GBSearch over a Spinner whose rows are the translated "all" text followed by the given values.
 * Row 0 reads as the empty value; every other row reads as its own text.
 */
package com.obvizo.v2.core.users.v1.search.views;

import android.content.Context;
import android.widget.Spinner;

import com.obvizo.v2.core.common.adapters.SearchDropdownAdapter;
import com.obvizo.v2.core.data.languages.Languages;

import java.util.ArrayList;
import java.util.List;

/**
 * A search field with a list of values. Its first row, "all", means no filter and shows the
 * placeholder; the open list shows plain rows.
 */
public class GBSearchDropdown extends GBSearch {

    private Spinner mSpinner;
    private List<String> mValues = new ArrayList<>();

    public GBSearchDropdown(Context context, String fieldId, String label, List<String> values, String placeholder, int textColor) {
        super(context, fieldId, label, textColor);
        mValues.add(Languages.getTabText("all"));
        mValues.addAll(values);
        mSpinner = new Spinner(context);
        mSpinner.setAdapter(new SearchDropdownAdapter(context, android.R.layout.simple_spinner_dropdown_item, mValues, textColor, placeholder));
        addView(mSpinner);
    }

    @Override
    protected String getCurrentValue() {
        int position = mSpinner.getSelectedItemPosition();
        // Row 0 ("all") or no selection (-1) reads as "". For example, values [A, B] give rows
        // [all, A, B], and row 2 reads "B".
        return position > 0 ? mValues.get(position) : "";
    }

    @Override
    protected void setCurrentValue(String value) {
        int position = mValues.indexOf(value);
        // indexOf gives -1 for a value not in the list and 0 for the "all" text; both select row
        // 0, so setting "" selects "all".
        mSpinner.setSelection(position > 0 ? position : 0);
    }
}
