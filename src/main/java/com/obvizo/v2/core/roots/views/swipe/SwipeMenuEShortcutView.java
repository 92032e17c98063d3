/*
 * A row container for shortcut icons. The constructors inflate the layout, and initUI must run
 * before addShortcutChild because it looks up the container that children are appended to. initUI
 * pads the view, starting from the default padding and replacing left and right with the left
 * margin of the element's location. addShortcutChild builds one child per call from the same
 * params; the caller gives each child its index and last-position flag. SwipeShortcutUIParams adds
 * a title font, an icon colour and a location to the base params, copied from the shortcut
 * element.
 */
package com.obvizo.v2.core.roots.views.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementShortcuts;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;

/**
 * Class : SwipeMenuEShortcutView
 * Stores the elements and properties to describe an shortcut item (image)
 */
public class SwipeMenuEShortcutView extends RelativeLayout {

    private LinearLayout viewShortcutsContainer;

    public SwipeMenuEShortcutView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuEShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuEShortcutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_swipe_shortcut_layout, this, true);
    }

    public void initUI(SwipeShortcutUIParams shortcutUIParams, GBBaseBrowsingElementShortcuts elementShortcuts,
                       GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener onElementIndicatorClickListener) {
        viewShortcutsContainer = (LinearLayout) findViewById(com.obvizo.v2.R.id.linear_shortcuts_container);

        // All four sides start at the default padding; top and bottom keep it, and so do left and
        // right for any location the switch does not list.
        int paddingLeft = getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding),
            paddingRight = getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding),
            paddingTop = getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding),
            paddingBottom = getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding);

        switch (elementShortcuts.getBrowsingElementLocation()){
            case HEADER:
                // Both sides take the left margin, so the row is inset evenly; a header left
                // margin of 16px gives 16px on each side.
                paddingLeft = paddingRight = shortcutUIParams.mHeaderMarginLeft;
                break;
            case BODY:
            case ROOT:
                paddingLeft = paddingRight = shortcutUIParams.mBodyMarginLeft;
                break;
            case FOOTER:
                paddingLeft = paddingRight = shortcutUIParams.mFooterMarginLeft;
                break;
        }

        // Padding is applied to this outer view, so it surrounds the whole shortcut container.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * The caller passes each child's index and whether it is the final one; with three shortcuts,
     * index 2 is passed with lastPosition true, so that icon gets no right margin.
     */
    public void addShortcutChild(SwipeShortcutUIParams shortcutUIParams, GBBaseBrowsingElementShortcuts.ElementShortcutLink elementShortcutLink,
                                 GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener onElementIndicatorClickListener,
                                 GBBaseBrowsingElementItem.BrowsingElementLocation elementLocation,
                                 int position, boolean lastPosition) {
        // Builds a new child on every call, and nothing here clears the container, so each call
        // appends one more icon.
        SwipeMenuEShortcutChildView sMEShortcutChildView = new SwipeMenuEShortcutChildView(getContext());
        sMEShortcutChildView.initUI(shortcutUIParams,elementShortcutLink,onElementIndicatorClickListener,elementLocation,position,lastPosition);
        viewShortcutsContainer.addView(sMEShortcutChildView);
    }

    public LinearLayout getViewShortcutsContainer(){
        return viewShortcutsContainer;
    }

    public static class SwipeShortcutUIParams extends SwipeBaseElementUIParams{

        /** GBSettingsFont describing the title of the element*/
        public GBSettingsFont shortcutsTitleFont;

        /** Integer describing the color of the icon*/
        public int shortcutsIconColor;

        public GBBaseBrowsingElementItem.BrowsingElementLocation browsingElementLocation;

        /**
         * Set only by the constructor and read only in generateParameters.
         */
        private GBBaseBrowsingElementShortcuts elementShortcut;

        public SwipeShortcutUIParams(GBBaseBrowsingElementShortcuts element) {
            this.elementShortcut = element;
        }

        /**
         * Runs the base generation first to fill the shared fields, then copies the font, icon
         * colour and location from the element, and returns this so it can be chained. With a null
         * element, those three fields keep their defaults of null, 0 and null.
         */
        @Override
        public SwipeShortcutUIParams generateParameters(BrowsingSettings.GBBrowsingModeType browsingType, GBBaseBrowsingElementItem.BrowsingElementLocation location) {
            super.generateParameters(browsingType, location);
            if (elementShortcut != null) {
                shortcutsTitleFont = elementShortcut.getTitleFont();
                shortcutsIconColor = elementShortcut.getIconColor();
                // Stored only inside the null check, so the location is recorded only when an
                // element was given.
                browsingElementLocation = location;
            }
            return this;
        }
    }
}
