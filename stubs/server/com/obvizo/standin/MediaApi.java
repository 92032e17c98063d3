/*
 * Stand-in for the media backends (comments service, live radio stream and its now-playing feed).
 * Part of the backend stand-in server (StandInServer); not the real service. Each answer is computed
 * from the request and the in-memory state below, which a test may set.
 */
package com.obvizo.standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MediaApi {

    private static final String BASE = "https://content.backend.example/";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,10}$");
    private static final Pattern POST = Pattern.compile("^/comments/([\\w-]+)/post$");
    private static final Pattern LIST = Pattern.compile("^/comments/([\\w-]+)\\.json$");

    /** One comment: its item, author, text, date, and whether a moderator approved it */
    public static final class Comment {
        public final String itemKey, author, content, date;
        public final boolean approved;

        Comment(String itemKey, String author, String content, String date, boolean approved) {
            this.itemKey = itemKey;
            this.author = author;
            this.content = content;
            this.date = date;
            this.approved = approved;
        }
    }

    /** Comments wait for a moderator ("pending") when set; else they are listed at once ("ok") */
    public static volatile boolean moderation = true;
    /** All comments received, in order */
    public static final List<Comment> comments = Collections.synchronizedList(new ArrayList<Comment>());
    /** The lives are on air (their now-playing feeds list songs) */
    public static volatile boolean liveOn = true;
    /** Length of a song on air, in ms: the song changes each time it elapses */
    public static volatile long songLength = 180_000;

    static {
        reset();
    }

    private MediaApi() {
    }

    /** Back to the defaults: moderation on, radio on air, the stories' first comments. */
    public static void reset() {
        moderation = true;
        liveOn = true;
        songLength = 180_000;
        comments.clear();
        comments.add(new Comment("article-1", "Ana", "Nice story.", "2026-12-02T10:00:00+0000", true));
        comments.add(new Comment("article-2", "Ben", "Thanks for this.", "2026-12-03T11:15:00+0000", true));
        comments.add(new Comment("article-2", "Chloe", "I agree with Ben.", "2026-12-03T12:40:00+0000", true));
    }

    static void register(StandInServer server) {
        server.on("content.backend.example/comments/", MediaApi::comments);
        server.on("content.backend.example/live/", MediaApi::stream);
        server.on("content.backend.example/feeds/radio.json", request -> nowPlaying("radio"));
        server.on("content.backend.example/feeds/liveplus.json", request -> nowPlaying("liveplus"));
        server.on("content.backend.example/feeds/livevideo.json", request -> nowPlaying("livevideo"));
    }

    private static StandInServer.Response comments(StandInServer.Request request) {
        Matcher post = POST.matcher(request.path);
        if (post.matches()) {
            String name = request.query.getOrDefault("name", "").trim();
            String email = request.query.getOrDefault("email", "").trim();
            String content = request.query.getOrDefault("content", "").trim();
            if (name.isEmpty() || content.isEmpty() || !EMAIL.matcher(email).matches()) {
                return StandInServer.Response.json(400, "{\"stat\":\"fail\",\"error\":\"name, email and content are needed\"}");
            }
            comments.add(new Comment(post.group(1), name, content, java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")), !moderation));
            return StandInServer.Response.json(200, moderation ? "{\"status\":\"pending\"}" : "{\"stat\":\"ok\"}");
        }
        Matcher list = LIST.matcher(request.path);
        if (!list.matches()) {
            return null;
        }
        StringBuilder json = new StringBuilder("{\"nextPage\":null,\"items\":[");
        int index = 0;
        synchronized (comments) {
            for (Comment comment : comments) {
                if (comment.approved && comment.itemKey.equals(list.group(1))) {
                    json.append(index == 0 ? "" : ",").append("{\"type\":\"comment\",\"id\":\"").append(list.group(1)).append('-').append(index++)
                            .append("\",\"author\":").append(quote(comment.author)).append(",\"content\":").append(quote(comment.content))
                            .append(",\"date\":\"").append(comment.date).append("\"}");
                }
            }
        }
        return StandInServer.Response.json(200, json.append("]}").toString());
    }

    /** The songs on air: the last ones played, oldest first, the current one last; none when off air. */
    private static StandInServer.Response nowPlaying(String live) {
        long now = System.currentTimeMillis();
        long current = now / songLength;
        StringBuilder json = new StringBuilder("{\"nextPage\":null,\"items\":[");
        String[] images = {"blue", "green", "orange", "red"};
        for (long song = current - 3; liveOn && song <= current; song++) {
            json.append(song == current - 3 ? "" : ",").append("{\"type\":\"liveplus\",\"id\":\"").append(live).append('-').append(song)
                    .append("\",\"title\":\"Siga radio\",\"thumbnail\":\"").append(BASE).append("images/blue.png\"")
                    .append(",\"streamUrl\":\"").append(BASE).append("live/radio.mp3\"")
                    .append(",\"songTitle\":\"Song ").append(song % 1000).append("\",\"songArtist\":\"Artist ").append(song % 7)
                    .append("\",\"songImage\":\"").append(BASE).append("images/").append(images[(int) (song % 4)]).append(".png\"")
                    .append(",\"songDuration\":").append(songLength).append('}');
        }
        return StandInServer.Response.json(200, json.append("]}").toString());
    }

    /** A live audio stream: "seconds" (default 10) of a tone, as 8 kHz 8-bit mono WAV; 404 off air. */
    private static StandInServer.Response stream(StandInServer.Request request) {
        if (!liveOn) {
            return StandInServer.Response.json(404, "{\"error\":\"off air\"}");
        }
        int seconds = Math.max(1, Math.min(60, Integer.parseInt(request.query.getOrDefault("seconds", "10"))));
        int samples = seconds * 8000;
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        writeAscii(wav, "RIFF");
        writeInt(wav, 36 + samples);
        writeAscii(wav, "WAVEfmt ");
        writeInt(wav, 16);
        writeShort(wav, 1);
        writeShort(wav, 1);
        writeInt(wav, 8000);
        writeInt(wav, 8000);
        writeShort(wav, 1);
        writeShort(wav, 8);
        writeAscii(wav, "data");
        writeInt(wav, samples);
        for (int n = 0; n < samples; n++) {
            wav.write((int) (128 + 60 * Math.sin(2 * Math.PI * 330 * n / 8000)));
        }
        return new StandInServer.Response(200, "audio/wav", wav.toByteArray());
    }

    private static void writeAscii(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.US_ASCII));
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        writeShort(out, value & 0xffff);
        writeShort(out, value >>> 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >>> 8) & 0xff);
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
