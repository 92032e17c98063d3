/*
 * Builds the chat API's urls, headers and bodies. Every url starts from a base path holding
 * Settings.getWebzineid(), read at each call, and conversation urls nest under it:
 * getMarkReadUrl("42") gives the base followed by "/conversations/42/read", and the first page of
 * messages ends in "/conversations/42/messages?page=1".
 */
package com.obvizo.v2.core.chat.data;

import com.obvizo.v2.data.Settings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request util for the chat API. The chat token goes in the "Chat-Token" header.
 */
public class GBChatApiRequestUtils {

    private static String getBaseUrl() {
        return String.format("https://users.backend.example/chatapi/v1/%s", Settings.getWebzineid());
    }

    public static String getAuthTokenUrl() {
        return getBaseUrl() + "/auth";
    }

    public static Map<String, String> getChatHeaders(String chatToken) {
        Map<String, String> headers = new HashMap<>();
        // The token is stored as given; execute in GBChatApiManager passes an empty string when
        // there is none.
        headers.put("Chat-Token", chatToken);
        return headers;
    }

    /*
     * conversations
     */
    public static String getConversationsUrl() {
        return getBaseUrl() + "/conversations";
    }

    /**
     * This is the root of the mark-read, first-page and send urls, so a change here moves all of
     * them.
     */
    public static String getConversationUrl(String otherUserId) {
        return getConversationsUrl() + "/" + otherUserId;
    }

    public static String getMarkReadUrl(String otherUserId) {
        return getConversationUrl(otherUserId) + "/read";
    }

    /**
     * The first page holds the newest messages; its answer gives the url of the earlier ones.
     */
    public static String getOneToOneFirstPageUrl(String otherUserId) {
        return getConversationUrl(otherUserId) + "/messages?page=1";
    }

    public static String getSendMessageUrl(String otherUserId) {
        return getConversationUrl(otherUserId) + "/messages";
    }

    public static JSONObject getJsonParamsForSendMessage(String text) {
        JSONObject params = new JSONObject();
        try {
            // The catch only satisfies the checked JSONException; the object is returned either
            // way, with "text" set when put succeeds.
            params.put("text", text);
        } catch (JSONException e) {}
        return params;
    }

    /*
     * blocked users
     */
    public static String getBlockUserUrl(String userId) {
        return getBaseUrl() + "/blocked/" + userId;
    }

    /*
     * users search
     */
    public static String getSearchUsersUrl() {
        return getBaseUrl() + "/users";
    }

    public static Map<String, String> getHttpParamsForSearchUsers(String keyword) {
        Map<String, String> params = new HashMap<>();
        // Used as the params map of the search GET in GBChatApiManager.
        params.put("keyword", keyword);
        return params;
    }
}
