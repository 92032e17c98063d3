/*
 * Feeds a one-to-one chat transcript to a list view by turning each GBChatMessage into a
 * received-style or sent-style cell. The constructor reads every font, size and color for one
 * section from Settings once and keeps them in fields. Each getView call then builds a cell,
 * styles it with initUI and fills it with refreshUI, in that order. Neighboring messages shape
 * each row: the previous one decides whether a date separator is drawn, and the next one decides
 * whether the profile picture shows. Only sent cells receive the resend listener.
 */
package com.obvizo.v2.core.chat.detail.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvizo.siga.R;
import com.obvizo.v2.core.chat.data.GBChatApiManager;
import com.obvizo.v2.core.chat.detail.views.ChatDetailClassicReceivedMessageCell;
import com.obvizo.v2.core.chat.detail.views.ChatDetailClassicSentMessageCell;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.GBChatMessage;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

public class ChatDetailAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference rather than a copy, so later edits to that list appear
     * once the adapter is notified; a null list reads as zero rows in getCount.
     */
    private List<GBChatMessage> items = null;

    private Typeface mMessageTypefaceRec;

    private int mMessageSizeRec, mMessageColorRec;

    private Typeface mMessageTypefaceSen;

    private int mMessageSizeSen, mMessageColorSen;

    private Typeface mDateTypefaceRec;

    private int mDateSizeRec, mDateColorRec;

    private Typeface mDateTypefaceSen;

    private int mDateSizeSen, mDateColorSen;
    
    private Typeface mDateSeparatorTypeface;
    
    private int mDateSeparatorSize, mDateSeparatorColor;
    
    private int mCellBackgroundColorRec, mCellBackgroundColorSen;
    
    private Bitmap mDefaultIcon;
    
    private SettingsConstants.TemplateType mTemplateType;

    private int mCesureOffset, mBorderColor;

    private String other_user_urlpic;
    
    private GBChatApiManager.GBChatOne2OneResendMessageClickListener mResendListener;

    /**
     * Every style value depends on section; the date lines reuse each side's message font, but
     * take a fixed size of 11 and that side's infos color.
     */
    public ChatDetailAdapter(String section, List<GBChatMessage> items, String other_user_urlpic, GBChatApiManager.GBChatOne2OneResendMessageClickListener resendListener) {
        this.other_user_urlpic = other_user_urlpic;
        this.mResendListener = resendListener;
        
        this.mMessageTypefaceRec = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsDetailRecipientTextFontfontUrl(section));
        this.mMessageSizeRec = Settings.getGbsettingsSectionsDetailRecipientTextFontSize(section);
        this.mMessageColorRec = Settings.getGbsettingsSectionsDetailRecipientTextFontColor(section);

        this.mMessageTypefaceSen = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsDetailSenderTextFontfontUrl(section));
        this.mMessageSizeSen = Settings.getGbsettingsSectionsDetailSenderTextFontSize(section);
        this.mMessageColorSen = Settings.getGbsettingsSectionsDetailSenderTextFontColor(section);

        this.mDateTypefaceRec = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsDetailRecipientTextFontfontUrl(section));
        this.mDateSizeRec = 11;
        this.mDateColorRec = Settings.getGbsettingsSectionsDetailRecipientInfosfontcolor(section);

        this.mDateTypefaceSen = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsDetailSenderTextFontfontUrl(section));
        this.mDateSizeSen = 11;
        this.mDateColorSen = Settings.getGbsettingsSectionsDetailSenderInfosfontcolor(section);
        
        this.mDateSeparatorTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionDetailDatefontUrl(section));
        this.mDateSeparatorSize = Settings.getGbsettingsSectionDetailDatefontSize(section);
        this.mDateSeparatorColor = Settings.getGbsettingsSectionDetailDatefontColor(section);
        
        this.mCellBackgroundColorRec = Settings.getGbsettingsSectionsDetailRecipientBackgroundcolor(section);
        // Folds the configured opacity into the recipient background color, so each cell receives
        // one ready color value; the sender color is built the same way below.
        this.mCellBackgroundColorRec = UiUtils.addOpacity(mCellBackgroundColorRec, Settings.getGbsettingsSectionsDetailRecipientBackgroundopacity(section));
        this.mCellBackgroundColorSen = Settings.getGbsettingsSectionsDetailSenderBackgroundcolor(section);
        this.mCellBackgroundColorSen = UiUtils.addOpacity(mCellBackgroundColorSen, Settings.getGbsettingsSectionsDetailSenderBackgroundopacity(section));

        // Passed to every cell's refreshUI as the fallback bitmap for loadItemImage.
        this.mDefaultIcon = DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder);

        this.mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(section);
        this.mBorderColor = Settings.getGbsettingsSectionsBordercolor(section);
        this.mTemplateType = Settings.getGbsettingsSectionDetailTemplate(section);

        this.items = items;
    }

    public List<GBChatMessage> updateListItems(List<GBChatMessage> newList, boolean notifyChanges) {
        if (newList != null) {
            if (notifyChanges) {
                notifyDataSetChanged();
            }
        }
        return this.items;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    /**
     * Two view types, matching the values 1 (incoming) and 0 (sent) returned by getItemViewType;
     * the list requires every type to fall between 0 and this count minus one.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isIncomingMessage() ? 1 : 0;
    }

    /**
     * Rows are never selectable as list items; taps on failed sent messages reach the sent cell's
     * own click listener instead.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GBChatMessage msg = items.get(position);
        final boolean showDateSeparator;
        
        // A separator opens each time-separator group. Position 0 always gets one, and later rows
        // get one only when their label differs, ignoring case, from the row above; labels Today,
        // today, Yesterday give true, false, true.
        if(position > 0){
            showDateSeparator = !(items.get(position - 1).getTimeSeparator().equalsIgnoreCase(msg.getTimeSeparator()));            
        }else{
            showDateSeparator = true;
        }

        ChatDetailClassicReceivedMessageCell receivedCell;
        ChatDetailClassicSentMessageCell sentCell;
        View row = null;

        // The view type picks the cell class; each call builds and styles a new cell before
        // filling it with this message.
        if (getItemViewType(position) == 1) {
            // Si c'est un messager recu
            row = initReceivedCell(parent.getContext());
            receivedCell = (ChatDetailClassicReceivedMessageCell) row;
            refreshReceivedCell(receivedCell, msg, showDateSeparator, position);

        } else {
            // Si c'est un message envoyé
        	row = initSentCell(parent.getContext());
            sentCell = (ChatDetailClassicSentMessageCell) row;
            refreshSentCell(sentCell, msg, showDateSeparator, position);
        }
        return row;

    }

    /**
     * initUI must run before refreshUI, because it looks up the child views that refreshUI writes
     * to.
     */
    private View initSentCell(Context ctx){
    	ChatDetailClassicSentMessageCell cell = new ChatDetailClassicSentMessageCell(ctx);
    	cell.initUI(mMessageTypefaceSen, mMessageSizeSen, mMessageColorSen, mDateTypefaceSen, mDateSizeSen, mDateColorSen, mDateSeparatorTypeface, mDateSeparatorSize, mDateSeparatorColor, 
    			mCellBackgroundColorSen, mTemplateType, mResendListener);
    	return cell;
    }
    
    private View initReceivedCell(Context ctx){
    	ChatDetailClassicReceivedMessageCell cell = new ChatDetailClassicReceivedMessageCell(ctx);
    	cell.initUI(mMessageTypefaceRec, mMessageSizeRec, mMessageColorRec, mDateTypefaceRec, mDateSizeRec, mDateColorRec, mDateSeparatorTypeface, mDateSeparatorSize, mDateSeparatorColor,
    			mCellBackgroundColorRec, mTemplateType);
    	return cell;
    }
    
    private void refreshSentCell(ChatDetailClassicSentMessageCell cell, GBChatMessage msg, boolean showDateSeparator, int position){
    	
    	// Sent messages show the signed-in user's picture from GBAppUser, while received ones use
    	// the other user's picture URL given to the constructor.
    	cell.refreshUI(msg, GBAppUser.instance().getClassicUser().getProfilePictureUrl(), showPicture(msg, position), showDateSeparator, mDefaultIcon);
    	
    }

    private void refreshReceivedCell(ChatDetailClassicReceivedMessageCell cell, GBChatMessage msg, boolean showDateSeparator,  int position){

        cell.refreshUI(msg, other_user_urlpic, showPicture(msg, position), showDateSeparator, mDefaultIcon);

    }

    /**
     * Shows the picture only on the last message of a run from the same side within the same time
     * separator. For example, take incoming A and B under Today followed by sent C under Today: A
     * hides its picture because B follows from the same side, B shows it because C switches side,
     * and C shows it because no message follows.
     */
    private boolean showPicture(GBChatMessage currentMessage, int position) {
        boolean showPicture = true;
        int nextMessagePosition = position + 1;
        // The last row has no successor, so it keeps its picture.
        if (nextMessagePosition < items.size()) {
            GBChatMessage nextMessage = items.get(nextMessagePosition);
            // hide the picture when the next message comes from the same side within the same time separator
            if (currentMessage.isIncomingMessage()) {
                if(nextMessage.isIncomingMessage()){
                    // A change of time separator ends the run even when the side stays the same,
                    // because the next row starts a new group under a separator.
                    if(nextMessage.getTimeSeparator().equalsIgnoreCase(currentMessage.getTimeSeparator())){
                        showPicture = false;
                    }
                }
            } else {
                if(!nextMessage.isIncomingMessage()){
                    if(nextMessage.getTimeSeparator().equalsIgnoreCase(currentMessage.getTimeSeparator())){
                        showPicture = false;
                    }
                }
            }
        }
        return showPicture;
    }

}
