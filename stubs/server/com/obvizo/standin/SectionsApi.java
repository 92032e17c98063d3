/*
 * Stand-in for the content backend's calls of the submit and search sections
 * (content.backend.example/submit and /search). Part of the backend stand-in server
 * (StandInServer); not the real service.
 * - POST /submit {sectionId, service, author, content, photo?}: the author must be an email
 *   address, there must be a text or a photo, a photo must be a base64 JPEG; the submission is
 *   kept in memory (201 with its number), else 400.
 * - GET /search?q=WORDS&targets=ID,ID...: the items of the target sections' feeds (the feed
 *   files feeds/ID.json) whose title, subtitle or text holds every word, case ignored, in feed
 *   form; 400 without words.
 */
package com.obvizo.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public final class SectionsApi {

    /** The submissions received, in order */
    public static final List<JSONObject> submissions = new CopyOnWriteArrayList<>();

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,10}$");

    private SectionsApi() {
    }

    static void register(final StandInServer server) {
        server.on("content.backend.example/submit", request -> {
            if (!"POST".equals(request.method)) {
                return StandInServer.Response.json(405, "{\"error\":\"method\"}");
            }
            JSONObject form = new JSONObject(request.body == null || request.body.isEmpty() ? "{}" : request.body);
            String author = form.optString("author", "").trim();
            String content = form.optString("content", "").trim();
            String photo = form.optString("photo", "");
            if (!EMAIL.matcher(author).matches()) {
                return StandInServer.Response.json(400, "{\"error\":\"author\"}");
            }
            if (content.isEmpty() && photo.isEmpty()) {
                return StandInServer.Response.json(400, "{\"error\":\"empty\"}");
            }
            if (!photo.isEmpty()) {
                byte[] jpeg;
                try {
                    jpeg = Base64.getDecoder().decode(photo);
                } catch (IllegalArgumentException e) {
                    return StandInServer.Response.json(400, "{\"error\":\"photo\"}");
                }
                if (jpeg.length < 4 || (jpeg[0] & 0xFF) != 0xFF || (jpeg[1] & 0xFF) != 0xD8) {
                    return StandInServer.Response.json(400, "{\"error\":\"photo\"}");
                }
            }
            submissions.add(form);
            return StandInServer.Response.json(201, new JSONObject().put("id", submissions.size()).put("service", form.optString("service")).toString());
        });

        server.on("content.backend.example/search", request -> {
            String query = request.query.get("q");
            if (query == null || query.trim().isEmpty()) {
                return StandInServer.Response.json(400, "{\"error\":\"q\"}");
            }
            String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
            JSONArray found = new JSONArray();
            String targets = request.query.get("targets");
            for (String target : (targets == null ? "" : targets).split(",")) {
                File feed = new File(server.getDataDir(), "content.backend.example/feeds/" + target.trim() + ".json");
                if (target.trim().isEmpty() || !feed.isFile() || !feed.getParentFile().equals(new File(server.getDataDir(), "content.backend.example/feeds"))) {
                    continue;
                }
                JSONArray items = new JSONObject(new String(Files.readAllBytes(feed.toPath()), StandardCharsets.UTF_8)).optJSONArray("items");
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    String text = (item.optString("title") + " " + item.optString("subtitle") + " " + item.optString("content")).toLowerCase(Locale.ROOT);
                    boolean matches = true;
                    for (String word : words) {
                        matches &= text.contains(word);
                    }
                    if (matches) {
                        found.put(item);
                    }
                }
            }
            return StandInServer.Response.json(200, new JSONObject().put("nextPage", JSONObject.NULL).put("items", found).toString());
        });
    }
}
