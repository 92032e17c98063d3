package com.obvizo.v2.core.users.v1.search.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.v2.core.common.utils.ui.UiUtils;

/**
 * One field of the user search filters: its label above its input. Its value goes in the search
 * as {"id": field id, "value": value}; an empty value means no filter.
 */
public abstract class GBSearch extends LinearLayout {

    protected String mFieldId;
    /**
     * Starts empty, so recovering before any search is applied clears the field, like resetField.
     */
    private String mLastValue = "";

    public GBSearch(Context context, String fieldId, String label, int textColor) {
        super(context);
        mFieldId = fieldId;
        setOrientation(VERTICAL);
        // 8dp on the left, top and right; none below, so the input sits at the bottom edge.
        int padding = UiUtils.convertDpToPixel(8);
        setPadding(padding, padding, padding, 0);
        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setTextColor(textColor);
        addView(labelView);
    }

    protected abstract String getCurrentValue();

    protected abstract void setCurrentValue(String value);

    /**
     * Read when the filters are applied: the value is kept for recoverLastValue.
     */
    public String getFieldDataAsSimpleString() {
        // Every read marks the value as applied, so recoverLastValue returns to whatever was read
        // last.
        mLastValue = getCurrentValue();
        return mLastValue;
    }

    public JsonNode getFieldDataAsJson() {
        ObjectNode field = JsonNodeFactory.instance.objectNode();
        field.put("id", mFieldId);
        // Going through getFieldDataAsSimpleString means building the JSON also records the value
        // as applied.
        field.put("value", getFieldDataAsSimpleString());
        return field;
    }

    /**
     * Clears the remembered value as well, so a later recover keeps the field empty.
     */
    public void resetField() {
        mLastValue = "";
        setCurrentValue("");
    }

    /**
     * Puts back the value the filters were last applied with, dropping what was chosen since.
     */
    public void recoverLastValue() {
        setCurrentValue(mLastValue);
    }
}
