/*
 * Builds a conversation from one JSON object of the server: "otherUser" goes to GBUserChat, and
 * "lastMessage" goes to GBChatMessage with the current user's id, so that message knows whether it
 * was received or sent. The read and blocked flags are plain booleans taken from the same object.
 */
package com.obvizo.v2.core.data.models;

import org.json.JSONObject;

/**
 * A conversation of the current user with one other user: its last message and its read and
 * blocked state.
 */
public class GBChatConversation {

    private GBUserChat mOtherUser;
    private GBChatMessage mLastMessage;
    private boolean mIsLastMessageRead;
    private boolean mIsBlacklisted;

    public GBChatConversation(JSONObject conversationJson, String currentUserId) {
        mOtherUser = new GBUserChat(conversationJson.optJSONObject("otherUser"));
        mLastMessage = new GBChatMessage(conversationJson.optJSONObject("lastMessage"), currentUserId);
        // A missing "read" key counts as read. setLastMessageRead is the only way this flag
        // changes after parsing.
        mIsLastMessageRead = conversationJson.optBoolean("read", true);
        mIsBlacklisted = conversationJson.optBoolean("blacklisted", false);
    }

    public GBUserChat getOtherUser() {
        return mOtherUser;
    }

    public GBChatMessage getLastMessage() {
        return mLastMessage;
    }

    public boolean isLastMessageRead() {
        return mIsLastMessageRead;
    }

    public void setLastMessageRead(boolean isRead) {
        mIsLastMessageRead = isRead;
    }

    public boolean isBlacklisted() {
        return mIsBlacklisted;
    }
}
