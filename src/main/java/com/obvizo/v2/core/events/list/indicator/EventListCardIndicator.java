/*
 * Binds one event to a card row in a recycler list. It creates an EventListCardCell and hands the
 * section's UI parameters to the cell's initUI. On each refreshCell it fills the date indicator,
 * all-day icon, thumbnail, title, address, hour, ticket button, borders and divider from the held
 * GBEvent. Each indicator carries its own event, GroupInfo and animation flag, so the per-row
 * choices come from that state and not from the recycled view. getUIParameters builds an
 * EventsListCellUIParameters from the section settings, and initCell and refreshCell cast the
 * parameters they receive to that type.
 */
package com.obvizo.v2.core.events.list.indicator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.events.list.views.EventListCardCell;
import com.obvizo.v2.data.SettingsConstants;

public class EventListCardIndicator extends GBRecyclerViewIndicator<View, Object, CommonListCellBaseUIParameters> {

    /**
     * Immutable pair giving an item's group and whether it opens that group; refreshCell reads
     * only the first-in-group flag, to decide whether the date indicator shows.
     */
    public static class GroupInfo {
        private int groupIndex;
        private boolean isFirstInTheGroup;

        public GroupInfo(int groupIndex, boolean isFirstInTheGroup) {
            this.groupIndex = groupIndex;
            this.isFirstInTheGroup = isFirstInTheGroup;
        }

        public int getGroupIndex() {
            return groupIndex;
        }

        public boolean isFirstInTheGroup() {
            return isFirstInTheGroup;
        }
    }

    /**
     * Event bound to this row; getObjectData returns it, and every value refreshCell displays is
     * read from it.
     */
    private GBEvent gbEvent;
    // as views are binded and recycled when scrolling we can't use (int position) but we need the group index
    // this is mainly used to show the date on the first card of a group of cards
    private GroupInfo groupInfo;
    // do we need to play the bullet animation
    private boolean enableBulletAnimation;

    /**
     * groupInfo may be null, in which case refreshCell treats the row as not first in a group and
     * hides the date.
     */
    public EventListCardIndicator(GBEvent gbEvent, GroupInfo groupInfo, boolean enableBulletAnimation) {
        this.gbEvent = gbEvent;
        this.groupInfo = groupInfo;
        this.enableBulletAnimation = enableBulletAnimation;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new EventListCardCell(context);
    }

    /**
     * Ignores a null holder or a foreign view type; otherwise the parameters must be
     * EventsListCellUIParameters, or the cast throws ClassCastException.
     */
    @Override
    public void initCell(GBRecyclerViewHolder viewHolder, CommonListCellBaseUIParameters cellUIParameters) {
        if( viewHolder != null && viewHolder.itemView instanceof EventListCardCell ) {
            ((EventListCardCell) viewHolder.itemView).initUI((EventListCardCell.EventsListCellUIParameters) cellUIParameters);
        }
    }

    /**
     * Rebinds a recycled card, so each branch sets visibility both ways; dropping an else would
     * leave the previous event's state on screen. position and the adapter's item count drive only
     * the border, divider and animation cases.
     */
    @Override
    public void refreshCell(final GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters cellUIParameters, int position, int section) {
        if( viewHolder != null && viewHolder.itemView instanceof EventListCardCell ) {
            final EventListCardCell cell = (EventListCardCell)viewHolder.itemView;
            final EventListCardCell.EventsListCellUIParameters eventCardUiParameters = (EventListCardCell.EventsListCellUIParameters) cellUIParameters;

            // if this is first event of the group we show the date indicator
            if (groupInfo != null && groupInfo.isFirstInTheGroup) {
                cell.toggleDateContainer(true);
                Utils.setDateIndicatorsText(Utils.getDateIndicatorsValues(getObjectData(), eventCardUiParameters.mBulletDisplay), cell.getDateContainer(), eventCardUiParameters.mDateColor );
            } else {
                cell.toggleDateContainer(false);
            }

            // The all-day icon replaces the date text only in HOUR bullet mode, tinted with the
            // date color through MULTIPLY; in every other case only the icon is hidden.
            if( getObjectData().isAllDay() && eventCardUiParameters.mBulletDisplay == SettingsConstants.BulletDisplayType.HOUR ) {
                cell.getAllDayIcon().setColorFilter(eventCardUiParameters.mDateColor, PorterDuff.Mode.MULTIPLY);
                cell.showAllDayIcon();
            } else {
                cell.hideAllDayIcon();
            }

            if (eventCardUiParameters.mShowThumb ) {
                DataManager.instance().loadItemImage(getObjectData().getXLargeThumbnailByDensity(), cell.getImageV(), eventCardUiParameters.mDefaultBitmap, false, true, false);
                cell.getImageV().setVisibility(View.VISIBLE);
            } else {
                cell.getImageV().setVisibility(View.GONE);
            }

            cell.getTitleV().setText(getObjectData().getTitle());
            cell.getTitleV().setIncludeFontPadding(false);

            // Note: we use the subtitle to show the address as 'timeline' is already in the date indicator view
            if( eventCardUiParameters.mShowInfos && Utils.isStringValid(getObjectData().getAddress()) ) {
                cell.getSubtitleV().setText(getObjectData().getAddress());
                cell.getSubtitleContainerV().setVisibility(View.VISIBLE);
            } else {
                cell.getSubtitleContainerV().setVisibility(View.GONE);
            }

            // The formatted hour is computed twice, once for the check and once for the text; an
            // invalid result hides the infos view.
            if( eventCardUiParameters.mShowInfos && Utils.isStringValid(Utils.getEventFormattedHour(getObjectData(), eventCardUiParameters.mBulletDisplay)) ) {
                cell.getInfosV().setText(Utils.getEventFormattedHour(getObjectData(), eventCardUiParameters.mBulletDisplay));
                cell.getInfosV().setVisibility(View.VISIBLE);
            } else {
                cell.getInfosV().setVisibility(View.GONE);
            }

            // The buy-ticket button shows only when the event has a valid shop URL, the same URL
            // the click listener below opens.
            if( Utils.isStringValid(getObjectData().getShopUrl()) ) {
                cell.getActionButtonV().setText(Languages.getBuyTicket());
                cell.getActionButtonV().setVisibility(View.VISIBLE);
            } else {
                cell.getActionButtonV().setVisibility(View.GONE);
            }

            // Left and right borders follow their margins on every row, the top border only on the
            // first row and the bottom only on the last; with 5 items, position 4 gets the bottom
            // border when mMarginBottom is above zero.
            cell.showBorders(eventCardUiParameters.mMarginLeft > 0, position == 0 && eventCardUiParameters.mMarginTop > 0, eventCardUiParameters.mMarginRight > 0, position == adapter.getGBItemsCount() - 1 && eventCardUiParameters.mMarginBottom > 0);
            // The last row gets no divider, so n items show n-1 dividers.
            cell.showDivider(position != adapter.getGBItemsCount() - 1);

            // with the bullet animation enabled, the first card does not show its own date indicator
            if (position == 0 && enableBulletAnimation) {
                // Must run after the group check above, which would otherwise turn the date
                // container back on for a first-in-group row at position 0.
                cell.toggleDateContainer(false);
            }

            // The link manager takes an Activity, so the listener is set only when the cell's
            // context is one; it is set even while the button is hidden.
            if( cell.getContext() instanceof Activity ) {
                cell.setOnActionButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GBLinksManager.instance().goToCustomOrExternalWeb((Activity) cell.getContext(), getObjectData().getShopUrl(), eventCardUiParameters.mSectionId);
                    }
                });
            }

            // If background color is transparent we need to tweak the margins for the bullet display
            if( eventCardUiParameters.mBulletDisplay == SettingsConstants.BulletDisplayType.HOUR &&
                    (eventCardUiParameters.mDateBackgroundColor == Color.TRANSPARENT || eventCardUiParameters.mDateBackgroundColor == eventCardUiParameters.mCellBackgroundColor) ) {

                // The date container must be a LinearLayout in the inflated layout, or this cast
                // throws ClassCastException.
                LinearLayout dateIndicator = (LinearLayout) cell.getDateContainer();

                // remove center vertical gravity
                dateIndicator.setVerticalGravity(Gravity.NO_GRAVITY | Gravity.TOP);

                // cancel the top padding (its not part of the bullet)
                dateIndicator.setPadding(
                        dateIndicator.getPaddingLeft(), 0,
                        dateIndicator.getPaddingRight(), dateIndicator.getPaddingBottom());

                // All-day rows in HOUR mode already have the bullet view hidden by showAllDayIcon,
                // so only timed rows get the bullet text adjusted.
                if (!getObjectData().isAllDay()) {
                    // unset the includeFontPadding to reduce the text height and enable text centering
                    GBTextView textView = (GBTextView) cell.getDateContainer().findViewById(R.id.event_date_today_bullet);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                    textView.setIncludeFontPadding(false);
                }
            }
        }
    }

    @Override
    public EventListCardCell.EventsListCellUIParameters getUIParameters(String sectionId) {
        return new EventListCardCell.EventsListCellUIParameters().generateParameters(sectionId);
    }

    @Override
    public GBEvent getObjectData() {
        return gbEvent;
    }

    public EventListCardIndicator.GroupInfo getGroupInfo() {
        return groupInfo;
    }
}
