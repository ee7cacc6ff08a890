/*
 * Stand-in for the app's content server: a small HTTP server on the JDK's com.sun.net.httpserver
 * and Gson that answers every endpoint of app.net.ApiUrls (plus chapter text, covers, the privacy
 * and agreement pages and the analytics modules) from the catalog in catalog.json next to this
 * file. Every answer is computed from the request and the catalog.
 */
package contentserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves the app's JSON API, chapter text, generated PNG covers, a generated package file and HTML
 * pages over HTTP, all derived from one catalog JSON object. The constructor indexes that catalog
 * into a book list, books by code, categories by id and links from sub-category to parent, and
 * every endpoint reads those indexes. A request goes through handle: readRequest merges the query
 * and body into Req.params, path patterns pick the raw responses, and otherwise the sign is
 * checked and answer dispatches by path to an endpoint that returns an ok or fail envelope. The
 * only state that changes after construction is sent codes, activated devices and analytics
 * reports, held in concurrent collections because up to four handler threads run at once.
 */
public class ContentServer {
    /**
     * The port main uses when no argument is given.
     */
    public static final int DEFAULT_PORT = 8631;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Matches paths of the form content/<code>/<chapterId>.txt after leading slashes are stripped,
     * which is the prefix plus chapterLink that chapters hands out; the two groups go to
     * sendChapterText.
     */
    private static final Pattern CHAPTER_PATH = Pattern.compile("content/([^/]+)/([^/]+)\\.txt");
    /**
     * Exactly six hex digits, so png's Integer.parseInt(rgb, 16) cannot fail and the colour fits
     * in 24 bits; for example img/1F8A70.png gives rgb "1F8A70".
     */
    private static final Pattern IMAGE_PATH = Pattern.compile("img/([0-9a-fA-F]{6})\\.png");

    private final JsonObject catalog;
    /**
     * Catalog order is kept here; it is select's default order and the source of listItem's
     * 1-based sort value.
     */
    private final List<JsonObject> books = new ArrayList<>();
    /**
     * Keyed by novelCode; if two books share a code, the later one wins here while both stay in
     * books.
     */
    private final Map<String, JsonObject> bookByCode = new HashMap<>();
    /**
     * Holds top-level and sub-categories in one map, so a hit here does not tell the level;
     * parentCategory does.
     */
    private final Map<String, JsonObject> categoryById = new HashMap<>();
    /**
     * Maps each sub-category id to its top-level id; top-level ids have no entry, which is how
     * callers tell the two levels apart.
     */
    private final Map<String, String> parentCategory = new HashMap<>();
    /**
     * Phone number to its latest code; a new sendCode overwrites the previous code, and a
     * successful login removes it.
     */
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /**
     * A concurrent key set, so add is atomic and its return value reliably tells activate whether
     * the device is new.
     */
    private final Set<String> activatedDevices = ConcurrentHashMap.newKeySet();
    /**
     * Copy-on-write, so reports() can hand out a view that callers iterate while handler threads
     * append.
     */
    private final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    private final Random random = new SecureRandom();
    /**
     * Fixed for the server's life: it is every drawer's createTime and the zip entry time, which
     * keeps apk() bytes, and so their MD5, identical across requests.
     */
    private final long startTime = System.currentTimeMillis();

    private HttpServer server;
    private ExecutorService executor;

    public ContentServer() {
        // loadCatalog throws IllegalStateException when neither location has the file, so this
        // constructor fails instead of serving an empty catalog.
        this(loadCatalog());
    }

    public ContentServer(JsonObject catalog) {
        this.catalog = catalog;
        // Every top-level category must have an id and a children array; an entry with no children
        // array makes this loop throw.
        for (JsonElement top : catalog.getAsJsonArray("categories")) {
            JsonObject topObj = top.getAsJsonObject();
            categoryById.put(str(topObj, "id"), topObj);
            for (JsonElement sub : topObj.getAsJsonArray("children")) {
                categoryById.put(str(sub.getAsJsonObject(), "id"), sub.getAsJsonObject());
                // Only sub-categories get a parent link; a top-level id never appears as a key.
                parentCategory.put(str(sub.getAsJsonObject(), "id"), str(topObj, "id"));
            }
        }
        for (JsonElement book : catalog.getAsJsonArray("books")) {
            // Each book needs a novelCode for lookups by code; str turns a missing one into the
            // empty string.
            books.add(book.getAsJsonObject());
            bookByCode.put(str(book.getAsJsonObject(), "novelCode"), book.getAsJsonObject());
        }
    }

    /**
     * Reads catalog.json from the class path (next to this class), or else from
     * stubs/contentserver/catalog.json under the working directory.
     */
    public static JsonObject loadCatalog() {
        try {
            // Looked up relative to this class's package on the class path.
            InputStream in = ContentServer.class.getResourceAsStream("catalog.json");
            // Null means the resource is not on the class path; the relative file path then
            // resolves against the working directory.
            if (in == null) {
                in = new FileInputStream(new File("stubs/contentserver/catalog.json"));
            }
            // Closing the reader also closes the underlying stream from either source.
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                // The top level must be a JSON object; anything else makes getAsJsonObject throw
                // IllegalStateException.
                return new JsonParser().parse(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            // A missing file surfaces as FileNotFoundException, an IOException, and so lands here
            // too.
            throw new IllegalStateException("catalog.json not found", e);
        }
    }

    /**
     * Starts serving on the port (0 picks a free one) and returns the bound port.
     */
    public synchronized int start(int port) throws IOException {
        // Synchronized with stop and baseUrl; a second start keeps the running server and ignores
        // the new port argument.
        if (server != null) {
            return server.getAddress().getPort();
        }
        // A backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress(port), 0);
        // Four daemon threads handle exchanges in parallel, which is why the shared mutable state
        // sits in concurrent collections.
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "content-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        // Every path goes to handle, which does its own routing instead of one HTTP context per
        // endpoint.
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            // Stops at once without waiting for exchanges in progress; clearing server afterwards
            // lets a later start build a new server and pool.
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public synchronized String baseUrl() {
        // Throws before start or after stop, which also affects readRequest for requests without a
        // Host header.
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        // Always names localhost; request handling prefers the Host the client actually used.
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** The last verification code sent to this phone number and not yet used, or null. */
    public String sentCode(String phoneNumber) {
        // A code stays readable here until a login succeeds with it or a newer sendCode replaces
        // it.
        return sentCodes.get(phoneNumber);
    }

    /** Analytics reports received so far; each holds its params plus "module". */
    public List<Map<String, String>> reports() {
        // A read-only view of the live list, so it also shows reports that arrive after the call.
        return Collections.unmodifiableList(reports);
    }

    public static void main(String[] args) throws IOException {
        // A non-numeric argument throws NumberFormatException; 0 picks a free port, and the
        // printed URL shows the real one.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ContentServer contentServer = new ContentServer();
        contentServer.start(port);
        // Prints the base URL clients need, including the port actually bound.
        System.out.println(contentServer.baseUrl());
    }

    // ---------------------------------------------------------------- requests

    private static class Req {
        /**
         * Insertion-ordered; body params are put after query params, so a body key replaces the
         * same query key.
         */
        final Map<String, String> params = new LinkedHashMap<>();
        /**
         * Set only when the body text starts with "["; signMatches appends it and deleteFromShelf
         * parses it.
         */
        String rawJson;
        String base;
    }

    private void handle(HttpExchange ex) throws IOException {
        // Taken before parsing, so extent.use_time covers reading, routing and building the reply.
        long begin = System.currentTimeMillis();
        try {
            // Stripping any leading slashes maps both /api/boot and //api/boot to api/boot.
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            // The body is read and parsed before routing, even for the raw routes below; a
            // malformed JSON object body therefore throws and ends as a 500 on any path.
            Req req = readRequest(ex);
            Matcher chapter = CHAPTER_PATH.matcher(path);
            Matcher image = IMAGE_PATH.matcher(path);
            // The chapter, image, package and page routes skip the sign check and the JSON
            // envelope.
            if (chapter.matches()) {
                sendChapterText(ex, chapter.group(1), chapter.group(2));
                return;
            }
            if (image.matches()) {
                // Width defaults to 90 and is clamped to 1..600, height defaults to 120 and is
                // clamped to 1..800; for example w=1000 gives 600 and w=abc gives 90.
                send(ex, 200, "image/png", png(image.group(1), intParam(req, "w", 90, 1, 600),
                        intParam(req, "h", 120, 1, 800)));
                return;
            }
            if (path.equals("download/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
                return;
            }
            if (path.startsWith("page/")) {
                sendPage(ex, path.substring("page/".length()));
                return;
            }
            JsonObject reply;
            // A sign mismatch is still answered with HTTP 200; only the body's code field says
            // 403.
            if (!signMatches(req)) {
                reply = fail("403", "sign mismatch");
            } else {
                reply = answer(path, req);
            }
            // Null comes only from answer's default branch, so an unknown path is the only HTTP
            // 404 on this route.
            if (reply == null) {
                sendJson(ex, 404, fail("404", "no such endpoint: " + path));
                return;
            }
            // Added after the endpoint ran, so use_time is the elapsed milliseconds, e.g. begin
            // 1000 and now 1003 give 3.
            JsonObject extent = new JsonObject();
            extent.addProperty("use_time", System.currentTimeMillis() - begin);
            reply.add("extent", extent);
            sendJson(ex, 200, reply);
        } catch (RuntimeException e) {
            sendJson(ex, 500, fail("500", String.valueOf(e)));
        } finally {
            // Runs after every branch, including the early returns and failures, so each exchange
            // is released.
            ex.close();
        }
    }

    private JsonObject answer(String path, Req req) {
        // The switch compares the exact normalized path; a trailing slash or a different case
        // falls through to the default.
        switch (path) {
            case "api/boot":
                return boot(req);
            case "api/home/tabs":
                return ok(homeTabs());
            case "api/home/index":
                return homeIndex(req);
            case "api/categories":
                return ok(categories(req));
            case "api/category/labels":
                // The category param may name several ids or names separated by ; or ,, e.g. 2;5.
                return ok(categoryLabels(req.params.get("category")));
            case "api/category/books":
                // Books of the category, then the isend, type and words filters, then the
                // requested page.
                return ok(page(req, filter(categoryBooks(req.params.get("category")), req)));
            case "api/labels":
                return ok(labelConditions());
            case "api/label/books":
                return ok(page(req, filter(labelBooks(req.params.get("label")), req)));
            case "api/books":
                // A missing algorithm param reaches select as null and keeps catalog order.
                List<JsonObject> picked = select(req.params.get("algorithm"), req.params.get("algorithmArgs"), req);
                if ("random".equals(req.params.get("algorithm"))) {
                    // a random draw of pageSize books; a later page is another draw
                    if (intParam(req, "page", 1, 1, Integer.MAX_VALUE) > 1) {
                        // Page 1 keeps select's seeded order, so it repeats for the same device,
                        // args and day; each later page is reshuffled with the server's Random and
                        // differs on every call.
                        Collections.shuffle(picked, random);
                    }
                    // No offset is applied: every page is the first pageSize entries of its list,
                    // with pageSize clamped to 1..50, e.g. 70 gives 50.
                    picked = picked.subList(0, Math.min(picked.size(), intParam(req, "pageSize", 10, 1, 50)));
                    return ok(listItems(picked, req));
                }
                return ok(page(req, picked));
            case "api/book/info":
                return bookInfo(req);
            case "api/book/chapters":
                return chapters(req);
            case "api/search":
                return ok(page(req, search(req.params.get("keyword"))));
            case "api/search/suggest":
                return ok(suggest(req.params.get("keyword")));
            case "api/search/discover":
                return ok(discover(req));
            case "api/search/hotwords":
                // Returned as stored; if the catalog has no hotWords, ok(null) yields a reply with
                // no data field.
                return ok(catalog.getAsJsonArray("hotWords"));
            case "api/user/sendCode":
                return sendCode(req);
            case "api/user/login":
                return login(req);
            case "api/app/version":
                return appVersion(req);
            case "api/bookshelf/delete":
                return deleteFromShelf(req);
            case "api/device/activate":
                return activate(req);
            // These four paths and every report/<module> path record an analytics event; the
            // module is the path itself or the part after report/.
            case "boot":
            case "init":
            case "app":
            case "reader":
                return report(path, req);
            default:
                return path.startsWith("report/") ? report(path.substring("report/".length()), req) : null;
        }
    }

    private Req readRequest(HttpExchange ex) throws IOException {
        Req req = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        // baseUrl() is used only when the Host header is missing, and it throws if the server is
        // stopped.
        req.base = host != null ? "http://" + host + "/" : baseUrl();
        // The raw query keeps percent escapes, so parseForm decodes each key and value separately
        // and an encoded & or = stays inside its value.
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            // The body's kind is chosen by its first character after trimming, not by
            // Content-Type: an array is kept raw, an object's members become params.
            if (text.startsWith("[")) {
                req.rawJson = text;
            } else if (text.startsWith("{")) {
                // Parsing happens only after the leading { is seen; a malformed object throws and
                // becomes a 500.
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                    // Non-primitive values are stored as their JSON text, e.g. {"ids":[1,2]} gives
                    // ids=[1,2] and {"a":null} gives a=null.
                    req.params.put(e.getKey(), e.getValue().isJsonPrimitive()
                            ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else if (type == null || type.contains("x-www-form-urlencoded")) {
                // Other text bodies are read as a form only without a Content-Type or with a form
                // one; for example a text/plain body adds no params.
                parseForm(text, req.params);
            }
        }
        return req;
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        // String.split drops trailing empty parts, and empty pairs such as in a=1&&b=2 yield an
        // empty key that is skipped below.
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without = becomes a key with an empty value, e.g. flag gives flag="";
            // URLDecoder turns + into a space and throws IllegalArgumentException on a bad escape
            // such as %zz.
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            // A repeated key keeps its last value: a=1&a=2 gives a=2.
            if (!key.isEmpty()) {
                into.put(key, value);
            }
        }
    }

    /**
     * The app's sign (app.net.SignParamPolicy): MD5 of the non-empty params sorted by key as
     * "k=v&k=v", plus "#" and the raw JSON body. Requests without a sign are let through.
     */
    private static boolean signMatches(Req req) {
        // Only the presence of a sign param triggers the check.
        String sign = req.params.get("sign");
        if (sign == null) {
            return true;
        }
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys by String.compareTo, i.e. by UTF-16 code unit, so B sorts before a.
        for (Map.Entry<String, String> e : new TreeMap<>(req.params).entrySet()) {
            // The sign itself and empty values are left out: a=1, b="", c=x and sign=... give
            // a=1&c=x.
            if ("sign".equals(e.getKey()) || e.getValue().isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values enter as decoded by parseForm, not as the raw query text.
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        if (req.rawJson != null && !req.rawJson.isEmpty()) {
            // A JSON array body is appended after #, e.g. a=1#["x"]; with no other params the
            // string starts with #.
            sb.append('#').append(req.rawJson);
        }
        // MD5 of the UTF-8 bytes as 32 lowercase hex characters, compared ignoring case so an
        // uppercase sign also matches.
        return md5(sb.toString()).equalsIgnoreCase(sign);
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject boot(Req req) {
        JsonObject data = new JsonObject();
        // Copied as stored; if the catalog has no adInfo it is added as JSON null.
        data.add("adInfo", catalog.get("adInfo"));
        data.addProperty("topColor", str(catalog, "topColor"));
        // Both links are built from the request's base so they reach the same server; sendPage
        // serves them by name.
        data.addProperty("userAgentUrl", req.base + "page/agreement");
        data.addProperty("privacyUrl", req.base + "page/privacy");
        return ok(data);
    }

    private JsonArray homeTabs() {
        JsonArray tabs = new JsonArray();
        for (JsonElement tab : catalog.getAsJsonArray("tabs")) {
            JsonObject item = new JsonObject();
            item.addProperty("name", str(tab.getAsJsonObject(), "name"));
            item.addProperty("pageNum", str(tab.getAsJsonObject(), "pageNum"));
            // Each tab needs a numeric default; a missing one throws and the request ends as a
            // 500.
            item.addProperty("default", tab.getAsJsonObject().get("default").getAsInt());
            tabs.add(item);
        }
        return tabs;
    }

    private JsonObject homeIndex(Req req) {
        String pageNum = req.params.get("pageNum");
        JsonArray tabs = catalog.getAsJsonArray("tabs");
        for (int t = 0; t < tabs.size(); t++) {
            JsonObject tab = tabs.get(t).getAsJsonObject();
            // Tabs are matched on pageNum as text, and the first match wins; no match gives code
            // 404 in the body.
            if (!str(tab, "pageNum").equals(pageNum)) {
                continue;
            }
            JsonArray drawers = new JsonArray();
            JsonArray defs = tab.getAsJsonArray("drawers");
            for (int d = 0; d < defs.size(); d++) {
                JsonObject def = defs.get(d).getAsJsonObject();
                JsonObject drawer = new JsonObject();
                // The id is built from positions: the third drawer of the second tab has t=1 and
                // d=2, giving 2*100+2+1 = 203, which stays unique while a tab has fewer than 100
                // drawers.
                drawer.addProperty("id", (t + 1) * 100 + d + 1);
                drawer.addProperty("channelId", t + 1);
                // The server start time is used, so every drawer reports the same createTime.
                drawer.addProperty("createTime", startTime);
                drawer.addProperty("name", str(def, "name"));
                drawer.addProperty("showType", str(def, "showType"));
                drawer.addProperty("sort", d + 1);
                int isMore = def.get("isMore").getAsInt();
                drawer.addProperty("isMore", isMore);
                drawer.addProperty("moreName", isMore == 1 ? "更多" : "");
                drawer.addProperty("moreType", "list");
                JsonArray tabList = new JsonArray();
                for (JsonElement tabDef : def.getAsJsonArray("tabs")) {
                    JsonObject td = tabDef.getAsJsonObject();
                    // Each drawer tab runs select with its own algorithm and args; for random the
                    // request's deviceId feeds the seed, so each device sees its own stable order
                    // for the day.
                    List<JsonObject> picked = select(str(td, "algorithm"), str(td, "algorithmArgs"), req);
                    JsonObject drawerTab = new JsonObject();
                    drawerTab.addProperty("tabsName", str(td, "tabsName"));
                    drawerTab.addProperty("algorithm", str(td, "algorithm"));
                    drawerTab.addProperty("algorithmArgs", str(td, "algorithmArgs"));
                    // size caps the items; a size above the match count gives all matches, e.g.
                    // size 6 with 4 matches gives 4.
                    drawerTab.add("data", listItems(picked.subList(0, Math.min(td.get("size").getAsInt(),
                            picked.size())), req));
                    tabList.add(drawerTab);
                }
                drawer.add("tabList", tabList);
                drawers.add(drawer);
            }
            return ok(drawers);
        }
        return fail("404", "no such tab: " + pageNum);
    }

    private JsonArray categories(Req req) {
        JsonArray tops = new JsonArray();
        for (JsonElement top : catalog.getAsJsonArray("categories")) {
            JsonObject topObj = top.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", topObj.get("id").getAsInt());
            item.addProperty("name", str(topObj, "name"));
            JsonArray children = new JsonArray();
            for (JsonElement sub : topObj.getAsJsonArray("children")) {
                JsonObject subObj = sub.getAsJsonObject();
                JsonObject child = new JsonObject();
                child.addProperty("id", subObj.get("id").getAsInt());
                child.addProperty("name", str(subObj, "name"));
                // A 60 by 60 image in the sub-category's colour from the image route; the colour
                // must be six hex digits or that URL answers 404.
                child.addProperty("img", req.base + "img/" + str(subObj, "color") + ".png?w=60&h=60");
                // Counts the books categoryBooks finds for this sub-category id, recomputed on
                // every request.
                child.addProperty("count", categoryBooks(str(subObj, "id")).size());
                children.add(child);
            }
            item.add("children", children);
            tops.add(item);
        }
        return tops;
    }

    /** Sub-categories of the first category named in the param, each valued by its id. */
    private JsonObject categoryLabels(String category) {
        // Unlike categoryBooks, the first resolvable token decides; a sub-category is lifted to
        // its parent, e.g. a sub under top 1 gives topId 1.
        String topId = null;
        for (String token : tokens(category)) {
            String id = resolveCategory(token);
            if (id != null) {
                topId = parentCategory.containsKey(id) ? parentCategory.get(id) : id;
                break;
            }
        }
        JsonArray labels = new JsonArray();
        // The leading entry has an empty value, which categoryBooks treats as no category and
        // answers with all books.
        labels.add(label("全部", ""));
        for (JsonElement top : catalog.getAsJsonArray("categories")) {
            // With no token resolved, topId stays null and the sub-categories of every top-level
            // category are listed.
            if (topId != null && !topId.equals(str(top.getAsJsonObject(), "id"))) {
                continue;
            }
            for (JsonElement sub : top.getAsJsonObject().getAsJsonArray("children")) {
                labels.add(label(str(sub.getAsJsonObject(), "name"), str(sub.getAsJsonObject(), "id")));
            }
        }
        // The isend, words and type options are shared with labelConditions and come straight from
        // the catalog.
        JsonObject data = filterConditions();
        data.add("category", labels);
        return data;
    }

    private JsonObject labelConditions() {
        JsonArray groups = new JsonArray();
        for (JsonElement group : catalog.getAsJsonArray("labelGroups")) {
            JsonObject item = new JsonObject();
            item.addProperty("name", str(group.getAsJsonObject(), "name"));
            JsonArray children = new JsonArray();
            for (JsonElement name : group.getAsJsonObject().getAsJsonArray("children")) {
                // Name and value are the same text, and labelBooks matches that value exactly.
                children.add(label(name.getAsString(), name.getAsString()));
            }
            item.add("children", children);
            groups.add(item);
        }
        JsonObject data = filterConditions();
        data.add("label", groups);
        return data;
    }

    private JsonObject filterConditions() {
        JsonObject data = new JsonObject();
        data.add("isend", catalog.get("isend"));
        data.add("words", catalog.get("words"));
        // The reply key is type while the catalog key is types.
        data.add("type", catalog.get("types"));
        return data;
    }

    private static JsonObject label(String name, String value) {
        JsonObject label = new JsonObject();
        label.addProperty("name", name);
        label.addProperty("value", value);
        return label;
    }

    /** Books of the last category the param names (by id or name); all books when none. */
    private List<JsonObject> categoryBooks(String category) {
        // The last resolvable token wins, e.g. 1;12 filters by 12; unknown tokens are ignored, and
        // none resolving gives all books.
        String id = null;
        for (String token : tokens(category)) {
            String resolved = resolveCategory(token);
            if (resolved != null) {
                id = resolved;
            }
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject book : books) {
            String bookCategory = str(book, "categoryId");
            // A top-level id also takes books in its sub-categories through parentCategory.
            if (id == null || id.equals(bookCategory) || id.equals(parentCategory.get(bookCategory))) {
                result.add(book);
            }
        }
        return result;
    }

    private List<JsonObject> labelBooks(String label) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject book : books) {
            // The label must equal one of the book's labels exactly; the param is not split, so
            // a;b matches only a label spelled a;b.
            if (label == null || label.isEmpty() || labelsOf(book).contains(label)) {
                result.add(book);
            }
        }
        return result;
    }

    /** Applies the isend, type and words ("min-max", max exclusive and optional) filters. */
    private List<JsonObject> filter(List<JsonObject> in, Req req) {
        // An absent or empty param disables its filter, so the filters combine only where given.
        String isEnd = req.params.getOrDefault("isend", "");
        String type = req.params.getOrDefault("type", "");
        String words = req.params.getOrDefault("words", "");
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject book : in) {
            // Compared as text with the book's value, so a numeric isend of 1 in the catalog
            // matches the param 1.
            if (!isEnd.isEmpty() && !isEnd.equals(str(book, "isend"))) {
                continue;
            }
            if (!type.isEmpty() && !type.equals(str(book, "type"))) {
                continue;
            }
            // The word count is recomputed from every chapter's text for each book on each
            // request.
            if (!words.isEmpty() && !inRange(wordCount(book), words)) {
                continue;
            }
            result.add(book);
        }
        return result;
    }

    private static boolean inRange(int value, String range) {
        // The limit -1 keeps a trailing empty part, so 1000- gives min 1000 and no upper bound,
        // and -5000 gives min 0 and max 5000.
        String[] parts = range.split("-", -1);
        try {
            int min = parts[0].isEmpty() ? 0 : Integer.parseInt(parts[0].trim());
            // With no dash, as in 100, only the lower bound applies; words=100000-300000 accepts
            // 250000 but rejects 300000.
            int max = parts.length < 2 || parts[1].isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(parts[1].trim());
            return value >= min && value < max;
        } catch (NumberFormatException e) {
            // An unparsable range keeps every book rather than none.
            return true;
        }
    }

    /**
     * Books for a drawer tab or book list. args narrows the books: numbers are category ids (top
     * or sub), other words label or category names, "*" or empty means all. algorithm orders them:
     * hot (views), score, new (update time), end (finished only), serial (ongoing only), random
     * (shuffled with a seed fixed per device, args and day, so pages stay consistent); anything
     * else keeps catalog order.
     */
    private List<JsonObject> select(String algorithm, String args, Req req) {
        // Tokens of only digits become category ids, the rest words, and * is skipped, so * or an
        // empty args leaves both sets empty and every book passes.
        Set<String> categoryIds = new HashSet<>();
        Set<String> words = new HashSet<>();
        for (String token : tokens(args)) {
            if (token.equals("*")) {
                continue;
            }
            if (token.matches("\\d+")) {
                categoryIds.add(token);
            } else {
                words.add(token);
            }
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject book : books) {
            String bookCategory = str(book, "categoryId");
            // A top-level id matches books of its sub-categories via parentCategory.
            boolean categoryOk = categoryIds.isEmpty() || categoryIds.contains(bookCategory)
                    || categoryIds.contains(parentCategory.get(bookCategory));
            // A word must equal the book's category name or one of its labels exactly; substrings
            // do not match.
            boolean wordOk = words.isEmpty() || words.contains(categoryName(book))
                    || !Collections.disjoint(words, labelsOf(book));
            // Both conditions must hold, so args mixing an id and a word keeps only books in that
            // category that also carry the word.
            if (categoryOk && wordOk) {
                result.add(book);
            }
        }
        String alg = algorithm == null ? "" : algorithm;
        switch (alg) {
            case "hot":
                // viewsTotal must be numeric; List.sort is stable, so equal counts keep catalog
                // order.
                result.sort(Comparator.comparingLong((JsonObject b) -> b.get("viewsTotal").getAsLong()).reversed());
                break;
            case "score":
                result.sort(Comparator.comparingDouble((JsonObject b) -> b.get("score").getAsDouble()).reversed());
                break;
            case "new":
                // updateTime values are compared as text, lexicographically, newest-looking first.
                result.sort(Comparator.comparing((JsonObject b) -> str(b, "updateTime")).reversed());
                break;
            case "end":
            case "serial":
                // end keeps only isend 1 and serial only isend 0; both then sort by views, most
                // first.
                result.removeIf(b -> b.get("isend").getAsInt() != (alg.equals("end") ? 1 : 0));
                result.sort(Comparator.comparingLong((JsonObject b) -> b.get("viewsTotal").getAsLong()).reversed());
                break;
            case "random":
                // The day comes from LocalDate.now() in the server's default time zone, so the
                // order changes at local midnight; a null args appears as the text null.
                String seed = req.params.getOrDefault("deviceId", "") + "|" + args + "|" + LocalDate.now();
                // The seed is the String hash of device, args and day, so the same three always
                // give the same order within this code.
                Collections.shuffle(result, new Random(seed.hashCode()));
                break;
            default:
                break;
        }
        return result;
    }

    /** Books whose name, author, category or labels contain the keyword (case-insensitive). */
    private List<JsonObject> search(String keyword) {
        List<JsonObject> result = new ArrayList<>();
        // A null or blank keyword gives no results rather than every book.
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            return result;
        }
        for (JsonObject book : books) {
            // Lowercasing with Locale.ROOT keeps matching independent of the server's default
            // locale.
            String text = (str(book, "name") + "|" + str(book, "author") + "|" + categoryName(book) + "|"
                    + String.join("|", labelsOf(book))).toLowerCase(Locale.ROOT);
            if (text.contains(key)) {
                result.add(book);
            }
        }
        return result;
    }

    /** Up to 10 book names, then author names, containing the keyword. */
    private JsonArray suggest(String keyword) {
        // First-seen order without duplicates: all matching book names come before author names,
        // and an author with several books appears once.
        Set<String> words = new LinkedHashSet<>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (!key.isEmpty()) {
            for (String field : new String[]{"name", "author"}) {
                for (JsonObject book : books) {
                    if (str(book, field).toLowerCase(Locale.ROOT).contains(key)) {
                        words.add(str(book, field));
                    }
                }
            }
        }
        JsonArray result = new JsonArray();
        // The cap of 10 is applied after collecting, so book names can fill all ten places.
        words.stream().limit(10).forEach(result::add);
        return result;
    }

    private JsonArray discover(Req req) {
        // * selects every book; the six with the highest score are returned.
        List<JsonObject> sorted = select("score", "*", req);
        return listItems(sorted.subList(0, Math.min(6, sorted.size())), req);
    }

    private JsonObject bookInfo(Req req) {
        // A missing or unknown novelCode gives code 404 in the body.
        JsonObject book = bookByCode.get(req.params.get("novelCode"));
        if (book == null) {
            return fail("404", "书籍不存在");
        }
        JsonObject detail = listItem(book, req);
        JsonArray chapters = book.getAsJsonArray("chapters");
        // Uses the last chapter; a book with an empty chapters array makes get(-1) throw, answered
        // as a 500.
        JsonObject last = chapters.get(chapters.size() - 1).getAsJsonObject();
        detail.addProperty("authorId", str(book, "authorId"));
        detail.addProperty("chapterName", str(last, "title"));
        // Both fields hold the chapter count, since the last chapter is chapter N of N.
        detail.addProperty("chapterOrder", chapters.size());
        detail.addProperty("chapterTotal", chapters.size());
        detail.addProperty("rewardState", 0);
        detail.addProperty("listenState", 0);
        return ok(detail);
    }

    /**
     * The chapter list; each chapter's text is at prefix + chapterLink on this server.
     */
    private JsonObject chapters(Req req) {
        String code = req.params.get("novelCode");
        JsonObject book = bookByCode.get(code);
        if (book == null) {
            return fail("404", "书籍不存在");
        }
        JsonArray list = new JsonArray();
        JsonArray chapters = book.getAsJsonArray("chapters");
        for (int i = 0; i < chapters.size(); i++) {
            JsonObject chapter = chapters.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            // Chapters are numbered from 1: the third chapter of book b7 has id b7-3 and link
            // b7/b7-3.txt, the shape CHAPTER_PATH and sendChapterText parse back.
            item.addProperty("id", code + "-" + (i + 1));
            item.addProperty("chapterName", str(chapter, "title"));
            item.addProperty("chapterOrder", i + 1);
            item.addProperty("chapterNum", i + 1);
            item.addProperty("chapterLink", code + "/" + code + "-" + (i + 1) + ".txt");
            // Non-whitespace characters, the same measure wordCount sums over the whole book.
            item.addProperty("chapterWordTotal", chapterText(chapter).replaceAll("\\s", "").length());
            item.addProperty("novelCode", code);
            item.addProperty("isPay", 0);
            item.addProperty("state", 0);
            item.addProperty("createTime", str(book, "updateTime"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        // prefix plus chapterLink gives <base>content/b7/b7-3.txt for the example above.
        data.addProperty("prefix", req.base + "content/");
        data.addProperty("total", chapters.size());
        return ok(data);
    }

    private JsonObject sendCode(Req req) {
        String phone = req.params.getOrDefault("phoneNumber", "");
        // The number must be 1 followed by ten digits, 11 in all.
        if (!phone.matches("1\\d{10}")) {
            return fail("400", "手机号格式不正确");
        }
        // %06d zero-pads, so 4217 becomes 004217; every code has six digits.
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        // Replaces any earlier code for the number, so only the latest one logs in.
        sentCodes.put(phone, code);
        System.out.println("[content-server] verification code for " + phone + ": " + code);
        // ok(null) has no data; fill only replaces msg.
        return fill(ok(null), "验证码已发送");
    }

    private JsonObject login(Req req) {
        String phone = req.params.getOrDefault("phoneNumber", "");
        String code = req.params.getOrDefault("phoneCode", "");
        if (!phone.matches("1\\d{10}")) {
            return fail("400", "手机号格式不正确");
        }
        // The code must equal the latest stored one exactly; no stored code means every attempt
        // fails.
        if (code.isEmpty() || !code.equals(sentCodes.get(phone))) {
            return fail("401", "验证码错误");
        }
        // Removing the code makes it single-use: a second login with it fails.
        sentCodes.remove(phone);
        JsonObject user = new JsonObject();
        user.addProperty("phoneNumber", phone);
        // The nickname ends with the number's last four digits.
        user.addProperty("nickName", "读者" + phone.substring(phone.length() - 4));
        return ok(user);
    }

    private JsonObject deleteFromShelf(Req req) {
        // Only a body starting with [ sets rawJson, so form or object bodies get code 400 here.
        if (req.rawJson == null) {
            return fail("400", "no book codes");
        }
        // Text that starts with [ but is not a valid array throws and ends as a 500.
        JsonArray codes = new JsonParser().parse(req.rawJson).getAsJsonArray();
        for (JsonElement code : codes) {
            // Strings and numbers pass; a nested array or object fails the whole request.
            if (!code.isJsonPrimitive()) {
                return fail("400", "bad book code: " + code);
            }
        }
        // The reply's msg reports how many codes the body listed.
        return fill(ok(null), "deleted " + codes.size());
    }

    /** The catalog's app release when it is newer than the asking app's appVersion, else "latest". */
    private JsonObject appVersion(Req req) {
        JsonObject app = catalog.getAsJsonObject("app");
        String[] ours = str(app, "version").split("\\.");
        String[] theirs = req.params.getOrDefault("appVersion", "0").split("\\.");
        int diff = 0;
        // Dot-separated parts are compared as numbers, a missing part counting as 0: 1.2.0 equals
        // 1.2, and 1.10 is newer than 1.9. A non-numeric part throws and ends as a 500.
        for (int i = 0; diff == 0 && i < Math.max(ours.length, theirs.length); i++) {
            diff = Integer.compare(i < ours.length ? Integer.parseInt(ours[i]) : 0,
                    i < theirs.length ? Integer.parseInt(theirs[i]) : 0);
        }
        // An equal or older catalog version gives a reply without data.
        if (diff <= 0) {
            return fill(ok(null), "已是最新版本");
        }
        // Working on a deep copy keeps link and md5 out of the shared catalog object.
        JsonObject update = app.deepCopy();
        update.addProperty("link", req.base + "download/app.apk");
        // The MD5 covers the same bytes the download route sends, since apk() builds them the same
        // each time.
        update.addProperty("md5", md5(apk()));
        return ok(update);
    }

    /** The release's package: a zip holding its version, built the same on every request. */
    private byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the zip stream writes the central directory; the bytes are read only after that.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("assets/version.txt");
            // A fixed entry time, with fixed content, keeps the archive bytes identical for the
            // life of this server.
            entry.setTime(startTime);
            zip.putNextEntry(entry);
            zip.write(str(catalog.getAsJsonObject("app"), "version").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private JsonObject activate(Req req) {
        String id = req.params.getOrDefault("sm_device_id", "");
        if (id.isEmpty()) {
            return fail("400", "no device id");
        }
        // Set.add returns false for a repeated id, which picks the second message.
        boolean first = activatedDevices.add(id);
        return fill(ok(null), first ? "activated" : "already activated");
    }

    private JsonObject report(String module, Req req) {
        // A copy of the params; module is put last, so it replaces any module param sent by the
        // client.
        Map<String, String> event = new LinkedHashMap<>(req.params);
        event.put("module", module);
        reports.add(event);
        return ok(null);
    }

    // ---------------------------------------------------------------- books as JSON

    /** A page of list items; page counts from 1, pageSize defaults to 10 (at most 50). */
    private JsonArray page(Req req, List<JsonObject> all) {
        int page = intParam(req, "page", 1, 1, Integer.MAX_VALUE);
        int size = intParam(req, "pageSize", 10, 1, 50);
        // Computed as a long because page may be up to Integer.MAX_VALUE and times 50 would
        // overflow an int; page 3 with size 10 gives from 20 and items 20 to 29.
        long from = (long) (page - 1) * size;
        // A page past the end gives an empty array rather than an error.
        if (from >= all.size()) {
            return new JsonArray();
        }
        return listItems(all.subList((int) from, (int) Math.min(all.size(), from + size)), req);
    }

    private JsonArray listItems(List<JsonObject> list, Req req) {
        JsonArray items = new JsonArray();
        for (JsonObject book : list) {
            items.add(listItem(book, req));
        }
        return items;
    }

    /** A book in the shape of HomeDrawerTabDataMd (and the shared part of BookDetailMd). */
    private JsonObject listItem(JsonObject book, Req req) {
        // Fields are rebuilt from the catalog on every call; nothing is cached.
        JsonObject item = new JsonObject();
        String color = str(book, "color");
        item.addProperty("novelCode", str(book, "novelCode"));
        item.addProperty("novelOrigCode", str(book, "novelCode"));
        item.addProperty("name", str(book, "name"));
        item.addProperty("authorName", str(book, "author"));
        // authorId must be numeric here, unlike bookInfo, which reads it as text.
        item.addProperty("authorId", book.get("authorId").getAsInt());
        item.addProperty("bookInfo", str(book, "intro"));
        item.addProperty("described", str(book, "intro"));
        item.addProperty("categoryId", str(book, "categoryId"));
        item.addProperty("categoryName", categoryName(book));
        item.addProperty("labelName", String.join(";", labelsOf(book)));
        item.addProperty("isend", book.get("isend").getAsInt());
        // sttrType repeats the isend value.
        item.addProperty("sttrType", book.get("isend").getAsInt());
        item.addProperty("score", book.get("score").getAsFloat());
        // viewsTotal and wordsTotal are sent as strings, though select reads viewsTotal as a
        // number.
        item.addProperty("viewsTotal", str(book, "viewsTotal"));
        item.addProperty("wordsTotal", String.valueOf(wordCount(book)));
        // Two sizes of the same colour: a portrait 90 by 120 and a landscape 160 by 90.
        item.addProperty("picH", req.base + "img/" + color + ".png?w=90&h=120");
        item.addProperty("picW", req.base + "img/" + color + ".png?w=160&h=90");
        item.addProperty("lastUtime", str(book, "updateTime"));
        item.addProperty("updateTime", str(book, "updateTime"));
        item.addProperty("conType", 0);
        item.addProperty("isPay", 0);
        item.addProperty("state", 0);
        // indexOf scans the list and compares by content, giving the book's 1-based catalog
        // position.
        item.addProperty("sort", books.indexOf(book) + 1);
        return item;
    }

    private void sendChapterText(HttpExchange ex, String code, String chapterId) throws IOException {
        JsonObject book = bookByCode.get(code);
        String prefix = code + "-";
        // The chapter id must be the book code, a dash and digits, e.g. b7-3; more digits than an
        // int holds make parseInt throw and the request end as a 500.
        if (book != null && chapterId.startsWith(prefix) && chapterId.substring(prefix.length()).matches("\\d+")) {
            int index = Integer.parseInt(chapterId.substring(prefix.length())) - 1;
            JsonArray chapters = book.getAsJsonArray("chapters");
            // Index 0 (from b7-0) or one past the last chapter falls through to the 404 below.
            if (index >= 0 && index < chapters.size()) {
                send(ex, 200, "text/plain; charset=utf-8",
                        chapterText(chapters.get(index).getAsJsonObject()).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(ex, 404, "text/plain; charset=utf-8", "no such chapter".getBytes(StandardCharsets.UTF_8));
    }

    private void sendPage(HttpExchange ex, String name) throws IOException {
        JsonObject pages = catalog.getAsJsonObject("pages");
        // The name is everything after page/, e.g. page/privacy looks up pages.privacy.
        if (!pages.has(name)) {
            send(ex, 404, "text/plain; charset=utf-8", "no such page".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject page = pages.getAsJsonObject(name);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(str(page, "title")).append("</title></head><body><h1>").append(str(page, "title"))
                .append("</h1>");
        for (JsonElement p : page.getAsJsonArray("body")) {
            // Each body entry becomes one paragraph, inserted as given.
            html.append("<p>").append(p.getAsString()).append("</p>");
        }
        html.append("</body></html>");
        send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    private static String chapterText(JsonObject chapter) {
        // Paragraphs are joined with single newlines, with none at the end.
        List<String> lines = new ArrayList<>();
        for (JsonElement p : chapter.getAsJsonArray("text")) {
            lines.add(p.getAsString());
        }
        return String.join("\n", lines);
    }

    private static int wordCount(JsonObject book) {
        int count = 0;
        for (JsonElement chapter : book.getAsJsonArray("chapters")) {
            // Whitespace is removed before counting, so newlines and spaces do not add to the
            // total.
            count += chapterText(chapter.getAsJsonObject()).replaceAll("\\s", "").length();
        }
        return count;
    }

    private static List<String> labelsOf(JsonObject book) {
        List<String> labels = new ArrayList<>();
        for (JsonElement label : book.getAsJsonArray("labels")) {
            labels.add(label.getAsString());
        }
        return labels;
    }

    private String categoryName(JsonObject book) {
        // A book whose category id is unknown gets an empty name, so it matches no category word
        // in select.
        JsonObject category = categoryById.get(str(book, "categoryId"));
        return category == null ? "" : str(category, "name");
    }

    /** A category id for a token that is an id or a name, else null. */
    private String resolveCategory(String token) {
        // An id is tried first, then names in HashMap order; if two categories share a name, which
        // id is returned is not fixed.
        if (categoryById.containsKey(token)) {
            return token;
        }
        for (Map.Entry<String, JsonObject> e : categoryById.entrySet()) {
            if (token.equals(str(e.getValue(), "name"))) {
                return e.getKey();
            }
        }
        return null;
    }

    private static List<String> tokens(String value) {
        List<String> tokens = new ArrayList<>();
        if (value != null) {
            // Splits on ; or , then trims and drops empties: " 3, ;x " gives 3 and x.
            for (String token : value.split("[;,]")) {
                if (!token.trim().isEmpty()) {
                    tokens.add(token.trim());
                }
            }
        }
        return tokens;
    }

    private static int intParam(Req req, String key, int def, int min, int max) {
        try {
            // A missing param uses the default, an out-of-range one is clamped to min..max, and
            // unparsable text falls back to the default.
            int value = Integer.parseInt(req.params.getOrDefault(key, String.valueOf(def)).trim());
            return Math.max(min, Math.min(max, value));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String str(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        // Missing keys and JSON null both read as the empty string, so callers compare without
        // null checks.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        // Code is a string, 200, matching the string codes fail uses.
        reply.addProperty("code", "200");
        reply.addProperty("msg", "ok");
        reply.addProperty("ts", String.valueOf(System.currentTimeMillis()));
        // A null data leaves the field out entirely rather than adding JSON null.
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject fill(JsonObject reply, String msg) {
        // Replaces the ok message of the given reply and returns the same object.
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject fail(String code, String msg) {
        // Fail replies carry no data, only code, msg and ts.
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.addProperty("ts", String.valueOf(System.currentTimeMillis()));
        return reply;
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The exact body length is declared before writing; for a zero-length body HttpServer
        // treats 0 as chunked mode and still writes nothing.
        ex.sendResponseHeaders(status, body.length);
        // Closing the response body completes the exchange's response.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which stops the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            // Each byte becomes two lowercase hex digits, 32 characters in all.
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A w x h PNG filled with one RGB colour. */
    public static byte[] png(String rgb, int w, int h) throws IOException {
        int color = Integer.parseInt(rgb, 16);
        // One scanline: a filter-type byte of 0 then three bytes per pixel, so w=2 gives 7 bytes;
        // the same row is reused for every line.
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            // The top byte is red, then green, then blue.
            row[1 + x * 3] = (byte) (color >> 16);
            row[2 + x * 3] = (byte) (color >> 8);
            row[3 + x * 3] = (byte) color;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        // DeflaterOutputStream writes the zlib format PNG image data uses; closing it finishes the
        // stream before the bytes are read.
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                deflater.write(row);
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(w);
        ihdr.writeInt(h);
        // Bit depth 8, colour type 2 for RGB, then compression, filter and interlace methods 0.
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The fixed eight-byte signature every PNG file starts with.
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream dos = new DataOutputStream(out);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        // The CRC covers the type and the data but not the length, as PNG chunks require.
        crc.update(typeBytes);
        crc.update(data);
        dos.writeInt(data.length);
        dos.write(typeBytes);
        dos.write(data);
        // The cast keeps the CRC's low 32 bits, which writeInt sends big-endian.
        dos.writeInt((int) crc.getValue());
    }
}
