package com.obvizo.v2.core.widgets;

import android.text.Html;
import android.text.format.DateUtils;
import android.widget.ImageView;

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
import com.obvizo.v2.data.SettingsConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the indicators of content widget items: what a cell shows of its item, whatever the
 * item's kind.
 */
public abstract class WidgetContentBaseIndicator extends WidgetBaseIndicator {

    public WidgetContentBaseIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    protected GBItem getItem() {
        return ((GBWidgetContentItem) widgetItem).getItem();
    }

    /** The item's title; a user's name. */
    protected String getItemTitle() {
        return getItem() instanceof GBUser ? ((GBUser) getItem()).getName() : getItem().getTitle();
    }

    /** The line under the title: when an event takes place, else the item's subtitle (or date). */
    protected String getItemSubtitle(CommonListCellBaseUIParameters uiParameters) {
        return getItem() instanceof GBEvent ? ((GBEvent) getItem()).getWhenString() : getItem().formatSubtitle(uiParameters.mSectionId);
    }

    /** The item's author, for the author avatars. */
    protected String getItemAuthor() {
        return getItem() instanceof GBArticle ? ((GBArticle) getItem()).getAuthor() : "";
    }

    /** The item's text: an article's content as plain text, else its subtitle. */
    protected String getItemText() {
        if (getItem() instanceof GBArticle && Utils.isStringValid(((GBArticle) getItem()).getContent())) {
            return Html.fromHtml(((GBArticle) getItem()).getContent()).toString().trim();
        }
        return getItem().getSubtitle();
    }

    protected String getItemAddress() {
        if (getItem() instanceof GBEvent) {
            return ((GBEvent) getItem()).getAddress();
        }
        return getItem() instanceof GBMaps ? ((GBMaps) getItem()).getAddress() : "";
    }

    protected String getItemDistance() {
        return getItem() instanceof GBMaps ? ((GBMaps) getItem()).getDistanceString() : "";
    }

    /** The item's picture: a user's photo, a live's song jacket, else its thumbnail. */
    protected String getItemImageUrl() {
        GBItem item = getItem();
        if (item instanceof GBUser) {
            return ((GBUser) item).getPhoto();
        }
        if (item instanceof GBLivePlus && Utils.isStringValid(((GBLivePlus) item).getSongImage())) {
            return ((GBLivePlus) item).getSongImage();
        }
        return item.getThumbnail();
    }

    protected void loadItemImage(ImageView imageView, CommonListCellBaseUIParameters uiParameters) {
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
            return new String[]{null, null, null};
        }
        String bullet = null;
        if (DateUtils.isToday(start.getTime())) {
            bullet = bulletDisplay == SettingsConstants.BulletDisplayType.HOUR ? getEventHour() : Languages.getAgoToday();
        }
        return new String[]{format("dd", start), format("MMM", start), bullet};
    }

    /** The start hour of an event, "" without a start date. */
    protected String getEventHour() {
        Date start = getItem() instanceof GBEvent ? ((GBEvent) getItem()).getStartDate() : null;
        return start == null ? "" : format("HH:mm", start);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
