// Stand-in for the servers of the ad SDKs the app bundles (com.obvenix.adlib ".../api/getAd", the
// com.melratix config and IP-location lookups, the com.yd S2S ad requests, the com.mob push server,
// the cj.mobile library's /ad/init, /ad/map and /ad/supply, the fusion plug-in's /ad/config slot
// configs and click links), which can't be reached. It answers on
// 127.0.0.1 from the data set standin-ads/ads.json: an ad for a
// known id, an error for an unknown one; a tracking ping to a path of the data set's ads answers "ok",
// any other path a 404 error. Every request path is kept (requests()).
// The setting that points the SDKs at it is the system property "adserver.url" (start() sets it): their
// request classes then send each request to this base, keeping the path.
package com.drameto.standin.ads;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AdStandInServer {
    /** the placeholder picture of every image ad: 16 x 9 blue */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAIAAAC0SDtlAAAAFElEQVR4nGOQ63hKEmIY1TAoNAAA/UPeMfASKSwAAAAASUVORK5CYII=";
    private static HttpServer server;
    private static JsonObject data;
    /** the paths of the urls in the data set (tracking pings, landing pages) */
    private static final Set<String> trackedPaths = new HashSet<>();
    private static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());

    private AdStandInServer() {
    }

    /** starts the server once, sets "adserver.url" and returns that base url */
    public static synchronized String start() {
        if (server == null) {
            try {
                data = JsonParser.parseString(new String(read(AdStandInServer.class.getClassLoader()
                        .getResourceAsStream("standin-ads/ads.json")), StandardCharsets.UTF_8)).getAsJsonObject();
                Matcher url = Pattern.compile("\"https?://[^/\"]+(/[^?\"]*)").matcher(data.toString());
                while (url.find()) {
                    trackedPaths.add(url.group(1));
                }
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", AdStandInServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "ad-stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("adserver.url", base);
        return base;
    }

    /** the paths (with query) requested so far, oldest first */
    public static List<String> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("ad stand-in: -Dadserver.url=" + start());
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            REQUESTS.add(query == null ? path : path + "?" + query);
            String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
            String type = "application/json; charset=utf-8";
            int status = 200;
            byte[] answer;
            if (path.endsWith("/api/getAd")) {
                answer = byId("obvenix", json(body).get("appId")).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/api/config")) {
                answer = byId("melratix", json(body).get("app") == null ? null
                        : json(body).getAsJsonObject("app").get("appKey")).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/ad/config")) {
                answer = byId("pelvavik", json(body).get("slotId")).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/ad/init") || path.equals("/ad/map") || path.equals("/ad/supply")) {
                answer = cj(path, body).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/cityjson")) {
                answer = ("var returnCitySN = " + data.get("cityjson") + ";").getBytes(StandardCharsets.UTF_8);
                type = "text/javascript; charset=utf-8";
            } else if (path.equals("/service/getIpInfo.php")) {
                answer = data.get("ipinfo").toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/a_p/")) {
                JsonElement ids = json(body).get("adLocationIds");
                JsonElement first = ids != null && ids.isJsonArray() && ids.getAsJsonArray().size() > 0
                        ? ids.getAsJsonArray().get(0) : null;
                answer = byId("mob", first).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/api/v1/ads")) {
                answer = byId("yd", json(body).get("key")).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/media/") && path.endsWith(".png")) {
                answer = Base64.getDecoder().decode(PNG);
                type = "image/png";
            } else if (path.startsWith("/media/")) {
                answer = ("placeholder media " + path).getBytes(StandardCharsets.UTF_8);
                type = "application/octet-stream";
            } else if (path.startsWith("/ad/click/")) {
                // the plug-in's click-link fetch (ads of action type 3): the link's landing url and a new click id
                JsonObject link = byId("pelvavik-click", new JsonPrimitive(path.substring(10))).getAsJsonObject().deepCopy();
                if (link.has("url")) {
                    link.addProperty("clickId", path.substring(10) + "-" + REQUESTS.size());
                } else {
                    status = 404;
                }
                answer = link.toString().getBytes(StandardCharsets.UTF_8);
            } else if (trackedPaths.contains(path)) {
                // a tracking ping to a url of the data set's ads
                answer = "ok".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else {
                answer = ("{\"code\":404,\"message\":\"unknown path: " + path + "\"}").getBytes(StandardCharsets.UTF_8);
                status = 404;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        } catch (RuntimeException e) {
            byte[] b = ("{\"code\":500,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, b.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        } finally {
            ex.close();
        }
    }

    /** the entry of section for the id, or {"code":404,"message":...,"msg":...} */
    private static JsonElement byId(String section, JsonElement id) {
        JsonObject entries = data.getAsJsonObject(section);
        String key = id == null || id.isJsonNull() ? "" : id.getAsString();
        if (entries.has(key)) {
            return entries.get(key);
        }
        JsonObject error = new JsonObject();
        error.addProperty("code", 404);
        error.addProperty("message", "unknown id: " + key);
        error.addProperty("msg", "unknown id: " + key);
        return error;
    }

    /**
     * The cj.mobile library's server (form posts): /ad/init checks the app key and names the networks,
     * /ad/map gives a unit's waterfall ("data") and bidding ("bid") lists (an unknown unit gets empty
     * lists, i.e. no fill), /ad/supply the unit's own fallback video ad.
     */
    private static JsonElement cj(String path, String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        JsonObject cj = data.getAsJsonObject("cj");
        JsonObject answer = new JsonObject();
        String appKey = form.getOrDefault("app\u212aey", "");
        if (!cj.getAsJsonObject("apps").has(appKey)) {
            answer.addProperty("code", 10003);
            answer.addProperty("message", "appKey错误");
            return answer;
        }
        if (path.equals("/ad/init")) {
            return cj.getAsJsonObject("apps").get(appKey);
        }
        String section = path.equals("/ad/map") ? "units" : "supply";
        String unit = form.getOrDefault("advertId", "");
        if (cj.getAsJsonObject(section).has(unit)) {
            return cj.getAsJsonObject(section).get(unit);
        }
        answer.addProperty("code", path.equals("/ad/map") ? 1 : 10004);
        answer.addProperty("message", "no fill");
        return answer;
    }

    private static JsonObject json(String body) {
        try {
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
