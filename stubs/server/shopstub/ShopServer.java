/*
 * Stand-in for the shop server (Conn.SERVICE, API root Conn.WEB_SERVICE = <server>/api/) that the app talks to.
 * It answers the endpoints the app's request classes name, from in-memory state seeded from seed.json next to
 * this class, with the envelope {code, message, data} (HTTP 200; code 200 = success). Payment and WeChat
 * sign-in endpoints are plain stand-ins that refuse or leave orders unpaid; only wallet pay marks an order paid.
 * Tests start it in-process with ShopServer.start(0); main serves it alone on 127.0.0.1 (port args[0], default 8090).
 * The app is pointed at it with the system property http.server=http://127.0.0.1:PORT/api/.
 * Seeded user: 13800138000 / 123456. SMS codes are returned in data.code of the send-code answers.
 */
package shopstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
    /**
     * Page size for every paged answer built by page().
     */
    static final int PAGE = 10;
    static final String PHONE = "1[3-9]\\d{9}";
    /**
     * serializeNulls keeps "data": null in the envelope instead of dropping the key.
     * disableHtmlEscaping leaves <, > and & literal in JSON strings.
     */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    // ---- state ----
    static class E { int id; int days; long time; }
    static class User extends E { String mobile, password, username = "", sex = "", years = "", sign = "", picurl = "", code; int parent; BigDecimal balance = BigDecimal.ZERO; boolean deleted; }
    static class Addr extends E { int user; String name, mobile, address, notes, status = "0"; }
    static class Type extends E { String title, picurl; }
    static class Attr { String title; List<String> attrs; }
    static class Goods extends E { int type, price, oldprice, hits, stock; String title, picurl, content; List<String> pics = new ArrayList<>(); List<Attr> attr; Map<String, Integer> skus = new LinkedHashMap<>(); }
    static class Box extends E { String title, picurl; BigDecimal price; int hits; List<Integer> goods; List<String> pics = new ArrayList<>(); }
    static class Banner extends E { String picurl, linkurl = ""; }
    /** Goods order; status 1 待付款, 2 待发货, 3 待收货, 4 已完成, 6 已取消. */
    static class Order extends E { int user, goods, num = 1, aid; String sku, attr = "", pay = "3", status = "1", odd = "", notes = "", number; BigDecimal total; Addr addr; }
    /** Box order; status 0 unpaid, 1 未开, 2 已开, 3 寄售 (sold back), 5 发货. */
    static class BoxOrder extends E { int user, box, prize, aid; String pay = "3", status = "0", odd = "", number; BigDecimal price; Addr addr; }
    /** kind: wallet (wallet record), invite or rebate (reward records). */
    static class Rec extends E { int user, from; String kind = "wallet", title; BigDecimal amount; }
    /** kind: recharge (status 0 unpaid) or withdraw (status 0 pending). */
    static class Charge extends E { int user; String kind, pay = "", status = "0", name = "", account = ""; BigDecimal amount; }
    static class Roll extends E { String truename, gift; }

    /**
     * code becomes the envelope's code; the HTTP status is still 200.
     */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    static class Html {
        final String s;
        Html(String s) { this.s = s; }
    }

    private final HttpServer http;
    private final Random rnd = new Random();
    private final JsonObject config, seed;
    private final List<User> users;
    private final List<Addr> addrs;
    private final List<Type> types;
    private final List<Goods> goods;
    private final List<Box> boxes;
    private final List<Banner> homeBanners, mallBanners;
    private final List<Order> orders;
    private final List<BoxOrder> boxOrders;
    private final List<Rec> recs;
    private final List<Charge> charges = new ArrayList<>();
    private final List<Roll> roll;
    /**
     * Key is purpose + ":" + mobile, e.g. "register:13800138000". A new code replaces the previous
     * one for the same key.
     */
    private final Map<String, Integer> codes = new HashMap<>();
    /**
     * Uploaded avatars, held only in memory and lost when the server stops.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    /** The picture paths that seed.json names, in order. */
    private final List<String> pictures = new ArrayList<>();

    private ShopServer(int port) throws IOException {
        seed = JsonParser.parseReader(new InputStreamReader(ShopServer.class.getResourceAsStream("seed.json"), UTF_8)).getAsJsonObject();
        config = seed.getAsJsonObject("config");
        users = list("users", User.class);
        addrs = list("addresses", Addr.class);
        types = list("types", Type.class);
        goods = list("goods", Goods.class);
        boxes = list("boxes", Box.class);
        homeBanners = list("home_banners", Banner.class);
        mallBanners = list("mall_banners", Banner.class);
        orders = list("orders", Order.class);
        boxOrders = list("box_orders", BoxOrder.class);
        recs = list("records", Rec.class);
        roll = list("roll", Roll.class);
        // Scans the serialized seed for every "uploads/..." string and keeps each path once, in
        // first-seen order. That index picks the placeholder colour in solid().
        Matcher named = Pattern.compile("\"(uploads/[^\"]+)\"").matcher(seed.toString());
        while (named.find()) if (!pictures.contains(named.group(1))) pictures.add(named.group(1));
        for (Goods g : goods) {
            Map<String, Integer> given = g.skus;
            g.skus = new LinkedHashMap<>();
            // Rebuilds stock for every attribute combination. Combinations missing from the seed
            // get g.stock, and seeded keys that are not a combination are dropped.
            for (String key : combos(g.attr)) g.skus.put(key, given.getOrDefault(key, g.stock));
            if (g.pics.isEmpty()) g.pics.add(g.picurl);
        }
        for (Box b : boxes) if (b.pics.isEmpty()) b.pics.add(b.picurl);
        for (Order o : orders) {
            // Order totals come from the goods' current price. The long cast keeps price × num
            // from overflowing int.
            o.total = BigDecimal.valueOf((long) goodsOf(o.goods).price * o.num);
            o.number = number("G", o);
            // A copy, so later edits to the address leave the order's snapshot alone.
            o.addr = copy(find(addrs, o.aid, ""));
        }
        for (BoxOrder b : boxOrders) {
            b.price = find(boxes, b.box, "").price;
            b.number = number("B", b);
            if (b.aid > 0) b.addr = copy(find(addrs, b.aid, ""));
        }
        for (User u : users) {
            // Invite code is 10000000 + id, e.g. id 5 gives "10000005". Register builds it the
            // same way.
            u.code = String.valueOf(10000000 + u.id);
            // Replays invite rewards at start. This needs the whole user list loaded, since a
            // parent may come later in seed.json.
            if (u.parent > 0) inviteReward(find(users, u.parent, ""), u);
        }
        // Binds to loopback only. Backlog 0 leaves the queue length to the system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::api);
        http.createContext("/uploads/", this::file);
        http.start();
    }

    /** Starts a server with fresh state from seed.json; port 0 picks a free port. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("shop stand-in: http://127.0.0.1:" + s.port() + "/api/");
    }

    private <T extends E> List<T> list(String key, Class<T> c) {
        List<T> l = GSON.fromJson(seed.get(key), TypeToken.getParameterized(List.class, c).getType());
        // time is in epoch seconds: now minus days × 86400, so days 2 dates the entry two days
        // back.
        for (T e : l) e.time = now() - e.days * 86400L;
        return l;
    }

    // ---- HTTP ----
    private synchronized void api(HttpExchange ex) throws IOException {
        // Synchronized together with file(), so the shared lists are touched by one request at a
        // time.
        Object out;
        try {
            // The text after "/api/" is the route key and must match a case exactly: "Index/index"
            // and "index/boxdetails" differ in case.
            out = route(ex.getRequestURI().getPath().substring("/api/".length()), new Req(ex));
        } catch (Fail f) {
            out = env(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            // Any other runtime error becomes an envelope with code 500, still sent as HTTP 200.
            out = env(500, "服务器错误：" + e, null);
        }
        boolean html = out instanceof Html;
        send(ex, html ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
                (html ? ((Html) out).s : GSON.toJson(out)).getBytes(UTF_8));
    }

    /** Stored avatars, the invite QR pictures (absolute URLs in user/invite) and the pictures that seed.json names. */
    private synchronized void file(HttpExchange ex) throws IOException {
        // Drops the leading slash so the path matches stored keys such as "uploads/avatar/...".
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] b = files.get(path);
        Matcher m = Pattern.compile("uploads/qr/(\\d+)\\.png").matcher(path);
        // Stored files come first. A QR picture is made only for a code that some user holds,
        // deleted or not.
        if (b == null && m.matches() && users.stream().anyMatch(u -> u.code.equals(m.group(1)))) b = qr(m.group(1));
        int picture = pictures.indexOf(path);
        // The file extension is the format name handed to ImageIO.
        if (b == null && picture >= 0) b = solid(picture, path.substring(path.lastIndexOf('.') + 1));
        if (b == null) {
            // -1 means no response body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String type = URLConnection.guessContentTypeFromName(path);
        send(ex, type == null ? "application/octet-stream" : type, b);
    }

    private static void send(HttpExchange ex, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    /** Parameters from the query string, an urlencoded body or a multipart/form-data body (file part "file"). */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final String host;
        String fileName;
        byte[] file;

        Req(HttpExchange ex) throws IOException {
            host = ex.getRequestHeaders().getFirst("Host");
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            // String.valueOf turns a missing header into "null", so startsWith needs no null
            // check.
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
            // ISO-8859-1 maps each byte to one char, so a file part survives the split and turns
            // back into the same bytes. Text fields are re-decoded as UTF-8. Body fields overwrite
            // query fields of the same name.
            if (ct.startsWith("multipart/form-data") && b.find()) multipart(new String(body, ISO_8859_1), "--" + b.group(1));
            else if (body.length > 0) form(new String(body, UTF_8));
        }

        void form(String s) {
            if (s == null) return;
            // Empty pieces such as in "a=1&&b" are skipped. A key without "=" gets "".
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty()) p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }

        void multipart(String body, String sep) {
            for (String part : body.split(Pattern.quote(sep))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), data = part.substring(h + 4);
                // Drops the CRLF that precedes the next boundary.
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                String name = header(head, "name"), fn = header(head, "filename");
                // A part counts as the file if it has a filename or is named "file". When there
                // are several, the last one wins.
                if (fn != null || "file".equals(name)) {
                    fileName = fn == null ? "" : new String(fn.getBytes(ISO_8859_1), UTF_8);
                    file = data.getBytes(ISO_8859_1);
                } else if (name != null) {
                    p.put(name, new String(data.getBytes(ISO_8859_1), UTF_8));
                }
            }
        }

        static String header(String head, String key) {
            // The "[; ]" before the key keeps "name" from matching inside "filename=".
            Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        /**
         * A missing parameter gives "", and values are trimmed.
         */
        String s(String k) { return p.getOrDefault(k, "").trim(); }

        /**
         * Missing or non-numeric values give 0. Ids start at 1, so 0 never finds a record, and
         * page 0 becomes page 1.
         */
        int i(String k) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    // ---- endpoints ----
    private Object route(String path, Req r) {
        switch (path) {
            case "Register/user_code": return sms(r, "register");
            case "Register/login_code": return sms(r, "login");
            case "Register/update_code": return sms(r, "reset");
            case "Register/and_code_com": {
                String mobile = r.s("mobile"), pwd = r.s("password"), inv = r.s("invite");
                // The code is checked before the duplicate check and is removed only on success,
                // so a refused attempt can retry with it.
                checkCode("register", mobile, r.s("code"));
                // byMobile skips deleted users, so a cancelled account's number can register
                // again.
                if (byMobile(mobile) != null) throw fail(400, "该手机号已注册");
                if (pwd.length() < 6) throw fail(400, "密码至少6位");
                // The invite code must belong to a user who is not deleted.
                User parent = inv.isEmpty() ? null : users.stream().filter(u -> !u.deleted && inv.equals(u.code)).findFirst()
                        .orElseThrow(() -> fail(400, "邀请码不存在"));
                User u = new User();
                u.id = next(users);
                u.mobile = mobile;
                u.password = pwd;
                u.username = mask(mobile);
                u.code = String.valueOf(10000000 + u.id);
                u.parent = parent == null ? 0 : parent.id;
                u.time = now();
                users.add(u);
                codes.remove("register:" + mobile);
                if (parent != null) inviteReward(parent, u);
                // data is the new user id. Clients send it back as user_id, and user() resolves
                // accounts by that alone.
                return ok("注册成功", String.valueOf(u.id));
            }
            case "Register/and_login_code": {
                User u = byMobile(r.s("mobile"));
                if (u == null || !u.password.equals(r.s("password"))) throw fail(400, "手机号或密码错误");
                return ok("登录成功", String.valueOf(u.id));
            }
            case "Register/update_password": {
                String mobile = r.s("mobile"), pwd = r.s("password");
                User u = byMobile(mobile);
                if (u == null) throw fail(400, "该手机号未注册");
                checkCode("reset", mobile, r.s("code"));
                if (pwd.length() < 6) throw fail(400, "密码至少6位");
                u.password = pwd;
                codes.remove("reset:" + mobile);
                return ok("密码修改成功", null);
            }

            case "Index/index": {
                List<Object> items = map(boxes, b -> m("id", b.id, "title", b.title, "picurl", b.picurl,
                        "goods_imgarr", b.goods.stream().map(id -> goodsOf(id).picurl).collect(Collectors.joining(",")),
                        "hits", String.valueOf(b.hits), "saleprice", money(b.price)));
                // roll lists at most the first 10 entries. openbox inserts at the front, so these
                // are the newest.
                return ok("成功", m("box", page(items, r.i("page")), "fx_banner", cfg("fx_banner"), "banner", banners(homeBanners),
                        "roll", map(roll.subList(0, Math.min(10, roll.size())), x -> m("id", x.id, "gift", x.gift, "truename", x.truename))));
            }
            case "index/boxdetails": {
                Box b = find(boxes, r.i("id"), "盲盒不存在");
                return ok("成功", m("details", m("id", b.id, "title", b.title,
                                "goodsid", b.goods.stream().map(String::valueOf).collect(Collectors.joining(",")),
                                "picurl", b.picurl, "hits", String.valueOf(b.hits), "saleprice", money(b.price),
                                "picarr", map(b.pics, p -> m("img", p, "show", "1", "info", ""))),
                        "goods", map(b.goods, id -> {
                            Goods g = goodsOf(id);
                            return m("id", g.id, "title", g.title, "picurl", g.picurl, "saleprice", g.price);
                        })));
            }
            case "index/kefu": return ok("成功", cfg("kefu"));

            case "Boxorder/boxadd": {
                User u = user(r);
                Box box = find(boxes, r.i("id"), "盲盒不存在");
                BoxOrder b = new BoxOrder();
                b.id = next(boxOrders);
                b.user = u.id;
                b.box = box.id;
                b.pay = payType(r);
                b.price = box.price;
                b.time = now();
                b.number = number("B", b);
                boxOrders.add(b);
                return ok("下单成功", m("box_picurl", box.picurl, "price", money(b.price), "order_number", b.number, "id", b.id));
            }
            case "Boxorder/boxlist": {
                User u = user(r);
                String st = r.s("status");
                // An empty status or "4" lists every paid box order. Unpaid ones (status 0) are
                // never listed.
                boolean all = st.isEmpty() || st.equals("4");
                return ok("成功", page(map(newest(boxOrders, b -> b.user == u.id && !b.status.equals("0") && (all || b.status.equals(st))), b -> {
                    Box box = find(boxes, b.box, "");
                    return m("id", b.id, "price", money(b.price), "box_title", box.title, "box_picurl", box.picurl,
                            "open_goods_prize", b.prize > 0 ? goodsOf(b.prize).title : "", "odd", b.odd, "status", b.status, "article_type", "1");
                }), r.i("page")));
            }
            case "boxorder/openbox": {
                BoxOrder b = find(boxOrders, r.i("id"), "订单不存在");
                // Only a paid, unopened order (status 1) can be opened.
                if (!b.status.equals("1")) throw fail(400, b.status.equals("0") ? "订单未支付" : "该盲盒已开启");
                List<Integer> pool = find(boxes, b.box, "").goods;
                // Uniform pick from the box's goods list, so an id listed twice is twice as
                // likely.
                Goods g = goodsOf(pool.get(rnd.nextInt(pool.size())));
                b.prize = g.id;
                b.status = "2";
                Roll x = new Roll();
                x.id = next(roll);
                x.time = now();
                // Only the first character of the username is shown, e.g. "1**" for a masked
                // mobile.
                x.truename = find(users, b.user, "").username.substring(0, 1) + "**";
                x.gift = g.title;
                // Inserted at the front so the roll stays newest first.
                roll.add(0, x);
                return ok("开盒成功", m("picurl", g.picurl, "title", g.title, "id", g.id, "saleprice", g.price, "marketprice", (double) g.oldprice));
            }
            case "boxorder/sell": {
                User u = user(r);
                BoxOrder b = find(boxOrders, r.i("id"), "订单不存在");
                if (b.user != u.id) throw fail(404, "订单不存在");
                if (!b.status.equals("2")) throw fail(400, "当前状态不可回收");
                // Selling back credits the prize's current price to the wallet.
                BigDecimal value = BigDecimal.valueOf(goodsOf(b.prize).price);
                credit(u, value, "盲盒回收");
                b.status = "3";
                return ok("回收成功，" + money(value) + "元已存入钱包", null);
            }
            case "boxorder/ti": {
                BoxOrder b = find(boxOrders, r.i("id"), "订单不存在");
                if (!b.status.equals("2")) throw fail(400, "当前状态不可提货");
                // The address must belong to the order's owner.
                Addr a = addrOf(find(users, b.user, ""), r.i("aid"));
                b.aid = a.id;
                b.addr = copy(a);
                b.status = "5";
                return ok("提货申请已提交，请等待发货", null);
            }

            case "goods/goodslist":
                return ok("成功", m("list", page(map(goods, this::goodsItem), r.i("page")),
                        "goods_type", map(types, t -> m("id", t.id, "title", t.title, "picurl", t.picurl)), "banner", banners(mallBanners)));
            case "goods/goodstype": {
                int type = r.i("id");
                return ok("成功", page(map(filter(goods, g -> g.type == type), this::goodsItem), r.i("page")));
            }
            case "goods/goodsdetails": {
                Goods g = find(goods, r.i("id"), "商品不存在");
                Map<String, Object> stock = new LinkedHashMap<>();
                // Every combination shares the goods' price and oldprice; homenum is that
                // combination's own stock.
                g.skus.forEach((k, n) -> stock.put(k, m("price", String.valueOf(g.price), "oldprice", String.valueOf(g.oldprice), "homenum", String.valueOf(n))));
                return ok("成功", m("id", g.id, "saleprice", String.valueOf(g.price), "title", g.title, "picurl", g.picurl, "content", g.content,
                        "picarr", map(g.pics, p -> m("img", p, "info", "", "show", "1")), "attr", g.attr, "goodsattr", stock));
            }
            case "goods/goodsadd": {
                User u = user(r);
                Goods g = find(goods, r.i("goods_id"), "商品不存在");
                Addr a = addrOf(u, r.i("aid"));
                String pay = payType(r);
                int num = r.i("num");
                if (num < 1) throw fail(400, "购买数量不正确");
                String sku = sku(g, r.s("attr"));
                // sku() builds its key from the same groups as combos(), so get() finds an entry.
                // Stock is taken at order time and returned by order/cancel.
                if (g.skus.get(sku) < num) throw fail(400, "库存不足");
                g.skus.put(sku, g.skus.get(sku) - num);
                Order o = new Order();
                o.id = next(orders);
                o.user = u.id;
                o.goods = g.id;
                o.sku = sku;
                o.attr = r.s("attr");
                o.num = num;
                // The long cast avoids int overflow on price × num.
                o.total = BigDecimal.valueOf((long) g.price * num);
                o.pay = pay;
                o.notes = r.s("notes");
                o.aid = a.id;
                o.addr = copy(a);
                o.time = now();
                o.number = number("G", o);
                orders.add(o);
                return ok("下单成功", m("picurl", g.picurl, "title", g.title, "num", num, "saleprice", g.price * num, "order_number", o.number, "id", o.id));
            }

            case "user/myorder": {
                User u = user(r);
                String st = r.s("status");
                // "", "0" and "5" all mean every order of the user.
                boolean all = st.isEmpty() || st.equals("0") || st.equals("5");
                return ok("成功", page(map(newest(orders, o -> o.user == u.id && (all || o.status.equals(st))), o -> {
                    Goods g = goodsOf(o.goods);
                    return m("id", o.id, "title", g.title, "picurl", g.picurl, "saleprice", money(o.total), "num", o.num,
                            "pay_type", o.pay, "status", o.status, "create_time", String.valueOf(o.time), "odd", o.odd);
                }), r.i("page")));
            }
            case "order/cancel": {
                Order o = find(orders, r.i("id"), "订单不存在");
                if (!o.status.equals("1")) throw fail(400, "当前状态不可取消");
                Goods g = goodsOf(o.goods);
                // Returns the reserved units to the same stock key.
                g.skus.put(o.sku, g.skus.get(o.sku) + o.num);
                o.status = "6";
                return ok("订单已取消", null);
            }
            case "order/remind": {
                Order o = find(orders, r.i("id"), "订单不存在");
                if (!o.status.equals("2")) throw fail(400, "当前状态不可提醒发货");
                return ok("提醒成功", "已提醒商家尽快发货");
            }
            case "order/confirm": {
                Order o = find(orders, r.i("id"), "订单不存在");
                if (!o.status.equals("3")) throw fail(400, "当前状态不可确认收货");
                o.status = "4";
                return ok("确认收货成功", null);
            }
            case "order/exit_address": {
                Order o = find(orders, r.i("id"), "订单不存在");
                if (!o.status.equals("1") && !o.status.equals("2")) throw fail(400, "当前状态不可修改地址");
                Addr a = addrOf(find(users, o.user, ""), r.i("aid"));
                o.aid = a.id;
                o.addr = copy(a);
                return ok("收货地址已修改", null);
            }
            case "order/con_pay": {
                Order o = find(orders, r.i("id"), "订单不存在");
                if (!o.status.equals("1")) throw fail(400, "该订单不可支付");
                Goods g = goodsOf(o.goods);
                // intValue is exact because totals are whole-number prices times counts.
                return ok("成功", m("goods_id", g.id, "title", g.title, "num", o.num, "picurl", g.picurl,
                        "saleprice", o.total.intValue(), "order_number", o.number, "id", o.id));
            }
            case "user/order_type": {
                // data: 1 unpaid, 2 paid, 3 cancelled; type 1 (or c02) goods order, 2 (or c01) box order, 3 recharge order
                String t = r.s("type"), st;
                if (t.equals("1") || t.equals("c02")) st = find(orders, r.i("id"), "订单不存在").status;
                else if (t.equals("2") || t.equals("c01")) st = find(boxOrders, r.i("id"), "订单不存在").status.equals("0") ? "1" : "2";
                else if (t.equals("3")) st = find(filter(charges, c -> c.kind.equals("recharge")), r.i("id"), "订单不存在").status.equals("0") ? "1" : "2";
                else throw fail(400, "订单类型错误");
                // Goods status 1 gives 1 and 6 gives 3; every other status gives 2. Box and
                // recharge orders map to 1 or 2 above.
                int state = st.equals("1") ? 1 : st.equals("6") ? 3 : 2;
                return ok(state == 1 ? "订单未支付" : state == 2 ? "订单已支付" : "订单已取消", state);
            }

            case "Paymentshop/walletpay": {
                String t = r.s("type");
                if (t.equals("1")) {
                    Order o = find(orders, r.i("id"), "订单不存在");
                    if (!o.status.equals("1")) throw fail(400, "订单已支付或已取消");
                    // pay() throws before the status changes, so a short balance leaves the order
                    // unpaid.
                    pay(find(users, o.user, ""), o.total, "商品购买");
                    o.status = "2";
                    o.pay = "3";
                    // hits counts units sold, not orders.
                    goodsOf(o.goods).hits += o.num;
                } else if (t.equals("2")) {
                    BoxOrder b = find(boxOrders, r.i("id"), "订单不存在");
                    if (!b.status.equals("0")) throw fail(400, "订单已支付");
                    pay(find(users, b.user, ""), b.price, "金蛋购买");
                    b.status = "1";
                    b.pay = "3";
                    find(boxes, b.box, "").hits++;
                } else {
                    throw fail(400, "订单类型错误");
                }
                return ok("支付成功", null);
            }
            case "Wxpay/rewxpay":
            case "Wechat/app_recharge":
                throw fail(400, "支付通道不可用：微信支付未接入");
            case "Aliyun/app_recharge":
                // Built directly instead of via fail(), so the answer carries both message and
                // msg. data is "" here and null below.
                return m("code", 400, "message", "支付通道不可用：支付宝未接入", "msg", "支付通道不可用：支付宝未接入", "data", "");
            case "Wechat/app_check_login":
                return m("code", 400, "message", "微信登录不可用", "msg", "微信登录不可用", "data", null);
            case "Paymentshop/alipay":
            case "Recharge/realipay":
                return html("支付宝支付", "支付通道不可用：支付宝未接入。", "订单未支付，请返回选择钱包支付。");

            case "address/addresslist": {
                User u = user(r);
                List<Addr> l = filter(addrs, a -> a.user == u.id);
                // Descending on status puts the default ("1") first. The stable sort keeps list
                // order otherwise.
                l.sort(Comparator.comparing((Addr a) -> a.status).reversed());
                return ok("成功", map(l, this::addrItem));
            }
            case "address/addressdef": {
                User u = user(r);
                Addr a = addrs.stream().filter(x -> x.user == u.id && x.status.equals("1")).findFirst().orElse(null);
                return ok("成功", a == null ? null : addrItem(a));
            }
            case "address/edit": {
                User u = user(r);
                boolean edit = r.s("type").equals("2");
                String name = r.s("name"), mobile = r.s("mobile"), address = r.s("address"), notes = r.s("notes");
                // Notes are required as well.
                if (name.isEmpty() || mobile.isEmpty() || address.isEmpty() || notes.isEmpty()) throw fail(400, "请填写完整的收货信息");
                if (!mobile.matches(PHONE)) throw fail(400, "请输入正确的手机号");
                Addr a = edit ? addrOf(u, r.i("id")) : new Addr();
                if (!edit) {
                    a.id = next(addrs);
                    a.user = u.id;
                    a.time = now();
                    addrs.add(a);
                }
                a.name = name;
                a.mobile = mobile;
                a.address = address;
                a.notes = notes;
                // Any status other than "1" is stored as "0". Making one address default clears
                // the user's others.
                a.status = r.s("status").equals("1") ? "1" : "0";
                if (a.status.equals("1")) for (Addr x : addrs) if (x.user == u.id && x != a) x.status = "0";
                // If no default is left, the user's first address becomes it.
                oneDefault(u);
                return ok(edit ? "地址修改成功" : "地址添加成功", null);
            }
            case "address/del": {
                User u = user(r);
                // addrOf throws unless the address is the user's, so remove always gets an
                // existing entry.
                addrs.remove(addrOf(u, r.i("id")));
                oneDefault(u);
                return ok("删除成功", null);
            }
            case "address/city": return ok("成功", regions(true));
            case "Base/city_area": return ok("成功", regions(false));

            case "user/my": {
                User u = user(r);
                return ok("成功", m("id", u.id, "mobile", u.mobile, "picurl", u.picurl, "code", u.code,
                        "treat1", treat(u, "1"), "treat2", treat(u, "2"), "treat3", treat(u, "3")));
            }
            case "user/info": {
                User u = user(r);
                boolean save = r.s("type").equals("1");
                if (save) {
                    // Only fields that were sent change. sex must be "", "1" or "2".
                    String sex = r.p.containsKey("sex") ? r.s("sex") : u.sex;
                    if (!sex.matches("[12]?")) throw fail(400, "性别不正确");
                    u.sex = sex;
                    u.username = r.p.containsKey("username") ? r.s("username") : u.username;
                    u.sign = r.p.containsKey("sign") ? r.s("sign") : u.sign;
                    u.years = r.p.containsKey("years") ? r.s("years") : u.years;
                }
                return ok(save ? "保存成功" : "成功", m("sex", u.sex, "years", u.years, "picurl", u.picurl, "username", u.username, "sign", u.sign, "id", u.id));
            }
            case "user/head": {
                User u = user(r);
                if (r.file == null || r.file.length == 0) throw fail(400, "请选择头像图片");
                // Takes the extension from the file name, lower-cased, else ".jpg". The timestamp
                // gives each upload a new URL.
                String ext = r.fileName.matches(".*\\.\\w+") ? r.fileName.substring(r.fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
                u.picurl = "uploads/avatar/" + u.id + "_" + System.currentTimeMillis() + ext;
                files.put(u.picurl, r.file);
                return ok("头像修改成功", m("picurl", u.picurl));
            }
            case "user/off": {
                // Soft delete: the user drops out of login, user(), invitees and byMobile, but
                // records stay.
                user(r).deleted = true;
                return ok("账号已注销", null);
            }
            case "user/center": {
                User u = user(r);
                List<Rec> rw = rewards(u);
                return ok("成功", m("Rebate", money(sum(filter(rw, x -> x.kind.equals("rebate")))),
                        "obtain_red", money(sum(filter(rw, x -> x.kind.equals("invite")))),
                        "day", String.valueOf(filter(rw, x -> x.kind.equals("invite") && today(x.time)).size()),
                        "red", money(cfgMoney("red")), "amount", money(sum(rw)), "invite", String.valueOf(invitees(u).size()),
                        "sum_people", cfg("daily_invite_cap"),
                        "user", m("id", String.valueOf(u.id), "username", u.username, "level", String.valueOf(level(u)), "picurl", u.picurl),
                        "box", map(boxes, b -> m("id", String.valueOf(b.id), "title", b.title, "picurl", b.picurl))));
            }
            case "user/team": {
                User u = user(r);
                // Walks invitees level by level. seed.json must hold no cycle of parent ids, or
                // this loop never ends.
                List<User> team = new ArrayList<>(), front = invitees(u);
                while (!front.isEmpty()) {
                    team.addAll(front);
                    front = front.stream().flatMap(x -> invitees(x).stream()).collect(Collectors.toList());
                }
                return ok("成功", m("id", u.id, "level", level(u), "mobile", u.mobile, "people", team.size(),
                        "today_people", filter(team, x -> today(x.time)).size()));
            }
            case "user/promotion": {
                User u = user(r);
                List<User> l = invitees(u);
                // Users are appended as they register, so reversing lists the newest first.
                Collections.reverse(l);
                return ok("成功", page(map(l, x -> m("id", x.id, "level", level(x), "username", x.username, "mobile", mask(x.mobile))), r.i("page")));
            }
            case "user/invite": {
                User u = user(r);
                List<Rec> rw = rewards(u);
                // code_img uses the request's Host header so the client gets an address it already
                // reached. Without the header it falls back to loopback and this port.
                return ok("成功", m("day", money(sum(filter(rw, x -> today(x.time)))),
                        "month", money(sum(filter(rw, x -> YearMonth.from(date(x.time)).equals(YearMonth.now())))),
                        "url", cfg("invite_url") + u.code,
                        "code_img", "http://" + (r.host == null ? "127.0.0.1:" + port() : r.host) + "/uploads/qr/" + u.code + ".png"));
            }
            case "user/reward": {
                User u = user(r);
                List<Rec> rw = rewards(u);
                // Newest first, since records are appended.
                Collections.reverse(rw);
                return ok("成功", page(map(rw, x -> m("id", x.id, "title", x.title, "price", signed(x.amount), "create_time", String.valueOf(x.time))), r.i("page")));
            }
            case "user/wallet": {
                User u = user(r);
                return ok("成功", m("user_wallet", money(u.balance), "out", cfg("out"),
                        "record", page(map(newest(recs, x -> x.user == u.id && x.kind.equals("wallet")), x -> m("id", x.id, "title", x.title,
                                "price", signed(x.amount), "create_time", String.valueOf(x.time), "user_id", x.user)), r.i("page"))));
            }

            case "Recharge/relist": {
                List<Object> l = new ArrayList<>();
                // ids are 1-based positions in seed.json's recharge list.
                for (JsonElement p : seed.getAsJsonArray("recharge"))
                    l.add(m("id", l.size() + 1, "price", p.getAsString(), "create_time", String.valueOf(now()), "update_time", String.valueOf(now())));
                return ok("成功", m("out", cfg("out"), "data", l));
            }
            case "Recharge/prompt":
            {
                List<Object> l = new ArrayList<>();
                for (JsonElement x : config.getAsJsonArray("prompt")) l.add(m("varvalue", x.getAsString()));
                return ok("成功", l);
            }
            case "Recharge/add": {
                User u = user(r);
                String pay = r.s("pay_type");
                if (!pay.equals("1") && !pay.equals("2")) throw fail(400, "请选择充值方式");
                // The recharge stays status 0, which order_type with type 3 reports as unpaid.
                Charge c = charge(u, "recharge", amount(r.s("price")));
                c.pay = pay;
                return ok("充值订单已创建，请完成支付", String.valueOf(c.id));
            }
            case "Recharge/out": {
                User u = user(r);
                if (r.s("name").isEmpty() || r.s("ali_name").isEmpty()) throw fail(400, "请填写真实姓名和支付宝账号");
                BigDecimal amount = amount(r.s("price"));
                // A withdrawal debits the wallet at once, while its charge stays pending.
                if (u.balance.compareTo(amount) < 0) throw fail(400, "余额不足");
                Charge c = charge(u, "withdraw", amount);
                c.name = r.s("name");
                c.account = r.s("ali_name");
                credit(u, amount.negate(), "提现");
                return ok("提现申请已提交", null);
            }

            case "OnePage/html":
                if (r.i("id") == 1)
                    return html("用户服务协议", "欢迎使用本应用。注册或使用本应用即表示您同意本协议。",
                            "一、您应妥善保管账号和密码，因保管不善造成的损失由您自行承担。",
                            "二、金蛋开启结果随机产生，开启后可选择回收至钱包或申请发货。",
                            "三、请遵守法律法规，不得利用本应用从事违法活动。");
                if (r.i("id") == 2)
                    return html("隐私政策", "我们重视您的隐私。本政策说明我们如何收集和使用您的信息。",
                            "一、我们收集您的手机号、收货地址和订单信息，仅用于提供购物和配送服务。",
                            "二、未经您同意，我们不会向第三方提供您的个人信息。",
                            "三、您可以在“我的”中修改资料或注销账号。");
                return html("页面不存在", "您访问的页面不存在。");
            default:
                throw fail(404, "接口不存在");
        }
    }

    // ---- behaviour helpers ----
    private Map<String, Object> sms(Req r, String purpose) {
        // Register needs an unknown number; login and reset need a known one.
        String mobile = r.s("mobile");
        if (!mobile.matches(PHONE)) throw fail(400, "请输入正确的手机号");
        boolean known = byMobile(mobile) != null;
        if (purpose.equals("register") == known) throw fail(400, known ? "该手机号已注册" : "该手机号未注册");
        // Six digits, 100000 to 999999. It is returned in data.code.
        int code = 100000 + rnd.nextInt(900000);
        codes.put(purpose + ":" + mobile, code);
        return ok("验证码已发送", m("mobile", mobile, "code", code));
    }

    private void checkCode(String purpose, String mobile, String code) {
        Integer c = codes.get(purpose + ":" + mobile);
        // Compared as text against the trimmed parameter.
        if (c == null || !c.toString().equals(code)) throw fail(400, "验证码错误");
    }

    private User byMobile(String mobile) {
        return users.stream().filter(u -> !u.deleted && u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    private User user(Req r) {
        int id = r.i("user_id");
        return users.stream().filter(u -> u.id == id && !u.deleted).findFirst().orElseThrow(() -> fail(401, "请先登录"));
    }

    private Addr addrOf(User u, int id) {
        return addrs.stream().filter(a -> a.id == id && a.user == u.id).findFirst().orElseThrow(() -> fail(400, "请选择收货地址"));
    }

    /** Keeps exactly one default address when the user has any. */
    private void oneDefault(User u) {
        List<Addr> l = filter(addrs, a -> a.user == u.id);
        // The first address in list order becomes the default.
        if (!l.isEmpty() && l.stream().noneMatch(a -> a.status.equals("1"))) l.get(0).status = "1";
    }

    private String payType(Req r) {
        String p = r.s("pay_type");
        if (!p.matches("[123]")) throw fail(400, "请选择支付方式");
        return p;
    }

    /** The stock key for the chosen attribute JSON ({group: value}): one value per group, in group order, joined by "_". */
    private String sku(Goods g, String attr) {
        // Example: groups size [S, L] and colour [red, blue] with attr {"size":"L","colour":"red"}
        // give "L_red". Both keys and values go into chosen, and for each group its first listed
        // value found there wins.
        Set<String> chosen = new HashSet<>();
        try {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(attr).getAsJsonObject().entrySet()) {
                chosen.add(e.getKey());
                chosen.add(e.getValue().getAsString());
            }
        } catch (RuntimeException e) {
            throw fail(400, "请选择商品属性");
        }
        List<String> key = new ArrayList<>();
        // Refused when a group has none of its values chosen.
        for (Attr a : g.attr) key.add(a.attrs.stream().filter(chosen::contains).findFirst().orElseThrow(() -> fail(400, "请选择" + a.title)));
        return String.join("_", key);
    }

    private void pay(User u, BigDecimal amount, String title) {
        if (u.balance.compareTo(amount) < 0) throw fail(400, "余额不足");
        credit(u, amount.negate(), title);
        User p = u.parent > 0 ? find(users, u.parent, "") : null;
        // The rebate is amount × rebate_percent / 100, cut down to cents: 99 at 5 gives 4.95,
        // while 0.19 at 5 gives 0.0095, which becomes 0.00 and earns nothing.
        BigDecimal rebate = amount.multiply(cfgMoney("rebate_percent")).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
        // A deleted parent gets no rebate; the payer is debited either way.
        if (p != null && !p.deleted && rebate.signum() > 0) {
            reward(p, u, "rebate", "推广返佣", rebate, now());
        }
    }

    /** The inviter earns config red per invitee, at most daily_invite_cap times a day. */
    private void inviteReward(User p, User child) {
        // The cap counts invite rewards on the calendar day of the invitee's registration, in the
        // server's zone.
        if (filter(rewards(p), x -> x.kind.equals("invite") && date(x.time).equals(date(child.time))).size() < config.get("daily_invite_cap").getAsInt())
            reward(p, child, "invite", "邀请奖励", cfgMoney("red"), child.time);
    }

    /** A reward record plus the wallet record and balance credit it brings. */
    private void reward(User p, User from, String kind, String title, BigDecimal amount, long time) {
        // Two records: one of the reward kind for reward lists, and a plain wallet record for the
        // wallet history.
        Rec x = rec(p, title, amount, time);
        x.kind = kind;
        x.from = from.id;
        rec(p, title, amount, time);
        p.balance = p.balance.add(amount);
    }

    private void credit(User u, BigDecimal amount, String title) {
        rec(u, title, amount, now());
        u.balance = u.balance.add(amount);
    }

    private Rec rec(User u, String title, BigDecimal amount, long time) {
        Rec x = new Rec();
        x.id = next(recs);
        x.user = u.id;
        x.title = title;
        x.amount = amount;
        x.time = time;
        recs.add(x);
        return x;
    }

    private Charge charge(User u, String kind, BigDecimal amount) {
        Charge c = new Charge();
        c.id = next(charges);
        c.user = u.id;
        c.kind = kind;
        c.amount = amount;
        c.time = now();
        charges.add(c);
        return c;
    }

    /**
     * Only invite and rebate records count; the wallet copies are left out.
     */
    private List<Rec> rewards(User u) { return filter(recs, x -> x.user == u.id && !x.kind.equals("wallet")); }

    private List<User> invitees(User u) { return filter(users, x -> x.parent == u.id && !x.deleted); }

    /**
     * One level per three invitees, e.g. 7 invitees give level 3.
     */
    private int level(User u) { return 1 + invitees(u).size() / 3; }

    private int treat(User u, String status) { return filter(orders, o -> o.user == u.id && o.status.equals(status)).size(); }

    private Goods goodsOf(int id) { return find(goods, id, "商品不存在"); }

    private Map<String, Object> goodsItem(Goods g) {
        return m("id", g.id, "title", g.title, "picurl", g.picurl, "hits", g.hits, "saleprice", g.price);
    }

    private Map<String, Object> addrItem(Addr a) {
        return m("address", a.address, "create_time", String.valueOf(a.time), "id", a.id, "mobile", a.mobile,
                "name", a.name, "notes", a.notes, "status", a.status, "user_id", a.user);
    }

    private List<Object> banners(List<Banner> l) { return map(l, b -> m("id", b.id, "linkurl", b.linkurl, "picurl", b.picurl)); }

    /** address/city: province → city → district with int codes; Base/city_area: province → city names with string codes. */
    private List<Object> regions(boolean tree) {
        List<Object> out = new ArrayList<>();
        for (JsonElement pe : seed.getAsJsonArray("regions")) {
            JsonObject p = pe.getAsJsonObject();
            int pc = p.get("code").getAsInt(), ci = 0;
            List<Object> cities = new ArrayList<>();
            for (Map.Entry<String, JsonElement> c : p.getAsJsonObject("city").entrySet()) {
                // City code is province + 100 × index and area code is city + index: province
                // 110000 gives cities 110100 and 110200, and 110100 gives areas 110101 and so on.
                int cc = pc + 100 * ++ci, ai = 0;
                List<Object> areas = new ArrayList<>();
                for (JsonElement a : c.getValue().getAsJsonArray()) areas.add(m("code", cc + ++ai, "name", a.getAsString()));
                cities.add(tree ? m("code", cc, "name", c.getKey(), "area", areas) : m("name", c.getKey()));
            }
            String name = p.get("name").getAsString();
            // The tree gives int codes with nested areas; the flat form gives the province code as
            // a string and city names only.
            out.add(tree ? m("code", pc, "name", name, "city", cities) : m("code", String.valueOf(pc), "name", name, "list", cities));
        }
        return out;
    }

    /** A placeholder picture for the invite QR (no QR library here): a pattern derived from the invite code. */
    private static byte[] qr(String code) {
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // Seeded from the code's hash, so one code always draws the same pattern: 25 × 25 cells of
        // 8 px with a white border ring.
        Random r = new Random(code.hashCode());
        for (int cy = 0; cy < 25; cy++)
            for (int cx = 0; cx < 25; cx++) {
                boolean edge = cx == 0 || cy == 0 || cx == 24 || cy == 24;
                int rgb = !edge && r.nextBoolean() ? 0 : 0xFFFFFF;
                for (int y = cy * 8; y < cy * 8 + 8; y++) for (int x = cx * 8; x < cx * 8 + 8; x++) img.setRGB(x, y, rgb);
            }
        return encode(img, "png");
    }

    /** A placeholder for the n-th picture that seed.json names: one solid colour, hues spread by the golden ratio. */
    private static byte[] solid(int n, String format) {
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // Hue steps by 0.618034 mod 1 and brightness cycles 0.95, 0.75, 0.55 with n % 3; n = 1
        // gives hue 0.618 and brightness 0.75.
        int rgb = java.awt.Color.HSBtoRGB(n * 0.618034f % 1, 0.6f, 0.95f - n % 3 * 0.2f);
        for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) img.setRGB(x, y, rgb);
        return encode(img, format);
    }

    private static byte[] encode(BufferedImage img, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- small utilities ----
    private static Map<String, Object> env(int code, String message, Object data) { return m("code", code, "message", message, "data", data); }

    private static Map<String, Object> ok(String message, Object data) { return env(200, message, data); }

    private static Fail fail(int code, String message) { return new Fail(code, message); }

    private static Html html(String title, String... lines) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(title).append("</title></head><body><h3>").append(title).append("</h3>");
        // Lines are inserted as given, one paragraph each.
        for (String l : lines) b.append("<p>").append(l).append("</p>");
        return new Html(b.append("</body></html>").toString());
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key and value. LinkedHashMap keeps that order in the JSON.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> page(List<Object> all, int p) {
        // Pages below 1 become 1. A page past the end gets empty data, and last_page is at least
        // 1: 23 items give last_page 3, and page 3 holds 3.
        p = Math.max(p, 1);
        int from = Math.min(all.size(), (p - 1) * PAGE);
        return m("current_page", p, "last_page", Math.max(1, (all.size() + PAGE - 1) / PAGE), "per_page", PAGE, "total", all.size(),
                "data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE))));
    }

    private static <T> List<Object> map(List<T> l, Function<T, Object> f) { return l.stream().map(f).collect(Collectors.toList()); }

    private static <T> List<T> filter(List<T> l, Predicate<T> f) { return l.stream().filter(f).collect(Collectors.toList()); }

    private static <T extends E> List<T> newest(List<T> l, Predicate<T> f) {
        List<T> out = filter(l, f);
        // Higher id first, i.e. newest first.
        out.sort(Comparator.comparingInt((T e) -> e.id).reversed());
        return out;
    }

    private static <T extends E> T find(List<T> l, int id, String missing) {
        // The empty messages used by internal lookups still give a 404 envelope.
        return l.stream().filter(e -> e.id == id).findFirst().orElseThrow(() -> fail(404, missing));
    }

    /**
     * Max id + 1, or 1 for an empty list: ids 1, 2, 5 give 6. A removed top id is handed out
     * again.
     */
    private static int next(List<? extends E> l) { return l.stream().mapToInt(e -> e.id).max().orElse(0) + 1; }

    /**
     * A JSON round trip makes an independent copy.
     */
    private static Addr copy(Addr a) { return GSON.fromJson(GSON.toJson(a), Addr.class); }

    private static List<String> combos(List<Attr> attr) {
        // Cartesian product in group order: [S, M] × [red, blue] gives S_red, S_blue, M_red,
        // M_blue. Goods without groups get the single key "".
        List<String> keys = Collections.singletonList("");
        for (Attr a : attr) {
            List<String> more = new ArrayList<>();
            for (String k : keys) for (String v : a.attrs) more.add(k.isEmpty() ? v : k + "_" + v);
            keys = more;
        }
        return keys;
    }

    private String number(String prefix, E e) {
        // Prefix, the yyyyMMdd of time, then the id padded to four digits: id 12 ends in "0012".
        // Ids above 9999 add digits.
        return prefix + DateTimeFormatter.ofPattern("yyyyMMdd").format(date(e.time)) + String.format("%04d", e.id);
    }

    private String cfg(String key) { return config.get(key).getAsString(); }

    private BigDecimal cfgMoney(String key) { return config.get(key).getAsBigDecimal(); }

    private static BigDecimal amount(String s) {
        try {
            BigDecimal v = new BigDecimal(s);
            // Accepts positive values with at most two decimals: "10.5" and "10.50" pass; "10.555"
            // and "0" are refused.
            if (v.signum() > 0 && v.scale() <= 2) return v;
        } catch (NumberFormatException e) {
            // falls through to the refusal
        }
        throw fail(400, "请输入正确的金额");
    }

    private static BigDecimal sum(List<Rec> l) { return l.stream().map(x -> x.amount).reduce(BigDecimal.ZERO, BigDecimal::add); }

    /**
     * Always two decimals, rounded half up.
     */
    private static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    /**
     * Zero is shown with "+".
     */
    private static String signed(BigDecimal v) { return (v.signum() < 0 ? "-" : "+") + money(v.abs()); }

    /**
     * Keeps the first 3 and last 4 digits. Numbers reaching here passed PHONE, since registering
     * needs a sent code.
     */
    private static String mask(String mobile) { return mobile.substring(0, 3) + "****" + mobile.substring(7); }

    private static long now() { return System.currentTimeMillis() / 1000; }

    /**
     * Uses the server's default zone, so "today", month sums and daily caps follow it.
     */
    private static LocalDate date(long t) { return Instant.ofEpochSecond(t).atZone(ZoneId.systemDefault()).toLocalDate(); }

    private static boolean today(long t) { return date(t).equals(LocalDate.now()); }
}
