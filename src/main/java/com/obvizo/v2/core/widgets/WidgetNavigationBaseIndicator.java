package com.obvizo.v2.core.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;

/**
 * Base of the indicators of navigation widget items, refreshed like the content ones: a cell
 * shows its element's title and image, and its button opens the element's link like the cell does.
 */
public abstract class WidgetNavigationBaseIndicator extends WidgetContentBaseIndicator {

    public WidgetNavigationBaseIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    protected WidgetNavigationBaseIndicator(GBWidgetItem widgetItem, Enum<?> cellKind, int nbColumns) {
        super(widgetItem, cellKind, nbColumns);
    }

    private GBLinkNavigationElement getElement() {
        // The cast holds only for items built as GBWidgetListNavigation, as WidgetLoaderNavigation
        // builds them.
        return ((GBWidgetListNavigation) widgetItem).getGbLinkNavigation();
    }

    /**
     * Any view may be null when the cell has none. An element has no description: that view is
     * hidden.
     */
    protected void bindElement(TextView title, TextView description, ImageView image, View button) {
        if (title != null) {
            title.setText(getElement().getTitle());
        }
        if (description != null) {
            // GONE, not INVISIBLE, so the description takes no room in the cell.
            description.setVisibility(View.GONE);
        }
        if (image != null) {
            DataManager.instance().loadItemImage(getElement().getImageUrl(), image, null);
        }
        if (button != null) {
            // Shares the cell's listener object; the button gets no handler of its own.
            button.setOnClickListener(widgetItem.getClickListener());
        }
    }
}
