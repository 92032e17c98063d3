/*
 * Holds one GBSearch view per configured search field in a vertical inner layout that initUI
 * builds from the section's "search" and "fields" settings. Fields whose "type" is "dropdown"
 * become GBSearchDropdown, and any other type becomes GBSearchBasic. resetUI and recoverLastValues
 * walk the same children to clear every field or put back the values last applied.
 */
package com.obvizo.v2.core.users.v1.search.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The user search filters of a section, built from its settings' search fields: a text field or
 * a list of values each ("type" text or dropdown, "id", "label", "values", "placeholder").
 * Hidden until a screen shows it.
 */
public class UsersSearchFilterView extends LinearLayout {

    private LinearLayout mSearchFields;
    private String mSectionId;

    public UsersSearchFilterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mSearchFields = new LinearLayout(context);
        mSearchFields.setOrientation(VERTICAL);
        addView(mSearchFields);
        setVisibility(View.GONE);
    }

    /**
     * Builds the fields once for the section.
     */
    public void initUI(Activity activity, String sectionId) {
        // For the same non-null section the fields are kept with what was entered in them; a null
        // id always rebuilds.
        if (sectionId != null && sectionId.equals(mSectionId))
            return;
        mSectionId = sectionId;
        // A rebuild drops the old fields together with their last applied values.
        mSearchFields.removeAllViews();
        int textColor = Settings.getGbsettingsSectionsTitlefontColor(sectionId);
        // path returns missing nodes rather than null, so a section without search fields adds no
        // children and hasFilters returns false.
        for (JsonNode field : Settings.getSectionNode(sectionId).path("search").path("fields")) {
            String id = field.path("id").asText();
            String label = field.path("label").asText();
            if ("dropdown".equals(field.path("type").asText())) {
                List<String> values = new ArrayList<>();
                for (JsonNode value : field.path("values")) {
                    values.add(value.asText());
                }
                // The placeholder falls back to the label when the field has none.
                mSearchFields.addView(new GBSearchDropdown(activity, id, label, values, field.path("placeholder").asText(label), textColor));
            } else {
                mSearchFields.addView(new GBSearchBasic(activity, id, label, textColor));
            }
        }
    }

    public LinearLayout getSearchFields() {
        return mSearchFields;
    }

    public boolean hasFilters() {
        return mSearchFields.getChildCount() > 0;
    }

    public void resetUI(Context context, String sectionId) {
        // Each child is cast to GBSearch, which holds because initUI adds only GBSearch views.
        for (int i = 0; i < mSearchFields.getChildCount(); i++) {
            ((GBSearch) mSearchFields.getChildAt(i)).resetField();
        }
    }

    public void recoverLastValues() {
        for (int i = 0; i < mSearchFields.getChildCount(); i++) {
            ((GBSearch) mSearchFields.getChildAt(i)).recoverLastValue();
        }
    }
}
