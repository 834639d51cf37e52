// Stand-in for the app's own servers (the hosts in com.drameto.manhua.appprotocol.URLPathMaker.get_url and
// the other request classes), which can't be reached. It is an HTTP proxy on this machine: a request for
// http://<host>/<path> is answered from the data set under src/main/resources/standin/<host>/<path>, and what
// the app posts (comments, praise, subscriptions, read records, profile edits, registrations, logins) is kept
// in memory so that later reads show it (see Store); the lists are computed from the request (see Lists).
// The setting that points the app at it is the JVM proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>;
// start() sets both. A request through it for another server on this machine (127.0.0.1, e.g. the ad
// stand-in) is passed on to that server.
package com.drameto.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {

    private static HttpServer server;
    private static Store store;

    private StandInServer() {
    }

    /**
     * Starts the server on a free port of 127.0.0.1 (once per class loader), points the JVM proxy
     * properties at it and returns the port.
     */
    public static synchronized int start() {
        if (server == null) {
            try {
                store = new Store();
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", StandInServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    /** Stops the server; requests through the proxy setting then fail to connect. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("stand-in server: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + start());
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = ex.getRequestHeaders().getFirst("Host");
                host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            }
            String path = uri.getRawPath();
            if (host.equals("127.0.0.1") || host.equals("localhost")) {
                forward(ex, uri);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(uri.getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, params);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Answer answer = store.answer(host, path, params);
            if (answer == null) {
                answer = fromDataSet(host, path);
            }
            ex.getResponseHeaders().set("Content-Type", answer.contentType);
            ex.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer.body);
            }
        } catch (RuntimeException e) {
            byte[] b = error(1, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, b.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        } finally {
            ex.close();
        }
    }

    /** passes a request for another server on this machine (e.g. the ad stand-in) on to it */
    private static void forward(HttpExchange ex, URI uri) throws IOException {
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) uri.toURL().openConnection(java.net.Proxy.NO_PROXY);
        conn.setRequestMethod(ex.getRequestMethod());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null) {
            conn.setRequestProperty("Content-Type", type);
        }
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
        }
        int status = conn.getResponseCode();
        InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
        byte[] answer = in == null ? new byte[0] : readAll(in);
        if (conn.getContentType() != null) {
            ex.getResponseHeaders().set("Content-Type", conn.getContentType());
        }
        ex.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }

    /**
     * The data set's file for the path; for a list page other than the first that has no file of
     * its own, an empty list; else the nearest file whose last segments are "_" (any value), e.g.
     * novel/rank/5/1/0.json falls back to novel/rank/5/1/_.json, then novel/rank/5/_/_.json and
     * novel/rank/_/_/_.json.
     */
    private static Answer fromDataSet(String host, String path) {
        byte[] file = readResource("standin/" + host + path);
        if (file != null) {
            return new Answer(200, contentType(path), file);
        }
        // a novel chapter downloaded as <novel>_<volume>_<chapter>.txt is kept as <novel>/<volume>/<chapter>.txt
        if (path.endsWith(".txt") && path.contains("_")) {
            file = readResource("standin/" + host + path.replace('_', '/'));
            if (file != null) {
                return new Answer(200, contentType(path), file);
            }
        }
        String ext = path.contains(".") ? path.substring(path.lastIndexOf('.')) : "";
        String[] seg = path.substring(1, path.length() - ext.length()).split("/");
        if (ext.equals(".json") && seg.length > 1 && seg[seg.length - 1].matches("[1-9]\\d*")) {
            return Answer.json(new com.google.gson.JsonArray());
        }
        for (int n = seg.length - 1; n >= 1; n--) {
            seg[n] = "_";
            file = readResource("standin/" + host + "/" + String.join("/", seg) + ext);
            if (file != null) {
                return new Answer(200, contentType(path), file);
            }
        }
        return Answer.json(404, error(1, "not found: " + host + path));
    }

    static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static byte[] readResource(String name) {
        if (name.endsWith("/") || name.contains("..")) {
            return null;
        }
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream(name)) {
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    static JsonElement readJson(String name) {
        byte[] b = readResource(name);
        return b == null ? null : JsonParser.parseString(new String(b, StandardCharsets.UTF_8));
    }

    private static String contentType(String path) {
        if (path.endsWith(".zip")) {
            return "application/zip";
        } else if (path.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        } else if (path.endsWith(".png")) {
            return "image/png";
        }
        return "application/json; charset=utf-8";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> params) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** keeps the text fields of a multipart body; file parts are read past */
    private static void parseMultipart(byte[] body, String type, Map<String, String> params) {
        String boundary = "--" + type.replaceFirst(".*boundary=", "").replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || part.substring(0, head).contains("filename=")) {
                continue;
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (m.find()) {
                String value = part.substring(head + 4).replaceFirst("\r\n$", "");
                params.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer json(int status, JsonElement json) {
            return new Answer(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Answer json(JsonElement json) {
            return json(200, json);
        }
    }
}
