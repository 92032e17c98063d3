/*
 * A GBSearch whose value is the text of a single line EditText, trimmed when read and written as
 * given.
 */
package com.obvizo.v2.core.users.v1.search.views;

import android.content.Context;
import android.widget.EditText;

/**
 * A free text search field.
 */
public class GBSearchBasic extends GBSearch {

    private EditText mEditText;

    public GBSearchBasic(Context context, String fieldId, String label, int textColor) {
        super(context, fieldId, label, textColor);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setTextColor(textColor);
        addView(mEditText);
    }

    @Override
    protected String getCurrentValue() {
        // Trimming makes a field holding only spaces read as the empty value, which means no
        // filter.
        return mEditText.getText().toString().trim();
    }

    @Override
    protected void setCurrentValue(String value) {
        mEditText.setText(value);
    }
}
