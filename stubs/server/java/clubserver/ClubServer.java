package clubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the club backend the app talks to: the user centre, club content, league data, forum gateway and
 * messages (api host), the shop (shop host), the upload host, the video CDN's avinfo call, and the WeChat OAuth
 * call (a plain stand-in for that sign-in service). It keeps its data in memory, starting from seed.json beside it,
 * and changes it as requests come in.
 *
 * <p>The app reaches it when the system property {@code club.server} holds its base URL: RetrofitClient then asks
 * for {@code <base>/<host of the code's own URL>/<path>}, so each host of the code has its own path prefix here.
 */
public class ClubServer {
    static final String API = "/api.sportsclub.example";
    static final String SHOP = "/shop.sportsclub.example/client-api";
    static final String COMMON = "/common.sportsclub.example";
    static final String CDN = "/cdn.sportsclub.example";
    static final String WEIXIN = "/api.weixin.qq.com/sns";

    /** The four answer families of the app's entities; an error is written in the family of its route. */
    enum Family { USER, GATEWAY, SHOP, BARE }

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A refused request: written as the route family's error envelope (HTTP 200), or as HTTP 404 for bare content. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Family family;
        final Handler handler;

        Route(String method, String path, Family family, Handler handler) {
            this.method = method;
            this.family = family;
            this.handler = handler;
            StringBuilder regex = new StringBuilder();
            Matcher m = Pattern.compile("\\{([^}]+)\\}").matcher(path);
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    /** One request: path and query parameters, headers and body. */
    static final class Call {
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        final Headers headers;
        final byte[] raw;
        private JsonElement json;

        Call(Headers headers, byte[] raw) {
            this.headers = headers;
            this.raw = raw;
        }

        String pathParam(String name) {
            return path.get(name);
        }

        String queryParam(String name) {
            return query.get(name);
        }

        int queryInt(String name, int otherwise) {
            String value = query.get(name);
            try {
                return value == null ? otherwise : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        JsonElement json() {
            if (json == null) {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                json = text.isEmpty() || !(text.startsWith("{") || text.startsWith("[")) ? JsonNull.INSTANCE : new JsonParser().parse(text);
            }
            return json;
        }

        JsonObject body() {
            return json().isJsonObject() ? json().getAsJsonObject() : new JsonObject();
        }

        JsonArray bodyArray() {
            return json().isJsonArray() ? json().getAsJsonArray() : new JsonArray();
        }

        /** A text field of the JSON body, or null. */
        String bodyText(String name) {
            JsonElement value = body().get(name);
            return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /** Every table of the seed, changed as requests come in. */
    JsonObject db;
    /** token -> user id */
    final Map<String, Integer> tokens = new HashMap<>();
    /** phone -> the SMS code last "sent" to it (no SMS goes out; tests read it through {@link #smsCode}) */
    final Map<String, String> smsCodes = new HashMap<>();
    /** stored uploads: key -> bytes */
    final Map<String, byte[]> files = new HashMap<>();

    private static ClubServer shared;

    /** Starts the server on 127.0.0.1 at the port (0 picks a free one). */
    public ClubServer(int port) throws IOException {
        reset();
        UserRoutes.register(this);
        ContentRoutes.register(this);
        ForumRoutes.register(this);
        ShopRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "club-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /**
     * The server the tests share: started on a free loopback port the first time, with the system property
     * club.server pointing the app at it. Call it before anything reaches RetrofitClient, which reads the property
     * once, when it builds its adapters.
     */
    public static synchronized ClubServer shared() throws IOException {
        if (shared == null) {
            shared = new ClubServer(0);
            System.setProperty("club.server", shared.url());
        }
        return shared;
    }

    /** Back to the seed: every change, token, SMS code and upload is dropped. */
    public synchronized void reset() throws IOException {
        try (InputStream in = ClubServer.class.getResourceAsStream("/seed.json")) {
            db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        tokens.clear();
        smsCodes.clear();
        files.clear();
        resolveDates(db);
        for (JsonElement user : table("users")) {
            JsonObject u = user.getAsJsonObject();
            u.addProperty("password", encryptedPassword(u.get("password").getAsString()));
        }
        for (String[] field : MILLISECOND_FIELDS) {
            for (JsonElement row : table(field[0])) {
                JsonObject r = row.getAsJsonObject();
                String source = field.length > 2 ? field[2] : field[1];
                if (!r.has(field[1]) || r.get(field[1]).getAsJsonPrimitive().isString()) {
                    JsonPrimitive date = r.get(r.has(field[1]) ? field[1] : source).getAsJsonPrimitive();
                    r.addProperty(field[1], date.isString() ? ms(date.getAsString()) : date.getAsLong());
                }
            }
        }
    }

    /** Seed dates the app reads as milliseconds: {table, field[, field whose date text it takes]}. */
    private static final String[][] MILLISECOND_FIELDS = {{"topics", "createdTimestamp", "createdAt"}, {"topics", "timestamp", "updatedAt"},
            {"notices", "createdAt"}, {"newsComments", "create_at"}, {"newsComments", "update_at", "create_at"}, {"signins", "time"},
            {"userItems", "createdAt"}, {"userItems", "updatedAt", "createdAt"}, {"specialDays", "special_day"},
            {"specialDays", "create_at", "special_day"}, {"specialDays", "update_at", "special_day"}};
    private static final Pattern RELATIVE_DAY = Pattern.compile("today([+-]\\d+)?( .*)?");
    private static final Pattern RELATIVE_YEAR = Pattern.compile("thisYear([+-]\\d+)?");

    /**
     * The seed writes dates relative to the day the server starts, so its fixtures, trips and sign-ins stay current:
     * "today-3 19:35:00" is three days ago at that time, "thisYear" the current year (a number).
     */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(resolveDates(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveDates(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher day = RELATIVE_DAY.matcher(e.getAsString());
            Matcher year = RELATIVE_YEAR.matcher(e.getAsString());
            if (day.matches()) {
                long at = now() + (day.group(1) == null ? 0 : Integer.parseInt(day.group(1).replace("+", ""))) * 86400_000L;
                return new JsonPrimitive(day(at) + (day.group(2) == null ? "" : day.group(2)));
            }
            if (year.matches()) {
                return new JsonPrimitive(Integer.parseInt(day(now()).substring(0, 4)) + (year.group(1) == null ? 0 : Integer.parseInt(year.group(1).replace("+", ""))));
            }
        }
        return e;
    }

    /** java clubserver.ClubServer [port] (or -Dclub.port=...; 8080 when neither is given): runs until stopped. */
    public static void main(String[] args) throws IOException {
        ClubServer server = new ClubServer(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("club.port", 8080));
        System.out.println("club server at " + server.url() + "  (start the app with -Dclub.server=" + server.url() + ")");
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last sent to the phone, as a user would read it from the message. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The stored row of a table, a copy, as a test reads what a request left there (null when there is none). */
    public synchronized JsonObject stored(String table, String key, Object value) {
        JsonObject r = row(table, key, value);
        return r == null ? null : copy(r);
    }

    /** What a completed payment would do: the order moves from unpaid (2) to paid, waiting to be sent (3). */
    public synchronized void markPaid(String orderId) {
        ShopRoutes.markPaid(this, orderId);
    }

    /**
     * The password in the form the app sends it (PasswordEncryptor.encrypt): the MD5 of the typed text, 32 lowercase
     * hex digits. Seed users hold their typed password; the app's requests carry this form.
     */
    static String encryptedPassword(String typed) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(typed.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- routing -------------------------------------------------------------------------------------------------

    void on(String method, String path, Family family, Handler handler) {
        routes.add(new Route(method, path, family, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] raw = read(exchange.getRequestBody());
            String path = exchange.getRequestURI().getRawPath();
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!route.method.equals(exchange.getRequestMethod()) || !m.matches()) {
                    continue;
                }
                Call call = new Call(exchange.getRequestHeaders(), raw);
                for (int i = 0; i < route.names.size(); i++) {
                    call.path.put(route.names.get(i), decode(m.group(i + 1)));
                }
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null) {
                    for (String pair : query.split("&")) {
                        int eq = pair.indexOf('=');
                        if (!pair.isEmpty()) {
                            call.query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                        }
                    }
                }
                Object answer;
                int status = 200;
                try {
                    synchronized (this) {
                        answer = route.handler.handle(call);
                    }
                } catch (Refusal r) {
                    answer = refusal(route.family, r);
                    status = route.family == Family.BARE ? 404 : 200;
                }
                if (answer instanceof byte[]) {
                    send(exchange, status, "application/octet-stream", (byte[]) answer);
                } else {
                    send(exchange, status, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            send(exchange, 404, "text/plain", ("no route for " + exchange.getRequestMethod() + " " + path).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject refusal(Family family, Refusal r) {
        JsonObject o = new JsonObject();
        switch (family) {
            case USER:
                o.addProperty("success", false);
                o.addProperty("errCode", r.code);
                break;
            case GATEWAY:
                o.addProperty("oper_code", -1);
                o.addProperty("desc", r.getMessage());
                break;
            default:
                o.addProperty("oper_code", 0);
        }
        o.addProperty("message", r.getMessage());
        return o;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    // ---- envelopes -----------------------------------------------------------------------------------------------

    static Refusal refuse(int code, String message) {
        return new Refusal(code, message);
    }

    /** User centre and league answers: {success, errCode, message, tag}. */
    static JsonObject ok(Object tag) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("errCode", 0);
        o.addProperty("message", "成功");
        o.add("tag", GSON.toJsonTree(tag));
        return o;
    }

    /** Forum gateway answers: {oper_code 1, message, desc, data}. */
    static JsonObject gateway(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("oper_code", 1);
        o.addProperty("message", "成功");
        o.addProperty("desc", "");
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    /** Shop answers: {oper_code 1, message, data}. */
    static JsonObject shop(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("oper_code", 1);
        o.addProperty("message", "成功");
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    // ---- stored data ---------------------------------------------------------------------------------------------

    JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (filter.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The first row whose key holds the value (compared as text), or null. */
    JsonObject row(String table, String key, Object value) {
        for (JsonElement e : table(table)) {
            if (same(e.getAsJsonObject().get(key), value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Like {@link #row}, but a missing row refuses the request. */
    JsonObject existing(String table, String key, Object value) {
        JsonObject found = row(table, key, value);
        if (found == null) {
            throw refuse(404, "记录不存在");
        }
        return found;
    }

    /** Adds the row with the next free number under idKey. */
    JsonObject insert(String table, String idKey, JsonObject row) {
        long max = 0;
        for (JsonElement e : table(table)) {
            max = Math.max(max, e.getAsJsonObject().get(idKey).getAsLong());
        }
        row.addProperty(idKey, max + 1);
        table(table).add(row);
        return row;
    }

    void delete(String table, JsonObject row) {
        table(table).remove(row);
    }

    static boolean same(JsonElement stored, Object value) {
        return stored != null && !stored.isJsonNull() && value != null && stored.getAsString().equals(String.valueOf(value));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsLong();
    }

    static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** One page (1-based) of the items. */
    static <T> List<T> page(List<T> all, int pageNum, int pageRow) {
        int from = Math.max(0, (Math.max(pageNum, 1) - 1) * pageRow);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageRow)));
    }

    /** Paging facts under the keys the app's page beans read. */
    static JsonObject pageInfo(int total, int pageNum, int pageRow) {
        int pages = pageRow <= 0 ? 0 : (total + pageRow - 1) / pageRow;
        boolean hasNext = pageNum < pages;
        return obj("page-num", pageNum, "pagenum", pageNum, "page-row", pageRow, "total-page", pages, "total-row", total,
                "page-hasnext", hasNext, "pagehasnext", hasNext, "page_hasnext", hasNext);
    }

    // ---- users and time ------------------------------------------------------------------------------------------

    /** The user a path or query names: by id, shop id (unionuserid) or token, as the app's callers pass any of them. */
    JsonObject user(String ref) {
        if (ref == null || ref.isEmpty()) {
            return null;
        }
        Integer byToken = tokens.get(ref);
        JsonObject u = row("users", "id", byToken != null ? byToken : ref);
        return u != null ? u : row("users", "unionuserid", ref);
    }

    /** The user the token header identifies; without one the request is refused as a lapsed login. */
    JsonObject me(Call call) {
        String token = call.header("token");
        Integer id = token == null ? null : tokens.get(token);
        if (id == null) {
            throw refuse(1001, "请重新登录");
        }
        JsonObject me = row("users", "id", id);
        // the device a signed-in request comes from is where the fan's pushes go
        String device = call.header("equipmentnum");
        if (device != null && !device.isEmpty()) {
            me.addProperty("equipmentnum", device);
        }
        return me;
    }

    /** The signed-in user, who must be the one the path names (by id, shop id or token). */
    JsonObject me(Call call, String ref) {
        JsonObject me = me(call);
        if (ref != null && user(ref) != me) {
            throw refuse(1002, "无权操作其他用户");
        }
        return me;
    }

    String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, (int) num(user, "id"));
        return token;
    }

    String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(ms);
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(ms);
    }

    /** "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" (single-digit month and day allowed) to milliseconds. */
    static long ms(String text) {
        try {
            return new SimpleDateFormat(text.length() > 10 ? "yyyy-M-d H:m:s" : "yyyy-M-d", Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            throw refuse(400, "日期格式错误");
        }
    }

    static JsonPrimitive text(Object value) {
        return new JsonPrimitive(String.valueOf(value));
    }
}
