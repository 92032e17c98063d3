package com.obvizo.v2.core.common.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.data.Settings;

/**
 * The "gone fishing" placeholder: shown in place of an app, a version or an add-on that is not
 * active, with its picture, title and "come back later".
 */
public class GoneFishingCell extends LinearLayout {

    public GoneFishingCell(Context context) {
        this(context, null);
    }

    public GoneFishingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Attached to this view, so the layout's children go straight into this vertical, centred
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.gone_fishing_cell, this, true);
    }

    /**
     * @param paddingTop    space above (px)
     * @param paddingBottom space below (px)
     * @param sectionId     the section it stands in, for its colours; null for the whole app
     */
    public void initUI(Context context, int paddingTop, int paddingBottom, String sectionId) {
        // Left and right padding are kept; only top and bottom change.
        setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), paddingBottom);
        TextView title = (TextView) findViewById(com.obvizo.v2.R.id.gone_fishing_title);
        TextView text = (TextView) findViewById(com.obvizo.v2.R.id.gone_fishing_text);
        text.setText(Languages.getComeBackLater());
        // Without a section, the current background is left as it is.
        if (sectionId != null) {
            setBackgroundColor(Settings.getGbsettingsSectionsBackgroundcolor(sectionId));
        }
        title.setText(context.getString(R.string.gone_fishing_title));
    }
}
