/*
 * Stand-in for the app's backends (content feeds, user API, shop API), for tests and the start
 * command. It is not the real service: an HTTPS server on this machine that serves files from
 * stubs/server/data and answers the API calls in memory. The JVM reaches it through the hosts
 * file and trust store that the pom and the README pass (-Djdk.net.hosts.file, -Djavax.net.ssl.*).
 */
package com.obvizo.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * start creates the single instance, opens an HTTPS listener on port 443 of standin.ip with the
 * key pair from the trust store file, and only then lets each API class add its prefixes with on,
 * so a request that arrives before registration is served from files. serve parses each exchange
 * into a Request and hands it to the handler whose "host/path" prefix is longest. When there is no
 * such handler, or the handler returns null, serve falls back to a file under the data folder, and
 * any exception becomes a 500 JSON answer. Header names are stored in lower case so that header()
 * finds them whatever case is asked.
 */
public final class StandInServer {

    /** An API call: the handler gets the parsed request and returns the answer. */
    public interface Api {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String host, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    public static final class Response {
        public final int code;
        public final String contentType;
        public final byte[] body;

        public Response(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(int code, String json) {
            return new Response(code, "application/json", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static StandInServer sInstance;

    private final File mDataDir;
    // Longest prefix wins: "host/path-prefix" -> handler
    private final TreeMap<String, Api> mApis = new TreeMap<>();

    private StandInServer(File dataDir) {
        mDataDir = dataDir;
    }

    /** Starts the server once per JVM and returns it. */
    public static synchronized StandInServer start() {
        if (sInstance != null) {
            return sInstance;
        }
        try {
            StandInServer server = new StandInServer(findDataDir());
            server.listen();
            sInstance = server;
            // Each backend area registers its calls here.
            AppApi.register(server);
            MediaApi.register(server);
            NewsletterApi.register(server);
            UsersApi.register(server);
            ChatApi.register(server);
            ShopApi.register(server);
            SectionsApi.register(server);
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    /** Registers a handler for every request whose "host/path" starts with the given prefix. */
    public void on(String hostAndPathPrefix, Api api) {
        mApis.put(hostAndPathPrefix, api);
    }

    public File getDataDir() {
        return mDataDir;
    }

    private static File findDataDir() {
        return new File(System.getProperty("standin.data", "stubs/server/data"));
    }

    private void listen() throws Exception {
        String ip = System.getProperty("standin.ip", "127.0.0.1");
        String keyStorePath = System.getProperty("javax.net.ssl.trustStore", "stubs/server.p12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "standin").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = parse(exchange);
            Api api = findApi(request.host + request.path);
            response = api != null ? api.handle(request) : null;
            if (response == null) {
                response = file(request.host, request.path);
            }
        } catch (Exception e) {
            response = Response.json(500, "{\"error\":\"" + e + "\"}");
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.code, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private Api findApi(String hostAndPath) {
        Map.Entry<String, Api> best = null;
        for (Map.Entry<String, Api> entry : mApis.entrySet()) {
            if (hostAndPath.startsWith(entry.getKey()) && (best == null || entry.getKey().length() > best.getKey().length())) {
                best = entry;
            }
        }
        return best == null ? null : best.getValue();
    }

    /** Serves stubs/server/data/HOST/PATH; a folder path serves its index.json. */
    private Response file(String host, String path) throws IOException {
        File file = new File(new File(mDataDir, host), path);
        if (file.isDirectory()) {
            file = new File(file, "index.json");
        }
        if (!file.getCanonicalPath().startsWith(mDataDir.getCanonicalPath()) || !file.isFile()) {
            return Response.json(404, "{\"error\":\"not found\"}");
        }
        String name = file.getName();
        String type = name.endsWith(".json") ? "application/json"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".mp3") ? "audio/mpeg"
                : name.endsWith(".html") ? "text/html"
                : "application/octet-stream";
        return new Response(200, type, Files.readAllBytes(file.toPath()));
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host != null && host.contains(":")) {
            host = host.substring(0, host.indexOf(':'));
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, java.util.List<String>> entry : exchange.getRequestHeaders().entrySet()) {
            headers.put(entry.getKey().toLowerCase(), entry.getValue().get(0));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        return new Request(exchange.getRequestMethod(), host, uri.getPath(), query(uri.getRawQuery()), headers,
                body.toString(StandardCharsets.UTF_8));
    }

    public static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }
}
