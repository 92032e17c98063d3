/*
 * Stand-in for the chat backend: chat tokens, one-to-one conversations, blocked users and the
 * user search of the new-message screen. Part of the backend stand-in server (StandInServer); not
 * the real service: messages live in memory, between the accounts of UsersApi.
 */
package com.obvizo.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ChatApi {

    static final String CHAT_TOKEN_INVALID = "4001";
    static final int PAGE_SIZE = 20;

    private static final Map<String, String> CHAT_TOKENS = new HashMap<>();
    /** Every message: {id, from, to, text, timestamp (ms)}, oldest first. */
    static final List<JSONObject> MESSAGES = new ArrayList<>();
    /** "user:other" -> id of the last message the user deleted or read in that conversation. */
    private static final Map<String, Long> DELETED_UNTIL = new HashMap<>();
    private static final Map<String, Long> READ_UNTIL = new HashMap<>();
    private static final Map<String, Set<String>> BLOCKED = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long sLastId = 0;
    private static long sLastTimestamp = 0;

    private ChatApi() {
    }

    static void register(StandInServer server) {
        server.on("users.backend.example/chatapi/", ChatApi::handle);
    }

    private static Set<String> blocked(String userId) {
        return BLOCKED.computeIfAbsent(userId, k -> new HashSet<>());
    }

    private static boolean between(JSONObject message, String user, String other) throws Exception {
        return (message.getString("from").equals(user) && message.getString("to").equals(other))
                || (message.getString("from").equals(other) && message.getString("to").equals(user));
    }

    /** The messages the user still sees with the other user, oldest first. */
    private static List<JSONObject> conversation(String user, String other) throws Exception {
        long deletedUntil = DELETED_UNTIL.getOrDefault(user + ":" + other, 0L);
        List<JSONObject> messages = new ArrayList<>();
        for (JSONObject message : MESSAGES) {
            if (between(message, user, other) && message.getLong("id") > deletedUntil) {
                messages.add(message);
            }
        }
        return messages;
    }

    private static JSONObject userJson(UsersApi.Account account) throws Exception {
        return new JSONObject().put("id", account.id).put("name", UsersApi.name(account)).put("urlPhoto", account.photo);
    }

    static StandInServer.Response handle(StandInServer.Request request) throws Exception {
        List<String> segments = new ArrayList<>();
        for (String segment : request.path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        // chatapi/v1/{wz}/...
        List<String> call = segments.subList(Math.min(3, segments.size()), segments.size());
        if (call.isEmpty()) {
            return UsersApi.error(404, UsersApi.NOT_FOUND, "Unknown call");
        }
        synchronized (UsersApi.class) {
            if ("auth".equals(call.get(0))) {
                UsersApi.Account account = UsersApi.authenticated(request);
                if (account == null) {
                    return UsersApi.tokenError(request);
                }
                String token = "chat_" + Long.toString(Math.abs(RANDOM.nextLong()), 36);
                CHAT_TOKENS.put(token, account.id);
                return UsersApi.ok(new JSONObject().put("token", token));
            }
            String userId = CHAT_TOKENS.get(String.valueOf(request.header("Chat-Token")));
            UsersApi.Account user = userId == null ? null : UsersApi.ACCOUNTS.get(userId);
            if (user == null) {
                return UsersApi.error(403, CHAT_TOKEN_INVALID, "Invalid chat token");
            }
            switch (call.get(0)) {
                case "conversations":
                    return conversations(request, user, call);
                case "blocked":
                    if ("DELETE".equals(UsersApi.method(request))) {
                        blocked(user.id).remove(call.get(1));
                    } else {
                        blocked(user.id).add(call.get(1));
                    }
                    return UsersApi.ok(new JSONObject());
                case "users": {
                    String keyword = request.query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
                    JSONObject users = new JSONObject();
                    for (UsersApi.Account account : UsersApi.ACCOUNTS.values()) {
                        if (account != user && !account.customer && !"0".equals(account.allowContact)
                                && UsersApi.name(account).toLowerCase(Locale.ROOT).contains(keyword)) {
                            users.put(account.id, userJson(account));
                        }
                    }
                    return UsersApi.ok(new JSONObject().put("users", users));
                }
                default:
                    return UsersApi.error(404, UsersApi.NOT_FOUND, "Unknown call");
            }
        }
    }

    private static StandInServer.Response conversations(StandInServer.Request request, UsersApi.Account user, List<String> call) throws Exception {
        if (call.size() == 1) {
            // The last message of each conversation, newest conversation first
            Map<String, JSONObject> last = new HashMap<>();
            for (JSONObject message : MESSAGES) {
                String other = message.getString("from").equals(user.id) ? message.getString("to")
                        : message.getString("to").equals(user.id) ? message.getString("from") : null;
                if (other != null && UsersApi.ACCOUNTS.containsKey(other)
                        && message.getLong("id") > DELETED_UNTIL.getOrDefault(user.id + ":" + other, 0L)) {
                    last.put(other, message);
                }
            }
            List<Map.Entry<String, JSONObject>> entries = new ArrayList<>(last.entrySet());
            entries.sort((a, b) -> Long.compare(b.getValue().optLong("id"), a.getValue().optLong("id")));
            JSONArray conversations = new JSONArray();
            for (Map.Entry<String, JSONObject> entry : entries) {
                JSONObject message = entry.getValue();
                boolean read = message.getString("from").equals(user.id)
                        || message.getLong("id") <= READ_UNTIL.getOrDefault(user.id + ":" + entry.getKey(), 0L);
                conversations.put(new JSONObject().put("otherUser", userJson(UsersApi.ACCOUNTS.get(entry.getKey())))
                        .put("lastMessage", message).put("read", read).put("blacklisted", blocked(user.id).contains(entry.getKey())));
            }
            return UsersApi.ok(new JSONObject().put("conversations", conversations));
        }
        String other = call.get(1);
        if (!UsersApi.ACCOUNTS.containsKey(other)) {
            return UsersApi.error(404, UsersApi.NOT_FOUND, "Unknown user");
        }
        List<JSONObject> messages = conversation(user.id, other);
        long lastId = messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getLong("id");
        String action = call.size() > 2 ? call.get(2) : "";
        switch (action) {
            case "":
                if (!"DELETE".equals(UsersApi.method(request))) {
                    return UsersApi.error(405, UsersApi.REFUSED, "Not allowed");
                }
                DELETED_UNTIL.put(user.id + ":" + other, lastId);
                return UsersApi.ok(new JSONObject());
            case "read":
                READ_UNTIL.put(user.id + ":" + other, lastId);
                return UsersApi.ok(new JSONObject());
            case "messages":
                if ("POST".equals(UsersApi.method(request))) {
                    return send(user, UsersApi.ACCOUNTS.get(other), UsersApi.body(request).optString("text").trim());
                }
                return page(request, messages);
            default:
                return UsersApi.error(404, UsersApi.NOT_FOUND, "Unknown call");
        }
    }

    private static StandInServer.Response send(UsersApi.Account user, UsersApi.Account other, String text) throws Exception {
        if (text.isEmpty()) {
            return UsersApi.error(400, UsersApi.MISSING_FIELD, "The message is empty");
        }
        if (blocked(other.id).contains(user.id) || blocked(user.id).contains(other.id) || "0".equals(other.allowContact)) {
            return UsersApi.error(403, UsersApi.REFUSED, "This user can not be contacted");
        }
        // The server's clock orders messages: each one is later than the one before
        sLastTimestamp = Math.max(System.currentTimeMillis(), sLastTimestamp + 1);
        JSONObject message = new JSONObject().put("id", ++sLastId).put("from", user.id).put("to", other.id)
                .put("text", text).put("timestamp", sLastTimestamp);
        MESSAGES.add(message);
        READ_UNTIL.put(user.id + ":" + other.id, sLastId);
        if (other.pushEnabled && other.chatPushEnabled) {
            UsersApi.recordPush(other, UsersApi.name(user) + ": " + text);
        }
        return UsersApi.ok(new JSONObject().put("message", message));
    }

    /** Page 1 holds the newest messages, newest first; nextPage leads to earlier ones. */
    private static StandInServer.Response page(StandInServer.Request request, List<JSONObject> messages) throws Exception {
        int page = Math.max(1, Integer.parseInt(request.query.getOrDefault("page", "1")));
        int end = messages.size() - (page - 1) * PAGE_SIZE;
        int start = Math.max(0, end - PAGE_SIZE);
        JSONArray pageMessages = new JSONArray();
        for (int i = end - 1; i >= start; i--) {
            pageMessages.put(messages.get(i));
        }
        String base = "https://" + request.host + request.path + "?page=";
        boolean hasMorePages = start > 0;
        JSONObject body = new JSONObject().put("messages", pageMessages).put("hasMorePages", hasMorePages);
        if (hasMorePages) {
            body.put("nextPage", base + (page + 1));
        }
        if (page > 1) {
            body.put("previousPage", base + (page - 1));
        }
        return UsersApi.ok(body);
    }
}
