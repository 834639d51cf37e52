// Stand-in for the app's own servers (the hosts in com.drameto.manhua.appprotocol.URLPathMaker.get_url and
// the other request classes), which can't be reached. It is an HTTP proxy on this machine: a request for
// http://<host>/<path> is answered from the data set under src/main/resources/standin/<host>/<path>, and what
// the app posts (comments, praise, subscriptions, read records, profile edits, registrations, logins) is kept
// in memory so that later reads show it (see Store).
// The setting that points the app at it is the JVM proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>;
// start() sets both.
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
        System.setProperty("http.nonProxyHosts", "");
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
                byte[] file = readResource("standin/" + host + path);
                answer = file == null
                        ? Answer.json(404, error(1, "not found: " + host + path))
                        : new Answer(200, contentType(path), file);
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
