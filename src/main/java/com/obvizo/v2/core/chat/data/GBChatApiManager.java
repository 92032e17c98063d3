/*
 * Holds the chat state of the app in one shared instance: the chat token, the ids of blocked
 * users, and a message list per other user. Every request except the token request goes through
 * execute, which reads the token when called, sends it as a header through GBApiUserAsyncRequest,
 * drops it on a token error and then hands the answer to the call's own handler. A token has to be
 * obtained with generateAuthTokenAsync before the other calls can succeed; until then an empty
 * header is sent. The message lists handed out are the cached objects themselves, so screens
 * holding one see what later answers merge in.
 */
package com.obvizo.v2.core.chat.data;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.AuthJWTRequests;
import com.obvizo.v2.core.common.utils.network.HttpResultAuth;
import com.obvizo.v2.core.data.models.GBChatConversation;
import com.obvizo.v2.core.data.models.GBChatMessage;
import com.obvizo.v2.core.data.models.GBUserChat;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.core.users.data.GBApiUserAsyncRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat of the logged-in user: its token, conversations, messages and blocked users. The
 * messages of each conversation are kept in memory, oldest first, and each page fetched is merged
 * into that same list. Every call runs off the main thread and answers on the main thread.
 */
public class GBChatApiManager {

    /**
     * The error code of a missing or unknown chat token.
     */
    private static final String ERROR_CODE_CHAT_TOKEN = "4001";

    public interface GBChatApiSimpleListener {
        void onRequestSuccess();

        void onRequestFailed();
    }

    public interface GBChatOne2OneApiListener {
        /**
         * Gets the cached conversation list itself, already merged, plus the page urls read from
         * the answer.
         */
        void onRequestSuccess(List<GBChatMessage> messages, String nextPage, String previousPage, boolean hasMorePages);

        /**
         * Gets the list untouched; hasMorePages is false whenever getOneToOneMessageAsync sends
         * this.
         */
        void onRequestFailed(List<GBChatMessage> messages, boolean hasMorePages);
    }

    public interface GBChatSearchApiListener {
        void onSearchRequestSuccess(Map<String, GBUserChat> data);

        void onSearchRequestFailed();
    }

    public interface GBChatOne2OneResendMessageClickListener {
        void onErrorMessageClicked(GBChatMessage message);
    }

    public interface GBChatConversationsApiListener {
        void onConversationsReceived(List<GBChatConversation> conversations);

        void onRequestFailed();
    }

    private static GBChatApiManager mInstance = null;

    /**
     * Null until generateAuthTokenAsync succeeds; set back to null by flushChatCache or by a token
     * error answer in execute.
     */
    private String mChatToken = null;

    /**
     * Rebuilt from each successful conversations answer and edited by blockUserAsync;
     * getBlockedUsers hands out this same list, not a copy.
     */
    private List<String> mBlockedUsers = new ArrayList<>();

    /**
     * Keyed by the other user's id; each value is the list processMessagesInitialization hands
     * out.
     */
    private Map<String, List<GBChatMessage>> mMessages = new HashMap<>();

    private GBChatApiManager() {
    }

    public static synchronized GBChatApiManager instance() {
        if (mInstance == null) {
            mInstance = new GBChatApiManager();
        }
        return mInstance;
    }

    public String getChatToken() {
        return mChatToken;
    }

    public List<String> getBlockedUsers() {
        return mBlockedUsers;
    }

    /**
     * Forgets the token and every cached conversation, as on logout.
     */
    public void flushChatCache() {
        // The lists already handed to screens are only dropped from the map, not emptied, so a
        // screen still holding one keeps its messages.
        mChatToken = null;
        mBlockedUsers.clear();
        mMessages.clear();
    }

    /**
     * The cached messages of a conversation, oldest first; pages fetched later are merged into
     * this same list.
     */
    public List<GBChatMessage> processMessagesInitialization(String otherUserId) {
        List<GBChatMessage> messages = mMessages.get(otherUserId);
        // The first call for an id stores an empty list, so every later call for that id returns
        // the same object until the cache is flushed or the conversation deleted.
        if (messages == null) {
            messages = new ArrayList<>();
            mMessages.put(otherUserId, messages);
        }
        return messages;
    }

    /*********************************** CALLS */

    private interface ChatCall {
        /**
         * Gets the Chat-Token header map and returns the raw answer.
         */
        HttpResultAuth run(Map<String, String> chatHeaders);
    }

    /**
     * Runs a call with the chat token. An answer saying the token is unknown forgets it, so that
     * the caller's failure path asks a new one.
     */
    private void execute(final ChatCall call, final GBApiUserAsyncRequest.Result result) {
        // The token is captured when execute is called, not when the request runs; a missing one
        // is sent as an empty header.
        final String token = mChatToken;
        GBApiUserAsyncRequest.execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return call.run(GBChatApiRequestUtils.getChatHeaders(token == null ? "" : token));
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth answer) {
                // Only failed answers are checked, and the token is cleared before the caller's
                // handler runs, so that handler already sees getChatToken() return null.
                if (!answer.is2XX() && ERROR_CODE_CHAT_TOKEN.equals(answer.getJsonBody().optString("error_code")))
                    mChatToken = null;
                result.onResult(answer);
            }
        });
    }

    /**
     * Success means a 2XX status only; the body is not read.
     */
    private void executeSimple(ChatCall call, final GBChatApiSimpleListener listener) {
        execute(call, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                if (result.is2XX())
                    listener.onRequestSuccess();
                else
                    listener.onRequestFailed();
            }
        });
    }

    /**
     * Asks the chat token of the logged-in user.
     */
    public void generateAuthTokenAsync(final GBChatApiSimpleListener listener) {
        // Goes straight to GBApiUserAsyncRequest instead of execute, so no Chat-Token header is
        // sent and a failed answer leaves any current token in place.
        GBApiUserAsyncRequest.execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                return AuthJWTRequests.post(GBChatApiRequestUtils.getAuthTokenUrl(), new JSONObject());
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                String token = result.getJsonBody().optString("token");
                // Both conditions are needed: a 2XX answer without a valid token string still
                // counts as a failure and stores nothing.
                if (result.is2XX() && Utils.isStringValid(token)) {
                    mChatToken = token;
                    listener.onRequestSuccess();
                } else {
                    listener.onRequestFailed();
                }
            }
        });
    }

    /**
     * Loads one page of a conversation and merges it into current, which stays oldest first.
     * The answer gives the url of the earlier messages (nextPage) and of the later ones.
     */
    public void getOneToOneMessageAsync(final String pageUrl, String otherUserId, final GBChatOne2OneApiListener listener,
                                        boolean isEarlierPage, final List<GBChatMessage> current) {
        execute(new ChatCall() {
            @Override
            public HttpResultAuth run(Map<String, String> chatHeaders) {
                return AuthJWTRequests.get(pageUrl, null, chatHeaders, -1);
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                JSONObject page = result.getJsonBody();
                // On failure the cached list is left as it was.
                if (!result.is2XX()) {
                    listener.onRequestFailed(current, false);
                    return;
                }
                JSONArray messagesJson = page.optJSONArray("messages");
                for (int i = 0; messagesJson != null && i < messagesJson.length(); i++) {
                    GBChatMessage message = new GBChatMessage(messagesJson.optJSONObject(i), GBAppUser.instance().getUserId());
                    // Duplicates are skipped by id, which also covers repeats inside the same page
                    // since added messages join current at once; a message whose id fails
                    // Utils.isStringValid never matches and is always added.
                    if (!contains(current, message.getId()))
                        current.add(message);
                }
                // Sorting then reversing puts the old and the new messages together in the reverse
                // of GBChatMessage's compareTo order, whatever page they came from.
                Collections.sort(current);
                Collections.reverse(current);
                // Missing page urls come through as null; the caller decides from hasMorePages
                // whether nextPage is used.
                listener.onRequestSuccess(current, page.optString("nextPage", null), page.optString("previousPage", null), page.optBoolean("hasMorePages"));
            }
        });
    }

    private static boolean contains(List<GBChatMessage> messages, String messageId) {
        for (GBChatMessage message : messages) {
            // The id check sits inside the loop, so an empty list or an invalid id both end in
            // false.
            if (Utils.isStringValid(messageId) && messageId.equals(message.getId()))
                return true;
        }
        return false;
    }

    /**
     * Sends a message written here; it is added to the conversation at once and marked in error
     * when the sending fails, for the user to send it again.
     */
    public void sendMessageAsync(final String otherUserId, final GBChatMessage message, final GBChatApiSimpleListener listener) {
        // The message joins the shared list before the request, so the screen can show it at once;
        // on a resend the same object is already there and contains keeps it from being added
        // twice.
        final List<GBChatMessage> messages = processMessagesInitialization(otherUserId);
        if (!messages.contains(message))
            messages.add(message);
        // A resend clears the error mark first; it is set again only if this attempt fails.
        message.setMessageInError(false);
        execute(new ChatCall() {
            @Override
            public HttpResultAuth run(Map<String, String> chatHeaders) {
                return AuthJWTRequests.post(GBChatApiRequestUtils.getSendMessageUrl(otherUserId),
                        GBChatApiRequestUtils.getJsonParamsForSendMessage(message.getMessage()), chatHeaders, -1);
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                JSONObject sent = result.getJsonBody().optJSONObject("message");
                if (result.is2XX() && sent != null) {
                    // The sent copy, with its server id and date, takes the place of the local one,
                    // unless a page loaded meanwhile already brought it
                    GBChatMessage sentMessage = new GBChatMessage(sent, GBAppUser.instance().getUserId());
                    // Example: a page loaded during the send already added the server copy with id
                    // 17, so the local message is just removed; otherwise the server copy takes
                    // the local one's own slot, keeping its place in the list.
                    if (contains(messages, sentMessage.getId()))
                        messages.remove(message);
                    else
                        messages.set(messages.indexOf(message), sentMessage);
                    listener.onRequestSuccess();
                } else {
                    // The failed message stays in the list with its error mark, which is what the
                    // resend tap works from.
                    message.setMessageInError(true);
                    listener.onRequestFailed();
                }
            }
        });
    }

    public void getConversationsAsync(final GBChatConversationsApiListener listener) {
        execute(new ChatCall() {
            @Override
            public HttpResultAuth run(Map<String, String> chatHeaders) {
                return AuthJWTRequests.get(GBChatApiRequestUtils.getConversationsUrl(), null, chatHeaders, -1);
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                if (!result.is2XX()) {
                    listener.onRequestFailed();
                    return;
                }
                List<GBChatConversation> conversations = new ArrayList<>();
                JSONArray conversationsJson = result.getJsonBody().optJSONArray("conversations");
                for (int i = 0; conversationsJson != null && i < conversationsJson.length(); i++) {
                    conversations.add(new GBChatConversation(conversationsJson.optJSONObject(i), GBAppUser.instance().getUserId()));
                }
                // Only reached on success, so a failed request keeps the previous blocked list; on
                // success the list is rebuilt from scratch.
                mBlockedUsers.clear();
                for (GBChatConversation conversation : conversations) {
                    if (conversation.isBlacklisted())
                        mBlockedUsers.add(conversation.getOtherUser().getUserId());
                }
                listener.onConversationsReceived(conversations);
            }
        });
    }

    public void deleteConversationAsync(final String otherUserId, GBChatApiSimpleListener listener) {
        // The cache entry is dropped before the request and whatever its answer; a list a screen
        // already holds keeps its messages.
        mMessages.remove(otherUserId);
        executeSimple(new ChatCall() {
            @Override
            public HttpResultAuth run(Map<String, String> chatHeaders) {
                return AuthJWTRequests.delete(GBChatApiRequestUtils.getConversationUrl(otherUserId), new JSONObject(), chatHeaders, -1);
            }
        }, listener);
    }

    public void markReadAsync(final String otherUserId, GBChatApiSimpleListener listener) {
        executeSimple(new ChatCall() {
            @Override
            public HttpResultAuth run(Map<String, String> chatHeaders) {
                return AuthJWTRequests.post(GBChatApiRequestUtils.getMarkReadUrl(otherUserId), new JSONObject(), chatHeaders, -1);
            }
        }, listener);
    }

    /**
     * Blocks or unblocks a user; the blocked list follows the answer.
     */
    public void blockUserAsync(final String userId, final boolean block, final GBChatApiSimpleListener listener) {
        execute(new ChatCall() {
            @Override
            public HttpResultAuth run(Map<String, String> chatHeaders) {
                if (block)
                    return AuthJWTRequests.post(GBChatApiRequestUtils.getBlockUserUrl(userId), new JSONObject(), chatHeaders, -1);
                return AuthJWTRequests.delete(GBChatApiRequestUtils.getBlockUserUrl(userId), new JSONObject(), chatHeaders, -1);
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                if (!result.is2XX()) {
                    listener.onRequestFailed();
                    return;
                }
                // Removing first means the id is held at most once after a block and not at all
                // after an unblock, even if the list was already in that state.
                mBlockedUsers.remove(userId);
                if (block)
                    mBlockedUsers.add(userId);
                listener.onRequestSuccess();
            }
        });
    }

    /**
     * The users whose name holds the keyword, keyed by id; the current user is not among them.
     */
    public void searchChatUsersListAsync(final String keyword, final GBChatSearchApiListener listener) {
        execute(new ChatCall() {
            @Override
            public HttpResultAuth run(Map<String, String> chatHeaders) {
                return AuthJWTRequests.get(GBChatApiRequestUtils.getSearchUsersUrl(), GBChatApiRequestUtils.getHttpParamsForSearchUsers(keyword), chatHeaders, -1);
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                JSONObject usersJson = result.getJsonBody().optJSONObject("users");
                // A 2XX answer without a users object is treated as a failure.
                if (!result.is2XX() || usersJson == null) {
                    listener.onSearchRequestFailed();
                    return;
                }
                // Keeps the order in which usersJson.keys() gives the ids.
                Map<String, GBUserChat> users = new LinkedHashMap<>();
                Iterator<String> ids = usersJson.keys();
                while (ids.hasNext()) {
                    String id = ids.next();
                    users.put(id, new GBUserChat(usersJson.optJSONObject(id)));
                }
                listener.onSearchRequestSuccess(users);
            }
        });
    }
}
