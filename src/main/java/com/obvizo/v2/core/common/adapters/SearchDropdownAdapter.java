/*
 * Backs a dropdown of strings, drawing every row with a custom layout and tinting its icon with
 * the configured color.
 */
package com.obvizo.v2.core.common.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.data.languages.Languages;

import java.util.List;

public class SearchDropdownAdapter extends ArrayAdapter<String> {

    private int mTextColor;
    private String mPlaceholder;
    private LayoutInflater mInflater;

    public SearchDropdownAdapter(Context context, int textViewResourceId, List<String> objects, int textColor, String placeholder)
    {
        super(context, textViewResourceId, objects);
        mTextColor = textColor;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPlaceholder = placeholder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A new row is inflated only when the list passes no recycled view to reuse.
        if (view == null) {
            view = mInflater.inflate(R.layout.search_custom_dropdown, parent, false);
        }

        TextView tv = ((TextView) view.findViewById(com.obvizo.v2.R.id.spinner_dropdown_text));
        // Only the first entry keeps the configured color. For example, position 0 uses mTextColor
        // and position 3 is drawn black.
        if(position > 0) {
            tv.setTextColor(Color.BLACK);
        } else {
            tv.setTextColor(mTextColor);
        }

        String text = getItem(position);
        // An entry equal to the localized "all" tab text is shown as the placeholder, so the
        // choice that means no filter reads as a prompt.
        tv.setText(text.equals(Languages.getTabText("all")) ? mPlaceholder : text);
        ((ImageView)view.findViewById(com.obvizo.v2.R.id.spinner_dropdown_image)).setColorFilter(mTextColor, PorterDuff.Mode.MULTIPLY);
        return view;
    }
}
