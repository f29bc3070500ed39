package com.eldatro.gamecenter.standin;

/*
 * Stands in for the app's backend on this machine: the REST server (/webservice/rest/...), the
 * www pages (/www/...), the account API of the SDK (/api.php) and the files it serves, all on one
 * HTTP port, plus the websocket server (ChatSocket) on the next port. In memory only; see Store
 * for the data and Routes for the REST calls.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {
    public static final int PORT = 18480;
    public static final int WS_PORT = 18481;
    /** Version check answers: 204 up to date, 200 update available, 410 this version disabled. */
    public static final int VERSION_UP_TO_DATE = 204, VERSION_UPDATE = 200, VERSION_DISABLED = 410;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String AUTH_COOKIE = "X-Auth-MAIN-NORMAL";

    private static HttpServer http;
    private static ExecutorService pool;
    private static ChatSocket ws;
    private static Store store;
    private static Routes routes;

    private Backend() {
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("stand-in backend on http://localhost:" + http.getAddress().getPort()
                + " (websocket " + ws.getPort() + ")");
        Thread.currentThread().join();
    }

    /** Starts the stand-in on the default ports; does nothing if it runs already. */
    public static void start() {
        start(PORT);
    }

    /** Starts the HTTP side on port and the websocket on port + 1 (daemon threads). */
    public static synchronized void start(final int port) {
        if (http != null) {
            return;
        }
        // Threads inherit the daemon flag of the thread that creates them, so both servers are
        // started from a daemon thread.
        final Exception[] failed = new Exception[1];
        Thread launcher = new Thread(() -> {
            try {
                InetAddress lo = InetAddress.getLoopbackAddress();
                store = new Store("http://localhost:" + port, port + 1);
                routes = new Routes(store);
                pool = Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "standin-http");
                    t.setDaemon(true);
                    return t;
                });
                http = HttpServer.create(new InetSocketAddress(lo, port), 50);
                http.createContext("/", Backend::handle);
                http.setExecutor(pool);
                http.start();
                if (ws == null) {
                    ws = new ChatSocket(new InetSocketAddress(lo, port + 1));
                    ws.start();
                }
            } catch (Exception e) {
                failed[0] = e;
            }
        }, "standin-start");
        launcher.setDaemon(true);
        launcher.start();
        try {
            launcher.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failed[0] != null) {
            stop();
            throw new IllegalStateException("stand-in backend cannot start on port " + port, failed[0]);
        }
    }

    /** Stops the HTTP side; the websocket server stays (its port can't be bound again at once). */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (pool != null) {
            pool.shutdownNow();
        }
        http = null;
        pool = null;
        store = null;
        routes = null;
    }

    /** Makes the following version checks answer status (VERSION_UP_TO_DATE, _UPDATE, _DISABLED or a server error). */
    public static synchronized void setVersionAnswer(int status) {
        start();
        synchronized (store) {
            store.versionStatus = status;
        }
    }

    /** Copies of the feedbacks the app sent (their JSON fields). */
    public static synchronized java.util.List<Object> feedbacks() {
        start();
        synchronized (store) {
            return new java.util.ArrayList<>(store.feedbacks);
        }
    }

    /** Posts a chat message into a room as uid, as the chat route does; pushed to socket clients. */
    public static synchronized void postChat(long roomId, String uid, String text) {
        start();
        Object msg;
        synchronized (store) {
            msg = store.addChat(roomId, uid, text);
        }
        ws.push(roomId, msg);
    }

    /** How many websocket clients are connected now. */
    public static synchronized int chatClients() {
        start();
        return ws.clients().size();
    }

    /** Publishes a news message (RssMessage: type, content_id, title, description[, url]) dated now. */
    public static synchronized void addNews(Map<String, Object> msg) {
        start();
        synchronized (store) {
            msg.put("start_date", Store.now());
            store.news.add(msg);
        }
    }

    /** Copies of what the app sent: "events", "crashes" or "devices". */
    public static synchronized java.util.List<Object> sent(String kind) {
        start();
        synchronized (store) {
            return new java.util.ArrayList<>(kind.equals("events") ? store.events
                    : kind.equals("crashes") ? store.crashes : store.devices);
        }
    }

    /** The SMS service tells that it validated woaSid for phone; the phone's older session goes stale. */
    public static synchronized void smsSession(String woaSid, String phone) {
        start();
        synchronized (store) {
            store.smsSessions.values().remove(phone);
            store.smsSessions.put(woaSid, phone);
        }
    }

    static void pushChat(long roomId, Object msg) {
        ChatSocket s = ws;
        if (s != null) {
            s.push(roomId, msg);
        }
    }

    private static void handle(HttpExchange x) throws IOException {
        Reply reply;
        try {
            Req r = new Req(x);
            String p = r.path;
            if (p.startsWith("/webservice/rest/")) {
                synchronized (store) {
                    r.me = store.whoIs(r.cookie(AUTH_COOKIE), x.getRequestHeaders().getFirst("uid"));
                    reply = routes.serve(r, p.substring("/webservice/rest/".length()));
                }
            } else if (p.equals("/api.php")) {
                synchronized (store) {
                    reply = Reply.json(200, store.accountApi(r));
                }
            } else if (p.startsWith("/www")) {
                reply = Reply.of(200, "text/html; charset=utf-8", page(r).getBytes(StandardCharsets.UTF_8));
            } else if (p.startsWith("/files/")) {
                synchronized (store) {
                    reply = file(r, store.file(p.substring("/files/".length())));
                }
            } else {
                reply = Fail.reply(404, "NOT_FOUND");
            }
        } catch (Fail f) {
            reply = Fail.reply(f.status, f.code);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Fail.reply(500, "INTERNAL_ERROR");
        }
        try {
            Headers h = x.getResponseHeaders();
            h.putAll(reply.headers);
            if (reply.type != null) {
                h.set("Content-Type", reply.type);
            }
            boolean noBody = reply.body == null || reply.status == 204 || reply.status == 304
                    || "HEAD".equals(x.getRequestMethod());
            x.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
            if (!noBody) {
                try (OutputStream out = x.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            x.close();
        }
    }

    /** A small page for any www path; its title follows the app's "title|k=v&k=v" protocol. */
    private static String page(Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        StringBuilder t = new StringBuilder(name.isEmpty() ? "www" : name).append("|curPage=")
                .append(r.q.getOrDefault("page", "1")).append("&maxPage=").append(r.q.containsKey("page") ? 3 : 1).append("&lastTs=").append(System.currentTimeMillis());
        if (r.q.containsKey("groupId")) {
            t.append("&groupId=").append(r.q.get("groupId"));
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t
                + "</title></head><body><h1>" + name + "</h1><p>" + r.path + "</p></body></html>";
    }

    /** Serves stored bytes with Content-Length, honouring "Range: bytes=n-" (206) for resumed downloads. */
    private static Reply file(Req r, byte[] data) {
        if (data == null) {
            return Fail.reply(404, "NOT_FOUND");
        }
        String type = r.path.endsWith(".png") ? "image/png" : r.path.endsWith(".jpg") ? "image/jpeg"
                : "application/vnd.android.package-archive";
        String range = r.h.getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            int from = Integer.parseInt(range.substring(6, range.length() - 1).trim());
            if (from > 0 && from < data.length) {
                Reply part = Reply.of(206, type, java.util.Arrays.copyOfRange(data, from, data.length));
                part.headers.put("Content-Range", java.util.List.of("bytes " + from + "-" + (data.length - 1) + "/" + data.length));
                return part;
            }
        }
        return Reply.of(200, type, data);
    }

    /** One HTTP request: method, path, query, body fields (JSON object, form or multipart) and files. */
    static final class Req {
        final String method, path, ctype;
        final Headers h;
        final byte[] body;
        final Map<String, String> q = new HashMap<>(), f = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String me;

        Req(HttpExchange x) throws IOException {
            method = x.getRequestMethod();
            path = x.getRequestURI().getRawPath();
            h = x.getRequestHeaders();
            body = x.getRequestBody().readAllBytes();
            ctype = h.getFirst("Content-Type") == null ? "" : h.getFirst("Content-Type");
            form(x.getRequestURI().getRawQuery(), q);
            String t = text().trim();
            if (ctype.startsWith("multipart/")) {
                Multipart.parse(body, ctype, f, files);
            } else if (t.startsWith("{")) {
                try {
                    JsonObject o = JsonParser.parseString(t).getAsJsonObject();
                    o.entrySet().forEach(e -> f.put(e.getKey(), e.getValue().isJsonPrimitive()
                            ? e.getValue().getAsString() : e.getValue().toString()));
                } catch (RuntimeException e) {
                    // not JSON after all
                }
            } else if (t.contains("=") && !t.startsWith("[")) {
                form(t, f);
            }
        }

        static void form(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonElement json() {
            String t = text().trim();
            return t.isEmpty() ? com.google.gson.JsonNull.INSTANCE : JsonParser.parseString(t);
        }

        String p(String k) {
            String v = q.get(k);
            return v != null ? v : f.get(k);
        }

        long l(String k, long d) {
            String v = p(k);
            try {
                return v == null || v.isEmpty() ? d : Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "INVALID_PARAMETER");
            }
        }

        int i(String k, int d) {
            return (int) l(k, d);
        }

        String cookie(String name) {
            String c = h.getFirst("Cookie");
            if (c != null) {
                for (String part : c.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) {
                        return kv[1];
                    }
                }
            }
            return null;
        }
    }

    /** An answer: status, body bytes, content type and extra headers. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, java.util.List<String>> headers = new LinkedHashMap<>();

        private Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply of(int status, String type, byte[] body) {
            return new Reply(status, type, body);
        }

        static Reply json(int status, Object o) {
            return of(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String s) {
            return of(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply empty(int status) {
            return of(status, null, null);
        }
    }

    /** An error answer the app reads: a 4xx status with the code as a JSON string, e.g. "NO_PERMISSION". */
    static final class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String code) {
            super(code, null, false, false);
            this.status = status;
            this.code = code;
        }

        static Reply reply(int status, String code) {
            return Reply.json(status, code);
        }
    }
    /** Splits a multipart/form-data body into text fields (UTF-8) and file parts (bytes). */
    static final class Multipart {
        private Multipart() {
        }

        static void parse(byte[] body, String ctype, Map<String, String> fields, Map<String, byte[]> files) {
            int b = ctype.indexOf("boundary=");
            if (b < 0) {
                return;
            }
            String boundary = ctype.substring(b + 9).split(";")[0].trim().replace("\"", "");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote("--" + boundary))) {
                int sep = part.indexOf("\r\n\r\n");
                String name = sep < 0 ? null : attr(part.substring(0, sep), "name");
                if (name == null) {
                    continue;
                }
                String data = part.substring(sep + 4);
                if (data.endsWith("\r\n")) {
                    data = data.substring(0, data.length() - 2);
                }
                byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
                if (attr(part.substring(0, sep), "filename") != null) {
                    files.put(name, bytes);
                } else {
                    fields.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }
    }
}
