/*
 * Feeds the conversation list: each row is a ChatListClassicCell bound to one GBChatConversation
 * from the list given by setConversations. Swipe state lives in a map keyed by conversation, not
 * in the cells, so getView hands a recycled cell the state of whichever conversation it now shows.
 * The cell's swipe callback writes back into that same map. Taps and row actions go to the
 * listener passed to each new cell.
 */
package com.obvizo.v2.core.chat.list.adapters;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvizo.siga.R;
import com.obvizo.v2.core.chat.list.views.ChatListClassicCell;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.GBChatConversation;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows of the conversation list. Each conversation keeps its swipe state, so a recycled cell
 * shows its own conversation open or closed.
 */
public class ChatListClassicAdapter extends BaseAdapter {

    /**
     * Handed to each new cell in initUI; the adapter itself never calls it.
     */
    public interface OnMessageClickedListener {
        void onMessageClicked(int position);

        void onDeleteClicked(int position, ChatListClassicCell cell);

        void onBlockUserClicked(int position);

        void onMarkAsRead(int position);

        void onSwipeStateChange(boolean isSwiping);
    }

    private final String mSectionId;
    private final OnMessageClickedListener mListener;
    private final Bitmap mPlaceholder;
    private List<GBChatConversation> mConversations = new ArrayList<>();
    /**
     * Keyed by the conversation objects, so a row's open or closed state follows its conversation
     * when cells are recycled. Entries are made on first need and are all dropped by
     * setConversations.
     */
    private final Map<GBChatConversation, ChatListClassicCell.MessageListCellState> mCellStates = new HashMap<>();

    public ChatListClassicAdapter(String sectionId, OnMessageClickedListener listener) {
        mSectionId = sectionId;
        mListener = listener;
        mPlaceholder = DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder);
    }

    /**
     * Keeps the given list itself, not a copy, and forgets every swipe state, so each row starts
     * again from a fresh state.
     */
    public void setConversations(List<GBChatConversation> conversations) {
        mConversations = conversations;
        mCellStates.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself; the fragment reads it to collect users for a new message.
     */
    public List<GBChatConversation> getConversations() {
        return mConversations;
    }

    @Override
    public int getCount() {
        return mConversations.size();
    }

    @Override
    public GBChatConversation getItem(int position) {
        return mConversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list changes.
        return position;
    }

    private ChatListClassicCell.MessageListCellState getCellState(GBChatConversation conversation) {
        // The first lookup for a conversation creates and stores a state, so later lookups return
        // that same object.
        ChatListClassicCell.MessageListCellState state = mCellStates.get(conversation);
        if (state == null) {
            state = new ChatListClassicCell.MessageListCellState(conversation);
            mCellStates.put(conversation, state);
        }
        return state;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every view this adapter returns is a ChatListClassicCell, so a recycled view can be cast
        // directly.
        ChatListClassicCell cell = (ChatListClassicCell) convertView;
        if (cell == null) {
            cell = new ChatListClassicCell(parent.getContext());
            // Fonts, colors, separators and action colors come from the section settings and are
            // set only when a cell is created; a recycled cell keeps them.
            cell.initUI(mListener,
                    DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionId)), Settings.getGbsettingsSectionsTitlefontSize(mSectionId), Settings.getGbsettingsSectionsTitlefontColor(mSectionId),
                    DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionId)), Settings.getGbsettingsSectionsSubtitlefontSize(mSectionId), Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId),
                    DataManager.instance().getTypeface(Settings.getGbsettingsSectionsInfosfont(mSectionId).getUrlFont()), Settings.getGbsettingsSectionsInfosfontSize(mSectionId), Settings.getGbsettingsSectionsInfosfont(mSectionId).getColor(),
                    Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId), Settings.getGbsettingsSectionsCesuresummary(mSectionId),
                    Settings.getGbsettingsSectionsSeparatorcolor(mSectionId), Settings.getGbsettingsSectionsSeparatortype(mSectionId), 1, mSectionId,
                    Settings.getGbsettingsSectionsTemplate(mSectionId),
                    parent.getResources().getColor(R.color.chat_list_delete_color), parent.getResources().getColor(R.color.chat_list_block_color),
                    parent.getResources().getColor(R.color.chat_list_mark_read_color), parent.getResources().getColor(R.color.chat_list_action_icon_color));
            cell.setOnMessageCellSwipe(new ChatListClassicCell.OnMessageCellSwipe() {
                @Override
                public void onCellSwipeChange(boolean isOpened, boolean withAnim, GBChatConversation conversation) {
                    // Records the new open state for the conversation the cell reports; a null
                    // conversation is ignored.
                    if (conversation != null)
                        getCellState(conversation).setIsCellOpened(isOpened);
                }

                @Override
                public boolean isTouchEventAllowed(MotionEvent event, GBChatConversation conversation) {
                    // Every touch is allowed to reach the swipe handling.
                    return true;
                }
            });
        }
        GBChatConversation conversation = mConversations.get(position);
        // Binding through getCellState gives the cell the state saved for this conversation, or a
        // new one if it has none.
        cell.refresh(position, conversation, mPlaceholder, getCellState(conversation));
        return cell;
    }
}
