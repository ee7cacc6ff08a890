/*
 * Stand-in for the app's ad server (the addresses of app.ads.manager.UrlConfig): a small HTTP server
 * on the JDK's com.sun.net.httpserver and Gson, answering from the ad config in adconfig.json next to
 * this file. open/moss answers an ad request with the position's ordered ad group (each ad names its
 * platform and slot id); open/moss/sdkInit the platforms' app ids; own/ad the ad of the app's own
 * server (title, description, an image it serves itself under own/img, a click URL under own/click);
 * ip this machine's address; dl/ a download ad's app (a small file, resumable with a Range header).
 * Every request under report/, bit/ and own/click is recorded (reports()).
 */
package adserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import adsdk.StandInAds;
import contentserver.ContentServer;

public class AdServer {

    private final JsonObject config;
    private final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public AdServer() {
        this.config = StandInAds.loadConfig();
    }

    /** Starts serving on the port (0 picks a free one) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(port), 0);
            server.setExecutor(Executors.newFixedThreadPool(2, runnable -> {
                Thread thread = new Thread(runnable, "ad-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.createContext("/", this::handle);
            server.start();
        }
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** The config's positions; a test may change a group between runs (the SDK stand-ins keep the file's slots). */
    public JsonObject positions() {
        return config.getAsJsonObject("positions");
    }

    /** Reports and clicks received so far: their params plus "path". */
    public List<Map<String, String>> reports() {
        return Collections.unmodifiableList(reports);
    }

    public static void main(String[] args) throws IOException {
        AdServer adServer = new AdServer();
        adServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8632);
        System.out.println(adServer.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(ContentServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null ? "http://" + host + "/" : baseUrl();
            if (path.startsWith("report/") || path.startsWith("bit/") || path.startsWith("own/click/")) {
                params.put("path", path);
                reports.add(params);
                if (path.startsWith("own/click/")) {
                    ContentServer.send(ex, 200, "text/html; charset=utf-8", "<html><body>ok</body></html>".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                sendJson(ex, status(0, "ok"));
            } else if (path.equals("open/moss")) {
                sendJson(ex, adGroup(params.get("adplace")));
            } else if (path.equals("open/moss/sdkInit")) {
                JsonObject reply = new JsonObject();
                reply.add("providers", config.get("providers"));
                reply.add("city_code", config.get("city_code"));
                sendJson(ex, reply);
            } else if (path.equals("own/ad")) {
                sendJson(ex, ownAd(params.get("adId"), base));
            } else if (path.startsWith("own/img/") && path.endsWith(".png")) {
                String rgb = path.substring("own/img/".length(), path.length() - 4);
                ContentServer.send(ex, 200, "image/png", ContentServer.png(rgb, 640, 360));
            } else if (path.startsWith("dl/")) {
                sendRange(ex, download(path));
            } else if (path.equals("ip")) {
                JsonObject reply = new JsonObject();
                reply.addProperty("ip", ex.getLocalAddress().getAddress().getHostAddress());
                reply.addProperty("1", "本机");
                reply.addProperty("5", "localhost");
                sendJson(ex, reply);
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException e) {
            byte[] body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    /** The position's ad group as the ad protocol carries it; an unknown position gets an error item. */
    private JsonObject adGroup(String adplace) {
        JsonObject positions = config.getAsJsonObject("positions");
        if (adplace == null || !positions.has(adplace)) {
            JsonObject error = new JsonObject();
            error.addProperty("errCode", 404);
            error.addProperty("adtype", 0);
            return error;
        }
        JsonObject group = positions.getAsJsonObject(adplace).deepCopy();
        group.addProperty("stay_time", 0);
        return group;
    }

    private JsonObject ownAd(String adId, String base) {
        JsonObject own = config.getAsJsonObject("own");
        if (adId == null || !own.has(adId)) {
            return status(404, "no ad");
        }
        JsonObject ad = own.getAsJsonObject(adId);
        JsonObject reply = status(0, "ok");
        reply.addProperty("adId", adId);
        reply.addProperty("title", ad.get("title").getAsString());
        reply.addProperty("desc", ad.get("desc").getAsString());
        reply.addProperty("img", base + "own/img/" + ad.get("color").getAsString() + ".png");
        reply.addProperty("click", base + "own/click/" + adId);
        return reply;
    }

    /** The file served at a dl/ path: a few KB made from the path. */
    public static byte[] download(String path) {
        byte[] name = path.getBytes(StandardCharsets.UTF_8);
        byte[] file = new byte[8000];
        for (int i = 0; i < file.length; i++) {
            file[i] = name[i % name.length];
        }
        return file;
    }

    /** Sends the body, or from the first byte a "Range: bytes=N-" header asks for (206). */
    private static void sendRange(HttpExchange ex, byte[] body) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body, from, body.length - from);
        }
    }

    private static JsonObject status(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!key.isEmpty()) {
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void sendJson(HttpExchange ex, JsonElement body) throws IOException {
        ContentServer.send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
