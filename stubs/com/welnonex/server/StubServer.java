/*
 * Stand-in for the app's REST server: the Drupal Services back end behind MyApp.base_URL that
 * interfaces/API.java (and the @Url paths the callers build) talk to. All state lives in memory
 * and every answer is computed from it and the request, in the JSON shapes the app's Gson models
 * read. It starts from an optional JSON data file of starting content (server-data/sample.json).
 *
 * Start:  java -cp gson.jar:<classes> com.welnonex.server.StubServer [port] [data.json]
 * Hooks:  StubServer.sentMessages() (SMS gateway outbox), StubServer.setMaintenance(boolean)
 *         (HTTP 503 everywhere); per instance orders(), records(), nodes(type).
 */
package com.welnonex.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {

    /** Page size of every list (the app's Constants.loadMoreLmt). */
    static final int PAGE = 10;
    private static final int OPEN = 0, READ = 1, WRITE = 2;
    private static final Set<String> FEED = new HashSet<>(Arrays.asList("news", "ideas", "share_updates", "localnews"));
    private static final String PROFILE = "citizen";
    private static final List<Sms> OUTBOX = new CopyOnWriteArrayList<>();
    private static volatile boolean maintenance, printSms;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final SecureRandom RND = new SecureRandom();

    /** One SMS the gateway would have sent. */
    public static final class Sms {
        public final String to, text;
        public final long time = System.currentTimeMillis();

        Sms(String to, String text) {
            this.to = to;
            this.text = text;
        }

        @Override
        public String toString() {
            return to + ": " + text;
        }
    }

    /** The SMS messages sent so far, oldest first, as a phone would receive them. */
    public static List<Sms> sentMessages() {
        return new ArrayList<>(OUTBOX);
    }

    /** While on, every request is answered with HTTP 503 (the app's maintenance dialog). */
    public static void setMaintenance(boolean on) {
        maintenance = on;
    }

    // ------------------------------------------------------------------ state

    static final class User {
        String uid, name, pass, mail, refCode = "";
        final Set<String> roles = new HashSet<>();
        String lat = "", lon = "";
        long created, seen;
    }

    static final class Node {
        int nid, status = 1, views;
        String type = "", uid = "0", title = "", lang = "";
        long created;
        final Map<String, List<String>> f = new HashMap<>();

        String v(String k) {
            List<String> l = f.get(k);
            return l == null || l.isEmpty() ? "" : l.get(0);
        }

        List<String> l(String k) {
            List<String> l = f.get(k);
            return l == null ? new ArrayList<>() : l;
        }

        void set(String k, String v) {
            f.put(k, new ArrayList<>(Collections.singletonList(v)));
        }
    }

    static final class Comment {
        int cid, nid, pid;
        String uid, body = "", gif = "";
        long created;
        boolean masked;
        final Map<String, Long> likes = new LinkedHashMap<>();
        final Map<String, Long> reports = new LinkedHashMap<>();
    }

    static final class FileRec {
        String fid, name, mime, uid = "0";
        byte[] data;
    }

    static final class Event {
        long id, time;
        String bundle, actor, target, nid = "", gif = "";
    }

    static final class Poll {
        String nid, lang = "", city = "", title = "", type = "Poll", answer = "", runtime = "", image = "";
        boolean active = true;
        final List<String[]> choices = new ArrayList<>();
        final Map<String, String> votes = new LinkedHashMap<>();
    }

    static final class Order {
        String id, kind, entity = "order", uid, nid = "", planId = "", status = "created", currency = "INR";
        long amount, created;
    }

    static final class Sub {
        String id, uid, planId, status = "created";
        long created, end;
    }

    static final class Coupon {
        String code, offer, uid, planId, redeemedBy = "";
        long issued, redeemed;
    }

    static final class Session {
        String id, token, uid;
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Set<String> deleted = new HashSet<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final TreeMap<Integer, Node> nodes = new TreeMap<>();
    private final TreeMap<Integer, Comment> comments = new TreeMap<>();
    private final Map<String, FileRec> files = new LinkedHashMap<>();
    private final Map<String, FileRec> fileNames = new HashMap<>();
    private final Map<Integer, Map<String, Long>> likes = new HashMap<>();
    private final Map<Integer, Map<String, Long>> bookmarks = new HashMap<>();
    private final Map<String, Map<String, Long>> follows = new HashMap<>();
    private final Map<String, Set<String>> blocks = new HashMap<>();
    private final Map<String, Set<String>> hiddenNodes = new HashMap<>();
    private final List<Event> events = new ArrayList<>();
    private final Map<String, Set<String>> contacts = new HashMap<>();
    private final Map<String, Long> seen = new HashMap<>();
    private final Map<String, Poll> polls = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Sub> subs = new LinkedHashMap<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<JsonObject> records = new ArrayList<>();
    private final Map<String, byte[]> generated = new HashMap<>();
    private JsonObject data = new JsonObject();
    private int nextNid = 1000, nextCid = 1, nextFid = 1, nextUid = 2, nextOrder = 1;
    private long nextEvent = 1;
    private final String sessionName = "SESS" + hex(16);

    private HttpServer http;
    private ExecutorService pool;
    private int port;

    // ------------------------------------------------------------------ life cycle

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with the given data file (may be null). */
    public static StubServer start(int port, String dataFile) throws IOException {
        StubServer s = new StubServer();
        if (dataFile != null && dataFile.length() > 0) {
            s.load(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject());
        }
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.start();
        s.port = s.http.getAddress().getPort();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Orders and subscriptions created by the app, as {id, kind, entity, uid, nid, plan_id, amount, status}. */
    public synchronized List<JsonObject> orders() {
        List<JsonObject> out = new ArrayList<>();
        for (Order o : orders.values()) {
            out.add(obj("id", o.id, "kind", o.kind, "entity", o.entity, "uid", o.uid, "nid", o.nid, "plan_id", o.planId,
                    "amount", o.amount, "status", o.status));
        }
        return out;
    }

    /** The stored nodes of one type (e.g. "feedback", "ratings", "ideas"), newest first, with their raw field values. */
    public synchronized List<JsonObject> nodes(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (Node n : nodes.descendingMap().values()) {
            if (n.type.equals(type)) out.add(obj("nid", "" + n.nid, "type", n.type, "uid", n.uid, "title", n.title, "status", "" + n.status, "fields", GSON.toJsonTree(n.f)));
        }
        return out;
    }

    /** The comments on one node, oldest first, as {cid, pid, uid, body, gif, masked, likes, reports}. */
    public synchronized List<JsonObject> comments(String nid) {
        List<JsonObject> out = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (("" + c.nid).equals(nid)) out.add(obj("cid", "" + c.cid, "pid", "" + c.pid, "uid", c.uid, "body", c.body, "gif", c.gif,
                    "masked", c.masked, "likes", c.likes.size(), "reports", c.reports.size()));
        }
        return out;
    }

    /** Whether user uid follows user fuid. */
    public synchronized boolean follows(String uid, String fuid) {
        return following(uid).contains(fuid);
    }

    /** The uids of the users who like the node. */
    public synchronized Set<String> likers(String nid) {
        return new HashSet<>(likes.getOrDefault((int) num(nid), Collections.emptyMap()).keySet());
    }

    /** Whether user uid blocked user other. */
    public synchronized boolean blocks(String uid, String other) {
        return blocked(uid, other);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : null);
        printSms = true;
        System.out.println("StubServer listening on " + s.baseUrl());
    }

    // ------------------------------------------------------------------ starting content

    private void load(JsonObject d) {
        data = d;
        long now = now();
        for (JsonElement e : list(d, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.uid = s(o, "uid");
            u.name = s(o, "name");
            u.pass = s(o, "pass");
            u.mail = s(o, "mail").isEmpty() ? u.name + "@mobile-user.example" : s(o, "mail");
            u.refCode = s(o, "referral").isEmpty() ? "REF" + u.uid : s(o, "referral");
            u.created = ms() - 86400000L * 30;
            for (JsonElement r : list(o, "roles")) u.roles.add(r.getAsString());
            users.put(u.uid, u);
            nextUid = Math.max(nextUid, (int) num(u.uid) + 1);
        }
        for (JsonElement e : list(d, "nodes")) nextNid = Math.max(nextNid, (int) num(s(e.getAsJsonObject(), "nid")) + 1);
        for (JsonElement e : list(d, "users")) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "title").isEmpty()) continue;
            Node p = newNode(PROFILE, s(o, "uid"), s(o, "title"), now - 86400 * 30);
            seed(p, o, "city", "field_city", "area", "field_location", "image", "image_url", "about", "field_about_me",
                    "phone", "field_phone_number", "stringers", "field_stringers", "leader", "field_leader_type",
                    "gender", "field_gender", "email", "field_email_id");
        }
        for (JsonElement e : list(d, "nodes")) {
            JsonObject o = e.getAsJsonObject();
            Node n = newNode(s(o, "type").isEmpty() ? "news" : s(o, "type"), s(o, "uid").isEmpty() ? "0" : s(o, "uid"),
                    s(o, "title"), now - num(s(o, "ago")));
            if (!s(o, "nid").isEmpty()) {
                nodes.remove(n.nid);
                nextNid--;
                n.nid = (int) num(s(o, "nid"));
                nodes.put(n.nid, n);
                nextNid = Math.max(nextNid, n.nid + 1);
            }
            n.lang = s(o, "lang");
            if (!s(o, "status").isEmpty()) n.status = (int) num(s(o, "status"));
            n.views = (int) num(s(o, "views"));
            seed(n, o, "city", "field_city", "area", "field_location", "subject", "field_local_news_subject", "body", "body",
                    "category", "field_category", "image", "image_url", "video", "video_url", "video_thumb", "video_thumb_url",
                    "youtube", "field_you_tube_video_link", "top", "top", "phone", "field_phone_number",
                    "whatsapp", "field_whatsapp_number", "ad_category", "field_classified_category", "paid", "field_received_payment",
                    "days", "package_days", "support", "support", "source_url", "field_source_url", "sensitive", "sensitive");
            if (n.title.isEmpty()) n.title = n.v("field_local_news_subject");
            n.set("released", s(o, "released").isEmpty() ? "1" : s(o, "released"));
            if (n.type.equals("business_advertisement") && !"1".equals(n.v("field_received_payment"))) n.status = 0;
        }
        for (JsonElement e : list(d, "polls")) {
            JsonObject o = e.getAsJsonObject();
            Poll p = new Poll();
            p.nid = s(o, "nid");
            p.lang = s(o, "lang");
            p.city = s(o, "city");
            p.title = s(o, "title");
            p.type = s(o, "poll_type").isEmpty() ? "Poll" : s(o, "poll_type");
            p.answer = s(o, "answer");
            p.runtime = s(o, "runtime");
            p.image = s(o, "image");
            p.active = !"0".equals(s(o, "active"));
            int i = 1;
            for (JsonElement c : list(o, "choices")) p.choices.add(new String[]{"" + i++, c.getAsString()});
            polls.put(p.nid, p);
        }
        for (JsonElement e : list(d, "follows")) {
            JsonArray a = e.getAsJsonArray();
            follows.computeIfAbsent(a.get(0).getAsString(), k -> new LinkedHashMap<>()).put(a.get(1).getAsString(), ms());
        }
        for (JsonElement e : list(d, "gifs")) fileFor(e.getAsString());
        for (JsonElement e : list(d, "coupons")) { // coupons issued before the server started
            JsonObject o = e.getAsJsonObject();
            Coupon c = new Coupon();
            c.code = s(o, "code");
            c.offer = s(o, "offer");
            c.uid = s(o, "uid");
            c.planId = s(o, "plan_id");
            c.issued = ms() - num(s(o, "ago")) * 1000;
            coupons.add(c);
        }
    }

    /** Copies seed keys (pairs: seed key, field name) into node fields. */
    private void seed(Node n, JsonObject o, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            if (!o.has(pairs[i])) continue;
            JsonElement e = o.get(pairs[i]);
            List<String> vals = new ArrayList<>();
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) vals.add(x.getAsString());
            } else {
                vals.add(str(e));
            }
            n.f.put(pairs[i + 1], vals);
        }
    }

    private Node newNode(String type, String uid, String title, long created) {
        Node n = new Node();
        n.nid = nextNid++;
        n.type = type;
        n.uid = uid;
        n.title = title;
        n.created = created;
        nodes.put(n.nid, n);
        return n;
    }

    // ------------------------------------------------------------------ HTTP

    static final class Req {
        String method, path, cookie = "", token = "";
        final Map<String, String> query = new HashMap<>();
        byte[] raw;
        String contentType = "";
        JsonObject b = new JsonObject();
        JsonArray arr;
        Session session;
        String viewer = "0", lang = "";

        String s(String k) {
            return str(b.get(k));
        }
    }

    static final class Resp {
        final int code;
        final byte[] body;
        final String type;

        Resp(int code, byte[] body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }
    }

    interface Fn {
        Object run(Req r) throws Exception;
    }

    private final Map<String, Object[]> routes = new HashMap<>();

    private void on(int kind, Fn fn, String... paths) {
        for (String p : paths) routes.put(p, new Object[]{kind, fn});
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp out;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            URI uri = ex.getRequestURI();
            r.path = uri.getPath().replaceFirst("^/+", "");
            if (uri.getRawQuery() != null) {
                for (String kv : uri.getRawQuery().split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) r.query.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
                }
            }
            r.raw = readAll(ex.getRequestBody());
            r.contentType = nz(ex.getRequestHeaders().getFirst("Content-Type"));
            r.cookie = nz(ex.getRequestHeaders().getFirst("Cookie"));
            r.token = nz(ex.getRequestHeaders().getFirst("X-CSRF-TOKEN"));
            if (maintenance) {
                out = json(503, obj("message", "The site is under maintenance. Please check back soon."));
            } else {
                synchronized (this) {
                    out = dispatch(r);
                }
            }
        } catch (Exception e) {
            out = json(500, obj("message", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        boolean empty = out.body.length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(out.code, empty ? -1 : out.body.length);
        if (!empty) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out.body);
            }
        }
        ex.close();
    }

    private Resp dispatch(Req r) throws Exception {
        if (routes.isEmpty()) routes();
        String p = r.path;
        if (p.startsWith("files/") && r.method.equals("GET")) return file(p.substring(6));
        if (r.raw.length > 0 && !r.contentType.startsWith("multipart/")) {
            JsonElement e = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8));
            if (e.isJsonObject()) r.b = e.getAsJsonObject();
            if (e.isJsonArray()) r.arr = e.getAsJsonArray();
        }
        Object[] rt = routes.get(p);
        if (rt == null && p.startsWith("json/fetch/localinfo/")) rt = new Object[]{OPEN, (Fn) this::localInfo};
        if (rt == null && p.matches("mobileapp/node/\\d+\\.json")) {
            rt = new Object[]{r.method.equals("GET") ? OPEN : WRITE, (Fn) this::nodeById};
        }
        if (rt == null) return json(404, arr("Could not find the controller."));
        int kind = (Integer) rt[0];
        r.session = session(r);
        // Write endpoints need a live session and its token (the callers re-login on 401/403); read
        // endpoints with session headers also serve guests, an unknown cookie counting as anonymous.
        if (kind == WRITE) {
            if (r.session == null) return json(401, arr("Access denied for user anonymous"));
            if (!r.session.token.equals(r.token)) return json(403, arr("Access denied: CSRF validation failed"));
        }
        String uid = r.s("uid");
        r.viewer = !uid.isEmpty() && !uid.equals("0") ? uid : r.session != null ? r.session.uid : "0";
        r.lang = r.s("lang_code");
        User u = users.get(r.viewer);
        if (u != null) u.seen = ms();
        Object o = ((Fn) rt[1]).run(r);
        if (o instanceof Resp) return (Resp) o;
        if (o instanceof String) return new Resp(200, ((String) o).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        return json(200, (JsonElement) o);
    }

    private String sid(Req r) {
        for (String c : r.cookie.split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length == 2 && kv[0].startsWith("SESS")) return kv[0].equals(sessionName) ? kv[1] : "invalid";
        }
        return "";
    }

    private Session session(Req r) {
        return sessions.get(sid(r));
    }

    private void routes() {
        // accounts and sessions
        on(OPEN, this::login, "mobileapp/user/login.json");
        on(OPEN, this::register, "mobileapp/user/register.json");
        on(OPEN, this::logout, "mobileapp/user/logout.json");
        on(OPEN, this::profileExists, "json/profile/exists.json");
        on(OPEN, this::sms, "v2253/json/sms/authentication.json");
        on(OPEN, this::checkReferral, "json/valid/referral.json");
        on(WRITE, this::deleteAccount, "json/user/delete.json");
        // nodes and files
        on(WRITE, this::nodeCreate, "mobileapp/node.json");
        on(WRITE, this::fileUpload, "mobileapp/file.json");
        on(WRITE, this::videoUpload, "json/v2230/user/upload/video.json");
        on(OPEN, this::release, "json/update/feed.json");
        on(OPEN, this::shareText, "json/v2234/get/sharetext.json");
        // feeds
        on(OPEN, this::home, "json/home.json");
        on(READ, this::inshorts, "json/v2250/get/inshorts/data.json");
        on(OPEN, this::videoTab, "json/fetch/video_tab.json");
        on(OPEN, this::localVideos, "json/fetch/user/local_videos_list.json");
        on(OPEN, this::network, "v2231/json/network_tab.json");
        on(OPEN, this::jobs, "json/fetch/jobs/classified.json");
        on(OPEN, this::detail, "v2231/json/individual/node.json");
        on(OPEN, this::related, "json/fetch/relatedcontent.json");
        on(READ, this::topDetails, "json/top/detailsnews.json");
        on(READ, this::categoryFeed, "json/fetch/indivisual/category/viewmore.json");
        on(READ, this::areaFeed, "v2252/json/fetch/per/location/feeds.json");
        on(OPEN, this::qaCinema, "json/fetch/home/qacinema.json");
        on(OPEN, this::publicPosts, "json/fetch/publicpost.json");
        on(OPEN, this::publicQuestions, "json/fetch/publicquestion.json");
        on(OPEN, this::ksamachar, "v2237/json/user/created/localnews.json");
        on(OPEN, this::myPosts, "v2231/json/myupdates.json");
        on(OPEN, this::myAds, "json/fetch/userown/addvertisement.json");
        on(OPEN, this::bookmarked, "json/fetch/bookmarked.json");
        on(OPEN, this::likedFeeds, "v2231/json/user/liked/feeds.json");
        on(OPEN, this::businessAds, "json/fetch/business_ads_list.json");
        on(OPEN, this::topNewsNew, "v2238/json/fetch/users/topnews.json");
        on(OPEN, this::topNewsAll, "v2237/json/fetch/topnews.json");
        on(OPEN, this::trending, "v2232/json/search/trending.json");
        on(OPEN, this::unread, "v2236/json/fetch/single/trending/feed.json");
        on(READ, this::search, "mobileapp/json/search");
        // city, categories, static content
        on(OPEN, this::cities, "json/listcity.json");
        on(READ, this::areaList, "v2252/json/fetch/city/location.json");
        on(OPEN, this::catNews, "json/fetch/ncategory.json");
        on(OPEN, r -> obj("category", data.has("post_categories") ? data.get("post_categories") : new JsonArray()), "json/news/category.json");
        on(OPEN, r -> constants(), "json/fetch/constants.json");
        on(OPEN, r -> or(data.get("contact_us"), new JsonObject()), "json/fetch/contactus.json");
        on(OPEN, r -> or(data.get("ad_info"), new JsonObject()), "json/user/advertisement/form/text.json");
        on(OPEN, r -> or(data.get("sms_params"), new JsonObject()), "json/smsparams.json");
        on(OPEN, this::onboard, "v2237/json/fetch/onboard/video.json");
        on(OPEN, this::invite, "json/fetch/city/invitetext.json");
        on(OPEN, this::gifs, "v2235/json/list/app/gif.json");
        on(READ, this::topics, "json/v2243/list/user/notification/topics.json");
        // comments
        on(OPEN, this::getComments, "json/fetch/comment.json");
        on(WRITE, this::submitComment, "mobileapp/comment.json");
        on(WRITE, this::reportComment, "json/v2250/flag/report/ill/comment.json");
        on(WRITE, this::maskComment, "v2252/json/flag/mask/comment.json");
        on(WRITE, this::reportedComments, "v2252/json/fetch/ill/reported/comments.json");
        on(OPEN, this::myComments, "json/profile/usercomments.json");
        // flags
        on(OPEN, r -> flag(r, likes, true, "feed_like"), "json/flag/like.json");
        on(OPEN, r -> flag(r, likes, false, null), "json/flag/undolike.json");
        on(OPEN, r -> flag(r, bookmarks, true, null), "json/flag/bookmark.json");
        on(OPEN, r -> flag(r, bookmarks, false, null), "json/flag/undobookmark.json");
        on(OPEN, r -> commentLike(r, true), "json/flag/like/comment.json");
        on(OPEN, r -> commentLike(r, false), "json/flag/dislike/comment.json");
        on(OPEN, r -> follow(r, true), "json/flag/follow.json");
        on(OPEN, r -> follow(r, false), "json/flag/undofollow.json");
        on(WRITE, this::reportOrBlock, "v2254/json/flag/block/user/report/content.json");
        on(OPEN, this::reach, "json/update/reach.json");
        // people
        on(OPEN, this::profileGet, "json/fetch/profile.json");
        on(OPEN, r -> people(r, uidsWithRole("leader"), r.s("nid")), "json/listleaders.json");
        on(OPEN, r -> people(r, new ArrayList<>(followers(r.s("uid"))), r.s("nid")), "json/profile/user/follower.json");
        on(OPEN, r -> people(r, new ArrayList<>(following(r.s("uid"))), r.s("nid")), "json/profile/user/following.json");
        on(OPEN, this::suggested, "json/suggest/follow/user.json");
        on(OPEN, this::activeUsers, "v2234/json/get/city/activeusers.json");
        on(OPEN, this::likedByComment, "json/fetch/users/liked/comment.json");
        on(OPEN, this::likedByFeed, "json/fetch/users/liked/feed.json");
        on(OPEN, r -> networkPeople(r, true), "v2231/json/feed/liked/following/users.json");
        on(OPEN, r -> networkPeople(r, false), "v2231/json/feed/retweeted/following/users.json");
        on(OPEN, this::pnUsers, "v2231/json/fetch/user/friends.json");
        on(WRITE, this::friends, "v2260/json/get/user/friends.json");
        on(OPEN, r -> people(r, notFollowed(r.viewer, contactUsers(r.viewer)), r.s("nid")), "v2231/json/fetch/suggested/friends.json");
        on(OPEN, r -> people(r, contactUsers(r.viewer), r.s("nid")), "v2235/json/users/active/contacts.json");
        on(OPEN, this::saveContacts, "v2231/json/save/contacts.json");
        on(OPEN, this::referred, "json/fetch/referred.json");
        // notifications
        on(OPEN, this::checkNotification, "json/fetch/check/new/notification/available.json");
        on(OPEN, this::notifications, "json/fetch/user/notification.json");
        on(OPEN, this::activities, "json/fetch/user/activities.json");
        // polls
        on(OPEN, r -> pollList(r, false), "json/list/poll.json");
        on(OPEN, r -> pollList(r, true), "json/user/taken/polls.json");
        on(OPEN, this::pollOne, "json/fetch/individualpoll.json");
        on(OPEN, this::vote, "json/take/poll.json");
        // subscriptions, orders, offers, ads
        on(OPEN, this::plans, "json/v2241/list/subscription/plans.json");
        on(WRITE, this::subscribe, "json/v2241/create/subscription.json");
        on(WRITE, this::subscribed, "json/v2241/user/subscribed/plans.json");
        on(WRITE, this::cancel, "json/v2241/cancel/subscription.json");
        on(WRITE, this::createOrder, "json/v2258/create/custom/amount/order.json");
        on(WRITE, this::paymentResponse, "json/v2241/capture/app/payment/response.json");
        on(WRITE, r -> offerList(r, "plan"), "json/v2242/list/offers.json");
        on(WRITE, r -> offerList(r, "business"), "json/v2242/business/admin/offer/list.json");
        on(WRITE, this::ownCoupons, "json/v2242/user/own/coupon.json");
        on(WRITE, this::redeem, "json/v2242/redeem/offers/coupon.json");
        on(WRITE, this::offerStats, "json/v2242/business/admin/offer/stats.json");
        on(WRITE, this::adPlans, "json/list/business/add/plans.json");
        // device, analytics and tracking records
        on(OPEN, r -> record(r, "fcm_register"), "json/fcm/register.json");
        on(OPEN, r -> record(r, "fcm_deregister"), "json/fcm/deregister.json");
        on(OPEN, r -> record(r, "device"), "v2235/json/capture/user/device/profile.json");
        on(OPEN, r -> record(r, "device_id"), "v2331/json/user/device/register.json");
        on(OPEN, r -> record(r, "login_behaviour"), "v2248/json/capture/user/login/behaviour.json");
        on(OPEN, r -> record(r, "video_events"), "json/v2264/capture/app/video/analytics/data.json");
        on(OPEN, r -> record(r, "session_time"), "json/user/track/time.json");
        on(OPEN, r -> record(r, "sharing"), "json/v2234/track/user/sharing.json");
        on(OPEN, r -> record(r, "app_version"), "json/app/version.json");
        on(WRITE, r -> record(r, "time_spent"), "v2272/json/capture/app/user/time/spent/data.json");
        on(WRITE, r -> record(r, "subscription_behaviour"), "json/v2241/capture/user/subscription/behaviour.json");
        on(WRITE, r -> record(r, "dark_mode"), "json/v2244/user/darkmode/status.json");
        on(WRITE, r -> record(r, "topics_registered"), "json/v2243/user/topics/registration/success.json");
        on(WRITE, this::location, "v2246/json/capture/user/location.json");
        on(WRITE, this::markRead, "v2250/json/capture/user/read/feed.json");
    }

    // ------------------------------------------------------------------ accounts

    private Object login(Req r) {
        User u = byName(r.s("username"));
        if (u == null || !u.pass.equals(r.s("password"))) return json(401, arr("Wrong username or password."));
        Session s = new Session();
        s.id = hex(16);
        s.token = hex(16);
        s.uid = u.uid;
        sessions.put(s.id, s);
        u.seen = ms();
        JsonObject roles = obj("2", "authenticated user");
        for (String role : u.roles) roles.addProperty("" + (roles.size() + 2), role);
        return obj("sessid", s.id, "session_name", sessionName, "token", s.token,
                "user", obj("uid", u.uid, "name", u.name, "mail", u.mail, "status", "1", "created", "" + u.created / 1000, "roles", roles));
    }

    private Object register(Req r) {
        String name = r.s("name"), mail = r.s("mail");
        JsonObject errors = new JsonObject();
        if (name.isEmpty()) errors.addProperty("name", "Username field is required.");
        if (byName(name) != null) errors.addProperty("name", "The name " + name + " is already taken.");
        for (User u : users.values()) {
            if (!mail.isEmpty() && u.mail.equalsIgnoreCase(mail)) {
                errors.addProperty("mail", "The e-mail address " + mail + " is already registered. Have you forgotten your password?");
            }
        }
        if (r.s("pass").isEmpty()) errors.addProperty("pass", "Password field is required.");
        if (errors.size() > 0) return json(406, obj("form_errors", errors));
        User u = new User();
        u.uid = "" + nextUid++;
        u.name = name;
        u.pass = r.s("pass");
        u.mail = mail;
        u.refCode = "REF" + u.uid;
        u.created = ms();
        users.put(u.uid, u);
        return obj("uid", u.uid, "uri", base() + "mobileapp/user/" + u.uid);
    }

    private Object logout(Req r) {
        Session s = r.session;
        if (s == null) {
            for (Session x : sessions.values()) if (x.token.equals(r.token)) s = x;
        }
        if (s == null) return json(406, arr("User is not logged in."));
        sessions.remove(s.id);
        return arr(true);
    }

    private Object profileExists(Req r) {
        Node p = profile(r.s("uid"));
        return obj("RESULT", p == null ? "FALSE" : "" + p.nid);
    }

    private Object sms(Req r) {
        String mobile = r.s("mobile"), otp = r.s("otp");
        if (!mobile.matches("\\+?\\d{10,13}") || otp.isEmpty()) return json(406, obj("result", "FALSE", "message", "Invalid mobile number"));
        Sms sms = new Sms(mobile, "<#> " + otp + " is your OTP to sign in to the news app. Do not share it with anyone.");
        // The OTP text is only added to the static outbox and, when the server was started from
        // main, printed to standard output; no message reaches the number, unlike a real SMS
        // gateway, which delivers the text to the phone.
        OUTBOX.add(sms);
        if (printSms) System.out.println("SMS " + sms);   // run alone: the phone's owner reads it here
        return obj("result", "TRUE", "message", "OTP sent");
    }

    private Object checkReferral(Req r) {
        String code = r.s("refid");
        for (User u : users.values()) if (!deleted.contains(u.uid) && u.refCode.equalsIgnoreCase(code)) return obj("result", "1");
        return obj("result", "0");
    }

    private Object deleteAccount(Req r) {
        String uid = r.session.uid;
        if (!uid.equals(r.s("uid"))) return json(403, arr("Access denied"));
        User u = users.remove(uid);
        deleted.add(uid);
        sessions.values().removeIf(s -> s.uid.equals(uid));
        nodes.values().removeIf(n -> n.uid.equals(uid));
        follows.remove(uid);
        for (Map<String, Long> m : follows.values()) m.remove(uid);
        records.add(obj("kind", "account_deleted", "uid", uid, "name", u == null ? "" : u.name, "time", ms()));
        return obj("result", "TRUE");
    }

    // ------------------------------------------------------------------ nodes and files

    private Object nodeCreate(Req r) {
        JsonObject src = r.b.has("node") && r.b.get("node").isJsonObject() ? r.b.getAsJsonObject("node") : r.b;
        String type = str(src.get("type"));
        if (type.isEmpty()) return json(406, arr("Node type is required"));
        String uid = r.session.uid;
        Node n = type.equals(PROFILE) ? profile(uid) : null;
        if (n == null) {
            n = newNode(type, uid, "", now());
            n.status = type.equals("localnews") || type.equals("business_advertisement") ? 0 : 1;
            n.set("released", type.equals("localnews") ? "0" : "1");
        }
        paymentFromStaff(users.get(uid), src);
        fields(n, src);
        if (n.title.isEmpty()) n.title = n.v("field_local_news_subject").isEmpty() ? type : n.v("field_local_news_subject");
        if (n.v("field_city").isEmpty() && !type.equals(PROFILE)) n.set("field_city", cityOfUser(uid));
        if (type.equals("business_advertisement")) n.status = "1".equals(n.v("field_received_payment")) ? 1 : 0;
        String parent = n.v("field_pid");
        if (!parent.isEmpty() && nodes.containsKey((int) num(parent))) {
            event("retweet", uid, nodes.get((int) num(parent)).uid, parent, "");
        }
        for (String t : split(n.v("field_tagged_user_ids"))) event("tagging", uid, t, "" + n.nid, "");
        return obj("nid", "" + n.nid, "uri", base() + "mobileapp/node/" + n.nid);
    }

    private Object nodeById(Req r) {
        int nid = (int) num(r.path.replaceAll("\\D", ""));
        Node n = nodes.get(nid);
        if (n == null) return json(404, arr("Node " + nid + " not found"));
        if (r.method.equals("GET")) return item(n, r);
        User me = users.get(r.session.uid);
        boolean may = n.uid.equals(r.session.uid) || me.roles.contains("admin")
                || (n.type.equals("business_advertisement") && me.roles.contains("sales"));
        if (!may) return json(403, arr("Access denied for user " + me.name));
        if (r.method.equals("DELETE")) {
            nodes.remove(nid);
            comments.values().removeIf(c -> c.nid == nid);
            return arr(true);
        }
        JsonObject src = r.b.has("node") && r.b.get("node").isJsonObject() ? r.b.getAsJsonObject("node") : r.b;
        paymentFromStaff(me, src);
        fields(n, src);
        if (n.type.equals("business_advertisement") && "1".equals(n.v("field_received_payment"))) n.status = 1;
        return obj("nid", "" + n.nid, "uri", base() + "mobileapp/node/" + n.nid);
    }

    /** A payment is recorded as received (which publishes an ad) only by the sales staff or an admin: from others the field is dropped. */
    private static void paymentFromStaff(User me, JsonObject src) {
        if (!me.roles.contains("sales") && !me.roles.contains("admin")) src.remove("field_received_payment");
    }

    /** Stores the Drupal fields of a node body: {"und":[{"value"|"fid"|"input"|"email":..}]}, {"und":v} or plain. */
    private void fields(Node n, JsonObject src) {
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            String k = e.getKey();
            if (k.equals("title")) n.title = str(e.getValue());
            else if (k.equals("status")) n.status = (int) num(str(e.getValue()));
            else if (k.equals("body") || k.startsWith("field_")) {
                n.f.put(k, values(e.getValue()));
                if (k.equals("field_date_of_birth")) {
                    // Drupal keeps a date as ISO text, whatever its widget's input format (the app sends dd/MM/yyyy)
                    n.f.get(k).replaceAll(d -> d.matches("\\d{2}/\\d{2}/\\d{4}")
                            ? d.substring(6) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2) + " 00:00:00" : d);
                }
                JsonElement u = e.getValue().isJsonObject() ? e.getValue().getAsJsonObject().get("und") : null;
                if (u != null && u.isJsonArray() && u.getAsJsonArray().size() > 0 && u.getAsJsonArray().get(0).isJsonObject()
                        && u.getAsJsonArray().get(0).getAsJsonObject().has("value2")) {
                    n.set(k + "_end", one(u.getAsJsonArray().get(0).getAsJsonObject().get("value2")));
                }
            }
        }
    }

    private static List<String> values(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonObject() && e.getAsJsonObject().has("und")) e = e.getAsJsonObject().get("und");
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(one(x));
        } else {
            out.add(one(e));
        }
        out.removeIf(v -> v.isEmpty() || v.equals("_none"));
        return out;
    }

    private static String one(JsonElement x) {
        if (x == null || x.isJsonNull()) return "";
        if (x.isJsonPrimitive()) return x.getAsString();
        if (x.isJsonObject()) {
            for (String k : new String[]{"value", "fid", "input", "email", "target_id", "tid", "date"}) {
                if (x.getAsJsonObject().has(k)) return one(x.getAsJsonObject().get(k));
            }
        }
        return "";
    }

    private Object fileUpload(Req r) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(r.s("file"));
        } catch (IllegalArgumentException e) {
            return json(406, arr("The file is not valid base64."));
        }
        String name = r.s("filename").isEmpty() ? r.s("filepath").replace("public://", "") : r.s("filename");
        FileRec f = store(name, bytes, r.session.uid);
        return obj("fid", f.fid, "uri", base() + "mobileapp/file/" + f.fid, "url", fileUrl(f));
    }

    private Object videoUpload(Req r) {
        Map<String, Object[]> parts = multipart(r.raw, r.contentType);
        Object[] video = parts.get("userfile"), thumb = parts.get("thumbnail");
        if (video == null) return json(406, arr("No video file was sent."));
        FileRec v = store((String) video[0], (byte[]) video[2], r.session.uid);
        FileRec t = thumb == null ? null : store((String) thumb[0], (byte[]) thumb[2], r.session.uid);
        return obj("fid", v.fid, "url", fileUrl(v), "thumbnail_fid", t == null ? "" : t.fid, "thumbnail_url", t == null ? "" : fileUrl(t));
    }

    private FileRec store(String name, byte[] bytes, String uid) {
        FileRec f = new FileRec();
        f.fid = "" + nextFid++;
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        f.name = fileNames.containsKey(name) ? f.fid + "_" + name : name;
        f.data = bytes;
        f.uid = uid;
        f.mime = mime(f.name);
        files.put(f.fid, f);
        fileNames.put(f.name, f);
        return f;
    }

    /** The file record for a seed path such as "files/x.png" (content generated when served). */
    private FileRec fileFor(String path) {
        String name = path.replaceFirst("^files/", "");
        FileRec f = fileNames.get(name);
        if (f == null) {
            f = new FileRec();
            f.fid = "" + nextFid++;
            f.name = name;
            f.mime = mime(name);
            files.put(f.fid, f);
            fileNames.put(name, f);
        }
        return f;
    }

    private Resp file(String name) {
        name = dec(name);
        FileRec f = fileNames.get(name);
        if (f != null && f.data != null) return new Resp(200, f.data, f.mime);
        // A name that was never stored still gets an image when it ends in an image extension: the
        // fixed GIF for .gif, otherwise a 16x16 PNG whose colour comes from the name's hash, sent
        // as image/png even for .jpg or .webp names; a web server serving real files would answer
        // 404 for a file that does not exist.
        String m = mime(name);
        if (!m.startsWith("image/")) return json(404, arr("File not found"));
        byte[] img = generated.computeIfAbsent(name, k -> m.equals("image/gif") ? GIF.clone() : png(k.hashCode() & 0xffffff));
        return new Resp(200, img, m.equals("image/gif") ? m : "image/png");
    }

    private String fileUrl(FileRec f) {
        return base() + "files/" + f.name;
    }

    private String fidUrl(String fid) {
        FileRec f = files.get(fid);
        return f == null ? "" : fileUrl(f);
    }

    private Object release(Req r) {
        Node n = nodes.get((int) num(r.s("nid")));
        if (n == null) return json(404, obj("result", "FALSE"));
        String v = r.s("value").equals("1") ? "1" : "0";
        n.set("released", v);
        if (n.type.equals("localnews")) n.status = (int) num(v);
        return obj("result", "TRUE");
    }

    private Object shareText(Req r) {
        Node n = nodes.get((int) num(r.s("nid")));
        return n == null ? json(404, arr("Node not found")) : shareTextOf(n);
    }

    private String shareTextOf(Node n) {
        String subject = n.v("field_local_news_subject").isEmpty() ? n.title : n.v("field_local_news_subject");
        return subject + "\n" + base() + "node/" + n.nid;
    }

    // ------------------------------------------------------------------ feed items

    private JsonObject item(Node n, Req r) {
        return item(n, r, true);
    }

    /** One feed row: the union of HomeResult, LocalResult, JobResult, MyPostResult, MoreNewsData, VideoData. */
    private JsonObject item(Node n, Req r, boolean withParent) {
        String v = r.viewer;
        JsonObject o = obj("nid", "" + n.nid, "node_type", n.type, "uid", n.uid, "title", n.title, "name", name(n.uid),
                "profile_image_url", userImage(n.uid), "party_image_url", "", "node_author_role", role(n.uid),
                "field_verified_user_value", verified(n.uid), "is_profile_present", profile(n.uid) == null ? "0" : "1",
                "node_creation_time", "" + n.created, "node_creation_time_ago_format", ago(n.created),
                "city", n.v("field_city")); // the city's value: the ad edit screen selects the city by it
        JsonObject area = area(n.v("field_location"));
        o.addProperty("area_id", area == null ? "" : s(area, "nid"));
        o.addProperty("area_name", area == null ? "" : s(area, "title"));
        List<String> fids = n.l("field_capture_image_for_idea_exp"), images = new ArrayList<>();
        for (String fid : fids) images.add(fidUrl(fid));
        for (String p : n.l("image_url")) images.add(abs(p));
        o.add("image_url", arr(images));
        o.add("image_fids", arr(fids));
        o.addProperty("image_fid", fids.isEmpty() ? "" : fids.get(0));
        o.add("field_local_news_subject_value", arr(n.l("field_local_news_subject")));
        o.add("field_category_value", arr(n.l(n.type.equals("business_advertisement") ? "field_classified_category" : "field_category")));
        o.add("body_value", arr(n.l("body")));
        o.add("body_value_original", arr(n.l("body")));
        o.addProperty("comment_count", "" + commentCount(n.nid));
        o.addProperty("like_count", likes.getOrDefault(n.nid, Collections.emptyMap()).size());
        o.addProperty("feed_view_count", "" + n.views);
        o.addProperty("is_feed_liked", likes.getOrDefault(n.nid, Collections.emptyMap()).containsKey(v));
        o.addProperty("is_feed_bookmarked", bookmarks.getOrDefault(n.nid, Collections.emptyMap()).containsKey(v));
        o.addProperty("is_user_following", following(v).contains(n.uid));
        o.addProperty("is_question", hasCategory(n, "Questions"));
        o.addProperty("is_field_sensitive", n.v("sensitive").isEmpty() ? "0" : n.v("sensitive"));
        o.addProperty("is_feed_trending", "0");
        List<String> yt = n.l("field_you_tube_video_link"), ytThumbs = new ArrayList<>();
        for (String link : yt) ytThumbs.add(base() + "files/yt-" + youtubeId(link) + ".jpg");
        o.add("field_you_tube_video_link_input", arr(yt));
        o.add("you_tube_video_thumbnail_url", arr(ytThumbs));
        List<String> vids = new ArrayList<>(), thumbs = new ArrayList<>();
        for (String fid : n.l("field_video")) vids.add(fidUrl(fid));
        for (String fid : n.l("field_video_thumbnail")) thumbs.add(fidUrl(fid));
        for (String p : n.l("video_url")) vids.add(abs(p));
        for (String p : n.l("video_thumb_url")) thumbs.add(abs(p));
        o.add("video_url", arr(vids));
        o.add("video_thumbnail_url", arr(thumbs));
        o.add("video_fid", arr(n.l("field_video")));
        o.add("video_thumbnail_fid", arr(n.l("field_video_thumbnail")));
        o.addProperty("feed_share_text", shareTextOf(n));
        o.addProperty("is_released", n.v("released"));
        o.addProperty("publish_status", "" + n.status);
        o.addProperty("reported_by", n.type.equals("localnews") ? name(n.uid) : "");
        String phone = n.v("field_phone_number"), wa = n.v("field_whatsapp_number");
        o.addProperty("phone_number", phone);
        o.addProperty("field_phone_number", phone);
        o.addProperty("whatsapp_number", wa);
        o.addProperty("field_whatsapp_link", wa.isEmpty() ? "" : "https://wa.me/" + wa.replaceAll("\\D", ""));
        o.addProperty("feed_category", n.v("field_classified_category"));
        o.addProperty("package_validity_duration", n.v("package_days").isEmpty() ? planDays(n) : n.v("package_days"));
        o.addProperty("field_received_payment", n.v("field_received_payment").isEmpty() ? "0" : n.v("field_received_payment"));
        o.addProperty("start_date", dmy(n.v("field_event_start_date")));
        o.addProperty("end_date", dmy(n.v("field_event_start_date_end")));
        o.addProperty("field_send_notification", "0");
        boolean support = !n.v("support").isEmpty();
        o.addProperty("receive_support_on", support ? "1" : "0");
        o.addProperty("support_message", support ? n.v("support") : "");
        o.add("support_amount_array", support && constants().has("support_amounts") ? constants().get("support_amounts") : new JsonArray());
        o.addProperty("field_source_language", n.lang);
        o.addProperty("is_user_retweeted_this_feed", repostedBy(n.nid).containsKey(v) ? "1" : "0");
        o.addProperty("field_is_retweeted_with_qoute", n.v("field_is_retweeted_with_qoute").isEmpty() ? "0" : n.v("field_is_retweeted_with_qoute"));
        JsonArray parent = new JsonArray();
        String pid = n.v("field_pid");
        Node p = pid.isEmpty() ? null : nodes.get((int) num(pid));
        if (p != null && withParent) parent.add(item(p, r, false));
        o.add("parent_node", parent);
        o.addProperty("parent_availability", pid.isEmpty() || p != null ? "1" : "0");
        o.add("field_choose_leader_value", arr(n.l("field_choose_leader")));
        o.addProperty("commenting_permission", "0");
        String src = n.v("field_source_url");
        o.addProperty("field_source_url", src);
        o.addProperty("field_og_image_url", n.v("field_og_image_url"));
        o.addProperty("field_og_description", n.v("field_og_description"));
        o.addProperty("field_og_source_url_domain", src.replaceFirst("^https?://", "").replaceFirst("/.*", ""));
        return o;
    }

    private JsonObject topItem(Node n) {
        JsonObject o = obj("nid", "" + n.nid, "subject", n.v("field_local_news_subject").isEmpty() ? n.title : n.v("field_local_news_subject"),
                "node_creation_time_ago_format", ago(n.created), "is_field_sensitive", n.v("sensitive").isEmpty() ? "0" : n.v("sensitive"));
        JsonObject full = item(n, new Req(), false);
        o.add("image_url", full.get("image_url"));
        o.add("you_tube_video_thumbnail_url", full.get("you_tube_video_thumbnail_url"));
        o.add("video_thumbnail_url", full.get("video_thumbnail_url"));
        return o;
    }

    private JsonArray items(List<Node> list, Req r) {
        JsonArray a = new JsonArray();
        for (Node n : list) a.add(item(n, r));
        return a;
    }

    /** Newest first, filtered. */
    private List<Node> select(Predicate<Node> p) {
        List<Node> out = new ArrayList<>();
        for (Node n : nodes.descendingMap().values()) if (p.test(n)) out.add(n);
        return out;
    }

    /** The page after the cursor nid ("0" or "" = first page) of a list sorted by nid, newest first. */
    private static List<Node> page(List<Node> desc, String cursor) {
        long c = num(cursor);
        List<Node> out = new ArrayList<>();
        for (Node n : desc) {
            if (c > 0 && n.nid >= c) continue;
            out.add(n);
            if (out.size() == PAGE) break;
        }
        return out;
    }

    /** The page after the item with the cursor nid, for lists not ordered by nid. */
    private static List<Node> pageAfter(List<Node> ordered, String cursor) {
        int start = 0;
        for (int i = 0; i < ordered.size(); i++) if (("" + ordered.get(i).nid).equals(cursor)) start = i + 1;
        return new ArrayList<>(ordered.subList(Math.min(start, ordered.size()), Math.min(start + PAGE, ordered.size())));
    }

    /** Published and not hidden from this viewer (blocks, own reports, deleted authors). */
    private boolean shown(Node n, Req r) {
        if (n.status != 1 || deleted.contains(n.uid) || n.type.equals(PROFILE)) return false;
        if (blocked(r.viewer, n.uid) || blocked(n.uid, r.viewer)) return false;
        return !hiddenNodes.getOrDefault(r.viewer, Collections.emptySet()).contains("" + n.nid);
    }

    private boolean feed(Node n, Req r, String city) {
        return FEED.contains(n.type) && shown(n, r) && !"0".equals(n.v("released")) && inCity(n, city) && inLang(n, r.lang);
    }

    private static boolean inCity(Node n, String city) {
        String c = n.v("field_city");
        return city.isEmpty() || c.isEmpty() || c.equals(city);
    }

    private static boolean inLang(Node n, String lang) {
        return lang.isEmpty() || n.lang.isEmpty() || n.lang.equals(lang);
    }

    private static boolean hasCategory(Node n, String cat) {
        for (String c : n.l("field_category")) if (c.equalsIgnoreCase(cat)) return true;
        return false;
    }

    private static boolean hasVideo(Node n) {
        return !n.l("field_video").isEmpty() || !n.l("video_url").isEmpty() || !n.l("field_you_tube_video_link").isEmpty();
    }

    private JsonObject result(JsonArray a, Req r) {
        return obj("result", a, "is_previliged_user", privileged(r.viewer) ? "1" : "0");
    }

    // ------------------------------------------------------------------ feeds

    private Object home(Req r) {
        String city = r.s("city");
        JsonObject o = feedAnswer(r, page(select(n -> feed(n, r, city) && !n.type.equals("business_advertisement")), r.s("nid")));
        if (num(r.s("nid")) == 0) {
            List<Node> local = top(r, "local", city), state = top(r, "state", "");
            o.add("top_localnews", tops(local));
            o.add("top_statenews", tops(state));
            o.add("top_localnews_section_name", local.isEmpty() ? new JsonArray() : arr(cityName(city, r.lang)));
            o.add("austin_band", banners("austin_band"));
            o.addProperty("austin_band_scroll_duration", cs("austin_band_scroll_duration", "5"));
            o.add("fixed_position_add", banners("fixed_ads"));
            JsonArray pl = new JsonArray();
            for (Poll p : polls.values()) {
                if (p.active && !p.votes.containsKey(r.viewer) && inLang(p, r.lang) && (city.isEmpty() || p.city.isEmpty() || p.city.equals(city))) {
                    pl.add(poll(p, r.viewer));
                }
            }
            o.add("poll", pl);
        }
        return o;
    }

    /** A HomeResultCallBack: result plus the viewer-dependent header fields. */
    private JsonObject feedAnswer(Req r, List<Node> list) {
        User u = users.get(r.viewer);
        Node p = profile(r.viewer);
        JsonObject onb = data.has("onboard") ? data.getAsJsonObject("onboard") : null;
        return obj("result", items(list, r), "is_previliged_user", privileged(r.viewer) ? "1" : "0",
                "field_stringers_name", p == null ? "" : p.v("field_stringers"),
                "onboard_video_update_time", onb == null ? "false" : s(onb, "time"),
                "subscription_function_enabled", cs("subscription_function_enabled", "0"),
                "show_subscription_popup", u != null && activeSub(u.uid) == null ? "1" : "0",
                "disable_comment_functionality", "0", "disable_comment_message", "",
                "username", u == null ? "" : u.name, "detailed_node_advertisement", banners("detail_ads"));
    }

    private List<Node> top(Req r, String kind, String city) {
        List<Node> l = select(n -> feed(n, r, city) && kind.equals(n.v("top")));
        return l.subList(0, Math.min(PAGE, l.size()));
    }

    private JsonArray tops(List<Node> l) {
        JsonArray a = new JsonArray();
        for (Node n : l) a.add(topItem(n));
        return a;
    }

    private Object inshorts(Req r) {
        return feedAnswer(r, page(select(n -> n.type.equals("news") && feed(n, r, r.s("city"))), r.s("nid")));
    }

    private Object topDetails(Req r) {
        String kind = r.s("ntype").startsWith("state") ? "state" : "local";
        return feedAnswer(r, page(select(n -> feed(n, r, kind.equals("state") ? "" : r.s("city")) && kind.equals(n.v("top"))), r.s("nid")));
    }

    private Object categoryFeed(Req r) {
        JsonObject chip = null;
        for (JsonElement e : list(data, "categories")) if (s(e.getAsJsonObject(), "nid").equals(r.s("catid"))) chip = e.getAsJsonObject();
        String cat = chip == null ? r.s("catname") : s(chip, "map_category").isEmpty() ? loc(chip.get("title"), "en") : s(chip, "map_category");
        return feedAnswer(r, page(select(n -> feed(n, r, r.s("city")) && hasCategory(n, cat)), r.s("nid")));
    }

    private Object areaFeed(Req r) {
        return feedAnswer(r, page(select(n -> feed(n, r, "") && n.v("field_location").equals(r.s("areaid"))), r.s("nid")));
    }

    private Object qaCinema(Req r) {
        String cat = r.s("catname").equalsIgnoreCase("questions") ? "Questions" : r.s("catname").isEmpty() ? "Cinema" : r.s("catname");
        return feedAnswer(r, page(select(n -> feed(n, r, r.s("city")) && hasCategory(n, cat)), r.s("nid")));
    }

    private Object videoTab(Req r) {
        seen.put(r.viewer + "/video", ms());
        return result(items(page(select(n -> feed(n, r, r.s("city")) && hasVideo(n)), r.s("nid")), r), r);
    }

    private Object localVideos(Req r) {
        JsonArray a = new JsonArray();
        for (Node n : page(select(n -> feed(n, r, r.s("city")) && !item(n, r, false).getAsJsonArray("video_url").isEmpty()), r.s("nid"))) {
            JsonObject full = item(n, r, false), o = new JsonObject();
            for (String k : new String[]{"nid", "field_local_news_subject_value", "body_value", "field_you_tube_video_link_input",
                    "you_tube_video_thumbnail_url", "video_url", "video_thumbnail_url", "feed_share_text", "area_id", "area_name"}) {
                o.add(k, full.get(k));
            }
            a.add(o);
        }
        return obj("result", a);
    }

    private Object jobs(Req r) {
        String cat = r.s("category"), fnid = r.s("fnid");
        List<Node> all = select(n -> n.type.equals("business_advertisement") && shown(n, r) && inCity(n, r.s("city"))
                && (cat.isEmpty() || n.v("field_classified_category").equalsIgnoreCase(cat)));
        List<Node> pg = page(all, r.s("nid"));
        Node first = nodes.get((int) num(fnid));
        if (num(r.s("nid")) == 0 && first != null && first.type.equals("business_advertisement") && first.status == 1) {
            pg.remove(first);
            pg.add(0, first);
        }
        JsonArray cats = new JsonArray();
        cats.add(obj("name", "All", "value", ""));
        for (JsonElement e : list(data, "classified_categories")) cats.add(obj("name", e.getAsString(), "value", e.getAsString()));
        JsonObject o = feedAnswer(r, pg);
        o.add("category", cats);
        o.addProperty("no_result_message", pg.isEmpty() ? "No ads in this category yet." : "");
        return o;
    }

    private Object detail(Req r) {
        Node n = nodes.get((int) num(r.s("nid")));
        if (n == null || !(shown(n, r) || n.uid.equals(r.viewer) || privileged(r.viewer))) {
            return json(404, obj("result", new JsonArray()));
        }
        JsonObject o = feedAnswer(r, Collections.singletonList(n));
        if (blocked(n.uid, r.viewer)) {
            o.addProperty("disable_comment_functionality", "1");
            o.addProperty("disable_comment_message", "You cannot comment on this post.");
        }
        return o;
    }

    private Object related(Req r) {
        Node cur = nodes.get((int) num(r.s("nid")));
        List<String> cats = cur == null ? new ArrayList<>() : cur.l("field_category");
        List<Node> rel = select(n -> feed(n, r, r.s("city")) && cur != null && n.nid != cur.nid
                && (cats.isEmpty() || n.uid.equals(cur.uid) || !Collections.disjoint(cats, n.l("field_category"))));
        JsonObject o = obj("result", items(page(rel, r.s("refnid")), r));
        JsonArray ads = new JsonArray();
        if ("1".equals(r.s("get_ads")) && num(r.s("refnid")) == 0) {
            for (Node n : select(n -> n.type.equals("business_advertisement") && shown(n, r) && inCity(n, r.s("city")))) ads.add(item(n, r));
        }
        o.add("business_ads", ads);
        return o;
    }

    private Object publicPosts(Req r) {
        boolean all = privileged(r.viewer);
        return result(items(page(select(n -> (n.type.equals("ideas") || n.type.equals("share_updates")) && shown(n, r)
                && !hasCategory(n, "Questions") && (all || !"0".equals(n.v("released")))), r.s("nid")), r), r);
    }

    private Object publicQuestions(Req r) {
        boolean all = privileged(r.viewer);
        return result(items(page(select(n -> shown(n, r) && hasCategory(n, "Questions") && (all || !"0".equals(n.v("released")))),
                r.s("nid")), r), r);
    }

    private Object ksamachar(Req r) {
        boolean all = privileged(r.viewer);
        return result(items(page(select(n -> n.type.equals("localnews") && !deleted.contains(n.uid) && (all || n.uid.equals(r.viewer))
                && inLang(n, r.lang)), r.s("nid")), r), r);
    }

    private Object myPosts(Req r) {
        String owner = r.s("uid");
        viewerFrom(r, "fuid");
        return obj("result", items(page(select(n -> n.uid.equals(owner) && FEED.contains(n.type)
                && (n.status == 1 || owner.equals(r.viewer)) && !blocked(owner, r.viewer)), r.s("nid")), r));
    }

    private Object myAds(Req r) {
        String owner = r.s("uid");
        return result(items(page(select(n -> n.uid.equals(owner) && n.type.equals("business_advertisement")), r.s("nid")), r), r);
    }

    private Object bookmarked(Req r) {
        viewerFrom(r, "fuid");
        String me = r.viewer;
        List<Node> l = select(n -> bookmarks.getOrDefault(n.nid, Collections.emptyMap()).containsKey(me) && nodes.containsKey(n.nid));
        l.sort(Comparator.comparingLong(n -> -bookmarks.get(n.nid).get(me)));
        return result(items(pageAfter(l, r.s("nid")), r), r);
    }

    private Object likedFeeds(Req r) {
        String me = r.viewer;
        List<Node> l = select(n -> likes.getOrDefault(n.nid, Collections.emptyMap()).containsKey(me) && shown(n, r));
        l.sort(Comparator.comparingLong(n -> -likes.get(n.nid).get(me)));
        return feedAnswer(r, pageAfter(l, r.s("nid")));
    }

    private Object businessAds(Req r) {
        return result(items(page(select(n -> n.type.equals("business_advertisement") && !deleted.contains(n.uid)
                && inCity(n, r.s("city"))), r.s("nid")), r), r);
    }

    private Object topNewsNew(Req r) {
        String kind = r.s("type").startsWith("state") ? "state" : "local";
        return tops(top(r, kind, kind.equals("state") ? "" : r.s("city")));
    }

    private Object topNewsAll(Req r) {
        String city = cityOfUser(r.viewer);
        JsonArray a = new JsonArray();
        a.add(obj("title", cityName(city, r.lang), "data", tops(top(r, "local", city))));
        a.add(obj("title", "State", "data", tops(top(r, "state", ""))));
        return obj("result", a);
    }

    private List<Node> trendingNodes(Req r) {
        long since = now() - 7 * 86400;
        List<Node> l = select(n -> feed(n, r, "") && n.created >= since);
        l.sort(Comparator.comparingInt(n -> -(n.views + 3 * likes.getOrDefault(n.nid, Collections.emptyMap()).size() + 2 * commentCount(n.nid))));
        return l.subList(0, Math.min(PAGE, l.size()));
    }

    private JsonObject newNoti(Node n) {
        JsonObject full = item(n, new Req(), false);
        JsonArray img = full.getAsJsonArray("image_url");
        return obj("nid", "" + n.nid, "type", n.type, "image_url", img.isEmpty() ? userImage(n.uid) : img.get(0).getAsString(),
                "notification_statement", n.v("field_local_news_subject").isEmpty() ? n.title : n.v("field_local_news_subject"),
                "created", ago(n.created));
    }

    private Object trending(Req r) {
        JsonArray a = new JsonArray();
        for (Node n : trendingNodes(r)) a.add(newNoti(n));
        return obj("display_title_1", "Trending", "result_1", a);
    }

    private Object unread(Req r) {
        for (Node n : trendingNodes(r)) {
            if (!n.l("read").contains(r.viewer)) return obj("result", arr(item(n, r)));
        }
        return obj("result", new JsonArray());
    }

    private Object network(Req r) {
        String me = r.viewer;
        Set<String> f = following(me);
        seen.put(me + "/network", ms());
        // rows liked or commented on by people I follow: latest such time per node
        Map<Integer, Long> liked = new HashMap<>(), commented = new HashMap<>();
        Map<Integer, List<String>> likers = new HashMap<>();
        for (Map.Entry<Integer, Map<String, Long>> e : likes.entrySet()) {
            for (Map.Entry<String, Long> l : e.getValue().entrySet()) {
                if (!f.contains(l.getKey())) continue;
                liked.merge(e.getKey(), l.getValue(), Math::max);
                likers.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(l.getKey());
            }
        }
        for (Comment c : comments.values()) if (f.contains(c.uid)) commented.merge(c.nid, c.created, Math::max);
        JsonArray rl = netRows(r, liked, r.s("last_created_liked"), "liked", likers);
        JsonArray rc = netRows(r, commented, r.s("last_created_comment"), "commented", likers);
        // posts reposted by people I follow: one row per original post (its newest such repost), naming all its reposters
        Map<String, Node> newest = new LinkedHashMap<>();
        Map<String, Set<String>> reposters = new HashMap<>();
        for (Node n : select(n -> f.contains(n.uid) && !n.v("field_pid").isEmpty() && shown(n, r) && FEED.contains(n.type) && inLang(n, r.lang))) {
            newest.putIfAbsent(n.v("field_pid"), n);
            reposters.computeIfAbsent(n.v("field_pid"), k -> new LinkedHashSet<>()).add(n.uid);
        }
        JsonArray rr = new JsonArray();
        for (Node n : page(new ArrayList<>(newest.values()), r.s("nid"))) {
            List<String> who = new ArrayList<>(reposters.get(n.v("field_pid")));
            JsonObject o = item(n, r);
            o.addProperty("feed_type", "retweeted");
            o.addProperty("retweet_message", names(who) + " reposted");
            o.addProperty("retweeted_uids", String.join(",", who));
            o.addProperty("liked_message", "");
            o.addProperty("liked_uids", "");
            o.addProperty("pager_last_timestamp", "" + n.created * 1000);
            o.add("comments", new JsonArray());
            rr.add(o);
        }
        return obj("result_liked", rl, "result_comment", rc, "result", rr);
    }

    private JsonArray netRows(Req r, Map<Integer, Long> times, String cursor, String type, Map<Integer, List<String>> likers) {
        long c = num(cursor);
        List<Map.Entry<Integer, Long>> l = new ArrayList<>(times.entrySet());
        l.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, Long> e : l) {
            Node n = nodes.get(e.getKey());
            if (n == null || !shown(n, r) || (c > 0 && e.getValue() >= c) || !inLang(n, r.lang)) continue;
            JsonObject o = item(n, r);
            List<String> who = likers.getOrDefault(n.nid, new ArrayList<>());
            o.addProperty("feed_type", type);
            o.addProperty("pager_last_timestamp", "" + e.getValue());
            o.addProperty("liked_uids", String.join(",", who));
            o.addProperty("liked_message", type.equals("liked") && !who.isEmpty() ? names(who) + " liked this" : "");
            o.addProperty("retweet_message", "");
            o.addProperty("retweeted_uids", "");
            JsonArray cs = new JsonArray();
            if (type.equals("commented")) {
                for (Comment cm : comments.descendingMap().values()) {
                    if (cm.nid == n.nid && following(r.viewer).contains(cm.uid) && cs.size() < 2) cs.add(commentJson(cm, r, false));
                }
            }
            o.add("comments", cs);
            out.add(o);
            if (out.size() == PAGE) break;
        }
        return out;
    }

    /** "Name" or "Name and n others": the first of the users and how many more. */
    private String names(List<String> uids) {
        return name(uids.get(0)) + (uids.size() > 1 ? " and " + (uids.size() - 1) + " others" : "");
    }

    private Object search(Req r) {
        String q = nz(r.query.get("title")).toLowerCase(Locale.ROOT);
        int pageNo = (int) num(r.query.get("page"));
        String me = r.session == null ? "0" : r.session.uid;
        List<String> hits = new ArrayList<>();
        for (User u : users.values()) {
            if (profile(u.uid) != null && !blocked(u.uid, me) && (name(u.uid).toLowerCase(Locale.ROOT).contains(q) || u.name.contains(q))) hits.add(u.uid);
        }
        hits.sort(Comparator.comparing(u -> name(u).toLowerCase(Locale.ROOT)));
        JsonArray a = new JsonArray();
        for (String uid : hits.subList(Math.min(pageNo * PAGE, hits.size()), Math.min(pageNo * PAGE + PAGE, hits.size()))) {
            Node p = profile(uid);
            a.add(obj("uid", uid, "nid", "" + p.nid, "title", name(uid), "type", PROFILE, "field_verified_user_value", verified(uid),
                    "field_about_me", p.v("field_about_me"), "user_following", following(me).contains(uid) ? "1" : "0",
                    "image", obj("src", userImage(uid))));
        }
        return obj("result", a);
    }

    // ------------------------------------------------------------------ cities, categories, static content

    private Object cities(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list(data, "cities")) {
            JsonObject c = e.getAsJsonObject();
            JsonElement inv = c.has("invite") ? c.get("invite") : data.has("invite") ? data.getAsJsonObject("invite").get("text") : null;
            a.add(obj("value", s(c, "value"), "name", loc(c.get("name"), r.lang), "invite", loc(inv, r.lang),
                    "topic_name", s(c, "topic"), "icon_url", s(c, "icon").isEmpty() ? new JsonArray() : arr(abs(s(c, "icon")))));
        }
        return obj("result", a);
    }

    private Object areaList(Req r) {
        String city = r.s("city").isEmpty() ? cityOfUser(r.viewer) : r.s("city");
        User u = users.get(r.viewer);
        double lat = num2(r.s("lat").isEmpty() && u != null ? u.lat : r.s("lat")), lon = num2(r.s("lon").isEmpty() && u != null ? u.lon : r.s("lon"));
        JsonArray a = new JsonArray();
        String near = "";
        double best = Double.MAX_VALUE;
        for (JsonObject ar : areas(city)) {
            double d = Math.hypot(num2(s(ar, "lat")) - lat, num2(s(ar, "lon")) - lon);
            if (lat != 0 && d < best) {
                best = d;
                near = s(ar, "nid");
            }
        }
        for (JsonObject ar : areas(city)) {
            a.add(obj("nid", s(ar, "nid"), "title", s(ar, "title"), "is_near", s(ar, "nid").equals(near),
                    "field_city_value", s(ar, "city"), "field_alias_value", s(ar, "title").toLowerCase(Locale.ROOT)));
        }
        return a;
    }

    private Object catNews(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list(data, "categories")) {
            JsonObject c = e.getAsJsonObject();
            a.add(obj("nid", s(c, "nid"), "title", loc(c.get("title"), r.lang), "img", s(c, "img").isEmpty() ? "" : abs(s(c, "img")),
                    "api", s(c, "api"), "url", s(c, "url"), "map_category", s(c, "map_category")));
        }
        return obj("api_refresh_duration", cs("api_refresh_duration", "24"), "result", a);
    }

    private JsonObject constants() {
        return data.has("constants") ? data.getAsJsonObject("constants") : new JsonObject();
    }

    private String cs(String k, String def) {
        String v = s(constants(), k);
        return v.isEmpty() ? def : v;
    }

    private JsonArray banners(String key) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list(data, key)) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            JsonArray img = new JsonArray(), vid = new JsonArray();
            for (JsonElement x : list(b, "image")) img.add(abs(x.getAsString()));
            for (JsonElement x : list(b, "video")) vid.add(abs(x.getAsString()));
            b.remove("image");
            b.remove("video");
            b.add("image_url", img);
            b.add("video_url", vid);
            if (!b.has("url")) b.addProperty("url", "");
            a.add(b);
        }
        return a;
    }

    private Object onboard(Req r) {
        JsonObject o = data.has("onboard") ? data.getAsJsonObject("onboard") : new JsonObject();
        JsonArray a = new JsonArray();
        for (JsonElement e : list(o, "items")) {
            JsonObject i = e.getAsJsonObject();
            JsonArray v = new JsonArray(), t = new JsonArray();
            for (JsonElement x : list(i, "video")) v.add(abs(x.getAsString()));
            for (JsonElement x : list(i, "thumbnail")) t.add(abs(x.getAsString()));
            a.add(obj("nid", s(i, "nid"), "title", s(i, "title"), "video", v, "thumbnail", t, "shown", "0"));
        }
        return obj("onboard_video_update_time", o.has("time") ? s(o, "time") : "false", "result", a);
    }

    private Object invite(Req r) {
        JsonObject inv = data.has("invite") ? data.getAsJsonObject("invite") : new JsonObject();
        JsonObject c = city(r.s("city"));
        String text = c != null && c.has("invite") ? loc(c.get("invite"), r.lang) : loc(inv.get("text"), r.lang);
        String img = s(inv, "image");
        return obj("image_name", img.replaceFirst(".*/", ""), "image_url", img.isEmpty() ? "" : abs(img),
                "share_content", text + " " + cs("pn_app_down_load_link_on_publicnextapp_share", base()));
    }

    private Object gifs(Req r) {
        JsonArray a = new JsonArray();
        int count = 0;
        for (JsonElement e : list(data, "gifs")) {
            FileRec f = fileFor(e.getAsString());
            if (num(r.s("nid")) > 0 && num(f.fid) <= num(r.s("nid"))) continue;
            if (count++ == PAGE * 2) break;
            a.add(obj("nid", f.fid, "type", "gif", "fid", f.fid, "image_url", fileUrl(f)));
        }
        return a;
    }

    private Object topics(Req r) {
        JsonArray a = new JsonArray();
        a.add("all");
        String city = r.session != null ? cityOfUser(r.session.uid) : r.s("city");
        if (city.isEmpty()) city = r.s("city");
        JsonObject c = city(city);
        if (c != null && !s(c, "topic").isEmpty()) a.add(s(c, "topic"));
        if (r.session != null) a.add("user_" + r.session.uid);
        return a;
    }

    private Object localInfo(Req r) {
        String key = r.path.replaceFirst("json/fetch/localinfo/", "").replaceFirst("\\.json$", "");
        String city = r.s("city").isEmpty() ? cityOfUser(r.viewer) : r.s("city");
        JsonArray a = new JsonArray();
        JsonObject all = data.has("local_info") ? data.getAsJsonObject("local_info") : new JsonObject();
        for (JsonElement e : list(all, key)) {
            JsonObject i = e.getAsJsonObject();
            if (!s(i, "city").isEmpty() && !s(i, "city").equals(city)) continue;
            JsonArray img = new JsonArray();
            for (JsonElement x : list(i, "image")) img.add(abs(x.getAsString()));
            a.add(obj("nid", s(i, "nid"), "title", s(i, "title"), "column", or(i.get("column"), new JsonArray()),
                    "values", or(i.get("values"), new JsonArray()), "image_url", img));
        }
        return obj("result", a);
    }

    // ------------------------------------------------------------------ comments

    private JsonObject commentJson(Comment c, Req r, boolean withReplies) {
        JsonArray replies = new JsonArray();
        if (withReplies) for (Comment x : comments.values()) if (x.pid == c.cid) replies.add(commentJson(x, r, false));
        return obj("cid", "" + c.cid, "nid", "" + c.nid, "pid", "" + c.pid, "comment_author_uid", c.uid, "comment_body_value", c.body,
                "node_author_role", role(c.uid), "profile_image_url", userImage(c.uid), "name", name(c.uid),
                "node_creation_time", "" + c.created / 1000, "node_creation_time_ago_format", ago(c.created / 1000),
                "is_comment_liked", c.likes.containsKey(r.viewer), "like", c.likes.size(), "replies", replies,
                "gif_image_url", c.gif.isEmpty() ? new JsonArray() : arr(fidUrl(c.gif)), "is_comment_masked", c.masked ? "true" : "false");
    }

    private int commentCount(int nid) {
        int n = 0;
        for (Comment c : comments.values()) if (c.nid == nid && !c.masked) n++;
        return n;
    }

    private Object getComments(Req r) {
        int nid = (int) num(r.s("nid"));
        long cursor = num(r.s("cid"));
        JsonArray a = new JsonArray();
        for (Comment c : comments.descendingMap().values()) {
            if (c.nid != nid || c.pid != 0 || (cursor > 0 && c.cid >= cursor) || blocked(r.viewer, c.uid)) continue;
            a.add(commentJson(c, r, true));
            if (a.size() == PAGE) break;
        }
        return obj("result", a);
    }

    private Object submitComment(Req r) {
        Node n = nodes.get((int) num(r.s("nid")));
        if (n == null) return json(406, arr("Node not found"));
        String uid = r.session.uid;
        if (blocked(n.uid, uid)) return json(403, arr("Access denied"));
        Comment c = new Comment();
        c.cid = nextCid++;
        c.nid = n.nid;
        c.pid = (int) num(str(r.b.get("pid")));
        c.uid = uid;
        c.body = values(r.b.get("comment_body")).isEmpty() ? r.s("subject") : values(r.b.get("comment_body")).get(0);
        List<String> gif = values(r.b.get("field_app_gif"));
        c.gif = gif.isEmpty() ? "" : gif.get(0);
        c.created = ms();
        comments.put(c.cid, c);
        Comment parent = comments.get(c.pid);
        event("comment", uid, parent != null ? parent.uid : n.uid, "" + n.nid, c.gif);
        if (parent != null && !parent.uid.equals(n.uid)) event("comment", uid, n.uid, "" + n.nid, c.gif);
        List<String> tagged = values(r.b.get("field_tagged_user_ids"));
        for (String t : split(tagged.isEmpty() ? "" : tagged.get(0))) event("tagging", uid, t, "" + n.nid, "");
        return obj("cid", "" + c.cid, "uri", base() + "mobileapp/comment/" + c.cid, "result", "TRUE");
    }

    private Object reportComment(Req r) {
        Comment c = comments.get((int) num(r.s("cid")));
        if (c == null) return json(404, arr("Comment not found"));
        boolean before = c.reports.containsKey(r.session.uid);
        c.reports.put(r.session.uid, ms());
        return obj("previously_reported", before ? "TRUE" : "FALSE", "result", "TRUE");
    }

    private Object maskComment(Req r) {
        Comment c = comments.get((int) num(r.s("cid")));
        if (c == null) return json(404, arr("Comment not found"));
        if (!privileged(r.session.uid)) return json(403, arr("Access denied"));
        c.masked = true;
        return obj("result", "TRUE");
    }

    private Object reportedComments(Req r) {
        JsonArray a = new JsonArray();
        if (!privileged(r.session.uid)) return a;
        long cursor = num(r.s("timestamp"));
        List<Comment> l = new ArrayList<>();
        for (Comment c : comments.values()) if (!c.reports.isEmpty() && !c.masked) l.add(c);
        l.sort((x, y) -> Long.compare(Collections.max(y.reports.values()), Collections.max(x.reports.values())));
        for (Comment c : l) {
            long last = Collections.max(c.reports.values());
            if (cursor > 0 && last >= cursor) continue;
            a.add(obj("cid", "" + c.cid, "timestamp", "" + last, "body_value", c.body, "body_value_original", c.body,
                    "comment_creation_time", ago(c.created / 1000), "last_report_time", ago(last / 1000), "nid", "" + c.nid,
                    "uid", c.uid, "type", "comment", "comment_author_profile", obj("profile_image_url", userImage(c.uid), "name", name(c.uid))));
            if (a.size() == PAGE) break;
        }
        return a;
    }

    private Object myComments(Req r) {
        String owner = r.s("uid");
        long cursor = num(r.s("nid"));
        JsonArray a = new JsonArray();
        for (Comment c : comments.descendingMap().values()) {
            if (!c.uid.equals(owner) || (cursor > 0 && c.cid >= cursor) || !nodes.containsKey(c.nid)) continue;
            Node n = nodes.get(c.nid);
            a.add(obj("notification_id", "" + c.cid, "nid", "" + c.nid, "type", "comment", "profile_image_url", userImage(owner),
                    "notification_statement", "<b>" + name(owner) + "</b> commented on <b>" + subject(n) + "</b>: " + c.body,
                    "gif_image_url", c.gif.isEmpty() ? new JsonArray() : arr(fidUrl(c.gif))));
            if (a.size() == PAGE) break;
        }
        return obj("result", a);
    }

    // ------------------------------------------------------------------ flags

    private Object flag(Req r, Map<Integer, Map<String, Long>> store, boolean add, String bundle) {
        String uid = r.s("uid");
        Node n = nodes.get((int) num(r.s("nid")));
        if (!users.containsKey(uid) || n == null) return obj("result", "FALSE");
        Map<String, Long> m = store.computeIfAbsent(n.nid, k -> new LinkedHashMap<>());
        if (add && !m.containsKey(uid)) {
            m.put(uid, ms());
            if (bundle != null) event(bundle, uid, n.uid, "" + n.nid, "");
        } else if (!add) {
            m.remove(uid);
        }
        return obj("result", "TRUE", "count", "" + m.size());
    }

    private Object commentLike(Req r, boolean add) {
        String uid = r.s("uid");
        Comment c = comments.get((int) num(r.s("cid")));
        if (!users.containsKey(uid) || c == null) return obj("result", "FALSE");
        if (add && !c.likes.containsKey(uid)) {
            c.likes.put(uid, ms());
            event("comment_like", uid, c.uid, "" + c.nid, "");
        } else if (!add) {
            c.likes.remove(uid);
        }
        return obj("result", "TRUE", "count", "" + c.likes.size());
    }

    private Object follow(Req r, boolean add) {
        String uid = r.s("uid");
        if (!users.containsKey(uid)) return obj("result", "FALSE");
        Map<String, Long> m = follows.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        for (String f : split(r.s("fuid"))) {
            if (!users.containsKey(f) || f.equals(uid)) continue;
            if (add && !m.containsKey(f)) {
                m.put(f, ms());
                event("flagging", uid, f, "", "");
            } else if (!add) {
                m.remove(f);
            }
        }
        return obj("result", "TRUE");
    }

    private Object reportOrBlock(Req r) {
        String me = r.session.uid, id = r.s("bu_rc_id"), op = r.s("op_value").toLowerCase(Locale.ROOT);
        if (r.s("type").equals("user")) {
            Set<String> b = blocks.computeIfAbsent(me, k -> new HashSet<>());
            if (op.equals("block")) {
                b.add(id);
                following(me).remove(id);
            } else if (op.equals("unblock")) {
                b.remove(id);
            }
        } else if (op.equals("report")) {
            hiddenNodes.computeIfAbsent(me, k -> new HashSet<>()).add(id);
        }
        return obj("result", "TRUE");
    }

    private Object reach(Req r) {
        for (String nid : split(r.s("nids"))) {
            Node n = nodes.get((int) num(nid));
            if (n != null) n.views++;
        }
        return obj("result", "TRUE");
    }

    private Object markRead(Req r) {
        Node n = nodes.get((int) num(r.s("nid")));
        if (n != null && !n.l("read").contains(r.session.uid)) {
            List<String> read = n.l("read");
            read.add(r.session.uid);
            n.f.put("read", read);
            n.views++;
        }
        return record(r, "read");
    }

    private Object location(Req r) {
        User u = users.get(r.session.uid);
        u.lat = r.s("lat");
        u.lon = r.s("lon");
        return record(r, "location");
    }

    private Object record(Req r, String kind) {
        JsonObject o = obj("kind", kind, "time", ms(), "body", r.arr != null ? r.arr : r.b);
        records.add(o);
        if (kind.startsWith("fcm")) fcmRegistered(r, kind.equals("fcm_register"));
        return obj("result", "TRUE");
    }

    private void fcmRegistered(Req r, boolean on) {
        records.add(obj("kind", "fcm_state", "uid", r.s("uid"), "token", on ? r.s("fcmtoken") : "", "time", ms()));
    }

    /** The recorded device, analytics, FCM and tracking calls, oldest first. */
    public synchronized List<JsonObject> records() {
        return new ArrayList<>(records);
    }

    // ------------------------------------------------------------------ people

    private JsonObject person(String uid, String viewer, long ts) {
        Node p = profile(uid);
        String leader = p == null ? "" : p.v("field_leader_type");
        String img = userImage(uid);
        return obj("timestamp", "" + ts, "nid", p == null ? uid : "" + p.nid, "node_type", PROFILE, "uid", uid, "name", name(uid),
                "constituency", cityName(cityOfUser(uid), ""), "field_leader_type_value", leader.isEmpty() ? new JsonArray() : arr(leader),
                "profile_image_url", img.isEmpty() ? new JsonArray() : arr(img), "is_user_following", following(viewer).contains(uid),
                "node_author_role", role(uid), "field_verified_user_value", verified(uid),
                "field_about_me_value", p == null || p.v("field_about_me").isEmpty() ? new JsonArray() : arr(p.v("field_about_me")),
                "party_image_url", new JsonArray(), "field_phone_number", phone(uid), "field_phone_no", phone(uid));
    }

    /** A people list (AllLeadersCallBack) of users with a profile, ordered by profile nid, newest first. */
    private JsonObject people(Req r, Collection<String> uids, String cursor) {
        viewerFrom(r, "fuid");
        List<Node> ps = new ArrayList<>();
        for (String uid : uids) {
            Node p = profile(uid);
            if (p != null && !blocked(r.viewer, uid) && !blocked(uid, r.viewer)) ps.add(p);
        }
        ps.sort((a, b) -> b.nid - a.nid);
        JsonArray a = new JsonArray(), nums = new JsonArray(), mails = new JsonArray();
        for (Node p : page(ps, cursor)) {
            a.add(person(p.uid, r.viewer, p.created));
            nums.add(phone(p.uid).isEmpty() ? "" : "+91" + phone(p.uid));
            mails.add(users.get(p.uid).mail);
        }
        return obj("result", a, "duration", cs("suggest_duration", "30"), "numbers_list", nums, "email_list", mails);
    }

    private Set<String> followers(String uid) {
        Set<String> out = new LinkedHashSet<>();
        for (Map.Entry<String, Map<String, Long>> e : follows.entrySet()) if (e.getValue().containsKey(uid)) out.add(e.getKey());
        return out;
    }

    private Set<String> following(String uid) {
        Map<String, Long> m = follows.get(uid);
        return m == null ? new HashSet<>() : m.keySet();
    }

    private List<String> uidsWithRole(String role) {
        List<String> out = new ArrayList<>();
        for (User u : users.values()) if (u.roles.contains(role)) out.add(u.uid);
        return out;
    }

    private List<String> notFollowed(String me, Collection<String> uids) {
        List<String> out = new ArrayList<>();
        for (String u : uids) if (!u.equals(me) && !following(me).contains(u)) out.add(u);
        return out;
    }

    private Object suggested(Req r) {
        String me = r.s("uid");
        List<String> all = new ArrayList<>();
        for (User u : users.values()) all.add(u.uid);
        return people(r, notFollowed(me, all), r.s("nid"));
    }

    private Object activeUsers(Req r) {
        String me = r.viewer, city = cityOfUser(me);
        long since = ms() - 86400000L;
        List<User> l = new ArrayList<>();
        for (User u : users.values()) {
            if (!u.uid.equals(me) && u.seen >= since && profile(u.uid) != null && (city.isEmpty() || city.equals(cityOfUser(u.uid)))) l.add(u);
        }
        l.sort((a, b) -> Long.compare(b.seen, a.seen));
        JsonArray a = new JsonArray();
        for (User u : l.subList(0, Math.min(PAGE, l.size()))) a.add(person(u.uid, me, u.seen));
        return obj("result", a, "duration", cs("suggest_duration", "30"));
    }

    private Object likedByComment(Req r) {
        Comment c = comments.get((int) num(r.s("cid")));
        return people(r, c == null ? new ArrayList<>() : c.likes.keySet(), r.s("nid"));
    }

    private Object likedByFeed(Req r) {
        return people(r, likes.getOrDefault((int) num(r.s("nid")), Collections.emptyMap()).keySet(), r.s("refnid"));
    }

    /** Followed users who liked (or reposted) the node, newest first, paged by timestamp. */
    private Object networkPeople(Req r, boolean liked) {
        String me = r.viewer;
        int nid = (int) num(r.s("nid"));
        Map<String, Long> who = liked ? likes.getOrDefault(nid, Collections.emptyMap()) : repostedBy(nid);
        List<Map.Entry<String, Long>> l = new ArrayList<>(who.entrySet());
        l.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        long cursor = num(r.s("timestamp"));
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Long> e : l) {
            if (!following(me).contains(e.getKey()) || (cursor > 0 && e.getValue() >= cursor)) continue;
            a.add(person(e.getKey(), me, e.getValue()));
            if (a.size() == PAGE) break;
        }
        return obj("result", a, "duration", cs("suggest_duration", "30"));
    }

    private Map<String, Long> repostedBy(int nid) {
        Map<String, Long> out = new LinkedHashMap<>();
        for (Node n : nodes.values()) if (n.v("field_pid").equals("" + nid)) out.put(n.uid, n.created * 1000);
        return out;
    }

    private List<String> contactUsers(String me) {
        Set<String> mine = contacts.getOrDefault(me, Collections.emptySet());
        List<String> out = new ArrayList<>();
        for (User u : users.values()) if (!u.uid.equals(me) && mine.contains(normPhone(phone(u.uid)))) out.add(u.uid);
        return out;
    }

    private Object pnUsers(Req r) {
        return people(r, contactUsers(r.viewer), r.s("pager"));
    }

    private Object friends(Req r) {
        String me = r.session.uid;
        JsonArray a = new JsonArray();
        for (String uid : notFollowed(me, contactUsers(me))) if (profile(uid) != null) a.add(person(uid, me, ms()));
        return a;
    }

    private Object saveContacts(Req r) {
        Set<String> s = contacts.computeIfAbsent(r.viewer, k -> new HashSet<>());
        for (String c : split(r.s("contacts"))) if (!normPhone(c).isEmpty()) s.add(normPhone(c));
        return obj("result", "TRUE", "count", "" + s.size());
    }

    private Object referred(Req r) {
        User me = users.get(r.viewer);
        List<Node> ps = new ArrayList<>();
        for (Node p : nodes.descendingMap().values()) {
            if (me != null && p.type.equals(PROFILE) && p.v("field_referred_by").equalsIgnoreCase(me.refCode)) ps.add(p);
        }
        JsonArray a = new JsonArray();
        for (Node p : page(ps, r.s("nid"))) {
            a.add(obj("nid", "" + p.nid, "type", PROFILE, "uid", p.uid, "name", name(p.uid), "profile_image_url", userImage(p.uid)));
        }
        return obj("result", a);
    }

    private Object profileGet(Req r) {
        String uid = r.s("uid");
        viewerFrom(r, "fuid");
        User u = users.get(uid);
        if (u == null) return json(404, arr("User not found"));
        Node p = profile(uid);
        String city = cityOfUser(uid);
        JsonObject area = p == null ? null : area(p.v("field_location"));
        int reach = 0;
        for (Node n : nodes.values()) if (n.uid.equals(uid)) reach += n.views;
        return obj("nid", p == null ? "" : "" + p.nid, "area_id", area == null ? "" : s(area, "nid"), "area_name", area == null ? "" : s(area, "title"),
                "city", city, "city_alias_name", cityName(city, r.lang), "is_business_owner", u.roles.contains("business") ? "1" : "0",
                "is_sales_person", u.roles.contains("sales") ? "1" : "0", "field_stringers_name", pf(p, "field_stringers"),
                "field_login_user_type", pf(p, "field_login_user_type"), "node_author_role", role(uid),
                "all_content_reach_sum", "" + reach, "followers_count", "" + followers(uid).size(), "following_count", "" + following(uid).size(),
                "is_user_following", following(r.viewer).contains(uid), "is_user_blocked", blocked(r.viewer, uid), "title", name(uid),
                "field_about_me_value", pf(p, "field_about_me"), "field_gender_value", pf(p, "field_gender"),
                "field_date_of_birth_value", pf(p, "field_date_of_birth"), "field_email_id_email", pf(p, "field_email_id"),
                "field_phone_number_value", phone(uid), "ward", pf(p, "field_ward"),
                "field_highest_qualification_value", pf(p, "field_highest_qualification"), "field_profession_value", pf(p, "field_profession"),
                "field_cast_value", pf(p, "field_cast"), "field_religion_value", pf(p, "field_religion"), "profile_image_url", userImage(uid),
                "field_acievements_value", "", "field_current_position_in_the_go_value", "", "field_previous_position_held_value", "",
                "field_political_party_value", "", "party_image_url", "", "field_leader_type_value", pf(p, "field_leader_type"),
                "field_criminal_case_value", "", "field_mla_since_value", "", "field_contact_details_value", "", "field_asset_value", "",
                "myreferralcode", u.refCode, "field_verified_user_value", verified(uid), "username", u.name,
                "is_previliged_user", privileged(uid) ? "1" : "0");
    }

    private static String pf(Node p, String k) {
        return p == null ? "" : p.v(k);
    }

    // ------------------------------------------------------------------ notifications

    private void event(String bundle, String actor, String target, String nid, String gif) {
        if (target == null || target.isEmpty()) return;
        Event e = new Event();
        e.id = nextEvent++;
        e.time = ms();
        e.bundle = bundle;
        e.actor = actor;
        e.target = target;
        e.nid = nid;
        e.gif = gif;
        events.add(e);
    }

    private String statement(Event e, boolean toMe) {
        String who = "<b>" + name(e.actor) + "</b>", what = toMe ? "your" : "a";
        switch (e.bundle) {
            case "comment": return who + " commented on " + what + " post";
            case "feed_like": return who + " liked " + what + " post";
            case "comment_like": return who + " liked " + what + " comment";
            case "flagging": return who + " started following " + (toMe ? "you" : "<b>" + name(e.target) + "</b>");
            case "retweet": return who + " reposted " + what + " post";
            case "tagging": return who + " tagged " + (toMe ? "you" : "<b>" + name(e.target) + "</b>") + " in a post";
            default: return who + " " + e.bundle;
        }
    }

    private List<Event> notificationsOf(String uid) {
        List<Event> out = new ArrayList<>();
        for (int i = events.size() - 1; i >= 0; i--) {
            Event e = events.get(i);
            if (e.target.equals(uid) && !e.actor.equals(uid) && !blocked(uid, e.actor)) out.add(e);
        }
        return out;
    }

    private List<Event> activitiesOf(String uid) {
        List<Event> out = new ArrayList<>();
        Set<String> f = following(uid);
        for (int i = events.size() - 1; i >= 0; i--) {
            Event e = events.get(i);
            if (f.contains(e.actor) && !e.target.equals(uid)) out.add(e);
        }
        return out;
    }

    private JsonObject activityJson(Event e) {
        String v = statement(e, false).replace("<b>", "").replace("</b>", "");
        return obj("nid", e.nid, "created", "" + e.time, "type", e.bundle, "image", userImage(e.actor), "value", v,
                "gif_image_url", e.gif.isEmpty() ? new JsonArray() : arr(fidUrl(e.gif)), "uid", e.actor, "name", name(e.actor), "bundle", e.bundle);
    }

    private Object checkNotification(Req r) {
        String me = r.viewer;
        long noti = seen.getOrDefault(me + "/noti", 0L), video = seen.getOrDefault(me + "/video", 0L), net = seen.getOrDefault(me + "/network", 0L);
        boolean n = false, v = false, w = false;
        for (Event e : notificationsOf(me)) n |= e.time > noti;
        for (Event e : activitiesOf(me)) w |= e.time > net;
        for (Node x : nodes.values()) {
            v |= hasVideo(x) && x.created * 1000 > video && FEED.contains(x.type) && x.status == 1;
            w |= following(me).contains(x.uid) && x.created * 1000 > net && FEED.contains(x.type);
        }
        return obj("result", "" + n, "result_video", "" + v, "result_network", "" + w, "api_hit_duration", cs("api_hit_duration", "5"));
    }

    private Object notifications(Req r) {
        String me = r.viewer;
        long cursor = num(r.s("nid"));
        JsonArray list = new JsonArray();
        for (Event e : notificationsOf(me)) {
            if (cursor > 0 && e.id >= cursor) continue;
            list.add(obj("notification_id", "" + e.id, "nid", e.nid.isEmpty() ? "" : e.nid, "type", e.bundle,
                    "profile_image_url", userImage(e.actor), "notification_statement", statement(e, true), "uid", e.actor,
                    "created", "" + e.time, "gif_image_url", e.gif.isEmpty() ? new JsonArray() : arr(fidUrl(e.gif))));
            if (list.size() == PAGE) break;
        }
        seen.put(me + "/noti", ms());
        JsonObject o = obj("display_title_2", "Notifications", "result_2", list);
        if (cursor == 0) {
            JsonArray top = new JsonArray(), act = new JsonArray();
            for (Node n : trendingNodes(r).subList(0, Math.min(3, trendingNodes(r).size()))) top.add(newNoti(n));
            for (Event e : activitiesOf(me)) {
                act.add(activityJson(e));
                if (act.size() == 5) break; // the app offers "View more" past four
            }
            o.addProperty("display_title_1", "Top news");
            o.add("result_1", top);
            o.addProperty("display_title_3", "Activities");
            o.add("user_activty", act);
        }
        return o;
    }

    private Object activities(Req r) {
        long cursor = num(r.s("timestamp"));
        JsonArray a = new JsonArray();
        for (Event e : activitiesOf(r.viewer)) {
            if (cursor > 0 && e.time >= cursor) continue;
            a.add(activityJson(e));
            if (a.size() == PAGE) break;
        }
        return obj("result", a);
    }

    // ------------------------------------------------------------------ polls

    private static boolean inLang(Poll p, String lang) {
        return lang.isEmpty() || p.lang.isEmpty() || p.lang.equals(lang);
    }

    private JsonObject poll(Poll p, String uid) {
        String mine = p.votes.getOrDefault(uid, "");
        JsonArray choice = new JsonArray(), res = new JsonArray();
        String answer = "", myAnswer = "";
        for (String[] c : p.choices) {
            int count = 0;
            for (String v : p.votes.values()) if (v.equals(c[0])) count++;
            choice.add(obj("id", c[0], "value", c[1]));
            res.add(obj("id", c[0], "value", c[1], "percentage", p.votes.isEmpty() ? 0.0 : Math.round(1000.0 * count / p.votes.size()) / 10.0));
            if (c[0].equals(p.answer)) answer = c[1];
            if (c[0].equals(mine)) myAnswer = c[1];
        }
        return obj("nid", p.nid, "active", p.active ? "1" : "0", "type", "poll", "runtime", p.runtime, "title", p.title,
                "image_url", p.image.isEmpty() ? new JsonArray() : arr(abs(p.image)), "choice", choice, "poll_type", p.type,
                "user_provided_choice_id", mine.isEmpty() ? null : mine, "total_votes", "" + p.votes.size(),
                "result", mine.isEmpty() ? new JsonArray() : res, "quiz_answer", answer, "my_answer", myAnswer);
    }

    private Object pollList(Req r, boolean taken) {
        List<Poll> l = new ArrayList<>(polls.values());
        l.sort((a, b) -> Long.compare(num(b.nid), num(a.nid)));
        long cursor = num(r.s("nid"));
        String city = cityOfUser(r.viewer);
        JsonArray a = new JsonArray();
        for (Poll p : l) {
            boolean mine = p.votes.containsKey(r.viewer);
            if ((cursor > 0 && num(p.nid) >= cursor) || (taken ? !mine : !p.active || !inLang(p, r.lang))) continue;
            if (!taken && !city.isEmpty() && !p.city.isEmpty() && !p.city.equals(city)) continue;
            a.add(poll(p, r.viewer));
            if (a.size() == PAGE) break;
        }
        return a;
    }

    private Object pollOne(Req r) {
        Poll p = polls.get(r.s("nid"));
        return p == null ? json(404, new JsonArray()) : arr(poll(p, r.viewer));
    }

    private Object vote(Req r) {
        Poll p = polls.get(r.s("nid"));
        if (p == null || !users.containsKey(r.viewer)) return json(406, arr("Poll or user not found"));
        boolean valid = false;
        for (String[] c : p.choices) valid |= c[0].equals(r.s("cid"));
        if (!valid) return json(406, arr("Unknown choice"));
        if (p.active && !p.votes.containsKey(r.viewer)) p.votes.put(r.viewer, r.s("cid"));
        return poll(p, r.viewer).getAsJsonArray("result");
    }

    // ------------------------------------------------------------------ subscriptions, orders, offers

    private JsonObject plan(String id) {
        for (JsonElement e : list(data, "plans")) if (s(e.getAsJsonObject(), "plan_id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private Object plans(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list(data, "plans")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            int sum = 0;
            for (JsonObject o : offersOfPlan(s(p, "plan_id"))) sum += num(s(o, "coupon_price"));
            p.addProperty("total_coupon_sum_value", "" + sum);
            p.addProperty("plan_is_recurring", "1".equals(s(p, "is_recurring")) ? "yes" : "no");
            a.add(p);
        }
        JsonObject v = data.has("subscription_video") ? data.getAsJsonObject("subscription_video").deepCopy() : new JsonObject();
        JsonArray urls = new JsonArray(), thumbs = new JsonArray();
        for (JsonElement x : list(v, "subscription_video_url")) urls.add(abs(x.getAsString()));
        for (JsonElement x : list(v, "subscription_video_thumbnail_url")) thumbs.add(abs(x.getAsString()));
        v.add("subscription_video_url", urls);
        v.add("subscription_video_thumbnail_url", thumbs);
        v.addProperty("rp_key_id", cs("rp_key_id", ""));
        return obj("subscription_video_object", arr(v), "subscription_plan_object", a, "subscription_support_contact", s(data, "support_contact"));
    }

    private Order order(String kind, String entity, String uid, String nid, String plan, long amount) {
        Order o = new Order();
        o.id = (entity.equals("order") ? "order_" : "sub_") + String.format(Locale.ROOT, "%06d", nextOrder++);
        o.kind = kind;
        o.entity = entity;
        o.uid = uid;
        o.nid = nid;
        o.planId = plan;
        o.amount = amount;
        o.created = ms();
        orders.put(o.id, o);
        return o;
    }

    private JsonObject orderJson(Order o) {
        return obj("id", o.id, "entity", o.entity, "amount", "" + o.amount, "currency", o.currency, "status", o.status,
                "receipt", "rcpt_" + o.id, "rp_key_id", cs("rp_key_id", ""), "plan_id", o.planId);
    }

    private Object subscribe(Req r) {
        JsonObject p = plan(r.s("plan_id"));
        if (p == null) return json(406, arr("Unknown plan"));
        boolean recurring = "1".equals(s(p, "is_recurring"));
        Order o = order("subscription", recurring ? "subscription" : "order", r.session.uid, "", r.s("plan_id"), num(s(p, "discounted_amount")) * 100);
        Sub s = new Sub();
        s.id = o.id;
        s.uid = o.uid;
        s.planId = o.planId;
        s.created = o.created;
        subs.put(s.id, s);
        return orderJson(o);
    }

    private Object createOrder(Req r) {
        Node n = nodes.get((int) num(r.s("nid")));
        String kind = n != null && n.type.equals("business_advertisement") && !r.s("plan_id").isEmpty() ? "ad" : "support";
        long amount = num(r.s("amount"));
        if (amount <= 0) return json(406, arr("Invalid amount"));
        return orderJson(order(kind, "order", r.session.uid, r.s("nid"), r.s("plan_id"), amount));
    }

    /** A reported success marks the order paid and applies it. */
    private Object paymentResponse(Req r) {
        Order o = orders.get(r.s("pn_order_id"));
        if (o == null) return obj("result", "FALSE", "message", "Unknown order");
        if (!o.status.equals("paid")) o.status = r.s("status").equals("success") ? "paid" : "failed";
        if (!o.status.equals("paid")) return obj("result", "TRUE");
        if (o.kind.equals("ad")) {
            Node n = nodes.get((int) num(o.nid));
            JsonObject plan = null;
            for (JsonElement e : list(data, "ad_plans")) if (s(e.getAsJsonObject(), "nid").equals(o.planId)) plan = e.getAsJsonObject();
            if (n != null) {
                long days = plan == null ? 7 : num(s(plan, "field_plan_validity_days"));
                SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.ROOT);
                n.set("field_received_payment", "1");
                n.set("package_days", "" + days);
                n.set("field_event_start_date", f.format(new Date()));
                n.set("field_event_start_date_end", f.format(new Date(ms() + days * 86400000L)));
                n.status = 1;
            }
        } else if (o.kind.equals("subscription")) {
            Sub s = subs.get(o.id);
            JsonObject plan = plan(s.planId);
            s.status = "active";
            s.end = ms() + periodDays(plan) * 86400000L;
            for (JsonObject offer : offersOfPlan(s.planId)) {
                Coupon c = new Coupon();
                c.code = "PN" + Long.toString(ms() % 100000000L + coupons.size() * 7919L, 36).toUpperCase(Locale.ROOT);
                c.offer = s(offer, "nid");
                c.uid = s.uid;
                c.planId = s.planId;
                c.issued = ms();
                coupons.add(c);
            }
        }
        return obj("result", "TRUE");
    }

    private static long periodDays(JsonObject plan) {
        String p = plan == null ? "" : s(plan, "period");
        return p.startsWith("year") ? 365 : p.startsWith("week") ? 7 : p.startsWith("day") ? 1 : 30;
    }

    private Sub activeSub(String uid) {
        for (Sub s : subs.values()) if (s.uid.equals(uid) && !s.status.equals("created") && s.end > ms()) return s;
        return null;
    }

    private Object subscribed(Req r) {
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT); // as SubscribedPlansAdapter reads it
        JsonArray a = new JsonArray();
        List<Sub> l = new ArrayList<>(subs.values());
        Collections.reverse(l);
        for (Sub s : l) {
            if (!s.uid.equals(r.session.uid) || s.status.equals("created")) continue;
            JsonObject p = plan(s.planId);
            boolean recurring = p != null && "1".equals(s(p, "is_recurring"));
            a.add(obj("subscription_id", s.id, "subscription_status", s.status, "plan_id", s.planId, "plan_name", p == null ? "" : s(p, "plan_name"),
                    "plan_period", p == null ? "" : s(p, "period"), "charge_at_time", recurring && s.status.equals("active") ? f.format(new Date(s.end)) : "",
                    "current_end_time", f.format(new Date(s.end)), "payment_method", "razorpay",
                    "show_cancel_button", recurring && s.status.equals("active"), "plan_is_recurring", recurring ? "yes" : "no"));
        }
        return a;
    }

    private Object cancel(Req r) {
        Sub s = subs.get(r.s("id"));
        if (s == null || !s.uid.equals(r.session.uid)) return json(404, arr("Subscription not found"));
        s.status = "cancelled";
        return obj("result", "TRUE");
    }

    private List<JsonObject> offersOfPlan(String plan) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(data, "offers")) {
            JsonObject o = e.getAsJsonObject();
            if (plan.isEmpty() || o.has("plans") && o.getAsJsonArray("plans").contains(new JsonPrimitive(plan))) out.add(o);
        }
        return out;
    }

    private JsonObject offer(String nid) {
        for (JsonObject o : offersOfPlan("")) if (s(o, "nid").equals(nid)) return o;
        return null;
    }

    private long offerEnd(JsonObject o) {
        String e = s(o, "end");
        return e.startsWith("+") ? startedAt + num(e.substring(1)) * 1000 : num(e) * 1000;
    }

    private final long startedAt = System.currentTimeMillis();

    private JsonObject offerJson(JsonObject o, Coupon c) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT); // as OffersAdapter and OfferDetailActivity read it
        JsonArray img = new JsonArray();
        for (JsonElement x : list(o, "image")) img.add(abs(x.getAsString()));
        return obj("nid", s(o, "nid"), "offer_name", s(o, "offer_name"), "offer_description", s(o, "offer_description"),
                "business_name", s(o, "business_name"), "offer_end_time", f.format(new Date(offerEnd(o))), "business_address", s(o, "business_address"),
                "coupon_price", s(o, "coupon_price"), "image_url", img, "business_contact", or(o.get("business_contact"), new JsonArray()),
                "end_on", f.format(new Date(offerEnd(o))), "redeem_on", c == null || c.redeemed == 0 ? "" : f.format(new Date(c.redeemed)),
                "coupon_code", c == null ? "" : c.code, "percentage_discount", s(o, "percentage_discount"));
    }

    private Object offerList(Req r, String by) {
        JsonArray a = new JsonArray();
        for (JsonObject o : offersOfPlan(by.equals("plan") ? r.s("plan_id") : "")) {
            if (by.equals("business") && !s(o, "business_uid").equals(r.session.uid)) continue;
            a.add(offerJson(o, null));
        }
        return a;
    }

    private Object ownCoupons(Req r) {
        JsonArray a = new JsonArray();
        for (int i = coupons.size() - 1; i >= 0; i--) {
            Coupon c = coupons.get(i);
            JsonObject o = offer(c.offer);
            if (c.uid.equals(r.session.uid) && o != null && (r.s("plan_id").isEmpty() || r.s("plan_id").equals(c.planId))) a.add(offerJson(o, c));
        }
        return a;
    }

    private Object redeem(Req r) {
        Coupon c = null;
        for (Coupon x : coupons) if (x.code.equalsIgnoreCase(r.s("coupon_code").trim())) c = x;
        JsonObject o = c == null ? null : offer(c.offer);
        if (c == null || o == null || !s(o, "business_uid").equals(r.session.uid)) {
            return obj("is_coupon_valid", false, "message", "This coupon code is not valid for your offers.");
        }
        if (c.redeemed > 0) {
            return obj("is_coupon_valid", true, "is_coupon_already_redeemed", true, "message",
                    "This coupon was already redeemed on " + new SimpleDateFormat("dd MMM yyyy", Locale.ROOT).format(new Date(c.redeemed)) + ".");
        }
        boolean expired = offerEnd(o) < ms();
        if (expired && !"true".equalsIgnoreCase(r.s("force_redeem"))) {
            return obj("is_coupon_valid", true, "is_coupon_already_redeemed", false, "is_coupon_expired", true,
                    "message", "This coupon has expired. Redeem it anyway?");
        }
        c.redeemed = ms();
        c.redeemedBy = r.session.uid;
        // redeemed: "expired" only asks for the force (RedeemCouponActivity reads it before the success)
        return obj("is_coupon_valid", true, "is_coupon_already_redeemed", false, "is_coupon_expired", false,
                "coupon_redeem_success", true, "message", "Coupon " + c.code + " redeemed: " + s(o, "offer_name"));
    }

    private Object offerStats(Req r) {
        JsonObject o = offer(r.s("offer_id"));
        if (o == null || !s(o, "business_uid").equals(r.session.uid)) return json(403, arr("Access denied"));
        int issued = 0;
        JsonArray red = new JsonArray();
        for (Coupon c : coupons) {
            if (!c.offer.equals(r.s("offer_id"))) continue;
            issued++;
            if (c.redeemed > 0) red.add(obj("coupon_code", c.code, "news_email_id", users.containsKey(c.uid) ? users.get(c.uid).mail : ""));
        }
        return obj("total_issued_coupons", "" + issued, "redeemed_coupons_count", "" + red.size(), "redeemed_coupons", red);
    }

    private Object adPlans(Req r) {
        User u = users.get(r.session.uid);
        return obj("category", or(data.get("classified_categories"), new JsonArray()), "field_is_business_account",
                u.roles.contains("business") ? "1" : "0", "result", or(data.get("ad_plans"), new JsonArray()));
    }

    // ------------------------------------------------------------------ user helpers

    private User byName(String name) {
        for (User u : users.values()) if (u.name.equals(name)) return u;
        return null;
    }

    private Node profile(String uid) {
        for (Node n : nodes.values()) if (n.type.equals(PROFILE) && n.uid.equals(uid)) return n;
        return null;
    }

    private String name(String uid) {
        Node p = profile(uid);
        User u = users.get(uid);
        return p != null && !p.title.isEmpty() ? p.title : u != null ? u.name : "";
    }

    private String userImage(String uid) {
        Node p = profile(uid);
        if (p == null) return "";
        if (!p.v("field_person_image").isEmpty()) return fidUrl(p.v("field_person_image"));
        return p.v("image_url").isEmpty() ? "" : abs(p.v("image_url"));
    }

    private String role(String uid) {
        User u = users.get(uid);
        if (u == null) return uid.equals("0") ? "administrator" : PROFILE;
        return u.roles.contains("admin") ? "administrator" : u.roles.contains("leader") ? "leader" : PROFILE;
    }

    private String verified(String uid) {
        User u = users.get(uid);
        return u != null && u.roles.contains("verified") ? "1" : "0";
    }

    private boolean privileged(String uid) {
        User u = users.get(uid);
        return u != null && (u.roles.contains("privileged") || u.roles.contains("admin"));
    }

    private boolean blocked(String who, String whom) {
        return blocks.getOrDefault(who, Collections.emptySet()).contains(whom);
    }

    private String cityOfUser(String uid) {
        Node p = profile(uid);
        return p == null ? "" : p.v("field_city");
    }

    private String phone(String uid) {
        Node p = profile(uid);
        User u = users.get(uid);
        if (p != null && !p.v("field_phone_number").isEmpty()) return normPhone(p.v("field_phone_number"));
        return u != null && u.name.matches("\\+?\\d{10,13}") ? normPhone(u.name) : "";
    }

    private static String normPhone(String s) {
        String d = s.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    private void viewerFrom(Req r, String key) {
        if (!r.s(key).isEmpty() && !r.s(key).equals("0")) r.viewer = r.s(key);
    }

    private String subject(Node n) {
        return n.v("field_local_news_subject").isEmpty() ? n.title : n.v("field_local_news_subject");
    }

    private JsonObject city(String value) {
        for (JsonElement e : list(data, "cities")) if (s(e.getAsJsonObject(), "value").equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** The days from an ad's start to its end date (MM/dd/yyyy), as the app sets them from its plan; "" without them. */
    private static String planDays(Node n) {
        try {
            DateTimeFormatter f = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.ROOT);
            return "" + ChronoUnit.DAYS.between(LocalDate.parse(n.v("field_event_start_date"), f), LocalDate.parse(n.v("field_event_start_date_end"), f));
        } catch (DateTimeParseException e) {
            return "";
        }
    }

    /** A date kept as the app sends it (MM/dd/yyyy) in the form the ad edit screen reads (dd/MM/yyyy). */
    private static String dmy(String mdy) {
        return mdy.matches("\\d{2}/\\d{2}/\\d{4}") ? mdy.substring(3, 5) + "/" + mdy.substring(0, 2) + mdy.substring(5) : mdy;
    }

    private String cityName(String value, String lang) {
        JsonObject c = city(value);
        return c == null ? "" : loc(c.get("name"), lang);
    }

    private List<JsonObject> areas(String city) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(data, "cities")) {
            JsonObject c = e.getAsJsonObject();
            if (!city.isEmpty() && !s(c, "value").equals(city)) continue;
            for (JsonElement a : list(c, "areas")) {
                JsonObject ar = a.getAsJsonObject().deepCopy();
                ar.addProperty("city", s(c, "value"));
                out.add(ar);
            }
        }
        return out;
    }

    private JsonObject area(String nid) {
        if (nid.isEmpty()) return null;
        for (JsonObject a : areas("")) if (s(a, "nid").equals(nid)) return a;
        return null;
    }

    // ------------------------------------------------------------------ small helpers

    private String base() {
        return baseUrl();
    }

    private String abs(String p) {
        return p.startsWith("http://") || p.startsWith("https://") ? p : base() + p.replaceFirst("^/+", "");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long ms() {
        return System.currentTimeMillis();
    }

    private static String ago(long sec) {
        long d = Math.max(0, now() - sec);
        if (d < 60) return "Just now";
        if (d < 3600) return d / 60 + " minutes ago";
        if (d < 86400) return d / 3600 + " hours ago";
        return d / 86400 + " days ago";
    }

    private static String youtubeId(String link) {
        String id = link.replaceFirst(".*(v=|youtu\\.be/|embed/)", "").replaceFirst("[?&#].*", "");
        return id.replaceAll("[^A-Za-z0-9_-]", "");
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String x : s.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String s(JsonObject o, String k) {
        return o == null ? "" : str(o.get(k));
    }

    private static String loc(JsonElement e, String lang) {
        if (e == null || e.isJsonNull()) return "";
        if (!e.isJsonObject()) return str(e);
        JsonObject o = e.getAsJsonObject();
        if (o.has(lang)) return str(o.get(lang));
        if (o.has("en")) return str(o.get("en"));
        return o.size() == 0 ? "" : str(o.entrySet().iterator().next().getValue());
    }

    private static JsonArray list(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    private static JsonElement or(JsonElement e, JsonElement def) {
        return e == null || e.isJsonNull() ? def : e;
    }

    private static long num(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double num2(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    static JsonArray arr(Object... vals) {
        JsonArray a = new JsonArray();
        for (Object v : vals) {
            if (v instanceof JsonElement) a.add((JsonElement) v);
            else if (v instanceof Boolean) a.add((Boolean) v);
            else a.add(String.valueOf(v));
        }
        return a;
    }

    static JsonArray arr(Collection<String> vals) {
        JsonArray a = new JsonArray();
        for (String v : vals) a.add(v);
        return a;
    }

    private static Resp json(int code, JsonElement e) {
        return new Resp(code, GSON.toJson(e).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String mime(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (n.endsWith(".html")) return "text/html";
        return "application/octet-stream";
    }

    /** {filename, content type, bytes} per part name of a multipart/form-data body. */
    private static Map<String, Object[]> multipart(byte[] body, String ctype) {
        Map<String, Object[]> parts = new HashMap<>();
        int bi = ctype.indexOf("boundary=");
        if (bi < 0) return parts;
        byte[] delim = ("--" + ctype.substring(bi + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            String file = head.contains("filename=\"") ? head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1") : "";
            String type = head.toLowerCase(Locale.ROOT).contains("content-type:") ? head.replaceFirst("(?si).*content-type:\\s*([^\\r\\n]*).*", "$1") : "";
            parts.put(name, new Object[]{file, type, Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2))});
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A 1x1 GIF, served for seed .gif names. */
    private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xff, (byte) 0xff,
            (byte) 0xff, 0x21, (byte) 0xf9, 4, 1, 0, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b};

    /** A small single-colour PNG, served for seed image names that were never uploaded. */
    private static byte[] png(int rgb) {
        try {
            int w = 16, h = 16;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(rgb >> 16 & 255);
                    raw.write(rgb >> 8 & 255);
                    raw.write(rgb & 255);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] d) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(d);
        out.write(ByteBuffer.allocate(4).putInt(d.length).array());
        out.write(t);
        out.write(d);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
