// Stand-in for the app's backend server, which can't be had (see the class comment).
package yiyue.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backend (the server behind api/ApiClient), which can't be had. State is held in memory,
 * seeded from seed.json beside this file. The envelope is {"code","msg","data"}: "200" is success, "403" asks the
 * app to log in again, any other code is a failure whose msg the app shows. The "token" header names the user.
 * SMS codes are written to System.out (the SMS gateway stand-in) and kept for {@link #lastCode}; payments return
 * pay content only, and an order, extra or recharge becomes paid only through {@link #notifyPaid} (the payment
 * provider's notification stand-in).
 */
public class Backend {
    static final String SEED = System.getProperty("yiyue.backend.seed", "stubs/backend/yiyue/backend/seed.json");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    class Req {
        String method, path;
        Matcher m;
        Map<String, String> q = new HashMap<>();
        JsonElement body;
        String token;
        byte[] raw;
        String contentType;

        String p(int i) { return m.group(i); }
        String q(String k) { return q.getOrDefault(k, ""); }
        JsonObject b() { return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(); }
        String b(String k) { return s(b(), k); }
        JsonObject user() {
            String id = token == null ? null : tokens.get(token);
            JsonObject u = id == null ? null : one("users", id);
            if (u == null) throw new Fail("403", "登录已失效，请重新登录");
            return u;
        }
        JsonObject userOrNull() { try { return user(); } catch (Fail f) { return null; } }
    }

    private static class Route { String method; Pattern p; Handler h; }

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();   // token -> user id
    private final Map<String, String> codes = new HashMap<>();    // phone -> last SMS code
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private JsonObject config;
    private final SecureRandom rnd = new SecureRandom();
    private int nextId = 1000;
    private HttpServer server;
    private String baseUrl;

    public static Backend start(int port) {
        try {
            System.setProperty("java.awt.headless", "true");
            Backend b = new Backend();
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            b.baseUrl = "http://127.0.0.1:" + b.server.getAddress().getPort();
            b.load();
            b.routes();
            b.server.createContext("/", b::serve);
            b.server.setExecutor(Executors.newFixedThreadPool(4, run -> { Thread th = new Thread(run, "backend"); th.setDaemon(true); return th; }));
            b.server.start();
            System.out.println("backend: listening on " + b.baseUrl);
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return baseUrl; }

    public void stop() { server.stop(0); ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow(); }

    public synchronized String lastCode(String phone) { return codes.get(phone); }

    /** Back to the seed data, as after a fresh start (each test class begins from it). */
    public synchronized void reset() {
        db.clear(); tokens.clear(); codes.clear(); files.clear(); fileTypes.clear();
        nextId = 1000;
        try { load(); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    /** The payment provider's notification: the only way an order, an extra ("E..") or a recharge ("R..") is paid. */
    public synchronized void notifyPaid(String orderId) {
        if (orderId.startsWith("R")) {
            JsonObject r = need("recharges", orderId);
            if (!"0".equals(s(r, "status"))) return;
            r.addProperty("status", "1");
            credit(s(r, "userId"), dec(s(r, "money")), "1", "充值");
        } else if (orderId.startsWith("E")) {
            JsonObject e = need("orderExtras", orderId);
            if (!"1".equals(s(e, "payStatus"))) return;
            e.addProperty("payStatus", "2");
            JsonObject o = need("orders", s(e, "orderId"));
            log(o, "1".equals(s(e, "type")) ? "用户打赏" + s(e, "money") + "元" : "用户加钟" + s(e, "money") + "元");
            if (Integer.parseInt(s(o, "status")) >= 6 && Integer.parseInt(s(o, "status")) <= 7)
                credit(s(o, "userTechId"), dec(s(e, "money")), "1", "订单" + s(o, "orderNo") + "追加");
        } else {
            JsonObject o = need("orders", orderId);
            if (!"0".equals(s(o, "status"))) return;
            o.addProperty("status", "1");
            o.addProperty("payTime", now());
            log(o, "用户已支付");
            message(s(o, "userTechId"), "您有新的订单" + s(o, "orderNo") + "，请及时接单");
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 9011);
    }

    // ---------------------------------------------------------------- storage

    private void load() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)
                .replace("\"/img/", "\"" + baseUrl + "/img/");
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray() && !e.getKey().equals("hotCities")) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement x : e.getValue().getAsJsonArray()) rows.add(x.getAsJsonObject());
                db.put(e.getKey(), rows);
            }
        }
        config = seed;
    }

    List<JsonObject> t(String table) { return db.computeIfAbsent(table, k -> new ArrayList<>()); }

    JsonObject one(String table, String id) {
        for (JsonObject o : t(table)) if (id != null && id.equals(s(o, "id"))) return o;
        return null;
    }

    JsonObject need(String table, String id) {
        JsonObject o = one(table, id);
        if (o == null) throw new Fail("500", "记录不存在");
        return o;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    JsonObject add(String table, JsonObject o) { return add(table, "", o); }

    JsonObject add(String table, String prefix, JsonObject o) {
        o.addProperty("id", prefix + (nextId++));
        if (!o.has("createTime")) o.addProperty("createTime", now());
        t(table).add(o);
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else o.addProperty((String) kv[i], v == null ? null : String.valueOf(v));
        }
        return o;
    }

    static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String d : drop) c.remove(d);
        return c;
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static BigDecimal dec(String v) {
        try { return new BigDecimal(v.trim()); } catch (Exception e) { return BigDecimal.ZERO; }
    }

    static String fmt(BigDecimal v) {
        v = v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return v.scale() < 0 ? v.setScale(0).toPlainString() : v.toPlainString();
    }

    static Double km(String lat1, String lon1, String lat2, String lon2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
            double dl = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
            double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dl / 2), 2);
            return 6371.0 * 2 * Math.asin(Math.sqrt(h));
        } catch (Exception e) {
            return null;
        }
    }

    /** A page of rows as the DataSources read it: list, plus whether more follow. */
    static JsonObject page(List<JsonObject> rows, Req r, int defSize) {
        int size = r.q("size").isEmpty() ? defSize : Integer.parseInt(r.q("size"));
        int cur = r.q("current").isEmpty() ? 1 : Math.max(1, Integer.parseInt(r.q("current")));
        int from = Math.min(rows.size(), (cur - 1) * size), to = Math.min(rows.size(), from + size);
        return obj("list", arr(rows.subList(from, to)), "total", rows.size(), "size", size, "current", cur,
                "hasMore", to < rows.size());
    }

    void credit(String userId, BigDecimal money, String type, String intro) {
        JsonObject u = one("users", userId);
        if (u == null || money.signum() == 0) return;
        u.addProperty("money", fmt(dec(s(u, "money")).add(money)));
        add("moneyLog", obj("userId", userId, "money", fmt(money), "type", type, "intro", intro));
    }

    void message(String userId, String intro) {
        if (!userId.isEmpty()) add("messages", obj("userId", userId, "intro", intro));
    }

    void log(JsonObject order, String intro) {
        order.getAsJsonArray("orderLog").add(obj("intro", intro, "createTime", now()));
    }

    String code6() { return String.valueOf(100000 + rnd.nextInt(900000)); }

    String hex(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pay content for Alipay (payType "0": the order string in body) or WeChat ("1": the app pay fields). */
    JsonObject payContent(String tradeNo, BigDecimal money, String payType, String subject) {
        JsonObject p = new JsonObject();
        if ("0".equals(payType)) {
            String biz = "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + fmt(money) + "\",\"subject\":\"" + subject + "\"}";
            String str = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&notify_url="
                    + baseUrl + "/notify&sign_type=RSA2&timestamp=" + now() + "&version=1.0";
            // The sign here is a SHA-256 hex digest of the unsigned string, whereas Alipay's RSA2
            // sign is an RSA signature made with the merchant's private key.
            p.addProperty("body", str + "&sign=" + hex(str));
        } else if ("1".equals(payType)) {
            String ts = String.valueOf(System.currentTimeMillis() / 1000), nonce = hex(tradeNo + rnd.nextLong()).substring(0, 32);
            String prepay = "wx" + hex(tradeNo + ts).substring(0, 30);
            p.addProperty("appId", "wx0000000000000000");
            p.addProperty("partnerId", "1900000109");
            p.addProperty("prepayId", prepay);
            p.addProperty("packageValue", "Sign=WXPay");
            p.addProperty("nonceStr", nonce);
            p.addProperty("timeStamp", ts);
            // The sign is the uppercase SHA-256 hex of these fields and no merchant key goes into
            // it, whereas WeChat Pay's app pay sign is computed with the merchant's key.
            p.addProperty("sign", hex("appid=wx0000000000000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid="
                    + prepay + "&timestamp=" + ts).toUpperCase());
        } else {
            throw new Fail("500", "请选择支付方式");
        }
        return p;
    }

    /** AddOrderBean's data: the pay fields nested under payContent (three screens) and flat (OrdersTpl). */
    JsonObject payData(String tradeNo, BigDecimal money, String payType, String subject) {
        JsonObject p = payContent(tradeNo, money, payType, subject);
        JsonObject d = p.deepCopy();
        d.add("payContent", p);
        d.addProperty("orderId", tradeNo);
        d.addProperty("money", fmt(money));
        return d;
    }

    // ---------------------------------------------------------------- views

    JsonObject userView(JsonObject u) {
        JsonObject v = copy(u, "password");
        v.addProperty("focusNum", where("focus", f -> s(f, "userId").equals(s(u, "id"))).size());
        return v;
    }

    JsonArray imgsOf(String userId, boolean approvedOnly) {
        return arr(where("imgs", i -> s(i, "userId").equals(userId) && (!approvedOnly || "1".equals(s(i, "status")))));
    }

    /** Whom the caller may act for: itself, or a technician of its shop. */
    JsonObject owned(JsonObject me, String userId) {
        if (userId.isEmpty() || userId.equals(s(me, "id"))) return me;
        JsonObject u = one("users", userId);
        if (u == null || !s(u, "mchId").equals(s(me, "id"))) throw new Fail("500", "无权操作");
        return u;
    }

    boolean follows(JsonObject me, String targetId) {
        return me != null && !where("focus", f -> s(f, "userId").equals(s(me, "id")) && s(f, "targetId").equals(targetId)).isEmpty();
    }

    JsonObject techRow(JsonObject u, String lat, String lon) {
        JsonObject v = copy(u, "password", "money", "bankCard", "realPhone", "certImgs");
        Double d = km(lat, lon, s(u, "lat"), s(u, "lon"));
        if (d != null) v.addProperty("distance", fmt(BigDecimal.valueOf(d)));
        v.add("imgs", imgsOf(s(u, "id"), true));
        return v;
    }

    List<JsonObject> byDistance(List<JsonObject> rows, String lat, String lon) {
        rows.sort(Comparator.comparingDouble(u -> {
            Double d = km(lat, lon, s(u, "lat"), s(u, "lon"));
            return d == null ? Double.MAX_VALUE : d;
        }));
        return rows;
    }

    JsonObject projectRow(JsonObject up) {
        JsonObject p = one("projects", s(up, "projectId"));
        JsonObject v = p == null ? new JsonObject() : p.deepCopy();
        v.addProperty("id", s(up, "id"));
        v.addProperty("userId", s(up, "userId"));
        v.addProperty("projectId", s(p, "id"));
        v.addProperty("projectName", s(p, "name"));
        v.addProperty("projectImg", s(p, "img"));
        v.addProperty("projectMoney", s(p, "money"));
        v.addProperty("projectDuration", s(p, "duration"));
        return v;
    }

    JsonObject orderRow(JsonObject o) {
        JsonObject v = copy(o, "orderLog");
        JsonObject tech = one("users", s(o, "userTechId")), mch = one("users", s(o, "userMchId")), p = one("projects", s(o, "projectId"));
        v.addProperty("techName", s(tech, "name"));
        v.addProperty("techImg", s(tech, "img"));
        v.addProperty("mchPhone", s(mch != null ? mch : tech, "phone"));
        v.addProperty("projectName", s(p, "name"));
        v.addProperty("projectImg", s(p, "img"));
        v.addProperty("projectMoney", s(p, "money"));
        v.addProperty("projectDuration", s(p, "duration"));
        return v;
    }

    JsonObject travel(String lon1, String lat1, String lon2, String lat2) {
        Double d = km(lat1, lon1, lat2, lon2);
        if (d == null) throw new Fail("500", "位置信息不完整");
        BigDecimal dist = BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP);
        JsonObject rate = config.getAsJsonObject("travel");
        BigDecimal money = dist.subtract(dec(s(rate, "freeKm"))).max(BigDecimal.ZERO).multiply(dec(s(rate, "perKm")));
        return obj("distance", fmt(dist), "money", fmt(money));
    }

    BigDecimal orderMoney(JsonObject o) {
        BigDecimal m = dec(s(o, "money"));
        for (JsonObject e : where("orderExtras", e -> s(e, "orderId").equals(s(o, "id")) && "2".equals(s(e, "payStatus"))))
            m = m.add(dec(s(e, "money")));
        return m;
    }

    /** Ends a paid or unpaid service order: unpaid ones just close, paid ones are refunded in full. */
    void closeOrder(JsonObject o, String who) {
        int st = Integer.parseInt(s(o, "status"));
        if (st >= 5) throw new Fail("500", "订单当前状态不能取消");
        if (!s(o, "couponId").isEmpty()) { JsonObject c = one("userCoupons", s(o, "couponId")); if (c != null) c.addProperty("status", "0"); }
        if (st == 0) {
            o.addProperty("status", "8");
        } else {
            o.addProperty("status", "9");
            JsonObject tech = one("users", s(o, "userTechId"));
            add("refunds", obj("orderUserId", s(o, "userId"), "orderId", s(o, "id"), "orderNo", s(o, "orderNo"), "techName", s(tech, "name"),
                    "refundNo", "R" + s(o, "orderNo"), "refundMoney", fmt(orderMoney(o)), "refundStatus", "1"));
            message(s(o, "userId"), "订单" + s(o, "orderNo") + "已取消，款项已原路退回");
        }
        log(o, who + "取消了订单");
    }

    JsonObject driverOrder(String id) { return need("driverOrders", id); }

    String since(String timeType) {
        Calendar c = Calendar.getInstance();
        switch (timeType) {
            case "0": c.add(Calendar.DAY_OF_MONTH, -7); break;
            case "1": c.add(Calendar.MONTH, -1); break;
            case "2": c.add(Calendar.MONTH, -3); break;
            default: return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    // ---------------------------------------------------------------- routes

    private void on(String method, String path, Handler h) {
        Route r = new Route();
        r.method = method;
        r.p = Pattern.compile(path.replace("{}", "([^/]+)"));
        r.h = h;
        routes.add(r);
    }

    private void routes() {
        // accounts
        on("GET", "/api/code/{}", r -> {
            String code = code6();
            codes.put(r.p(1), code);
            System.out.println("backend SMS to " + r.p(1) + ": code " + code);
            return null;
        });
        on("POST", "/api/user/login", r -> {
            JsonObject u = where("users", x -> s(x, "phone").equals(r.b("phone"))).stream().findFirst().orElse(null);
            if (!r.b("msgCode").isEmpty()) {
                if (!r.b("msgCode").equals(codes.get(r.b("phone")))) throw new Fail("500", "验证码错误");
                if (u == null) throw new Fail("500", "该手机号未注册");
            } else if (u == null || !s(u, "password").equals(r.b("password"))) {
                throw new Fail("500", "账号或密码错误");
            }
            return login(u);
        });
        on("POST", "/api/user/register", r -> {
            String phone = r.b("phone");
            if (phone.isEmpty() || r.b("password").length() < 6) throw new Fail("500", "请填写手机号和至少6位密码");
            if (!r.b("msgCode").equals(codes.get(phone))) throw new Fail("500", "验证码错误");
            if (!where("users", x -> s(x, "phone").equals(phone)).isEmpty()) throw new Fail("500", "该手机号已注册");
            String invite = !r.b("inverCode").isEmpty() ? r.b("inverCode") : r.b("code");
            JsonObject inviter = invite.isEmpty() ? null : where("users", x -> s(x, "code").equals(invite)).stream().findFirst()
                    .orElseThrow(() -> new Fail("500", "邀请码不存在"));
            JsonObject u = add("users", obj("phone", phone, "password", r.b("password"), "role", "0", "name", "用户" + phone.substring(Math.max(0, phone.length() - 4)),
                    "img", baseUrl + "/img/p.png", "money", "0", "intro", "", "label", "", "qrCodeStatus", "1", "inviterId", s(inviter, "id")));
            u.addProperty("code", "Y" + s(u, "id"));
            return login(u);
        });
        on("PUT", "/api/user/updatePassword", r -> {
            if (!r.b("msgCode").equals(codes.get(r.b("phone")))) throw new Fail("500", "验证码错误");
            if (r.b("password").length() < 6) throw new Fail("500", "密码至少6位");
            JsonObject u = where("users", x -> s(x, "phone").equals(r.b("phone"))).stream().findFirst().orElseThrow(() -> new Fail("500", "该手机号未注册"));
            u.addProperty("password", r.b("password"));
            tokens.values().removeIf(id -> id.equals(s(u, "id")));
            return null;
        });
        on("POST", "/api/user/logout", r -> { r.user(); tokens.remove(r.token); return null; });
        on("PUT", "/api/user/synLonAndLat", r -> {
            JsonObject u = r.user();
            for (String k : new String[]{"lat", "lon", "cityName"}) if (!r.b(k).isEmpty()) u.addProperty(k, r.b(k));
            return null;
        });
        on("PUT", "/api/user", r -> {
            JsonObject u = owned(r.user(), r.b("id"));
            for (String k : new String[]{"img", "name", "intro", "label", "beginTime", "endTime"}) if (r.b().has(k)) u.addProperty(k, r.b(k));
            return null;
        });
        on("GET", "/api/user/inviter/number/{}", r -> { r.user(); return String.valueOf(where("users", u -> s(u, "inviterId").equals(r.p(1))).size()); });
        on("PUT", "/pt/inviteCodeBinding/{}/{}", r -> {
            JsonObject u = r.user();
            if (!s(u, "inviterId").isEmpty()) throw new Fail("500", "已绑定邀请人");
            JsonObject inv = where("users", x -> s(x, "code").equals(r.p(2)) && !x.equals(u)).stream().findFirst().orElseThrow(() -> new Fail("500", "邀请码不存在"));
            u.addProperty("inviterId", s(inv, "id"));
            return null;
        });
        on("GET", "/api/sysLabel/list/0", r -> arr(t("labels")));
        on("GET", "/api/userTech/times/get/{}", r -> obj("list", arr(where("times", x -> s(x, "userId").equals(r.p(1))))));
        on("PUT", "/api/userTech/times/update", r -> {
            JsonObject u = r.user();
            t("times").removeIf(x -> s(x, "userId").equals(s(u, "id")));
            for (JsonElement e : r.b().getAsJsonArray("list"))
                add("times", obj("userId", s(u, "id"), "week", s(e.getAsJsonObject(), "week"), "times", s(e.getAsJsonObject(), "times")));
            return null;
        });
        on("POST", "/api/upload/file", r -> {
            r.user();
            String[] part = multipartFile(r);
            String name = (nextId++) + part[1];
            files.put(name, r.raw);
            fileTypes.put(name, part[0]);
            return arr(Collections.singletonList(obj("url", baseUrl + "/upload/" + name)));
        });
        // home, technicians, shops, projects
        on("GET", "/api/sysBanner/list", r -> arr(t("banners")));
        on("GET", "/api/sysBanner/one/{}", r -> need("banners", r.p(1)));
        on("GET", "/api/index/homeUserTech", r -> {
            String area = r.q("filter.area");
            List<JsonObject> rows = where("users", u -> "1".equals(s(u, "role")) && (area.isEmpty() || area.equals(s(u, "cityName"))));
            return page(byDistance(rows, r.q("filter.lat"), r.q("filter.lon")).stream()
                    .map(u -> techRow(u, r.q("filter.lat"), r.q("filter.lon"))).collect(Collectors.toList()), r, 10);
        });
        on("GET", "/api/index/nearUserTech", r -> {
            String mch = r.q("filter.mchId"), pid = r.q("filter.projectId"), phone = r.q("filter.phone"), area = r.q("filter.area");
            List<JsonObject> rows = where("users", u -> "1".equals(s(u, "role")) && (mch.isEmpty() || mch.equals(s(u, "mchId")))
                    && (phone.isEmpty() || phone.equals(s(u, "phone"))) && (area.isEmpty() || area.equals(s(u, "cityName")))
                    && (pid.isEmpty() || !where("userProjects", x -> s(x, "userId").equals(s(u, "id")) && s(x, "projectId").equals(pid)).isEmpty()));
            return page(byDistance(rows, r.q("filter.lat"), r.q("filter.lon")).stream()
                    .map(u -> techRow(u, r.q("filter.lat"), r.q("filter.lon"))).collect(Collectors.toList()), r, 10);
        });
        on("GET", "/api/index/homeUserMch", r -> {
            List<JsonObject> rows = byDistance(where("users", u -> "2".equals(s(u, "role"))), r.q("filter.lat"), r.q("filter.lon"));
            return page(rows.stream().map(u -> techRow(u, r.q("filter.lat"), r.q("filter.lon"))).collect(Collectors.toList()), r, 10);
        });
        on("GET", "/api/user/tech/{}", r -> {
            JsonObject u = need("users", r.p(1)), me = r.userOrNull();
            JsonObject v = techRow(u, s(me, "lat"), s(me, "lon"));
            v.add("imgs", imgsOf(r.p(1), me == null || !s(me, "id").equals(r.p(1))));
            v.addProperty("forceCount", where("focus", f -> s(f, "targetId").equals(r.p(1))).size());
            v.addProperty("forceStatus", follows(me, r.p(1)) ? "1" : "0");
            v.addProperty("bindMch", s(u, "mchId").isEmpty() ? "0" : "1");
            return v;
        });
        on("GET", "/api/userMch/one/{}", r -> {
            JsonObject u = need("users", r.p(1)), me = r.userOrNull();
            JsonObject v = techRow(u, s(me, "lat"), s(me, "lon"));
            v.addProperty("forceStatus", follows(me, r.p(1)) ? "1" : "0");
            return v;
        });
        on("GET", "/api/projectType/select/list", r -> arr(where("projectTypes", x -> r.q("type").isEmpty() || r.q("type").equals(s(x, "type")))));
        on("GET", "/api/project/queryPage", r -> {
            String type = r.q("filter.typeId"), not = r.q("filter.notUserId");
            return page(where("projects", p -> (type.isEmpty() || type.equals(s(p, "typeId"))) && (not.isEmpty()
                    || where("userProjects", x -> s(x, "userId").equals(not) && s(x, "projectId").equals(s(p, "id"))).isEmpty())), r, 10);
        });
        on("GET", "/api/project/{}", r -> need("projects", r.p(1)));
        on("GET", "/api/userProject/queryPage", r -> page(where("userProjects", x -> s(x, "userId").equals(r.q("filter.userId")))
                .stream().map(this::projectRow).collect(Collectors.toList()), r, 10));
        on("POST", "/api/userProject", r -> {
            JsonObject u = owned(r.user(), r.b("userId"));
            need("projects", r.b("projectId"));
            if (!where("userProjects", x -> s(x, "userId").equals(s(u, "id")) && s(x, "projectId").equals(r.b("projectId"))).isEmpty())
                throw new Fail("500", "项目已添加");
            add("userProjects", obj("userId", s(u, "id"), "projectId", r.b("projectId"), "projectType", r.b("projectType")));
            return null;
        });
        on("DELETE", "/api/userProject/{}/{}", r -> {
            owned(r.user(), r.p(1));
            if (!t("userProjects").removeIf(x -> s(x, "userId").equals(r.p(1)) && (s(x, "projectId").equals(r.p(2)) || s(x, "id").equals(r.p(2)))))
                throw new Fail("500", "记录不存在");
            return null;
        });
        on("GET", "/api/userImgs/list/{}", r -> imgsOf(r.p(1), false));
        on("POST", "/api/userImgs", r -> {
            JsonObject u = r.user();
            if (r.b("img").isEmpty()) throw new Fail("500", "请上传图片");
            return add("imgs", obj("userId", s(owned(u, r.b("userId")), "id"), "img", r.b("img"), "status", "1"));
        });
        on("DELETE", "/api/userImgs/{}", r -> {
            JsonObject u = r.user();
            if (!t("imgs").removeIf(x -> s(x, "id").equals(r.p(1)) && (s(x, "userId").equals(s(u, "id"))
                    || s(one("users", s(x, "userId")), "mchId").equals(s(u, "id"))))) throw new Fail("500", "记录不存在");
            return null;
        });
        on("GET", "/api/user/userImgs/list/{}", r -> {
            JsonObject u = need("users", r.p(1));
            return u.has("certImgs") ? u.get("certImgs") : new JsonArray();
        });
        // config texts, cities, version, notices
        on("GET", "/api/sysConfig/(aboutWe|subNotice|normalProblem|privatelicenes|userLicenes|orderNotice|projectNotice)",
                r -> s(config.getAsJsonObject("texts"), r.p(1)));
        on("GET", "/api/sysArea/hot/list", r -> config.getAsJsonArray("hotCities"));
        on("GET", "/api/sys/version/check/{}", r -> config.getAsJsonObject("version"));
        on("GET", "/api/notice/queryPage", r -> page(t("notices"), r, 10));
        // follows
        on("POST", "/api/userFocus(/mch)?", r -> {
            JsonObject u = r.user();
            String target = r.b("userTechId");
            JsonObject tu = need("users", target);
            if (follows(u, target)) throw new Fail("500", "已关注");
            add("focus", obj("userId", s(u, "id"), "targetId", target, "type", "2".equals(s(tu, "role")) ? "1" : "0"));
            return null;
        });
        on("DELETE", "/api/user/userFocus/{}", r -> {
            JsonObject u = r.user();
            if (!t("focus").removeIf(f -> s(f, "userId").equals(s(u, "id")) && s(f, "targetId").equals(r.p(1)))) throw new Fail("500", "未关注");
            return null;
        });
        on("GET", "/api/user/userFocus/list/{}", r -> {
            JsonObject u = r.user();
            return arr(where("focus", f -> s(f, "userId").equals(s(u, "id")) && s(f, "type").equals(r.p(1))).stream().map(f -> {
                JsonObject x = one("users", s(f, "targetId"));
                return obj("id", s(x, "id"), "name", s(x, "name"), "img", s(x, "img"));
            }).collect(Collectors.toList()));
        });
        // coupons
        on("GET", "/api/mchCoupon/list/{}", r -> {
            JsonObject me = r.userOrNull();
            return arr(where("coupons", c -> s(c, "mchId").equals(r.p(1))).stream().map(c -> {
                JsonObject v = couponView(c);
                v.addProperty("status", me != null && !where("userCoupons", x -> s(x, "userId").equals(s(me, "id"))
                        && s(x, "couponId").equals(s(c, "id"))).isEmpty() ? "1" : "0");
                return v;
            }).collect(Collectors.toList()));
        });
        on("GET", "/api/sys/mchCoupon/queryPage", r -> page(where("coupons", c -> s(c, "mchId").isEmpty())
                .stream().map(this::couponView).collect(Collectors.toList()), r, 10));
        on("POST", "/api/user/mchCoupon/save", r -> {
            JsonObject u = r.user();
            JsonObject c = need("coupons", r.b("couponId"));
            if (!where("userCoupons", x -> s(x, "userId").equals(s(u, "id")) && s(x, "couponId").equals(s(c, "id"))).isEmpty())
                throw new Fail("500", "已领取过该优惠券");
            add("userCoupons", obj("userId", s(u, "id"), "couponId", s(c, "id"), "status", "0"));
            return null;
        });
        on("GET", "/api/user/coupon/list", r -> {
            JsonObject u = r.user();
            String mch = r.q("mchId");
            return arr(where("userCoupons", x -> s(x, "userId").equals(s(u, "id"))).stream().filter(x -> {
                String cm = s(one("coupons", s(x, "couponId")), "mchId");
                return mch.isEmpty() || cm.isEmpty() || cm.equals(mch);
            }).map(x -> {
                JsonObject v = couponView(one("coupons", s(x, "couponId")));
                v.addProperty("id", s(x, "id"));
                v.addProperty("couponId", s(x, "couponId"));
                v.addProperty("status", s(x, "status"));
                return v;
            }).collect(Collectors.toList()));
        });
        on("POST", "/api/mchCoupon/save", r -> {
            JsonObject u = r.user();
            if (!"2".equals(s(u, "role"))) throw new Fail("500", "只有商家可以发放优惠券");
            if (dec(r.b("money")).signum() <= 0) throw new Fail("500", "请填写优惠金额");
            JsonObject c = r.b("id").isEmpty() ? add("coupons", obj("mchId", s(u, "id"))) : need("coupons", r.b("id"));
            if (!s(c, "mchId").equals(s(u, "id"))) throw new Fail("500", "无权操作");
            c.addProperty("money", fmt(dec(r.b("money"))));
            c.addProperty("effectMoney", fmt(dec(r.b("effectMoney"))));
            return null;
        });
        on("DELETE", "/api/mchCoupon/delete/{}", r -> {
            JsonObject u = r.user();
            if (!t("coupons").removeIf(c -> s(c, "id").equals(r.p(1)) && s(c, "mchId").equals(s(u, "id")))) throw new Fail("500", "记录不存在");
            return null;
        });
        // addresses, feedback, messages
        on("GET", "/api/userAddress/list/{}", r -> {
            JsonObject u = r.user();
            return arr(where("addresses", a -> s(a, "userId").equals(s(u, "id"))));
        });
        on("POST", "/api/userAddress", r -> {
            JsonObject u = r.user();
            if (r.b("name").isEmpty() || r.b("phone").isEmpty() || r.b("address").isEmpty()) throw new Fail("500", "请填写完整的地址信息");
            JsonObject a = r.b("id").isEmpty() ? add("addresses", obj("userId", s(u, "id"))) : need("addresses", r.b("id"));
            if (!s(a, "userId").equals(s(u, "id"))) throw new Fail("500", "无权操作");
            for (String k : new String[]{"name", "phone", "address", "houseNum", "lat", "lon"}) a.addProperty(k, r.b(k));
            boolean first = where("addresses", x -> s(x, "userId").equals(s(u, "id"))).size() == 1;
            a.addProperty("status", first || "1".equals(r.b("status")) ? "1" : "0");
            if ("1".equals(s(a, "status")))
                where("addresses", x -> s(x, "userId").equals(s(u, "id")) && x != a).forEach(x -> x.addProperty("status", "0"));
            return obj("id", s(a, "id"));
        });
        on("DELETE", "/api/userAddress/{}", r -> {
            JsonObject u = r.user();
            if (!t("addresses").removeIf(a -> s(a, "id").equals(r.p(1)) && s(a, "userId").equals(s(u, "id")))) throw new Fail("500", "记录不存在");
            return null;
        });
        on("POST", "/api/user/sysFeedback", r -> {
            JsonObject u = r.user();
            if (r.b("content").isEmpty()) throw new Fail("500", "请填写反馈内容");
            add("feedback", obj("userId", s(u, "id"), "type", r.b("type"), "img", r.b("img"), "video", r.b("video"),
                    "orderNo", r.b("orderNo"), "content", r.b("content"), "reply", ""));
            return null;
        });
        on("GET", "/api/user/userFeedBack/list/{}/1", r -> {
            JsonObject u = r.user();
            return arr(where("feedback", f -> s(f, "userId").equals(s(u, "id"))));
        });
        on("POST", "/api/user/jpush/getMessage/page", r -> {
            JsonObject u = r.user();
            JsonObject b = r.b();
            r.q.put("size", s(b, "size"));
            r.q.put("current", s(b, "current"));
            List<JsonObject> rows = where("messages", m -> s(m, "userId").equals(s(u, "id")));
            Collections.reverse(rows);
            return page(rows, r, 10);
        });
        on("DELETE", "/api/user/jpush/getMessage/del/{}", r -> {
            JsonObject u = r.user();
            if (!t("messages").removeIf(m -> s(m, "id").equals(r.p(1)) && s(m, "userId").equals(s(u, "id")))) throw new Fail("500", "记录不存在");
            return null;
        });
        // wallet: withdraw, money records
        on("POST", "/api/user/userWithdrawApply", r -> {
            JsonObject u = r.user();
            BigDecimal m = dec(r.b("money"));
            if (m.signum() <= 0) throw new Fail("500", "请输入提现金额");
            if (m.compareTo(dec(s(u, "money"))) > 0) throw new Fail("500", "余额不足");
            if (r.b("realName").isEmpty() || r.b("bankCard").isEmpty()) throw new Fail("500", "请填写收款信息");
            for (String k : new String[]{"realName", "realPhone", "bankName", "bankCard"}) u.addProperty(k, r.b(k));
            credit(s(u, "id"), m.negate(), "2", "提现");
            add("withdraws", obj("userId", s(u, "id"), "type", r.b("type"), "money", fmt(m), "realName", r.b("realName"), "realPhone", r.b("realPhone"),
                    "bankName", r.b("bankName"), "bankCard", r.b("bankCard"), "remark", r.b("remark"), "status", "0"));
            return null;
        });
        on("GET", "/api/user/userWithdrawApply/page", r -> {
            JsonObject u = r.user();
            List<JsonObject> rows = where("withdraws", w -> s(w, "userId").equals(s(u, "id")));
            Collections.reverse(rows);
            return page(rows, r, 10);
        });
        on("GET", "/api/user/withdrawals/record", r -> {
            JsonObject u = r.user();
            String from = since(r.q("filter.timeType"));
            List<JsonObject> rows = where("moneyLog", x -> s(x, "userId").equals(s(u, "id")) && s(x, "createTime").compareTo(from) >= 0);
            Collections.reverse(rows);
            return page(rows, r, 10);
        });
        // applications, binding a technician to a shop
        on("POST", "/api/user(Tech|Mch)/apply", r -> {
            JsonObject u = r.user();
            String role = r.p(1).equals("Tech") ? "1" : "2";
            if (role.equals(s(u, "role"))) throw new Fail("500", "您已通过认证");
            if (r.b("realName").isEmpty()) throw new Fail("500", "请填写真实姓名");
            add("applies", copy(r.b(), "id"));
            for (String k : new String[]{"city", "realName", "sex"}) u.addProperty(k, r.b(k));
            for (String k : new String[]{"name", "img", "address", "licenseName", "licenseNo", "lat", "lon"}) if (!r.b(k).isEmpty()) u.addProperty(k, r.b(k));
            u.addProperty("cityName", r.b("city"));
            if (r.b().has("certImgs")) u.add("certImgs", r.b().get("certImgs"));
            if (r.b().has("headImgs"))
                for (JsonElement e : r.b().getAsJsonArray("headImgs")) add("imgs", obj("userId", s(u, "id"), "img", e.getAsString(), "status", "1"));
            u.addProperty("role", role);
            u.addProperty("realNameAuth", "1");
            u.addProperty("certAuth", "1");
            for (String k : new String[]{"orderNum", "score"}) if (!u.has(k)) u.addProperty(k, "0");
            for (String k : new String[]{"orderStatus", "ncFlag", "fireFlag", "mchId", "imgAuth"}) if (!u.has(k)) u.addProperty(k, k.equals("fireFlag") ? "1" : k.equals("mchId") ? "" : "0");
            return null;
        });
        on("GET", "/api/userMch/saveBindTech/getCode/{}", r -> {
            JsonObject u = r.user();
            if (!"2".equals(s(u, "role"))) throw new Fail("500", "只有商家可以绑定技师");
            JsonObject tech = need("users", r.p(1));
            if (!"1".equals(s(tech, "role"))) throw new Fail("500", "该用户不是技师");
            String code = code6();
            codes.put(s(tech, "phone"), code);
            System.out.println("backend SMS to " + s(tech, "phone") + ": bind code " + code);
            return null;
        });
        on("POST", "/api/userMch/saveBindTech", r -> {
            JsonObject u = r.user();
            JsonObject tech = need("users", r.b("userId"));
            if (!"2".equals(s(u, "role"))) throw new Fail("500", "只有商家可以绑定技师");
            if (!r.b("msgCode").equals(codes.get(s(tech, "phone")))) throw new Fail("500", "验证码错误");
            if (!s(tech, "mchId").isEmpty()) throw new Fail("500", "该技师已绑定店铺");
            tech.addProperty("mchId", s(u, "id"));
            return null;
        });
        on("GET", "/pt/user/area/statistics/get/{}", r -> {
            Map<String, Integer> n = new TreeMap<>();
            for (JsonObject x : where("users", u -> "1".equals(s(u, "role")) && s(u, "mchId").equals(r.p(1)))) n.merge(s(x, "cityName"), 1, Integer::sum);
            return arr(n.entrySet().stream().map(e -> obj("cityName", e.getKey(), "num", e.getValue())).collect(Collectors.toList()));
        });
        // service orders
        on("GET", "/api/order/travel/exp", r -> travel(r.q("lon1"), r.q("lat1"), r.q("lon2"), r.q("lat2")));
        on("POST", "/api/user/order/save", r -> {
            JsonObject u = r.user();
            JsonObject tech = need("users", r.b("userTechId")), p = need("projects", r.b("projectId")), a = need("addresses", r.b("userAddressId"));
            if (!s(a, "userId").equals(s(u, "id"))) throw new Fail("500", "地址不存在");
            if ("1".equals(s(tech, "orderStatus"))) throw new Fail("500", "该技师暂不可预约");
            int num = Math.max(1, (int) dec(r.b("num")).doubleValue());
            BigDecimal money = dec(s(p, "money")).multiply(BigDecimal.valueOf(num));
            JsonObject tr = km(s(a, "lat"), s(a, "lon"), s(tech, "lat"), s(tech, "lon")) == null ? obj("distance", r.b("distance"), "money", r.b("travelMoney"))
                    : travel(s(tech, "lon"), s(tech, "lat"), s(a, "lon"), s(a, "lat"));
            money = money.add(dec(s(tr, "money")));
            JsonObject uc = null;
            if (!r.b("couponId").isEmpty()) {
                uc = where("userCoupons", x -> s(x, "userId").equals(s(u, "id")) && (s(x, "id").equals(r.b("couponId")) || s(x, "couponId").equals(r.b("couponId"))))
                        .stream().filter(x -> "0".equals(s(x, "status"))).findFirst().orElseThrow(() -> new Fail("500", "优惠券不可用"));
                JsonObject c = one("coupons", s(uc, "couponId"));
                if (money.compareTo(dec(s(c, "effectMoney"))) < 0) throw new Fail("500", "未达到优惠券使用金额");
                money = money.subtract(dec(s(c, "money"))).max(BigDecimal.ZERO);
                uc.addProperty("status", "1");
            }
            JsonObject o = add("orders", obj("userId", s(u, "id"), "userTechId", s(tech, "id"), "userMchId", s(tech, "mchId"), "projectId", s(p, "id"),
                    "userAddressId", s(a, "id"), "serviceTime", r.b("serviceTime"), "num", num, "couponId", s(uc, "id"),
                    "distance", s(tr, "distance"), "travelMoney", s(tr, "money"), "money", fmt(money), "payType", r.b("payType"), "status", "0",
                    "payTime", "", "addressVo", copy(a), "orderLog", new JsonArray()));
            o.addProperty("orderNo", "YY" + s(o, "id"));
            log(o, "用户下单");
            return payData(s(o, "id"), money, r.b("payType"), s(p, "name"));
        });
        on("POST", "/api/user/order/repay", r -> {
            JsonObject u = r.user();
            String id = r.body != null && r.body.isJsonPrimitive() ? r.body.getAsString() : r.b("id");
            JsonObject o = need("orders", id);
            if (!s(o, "userId").equals(s(u, "id")) || !"0".equals(s(o, "status"))) throw new Fail("500", "订单当前状态不能支付");
            String payType = r.b("payType").isEmpty() ? s(o, "payType") : r.b("payType");
            o.addProperty("payType", payType);
            return payData(s(o, "id"), dec(s(o, "money")), payType, s(one("projects", s(o, "projectId")), "name"));
        });
        on("GET", "/api/user/orderList", r -> {
            JsonObject u = r.user();
            String st = r.q("filter.status"), uid = r.q("filter.userId"), tid = r.q("filter.userTechId"), mid = r.q("filter.userMchId");
            if (uid.isEmpty() && tid.isEmpty() && mid.isEmpty()) uid = s(u, "id");
            String fu = uid, ft = tid, fm = mid;
            List<String> sts = st.isEmpty() || st.equals("-1") ? null : Arrays.asList(st.split(","));
            List<JsonObject> rows = where("orders", o -> (fu.isEmpty() || fu.equals(s(o, "userId"))) && (ft.isEmpty() || ft.equals(s(o, "userTechId")))
                    && (fm.isEmpty() || fm.equals(s(o, "userMchId"))) && (sts == null || sts.contains(s(o, "status"))));
            Collections.reverse(rows);
            return page(rows.stream().map(this::orderRow).collect(Collectors.toList()), r, 10);
        });
        on("GET", "/api/user/orderRefundList", r -> {
            JsonObject u = r.user();
            List<JsonObject> rows = where("refunds", x -> s(x, "orderUserId").equals(s(u, "id")));
            Collections.reverse(rows);
            return page(rows, r, 10);
        });
        on("DELETE", "/api/user/orderRefund/{}", r -> {
            JsonObject u = r.user();
            if (!t("refunds").removeIf(x -> s(x, "id").equals(r.p(1)) && s(x, "orderUserId").equals(s(u, "id")))) throw new Fail("500", "记录不存在");
            return null;
        });
        on("PUT", "/api/user/order/cancel/order/{}", r -> {
            JsonObject u = r.user(), d = one("driverOrders", r.p(1));
            if (d != null) {   // DrivingActivity cancels a designated-driver order through this path too, before the drive
                if (!s(d, "driverId").equals(s(u, "id"))) throw new Fail("500", "无权操作");
                if (!Arrays.asList("1", "6", "7").contains(s(d, "status"))) throw new Fail("500", "订单当前状态不能取消");
                d.addProperty("status", "2");
                return null;
            }
            JsonObject o = need("orders", r.p(1));
            if (!s(o, "userId").equals(s(u, "id"))) throw new Fail("500", "无权操作");
            closeOrder(o, "用户");
            return null;
        });
        on("PUT", "/api/order/cancel/order/{}", r -> {
            JsonObject u = r.user(), o = need("orders", r.p(1));
            if (!s(o, "userTechId").equals(s(u, "id")) && !s(o, "userMchId").equals(s(u, "id"))) throw new Fail("500", "无权操作");
            closeOrder(o, "2".equals(s(u, "role")) ? "商家" : "技师");
            return null;
        });
        on("DELETE", "/api/user/order/del/order/{}", r -> {
            JsonObject u = r.user(), d = one("driverOrders", r.p(1));
            if (d != null) {   // the driver's order list (OrderListActivity) deletes through this path too
                if (!s(d, "driverId").equals(s(u, "id"))) throw new Fail("500", "无权操作");
                if (!Arrays.asList("2", "5").contains(s(d, "status"))) throw new Fail("500", "订单未结束，不能删除");
                t("driverOrders").remove(d);
                return null;
            }
            JsonObject o = need("orders", r.p(1));
            if (!s(o, "userId").equals(s(u, "id"))) throw new Fail("500", "无权操作");
            if (!Arrays.asList("7", "8", "9").contains(s(o, "status"))) throw new Fail("500", "订单未结束，不能删除");
            t("orders").remove(o);
            return null;
        });
        on("PUT", "/api/user/order/done/{}/{}", r -> {
            JsonObject u = r.user(), o = need("orders", r.p(1));
            if (!s(o, "userId").equals(s(u, "id"))) throw new Fail("500", "无权操作");
            if (!Arrays.asList("2", "3", "4", "5").contains(s(o, "status"))) throw new Fail("500", "订单当前状态不能完成");
            o.addProperty("status", "6");
            log(o, "服务已完成");
            JsonObject tech = one("users", s(o, "userTechId"));
            tech.addProperty("orderNum", String.valueOf((int) dec(s(tech, "orderNum")).doubleValue() + 1));
            JsonObject mch = one("users", s(o, "userMchId"));
            if (mch != null) mch.addProperty("orderNum", String.valueOf((int) dec(s(mch, "orderNum")).doubleValue() + 1));
            credit(s(o, "userTechId"), orderMoney(o), "1", "订单" + s(o, "orderNo") + "收入");
            message(s(o, "userTechId"), "订单" + s(o, "orderNo") + "已完成，收入已到账");
            return null;
        });
        on("PUT", "/api/user/order/{}/{}", r -> {
            JsonObject u = r.user(), o = need("orders", r.p(1));
            if (!s(o, "userTechId").equals(s(u, "id")) && !s(o, "userMchId").equals(s(u, "id"))) throw new Fail("500", "无权操作");
            int cur = Integer.parseInt(s(o, "status")), next = Integer.parseInt(r.p(2));
            if (cur < 1 || cur > 4 || next != cur + 1) throw new Fail("500", "订单当前状态不能进行此操作");
            String[] names = {"", "", "技师已接单", "技师已出发", "技师已到达", "开始服务"};
            o.addProperty("status", String.valueOf(next));
            if (next == 5) o.addProperty("starTime", now());
            log(o, names[next]);
            message(s(o, "userId"), "订单" + s(o, "orderNo") + "：" + names[next]);
            return null;
        });
        on("GET", "/api/user/order/{}", r -> {
            JsonObject u = r.user(), o = need("orders", r.p(1));
            if (!Arrays.asList(s(o, "userId"), s(o, "userTechId"), s(o, "userMchId")).contains(s(u, "id"))) throw new Fail("500", "无权查看");
            JsonObject v = o.deepCopy(), tech = one("users", s(o, "userTechId")), mch = one("users", s(o, "userMchId")), p = one("projects", s(o, "projectId"));
            v.add("mchAndTechPreviewVo", obj("mchName", s(mch, "name"), "mchPhone", s(mch, "phone"), "techName", s(tech, "name"), "techPhone", s(tech, "phone")));
            v.add("projectPreviewVo", obj("name", s(p, "name"), "img", s(p, "img"), "money", s(p, "money"), "duration", s(p, "duration")));
            v.add("orderExtras", arr(where("orderExtras", e -> s(e, "orderId").equals(s(o, "id")))));
            return v;
        });
        on("POST", "/api/user/orderExtra/save", r -> {
            JsonObject u = r.user(), o = need("orders", r.b("orderId"));
            if (!s(o, "userId").equals(s(u, "id"))) throw new Fail("500", "无权操作");
            if (Integer.parseInt(s(o, "status")) < 1 || Integer.parseInt(s(o, "status")) > 7) throw new Fail("500", "订单当前状态不能追加");
            BigDecimal m = dec(r.b("money"));
            if (m.signum() <= 0) throw new Fail("500", "请输入金额");
            JsonObject e = add("orderExtras", "E", obj("orderId", s(o, "id"), "type", r.b("type"), "payType", r.b("payType"), "money", fmt(m), "payStatus", "1"));
            return payData(s(e, "id"), m, r.b("payType"), "1".equals(r.b("type")) ? "打赏" : "加钟");
        });
        on("POST", "/api/user/userComment/save", r -> {
            JsonObject u = r.user(), o = need("orders", r.b("orderId"));
            if (!s(o, "userId").equals(s(u, "id")) || !"6".equals(s(o, "status"))) throw new Fail("500", "订单当前状态不能评价");
            add("comments", obj("userId", s(u, "id"), "userTechId", s(o, "userTechId"), "mchId", s(o, "userMchId"), "projectId", s(o, "projectId"),
                    "orderId", s(o, "id"), "content", r.b("content"), "score", r.b("score").isEmpty() ? "5" : r.b("score")));
            o.addProperty("status", "7");
            log(o, "用户已评价");
            JsonObject tech = one("users", s(o, "userTechId"));
            List<JsonObject> cs = where("comments", c -> s(c, "userTechId").equals(s(tech, "id")));
            tech.addProperty("score", fmt(cs.stream().map(c -> dec(s(c, "score"))).reduce(BigDecimal.ZERO, BigDecimal::add)
                    .divide(BigDecimal.valueOf(cs.size()), 1, RoundingMode.HALF_UP)));
            return null;
        });
        on("GET", "/api/user/userComment", r -> {
            String uid = r.q("filter.userId"), mid = r.q("filter.mchId"), tid = r.q("filter.userTechId");
            List<JsonObject> rows = where("comments", c -> (uid.isEmpty() || uid.equals(s(c, "userId"))) && (mid.isEmpty() || mid.equals(s(c, "mchId")))
                    && (tid.isEmpty() || tid.equals(s(c, "userTechId"))));
            Collections.reverse(rows);
            return page(rows.stream().map(c -> {
                JsonObject v = c.deepCopy(), w = one("users", s(c, "userId"));
                v.addProperty("name", s(w, "name"));
                v.addProperty("img", s(w, "img"));
                return v;
            }).collect(Collectors.toList()), r, 10);
        });
        // designated driver (代驾)
        on("GET", "/api/order/operations", r -> obj("content", config.getAsJsonObject("operations").toString()));
        on("POST", "/api/driver/open/system/allow/order", r -> { r.user().addProperty("online", "1"); return null; });
        on("POST", "/api/driver/recharge", r -> {
            JsonObject u = r.user();
            BigDecimal m = dec(r.b("money"));
            if (m.compareTo(dec(s(config.getAsJsonObject("operations"), "minRecharge"))) < 0 || m.signum() <= 0) throw new Fail("500", "充值金额低于最低限额");
            JsonObject rc = add("recharges", "R", obj("userId", s(u, "id"), "money", fmt(m), "payType", r.b("payType"), "status", "0"));
            // the recharge screen's pay codes are the other way round: "0" WeChat, "1" Alipay
            JsonObject p = payContent(s(rc, "id"), m, r.b("payType").equals("1") ? "0" : r.b("payType").equals("0") ? "1" : "", "充值");
            p.addProperty("orderId", s(rc, "id"));
            return p;
        });
        on("POST", "/api/user/add/order", r -> {
            JsonObject u = r.user();
            if (!r.b("phone").isEmpty() && !r.b("msgCode").equals(codes.get(r.b("phone")))) throw new Fail("500", "验证码错误");
            if (r.b("endAddress").isEmpty() || km(r.b("lat"), r.b("lon"), r.b("endLat"), r.b("endLon")) == null) throw new Fail("500", "请选择起点和终点");
            if (!where("driverOrders", o -> s(o, "driverId").equals(s(u, "id")) && Arrays.asList("1", "3", "4", "6", "7").contains(s(o, "status"))).isEmpty())
                throw new Fail("500", "您还有未完成的订单");
            JsonObject c = where("users", x -> s(x, "phone").equals(r.b("phone"))).stream().findFirst().orElse(null);
            JsonObject o = add("driverOrders", obj("driverId", s(u, "id"), "type", r.b("type").isEmpty() ? "1" : r.b("type"), "beginAddress", r.b("beginAddress"),
                    "lat", r.b("lat"), "lon", r.b("lon"), "endAddress", r.b("endAddress"), "endLat", r.b("endLat"), "endLon", r.b("endLon"),
                    "mileage", r.b("mileage"), "preMoney", r.b("preMoney"), "money", r.b("preMoney"), "userPhone", r.b("phone"), "friendPhone", r.b("phone"),
                    "userName", c == null ? r.b("phone") : s(c, "name"), "userImg", c == null ? baseUrl + "/img/p.png" : s(c, "img"), "status", "1",
                    "waitingStartTime", "", "waitingEndTime", "", "userCar", null));
            return obj("id", s(o, "id"), "orderId", s(o, "id"), "status", "1");
        });
        on("GET", "/api/order/status/{}", r -> { r.user(); JsonObject o = driverOrder(r.p(1)); return obj("id", s(o, "id"), "orderId", s(o, "id"), "status", s(o, "status")); });
        on("GET", "/api/order/info/{}", r -> { r.user(); return driverOrder(r.p(1)); });
        on("GET", "/api/driver/be/done/order", r -> {
            JsonObject u = r.user();
            List<JsonObject> rows = where("driverOrders", o -> s(o, "driverId").equals(s(u, "id")) && !Arrays.asList("0", "2", "5").contains(s(o, "status")));
            if (rows.isEmpty()) throw new Fail("500", "当前没有进行中的订单");
            return rows.get(rows.size() - 1);
        });
        on("PUT", "/api/order/driver/update/status", r -> {
            JsonObject u = r.user(), o = driverOrder(r.b("id"));
            if (!s(o, "driverId").equals(s(u, "id"))) throw new Fail("500", "无权操作");
            List<String> flow = Arrays.asList("1", "6", "7", "3", "4", "5");
            String st = r.b("status"), cur = s(o, "status");
            boolean ok = flow.contains(st) && flow.indexOf(st) >= flow.indexOf(cur) && flow.indexOf(cur) >= 0;
            if (!ok || cur.equals("5")) throw new Fail("500", "订单当前状态不能进行此操作");
            for (String k : new String[]{"mileage", "realMoney", "waitingStartTime", "waitingEndTime", "moneyDetail"}) if (!r.b(k).isEmpty()) o.addProperty(k, r.b(k));
            o.addProperty("status", st);
            if (st.equals("5")) {
                BigDecimal m = r.b("realMoney").isEmpty() ? dec(s(o, "preMoney")) : dec(r.b("realMoney"));
                o.addProperty("money", fmt(m));
                o.addProperty("doneTime", now());
                credit(s(u, "id"), m, "1", "代驾订单" + s(o, "id") + "收入");
            }
            return null;
        });
        on("PUT", "/api/order/driver/update/address", r -> {
            JsonObject u = r.user(), o = driverOrder(r.b("id"));
            if (!s(o, "driverId").equals(s(u, "id")) || "5".equals(s(o, "status"))) throw new Fail("500", "订单当前状态不能修改终点");
            if (km(s(o, "lat"), s(o, "lon"), r.b("endLat"), r.b("endLon")) == null) throw new Fail("500", "请选择终点");
            for (String k : new String[]{"endAddress", "endLat", "endLon"}) o.addProperty(k, r.b(k));
            return null;
        });
        on("GET", "/api/driver/order/page", r -> {
            JsonObject u = r.user();
            List<JsonObject> rows = where("driverOrders", o -> s(o, "driverId").equals(s(u, "id")));
            Collections.reverse(rows);
            return page(rows, r, 10);
        });
        on("GET", "/api/driver/rank/{}/([01])", r -> {
            String from = since(r.p(1));
            Map<String, BigDecimal[]> sum = new LinkedHashMap<>();
            for (JsonObject o : where("driverOrders", o -> "5".equals(s(o, "status")) && s(o, "doneTime").compareTo(from) >= 0)) {
                BigDecimal[] a = sum.computeIfAbsent(s(o, "driverId"), k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                a[0] = a[0].add(dec(s(o, "money")));
                a[1] = a[1].add(BigDecimal.ONE);
            }
            int k = r.p(2).equals("0") ? 0 : 1;
            return arr(sum.entrySet().stream().sorted((a, b) -> b.getValue()[k].compareTo(a.getValue()[k])).map(e -> {
                JsonObject d = one("users", e.getKey());
                return obj("driverId", e.getKey(), "driverName", s(d, "name"), "driverImg", s(d, "img"), "money", fmt(e.getValue()[0]), "countNum", fmt(e.getValue()[1]));
            }).collect(Collectors.toList()));
        });
        // the user itself: last, after every /api/user/... route
        on("GET", "/api/user/{}", r -> { r.user(); return userView(need("users", r.p(1))); });
    }

    JsonObject couponView(JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject m = one("users", s(c, "mchId"));
        v.addProperty("mchName", m == null ? "平台通用" : s(m, "name"));
        return v;
    }

    JsonObject login(JsonObject u) {
        String token = hex(s(u, "id") + ":" + rnd.nextLong());
        tokens.values().removeIf(id -> id.equals(s(u, "id")));   // one device at a time: the old token gets 403
        tokens.put(token, s(u, "id"));
        JsonObject v = userView(u);
        v.addProperty("token", token);
        return v;
    }

    /** Finds the multipart part "file"; leaves its bytes in r.raw and returns {content type, file extension}. */
    static String[] multipartFile(Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.contentType == null ? "" : r.contentType);
        if (!bm.find()) throw new Fail("500", "请上传文件");
        byte[] data = r.raw, sep = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(data, StandardCharsets.ISO_8859_1);
        String s = new String(sep, StandardCharsets.ISO_8859_1);
        for (int at = text.indexOf(s); at >= 0; at = text.indexOf(s, at + s.length())) {
            int head = text.indexOf("\r\n\r\n", at);
            if (head < 0) break;
            String headers = text.substring(at, head);
            if (!headers.contains("name=\"file\"")) continue;
            int end = text.indexOf("\r\n" + s, head + 4);
            r.raw = Arrays.copyOfRange(data, head + 4, end);
            Matcher ct = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
            Matcher fn = Pattern.compile("filename=\"[^\"]*?(\\.[A-Za-z0-9]+)\"").matcher(headers);
            return new String[]{ct.find() ? ct.group(1) : "application/octet-stream", fn.find() ? fn.group(1) : ".bin"};
        }
        throw new Fail("500", "请上传文件");
    }

    // ---------------------------------------------------------------- images

    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** The captcha picture: the number asked for, drawn in a 3x5 dot font. */
    static byte[] captcha(String number) throws IOException {
        int scale = 6, w = (number.length() * 4 + 1) * scale, h = 7 * scale;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, 0xF2F2F2);
        for (int i = 0; i < number.length(); i++) {
            if (!Character.isDigit(number.charAt(i))) continue;
            String g = DIGITS[number.charAt(i) - '0'];
            for (int k = 0; k < 15; k++) {
                if (g.charAt(k) != '1') continue;
                int x0 = (1 + i * 4 + k % 3) * scale, y0 = (1 + k / 3) * scale;
                for (int x = 0; x < scale; x++) for (int y = 0; y < scale; y++) img.setRGB(x0 + x, y0 + y, 0x1A3D7C);
            }
        }
        return png(img);
    }

    static byte[] placeholder() throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, 0x9DB4C0);
        return png(img);
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            if (path.equals("/img/p.png")) { send(ex, 200, "image/png", placeholder()); return; }
            if (path.startsWith("/api/captchaPic/")) { send(ex, 200, "image/png", captcha(path.substring(16))); return; }
            if (path.startsWith("/upload/")) {
                byte[] f;
                String type;
                synchronized (this) { f = files.get(path.substring(8)); type = fileTypes.get(path.substring(8)); }
                if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, type, f);
                return;
            }
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = URLDecoder.decode(path, "UTF-8");
            r.token = ex.getRequestHeaders().getFirst("token");
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            try (InputStream in = ex.getRequestBody()) { r.raw = in.readAllBytes(); }
            JsonObject env = new JsonObject();
            synchronized (this) {
                try {
                    if (r.contentType == null || !r.contentType.startsWith("multipart")) {
                        String text = new String(r.raw, StandardCharsets.UTF_8).trim();
                        try { r.body = text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text); } catch (JsonParseException e) { r.body = new JsonPrimitive(text); }
                    }
                    Object data = dispatch(r);
                    env.addProperty("code", "200");
                    env.addProperty("msg", "操作成功");
                    env.add("data", data instanceof JsonElement ? (JsonElement) data : data == null ? JsonNull.INSTANCE : new JsonPrimitive(String.valueOf(data)));
                } catch (Fail f) {
                    env.addProperty("code", f.code);
                    env.addProperty("msg", f.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    env.addProperty("code", "500");
                    env.addProperty("msg", "请求参数有误");
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route rt : routes) {
            Matcher m = rt.p.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!rt.method.equals(r.method)) continue;
            r.m = m;
            return rt.h.handle(r);
        }
        throw new Fail(pathKnown ? "405" : "404", pathKnown ? "请求方式不支持" : "接口不存在");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (java.io.OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
