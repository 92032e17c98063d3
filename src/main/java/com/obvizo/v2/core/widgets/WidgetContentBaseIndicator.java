package com.obvizo.v2.core.widgets;

import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.data.SettingsConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the indicators of content widget items: a leaf binds what its cell shows of its item
 * (with the helpers below, whatever the item's kind), then the cell gets the widget's margins and
 * borders.
 */
public abstract class WidgetContentBaseIndicator extends WidgetBaseIndicator {

    /** Columns of the grid the cells make, for their margins; 0 for a page taking none. */
    private final int mNbColumns;

    public WidgetContentBaseIndicator(GBWidgetItem widgetItem) {
        // One column: full side margins, and top and bottom only where the item asks for them.
        this(widgetItem, null, 1);
    }

    protected WidgetContentBaseIndicator(GBWidgetItem widgetItem, Enum<?> cellKind, int nbColumns) {
        super(widgetItem, cellKind);
        mNbColumns = nbColumns;
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        // The leaf binds its views first; margins and borders are applied to the bound cell
        // afterwards.
        bindCell(holder.itemView, uiParameters);
        // With 0 columns the margins are not touched, so the cell keeps whatever margins it had.
        if (mNbColumns > 0) {
            // No space between rows: rows touch unless the item asks for a top or bottom margin.
            manageMargins(holder.itemView, uiParameters, positionInSection, mNbColumns, false);
        }
        manageBorders(holder.itemView, uiParameters);
    }

    /**
     * Shows the item in its cell.
     */
    protected abstract void bindCell(View cell, CommonListCellBaseUIParameters uiParameters);

    /**
     * The usual texts and picture: title, subtitle (or date) and image; any view may be null.
     */
    protected void bindItem(TextView title, TextView subtitle, ImageView image, CommonListCellBaseUIParameters uiParameters) {
        if (title != null) {
            title.setText(getItemTitle());
        }
        if (subtitle != null) {
            subtitle.setText(getItemSubtitle(uiParameters));
        }
        if (image != null) {
            loadItemImage(image, uiParameters);
        }
    }

    /** The address of an event or a place; its container is hidden without one. */
    protected void bindAddress(TextView address, View container) {
        String text = getItemAddress();
        address.setText(text);
        // The text is set even when empty. Null or "" hides the whole container, not just the
        // text.
        container.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    protected GBItem getItem() {
        // The widget item must be a GBWidgetContentItem; any other item fails this cast.
        return ((GBWidgetContentItem) widgetItem).getItem();
    }

    /** The item's title; a user's name. */
    private String getItemTitle() {
        return getItem() instanceof GBUser ? ((GBUser) getItem()).getName() : getItem().getTitle();
    }

    /** The line under the title: when an event takes place, else the item's subtitle (or date). */
    private String getItemSubtitle(CommonListCellBaseUIParameters uiParameters) {
        // The section id is the home section's, as set by generateWidgetParameters.
        return getItem() instanceof GBEvent ? ((GBEvent) getItem()).getWhenString() : getItem().formatSubtitle(uiParameters.mSectionId);
    }

    /** The item's author, for the author avatars. */
    protected String getItemAuthor() {
        // Items other than articles give "", never null.
        return getItem() instanceof GBArticle ? ((GBArticle) getItem()).getAuthor() : "";
    }

    /** The item's text: an article's content as plain text, else its subtitle. */
    protected String getItemText() {
        if (getItem() instanceof GBArticle && Utils.isStringValid(((GBArticle) getItem()).getContent())) {
            // Html.fromHtml drops the markup, and trim removes the whitespace left at the ends.
            return Html.fromHtml(((GBArticle) getItem()).getContent()).toString().trim();
        }
        return getItem().getSubtitle();
    }

    /** A video's duration, "" for an item without one. */
    protected String getItemDuration() {
        // The same rule as the video rows: a length of 0 or less means no duration.
        return getItem() instanceof GBVideo && ((GBVideo) getItem()).getLength() > 0 ? ((GBVideo) getItem()).getDuration() : "";
    }

    private String getItemAddress() {
        if (getItem() instanceof GBEvent) {
            return ((GBEvent) getItem()).getAddress();
        }
        // Other kinds give "", which hides the address container in bindAddress.
        return getItem() instanceof GBMaps ? ((GBMaps) getItem()).getAddress() : "";
    }

    protected String getItemDistance() {
        // Places only; other kinds give "".
        return getItem() instanceof GBMaps ? ((GBMaps) getItem()).getDistanceString() : "";
    }

    /** The item's picture: a user's photo, a live's song jacket, else its thumbnail. */
    private String getItemImageUrl() {
        GBItem item = getItem();
        if (item instanceof GBUser) {
            return ((GBUser) item).getPhoto();
        }
        // A live whose song image is empty or invalid falls back to its thumbnail.
        if (item instanceof GBLivePlus && Utils.isStringValid(((GBLivePlus) item).getSongImage())) {
            return ((GBLivePlus) item).getSongImage();
        }
        return item.getThumbnail();
    }

    protected void loadItemImage(ImageView imageView, CommonListCellBaseUIParameters uiParameters) {
        // The section's default bitmap is passed along with the URL.
        DataManager.instance().loadItemImage(getItemImageUrl(), imageView, uiParameters.mDefaultBitmap);
    }

    protected boolean isAllDayEvent() {
        return getItem() instanceof GBEvent && ((GBEvent) getItem()).isAllDay();
    }

    /**
     * The date badge of an event: {day, month, bullet}; only an event of today has a bullet (its
     * hour, or "Today"), which the cells show instead of the day. An item without a start date has
     * no badge.
     */
    protected String[] getEventDateTexts(SettingsConstants.BulletDisplayType bulletDisplay) {
        Date start = getItem() instanceof GBEvent ? ((GBEvent) getItem()).getStartDate() : null;
        if (start == null) {
            // Always three entries, so the cells can index the array without checking its length.
            return new String[]{null, null, null};
        }
        String bullet = null;
        // DateUtils.isToday compares against the device's current day.
        if (DateUtils.isToday(start.getTime())) {
            bullet = bulletDisplay == SettingsConstants.BulletDisplayType.HOUR ? getEventHour() : Languages.getAgoToday();
        }
        // "dd" pads the day to two digits, so day 5 gives "05". "MMM" is the default locale's
        // short month name.
        return new String[]{format("dd", start), format("MMM", start), bullet};
    }

    /** The start hour of an event, "" without a start date. */
    protected String getEventHour() {
        Date start = getItem() instanceof GBEvent ? ((GBEvent) getItem()).getStartDate() : null;
        // 24-hour clock: nine past five in the morning gives "05:09".
        return start == null ? "" : format("HH:mm", start);
    }

    private static String format(String pattern, Date date) {
        // A new format for each call: SimpleDateFormat is not thread-safe, and the default locale
        // is read each time.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
