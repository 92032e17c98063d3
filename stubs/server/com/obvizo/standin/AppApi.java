/*
 * Stand-in for the app backend's own calls on the start path (app version check, stat, push and
 * geopush pings, the geopush zones). Part of the backend stand-in server (StandInServer); not the
 * real service. Each answer is computed from the request and the state below, which a test may set
 * (defaults: the app and every version active, no update).
 */
package com.obvizo.standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppApi {

    /** The app as a whole is active */
    public static volatile boolean appActive = true;
    /** Versions below it must update */
    public static volatile String minimumVersion = "0";
    /** Versions below it are offered an update */
    public static volatile String latestVersion = "0";
    /** Versions switched off */
    public static final Set<String> inactiveVersions = ConcurrentHashMap.newKeySet();
    public static volatile String storeUrl = "market://details?id=com.obvizo.siga";

    /** The zones of the geopush: id -> {latitude, longitude, radius}, and their notification text */
    public static final Map<String, double[]> geofences = Collections.synchronizedMap(new LinkedHashMap<String, double[]>());
    public static final Map<String, String> geofenceTexts = new ConcurrentHashMap<>();

    /** The pings received, each a map of its JSON string values, in order */
    public static final List<Map<String, String>> stats = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public static final List<Map<String, String>> pushPings = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public static final List<Map<String, String>> geopushPings = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private static final Pattern JSON_STRING = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    static {
        reset();
    }

    private AppApi() {
    }

    /** Back to the defaults, with no ping received. */
    public static void reset() {
        appActive = true;
        minimumVersion = "0";
        latestVersion = "0";
        inactiveVersions.clear();
        storeUrl = "market://details?id=com.obvizo.siga";
        geofences.clear();
        geofences.put("harbour", new double[]{43.2965, 5.3698, 300});
        geofenceTexts.clear();
        geofenceTexts.put("harbour", "The harbour market is open until noon");
        stats.clear();
        pushPings.clear();
        geopushPings.clear();
    }

    static void register(StandInServer server) {
        String base = "content.backend.example/api/";
        server.on(base + "app/version", request -> {
            String version = request.query.getOrDefault("version", "");
            boolean mandatory = compareVersions(version, minimumVersion) < 0;
            boolean suggested = !mandatory && compareVersions(version, latestVersion) < 0;
            boolean active = appActive && !inactiveVersions.contains(version);
            return StandInServer.Response.json(200, "{\"version\":\"" + version + "\",\"active\":" + active
                    + ",\"mandatory\":" + mandatory + ",\"suggested\":" + suggested + ",\"storeUrl\":\"" + storeUrl + "\"}");
        });
        server.on(base + "stats", request -> record(request, stats));
        server.on(base + "push/ping", request -> record(request, pushPings));
        server.on(base + "geopush/ping", request -> record(request, geopushPings));
        server.on(base + "geofences", request -> {
            StringBuilder json = new StringBuilder("{\"geofences\":[");
            synchronized (geofences) {
                for (Map.Entry<String, double[]> zone : geofences.entrySet()) {
                    if (json.charAt(json.length() - 1) != '[') {
                        json.append(',');
                    }
                    json.append("{\"id\":\"").append(zone.getKey()).append("\",\"latitude\":").append(zone.getValue()[0])
                            .append(",\"longitude\":").append(zone.getValue()[1]).append(",\"radius\":").append(zone.getValue()[2])
                            .append(",\"text\":\"").append(geofenceTexts.getOrDefault(zone.getKey(), "")).append("\"}");
                }
            }
            return StandInServer.Response.json(200, json.append("]}").toString());
        });
    }

    /** A ping is a POST of a JSON object; it is kept and counted. */
    private static StandInServer.Response record(StandInServer.Request request, List<Map<String, String>> into) {
        if (!"POST".equals(request.method)) {
            return StandInServer.Response.json(405, "{\"error\":\"POST only\"}");
        }
        Map<String, String> values = new LinkedHashMap<>();
        Matcher matcher = JSON_STRING.matcher(request.body);
        while (matcher.find()) {
            values.put(matcher.group(1), matcher.group(2));
        }
        if (values.isEmpty()) {
            return StandInServer.Response.json(400, "{\"error\":\"empty ping\"}");
        }
        into.add(values);
        return new StandInServer.Response(200, "application/json",
                ("{\"status\":\"ok\",\"count\":" + into.size() + "}").getBytes(StandardCharsets.UTF_8));
    }

    /** Dotted versions compared number by number ("1.10" > "1.9"). */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? parse(left[i]) : 0;
            int r = i < right.length ? parse(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
