/*
 * Stand-in for the newsletter subscription a home newsletter widget posts to
 * (content.backend.example/newsletter). Part of the backend stand-in server (StandInServer); not
 * the real service. It keeps the subscribed addresses in memory: 201 for a new valid address, 409
 * for one already subscribed, 400 for anything else.
 */
package com.obvizo.standin;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NewsletterApi {

    /** The subscribed addresses, in lower case */
    public static final Set<String> subscribers = ConcurrentHashMap.newKeySet();

    private static final Pattern EMAIL = Pattern.compile("\"email\"\\s*:\\s*\"([^\"@\\s]+@[^\"@\\s]+\\.[^\"@\\s]+)\"");

    private NewsletterApi() {
    }

    static void register(StandInServer server) {
        server.on("content.backend.example/newsletter", request -> {
            if (!"POST".equals(request.method)) {
                return StandInServer.Response.json(405, "{\"error\":\"method\"}");
            }
            Matcher matcher = EMAIL.matcher(request.body == null ? "" : request.body);
            if (!matcher.find()) {
                return StandInServer.Response.json(400, "{\"error\":\"email\"}");
            }
            String email = matcher.group(1).toLowerCase();
            return subscribers.add(email)
                    ? StandInServer.Response.json(201, "{\"email\":\"" + email + "\"}")
                    : StandInServer.Response.json(409, "{\"error\":\"already subscribed\"}");
        });
    }
}
