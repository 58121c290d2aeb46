package com.talvaro.dawenxue.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.talvaro.dawenxue.server.Catalogue.Book;
import com.talvaro.dawenxue.server.Catalogue.Comment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.talvaro.dawenxue.server.Catalogue.GSON;
import static com.talvaro.dawenxue.server.Catalogue.TIME;

/**
 * Stand-in for the book service (every BookApiService path, also those of the sign and the avatar upload hosts), used
 * by the tests and the launcher: HTTP on 127.0.0.1, answers computed from the request and from state in memory
 * (accounts, shelves, coins, subscriptions, comments, votes, sign-ins, records) over the books of catalogue.json.
 * The SMS gateway is a stand-in (codes are printed and read with smsCode); so is billing: the pay gateway and
 * Pay/Confirm answer unpaid, and only a test's own credit() adds paid coins.
 */
public class BookServer {
    public static class Account {
        public String uid, account, phone, pwd, nickName, avatar, token, preference;
        public int paid, gift, tickets, recomms, gradeTickets, freeReads, integration, signMoney;
        public boolean gender = true, monthly, gotFirstGift;
        public byte[] avatarImage;
        public final Map<String, String> openIds = new HashMap<>();
        public final Map<Integer, Integer> shelf = new LinkedHashMap<>();
        public final Set<Integer> bought = new HashSet<>();
        public final Map<Integer, String> auto = new LinkedHashMap<>();
        public final Map<Integer, Integer> scores = new HashMap<>();
        public final List<JsonObject> pays = new ArrayList<>(), subs = new ArrayList<>();
        public final TreeSet<String> signs = new TreeSet<>();
    }

    interface Route {
        Object run(Req q) throws IOException;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    class Req {
        final Map<String, String> p = new HashMap<>();
        final String path;
        final Headers headers;
        final byte[] body;

        Req(String path, Headers headers, byte[] body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int d) {
            return p.containsKey(k) ? num(s(k), d) : d;
        }

        Account user() {
            Account a = accounts.get(s("uid"));
            return a != null && a.token != null && a.token.equals(s("token")) ? a : null;
        }

        Account me() {
            Account a = user();
            if (a == null) {
                throw new Fail(1001, "请先登录");
            }
            return a;
        }

        Book book() {
            Book b = cat.books.get(i("bid", 0));
            if (b == null) {
                throw new Fail(1000, "书籍不存在");
            }
            return b;
        }
    }

    public final Catalogue cat;
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer http;
    private final String url;
    private int lastUid = 10000;

    public BookServer(int port) throws IOException {
        this(port, "stubs/server/catalogue.json");
    }

    public BookServer(int port, String cataloguePath) throws IOException {
        cat = new Catalogue(cataloguePath);
        for (JsonElement e : cat.data.getAsJsonArray("accounts")) {
            Account a = newAccount(e.getAsJsonObject());
            accounts.put(a.uid, a);
        }
        // accounts
        routes.put("api/Sys/SendSmsAuthCode", this::verifyCode);
        routes.put("api/PersonalCenter/MobileRegister", this::register);
        routes.put("api/PersonalCenter/UserLogin", this::login);
        routes.put("api/PersonalCenter/MobileLogin", q -> login(byPhone(q, true)));
        routes.put("api/PersonalCenter/OAuthLogin", this::thirdLogin);
        routes.put("api/PersonalCenter/OAuthCheck", q -> ok(user(q.me())));
        routes.put("api/PersonalCenter/OAuthBind", this::bindAccount);
        routes.put("api/PersonalCenter/Info", q -> ok(user(q.me())));
        routes.put("api/PersonalCenter/UserStatus", q -> ok(user(q.me())));
        routes.put("api/PersonalCenter/EditUser", this::editUser);
        routes.put("services/appService.aspx", this::uploadAvatar);
        routes.put("avatar/", q -> accounts.containsKey(last(q)) ? accounts.get(last(q)).avatarImage : null);
        routes.put("api/PersonalCenter/ModifyPwd", this::changePassword);
        routes.put("api/PersonalCenter/RetrievePwd", this::findPassword);
        routes.put("api/PersonalCenter/BindMobile", this::bindPhone);
        routes.put("api/PersonalCenter/UserReceive", this::firstLogin);
        routes.put("api/v2/PersonalCenter/LoginTip", this::loginTip);
        routes.put("api/v2/PersonalCenter/SetPreference", this::setPreference);
        routes.put("api/OperationCenter/CancelMonthlyPay", this::cancelMonthly);
        // books
        routes.put("api/v2/Layout/GetNavList", this::navList);
        routes.put("web/nav/", this::navPage);
        routes.put("web/help/", q -> cat.data.getAsJsonObject("help").has(last(q)) ? "<html><head><meta charset=\"utf-8\"></head><body><p>"
                + cat.data.getAsJsonObject("help").get(last(q)).getAsString() + "</p></body></html>" : null);
        routes.put("api/BookStorage/Recommend", this::featured);
        routes.put("api/BookStorage/SearchHot", this::searchHot);
        routes.put("api/BookStorage/Search", this::search);
        routes.put("api/BookStorage/BookCharts", q -> ok(summaries(page(top(q.i("type", 0), q.i("channelid", 0)), q))));
        routes.put("api/BookStorage/MoreRecommend", q -> ok(summaries(module(q.s("mids")))));
        routes.put("api/v2/BookStorage/BookClassInit", this::classInit);
        routes.put("api/v2/BookStorage/Filter", this::filter);
        routes.put("api/ReadingCenter/BookInfo", this::bookInfo);
        routes.put("api/ReadingCenter/ChapterList", this::toc);
        routes.put("api/v2/ReadingCenter/ChapterContent", this::chapterRead);
        routes.put("api/BookCase/Init", this::bookCase);
        routes.put("api/BookCase/Add", this::addBookCase);
        routes.put("api/BookCase/Delete", this::deleteBooks);
        routes.put("api/Sys/CheckAppVersion", this::checkVersion);
        routes.put("download/", this::download);
        // coins, votes, comments
        routes.put("api/OperationCenter/OperInit", this::consumeInfo);
        routes.put("api/OperationCenter/SubscribeChapter", this::buyChapter);
        routes.put("api/v2/OperationCenter/FreelyReadChapter", this::freelyRead);
        routes.put("api/OperationCenter/AutoSubscribe", this::autoSubscribe);
        routes.put("api/OperationCenter/IsAutoSubscribe", q -> ok(q.me().auto.containsKey(q.book().id) ? "True" : "False"));
        routes.put("api/OperationCenter/Reward", this::reward);
        routes.put("api/OperationCenter/RankOfReward", this::rewardList);
        routes.put("api/OperationCenter/Ticket", q -> vote(q, true));
        routes.put("api/OperationCenter/Recomm", q -> vote(q, false));
        routes.put("api/OperationCenter/Grade", this::grade);
        routes.put("api/OperationCenter/GetComments", this::comments);
        routes.put("api/OperationCenter/Comment", this::addComment);
        routes.put("api/OperationCenter/GetReplyList", q -> paged(comment(q).reply, q));
        routes.put("api/OperationCenter/Reply", this::addReply);
        routes.put("3/Book/UserBookTicket", q -> ok(amount(q.me().tickets)));
        // records, sign-in, money
        routes.put("api/Pay/LogPay", q -> paged(reversed(q.me().pays), q));
        routes.put("api/OperationCenter/SubscriptionRecord", this::subRecords);
        routes.put("api/OperationCenter/AutoSubscriptionRecord", this::autoRecords);
        routes.put("api/OperationCenter/DelAutoSubscribe", this::delAutoRecords);
        routes.put("Sign/list2", q -> ok(signInfo(q.me())));
        routes.put("Sign/getToday", q -> ok(signInfo(q.me())));
        routes.put("Sign/doSign2", this::doSign);
        routes.put("api/Pay/MoneyList", q -> ok(cat.data.get("money")));
        routes.put("api/Pay/NoticeOfPay", q -> ok(cat.data.getAsJsonObject("money").get("Tip")));
        routes.put("api/Pay/Confirm", q -> {
            throw new Fail(1007, "订单未支付");
        });
        routes.put("pay/app/", this::payPage);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** the base URL, ending in "/" */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    /** the last code the SMS stand-in sent to this phone */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** the billing stand-in: a paid recharge of coins (paid coins, "vipMoney") */
    public synchronized void credit(String uid, int coins) {
        Account a = accounts.get(uid);
        a.paid += coins;
        a.pays.add(payRecord("test", coins / cat.data.getAsJsonObject("money").get("Level").getAsInt(), true));
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        String path = ex.getRequestURI().getPath().substring(1);
        Req q = new Req(path, ex.getRequestHeaders(), body.toByteArray());
        parse(ex.getRequestURI().getRawQuery(), q.p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(q.body, StandardCharsets.UTF_8), q.p);
        }
        Route r = routes.get(path);
        if (r == null) {
            r = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
        }
        Object out;
        int status = 200;
        try {
            out = r == null ? null : r.run(q);
        } catch (Fail f) {
            JsonObject e = new JsonObject();
            e.addProperty("success", false);
            e.addProperty("code", f.code);
            e.addProperty("message", f.getMessage());
            out = e;
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = e.toString();
            status = 500;
        }
        if (out == null) {
            out = "not found";
            status = 404;
        }
        byte[] b;
        if (out instanceof JsonObject) {
            Account a = q.user();
            ((JsonObject) out).addProperty("activeType", a != null && a.paid + a.gift + a.freeReads == 0 ? "1" : "0");
            b = GSON.toJson((JsonObject) out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        } else if (out instanceof String) {
            b = ((String) out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        } else {
            b = (byte[]) out;
            ex.getResponseHeaders().add("Content-Type", "image/jpeg");
        }
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static void parse(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int e = kv.indexOf('=');
                p.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
            }
        }
    }

    private static int num(String s, int d) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return d;
        }
    }

    private static String last(Req q) {
        return q.path.substring(q.path.lastIndexOf('/') + 1);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static JsonObject ok(Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.addProperty("code", 0);
        r.addProperty("message", "成功");
        if (data != null) {
            r.add("data", GSON.toJsonTree(data));
        }
        return r;
    }

    /** a page (pageIndex, or page, from 1; pageSize, 20) of the list, with the list's size as "total" */
    private static JsonObject paged(List<?> all, Req q) {
        JsonObject r = ok(page(all, q));
        r.addProperty("total", all.size());
        return r;
    }

    private static <T> List<T> page(List<T> all, Req q) {
        int size = Math.max(1, q.i("pageSize", 20)), from = (Math.max(1, q.i("pageIndex", q.i("page", 1))) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static <T> List<T> reversed(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    private JsonArray summaries(Collection<Book> books) {
        JsonArray a = new JsonArray();
        for (Book b : books) {
            a.add(cat.summary(b));
        }
        return a;
    }

    // ---- accounts

    private Account newAccount(JsonObject fields) {
        JsonObject m = new JsonObject();
        for (Map.Entry<String, JsonElement> e : cat.data.getAsJsonObject("newAccount").entrySet()) {
            m.add(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            m.add(e.getKey(), e.getValue());
        }
        Account a = GSON.fromJson(m, Account.class);
        if (a.uid == null) {
            a.uid = String.valueOf(++lastUid);
            a.nickName = "书友" + a.uid;
            accounts.put(a.uid, a);
        }
        return a;
    }

    private JsonObject user(Account a) {
        JsonObject o = new JsonObject(), m = new JsonObject();
        o.addProperty("id", a.uid);
        o.addProperty("account", a.account);
        o.addProperty("nickName", a.nickName);
        o.addProperty("avatar", a.avatar);
        o.addProperty("mob", a.phone);
        o.addProperty("gender", a.gender);
        o.addProperty("preference", a.preference);
        o.addProperty("integration", a.integration);
        o.addProperty("uservip", a.monthly ? "1" : "0");
        o.addProperty("hasCgAvatar", a.avatarImage != null);
        o.addProperty("hasCgNkName", !a.nickName.equals("书友" + a.uid));
        o.addProperty("hasBindMob", a.phone != null);
        String[] platforms = {"qq", "sina", "baidu", "wechat"};
        for (int i = 0; i < 4; i++) {
            o.addProperty(platforms[i], a.openIds.containsKey(String.valueOf(i + 1)));
            o.addProperty(platforms[i] + "id", a.openIds.get(String.valueOf(i + 1)));
        }
        m.addProperty("vipMoney", a.paid);
        m.addProperty("extcredits2", a.gift);
        m.addProperty("ticketCount", a.tickets);
        m.addProperty("recomms", a.recomms);
        m.addProperty("todayRecomm", a.recomms);
        m.addProperty("gradeTicketCount", a.gradeTickets);
        m.addProperty("remainFreelyTimes", a.freeReads);
        m.addProperty("showFreelyButton", a.freeReads > 0);
        o.add("data", m);
        return o;
    }

    /** a new token for the account, and the account with it */
    private JsonObject login(Account a) {
        a.token = UUID.randomUUID().toString();
        JsonObject r = ok(user(a));
        r.addProperty("token", a.token);
        return r;
    }

    private String phone(Req q) {
        if (!q.s("mob").matches("1[3-9]\\d{9}")) {
            throw new Fail(1000, "请输入正确的手机号");
        }
        return q.s("mob");
    }

    /** "mobKey" must be the code last sent to "mob"; it is then used up */
    private void checkCode(Req q) {
        if (!q.s("mobKey").equals(codes.get(phone(q)))) {
            throw new Fail(2006, "验证码错误");
        }
        codes.remove(q.s("mob"));
    }

    /** the account of the phone in "mob"; with checkCode, only when the code is right */
    private Account byPhone(Req q, boolean checkCode) {
        String mob = phone(q);
        if (checkCode) {
            checkCode(q);
        }
        for (Account a : accounts.values()) {
            if (mob.equals(a.phone)) {
                return a;
            }
        }
        if (checkCode) {
            throw new Fail(2004, "账号不存在");
        }
        return null;
    }

    private Account byOpenId(String type, String id) {
        for (Account a : accounts.values()) {
            if (id.equals(a.openIds.get(type))) {
                return a;
            }
        }
        return null;
    }

    /** pType 1 register, 2 bind phone: the phone must be new; 3 find password, 4 SMS login: it must be known */
    private Object verifyCode(Req q) {
        int type = q.i("pType", 0);
        boolean known = byPhone(q, false) != null;
        if (known && (type == 1 || type == 2)) {
            throw new Fail(2035, "该手机号已注册");
        }
        if (!known && (type == 3 || type == 4)) {
            throw new Fail(2004, "该手机号未注册");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(q.s("mob"), code);
        System.out.println("SMS stand-in to " + q.s("mob") + ": " + code);
        return ok(null);
    }

    private Object register(Req q) {
        if (byPhone(q, false) != null) {
            throw new Fail(2035, "该手机号已注册");
        }
        if (q.s("pwd").isEmpty()) {
            throw new Fail(1000, "请输入密码");
        }
        checkCode(q);
        Account a = newAccount(new JsonObject());
        a.account = a.phone = q.s("mob");
        a.pwd = q.s("pwd");
        return login(a);
    }

    private Object login(Req q) {
        for (Account a : accounts.values()) {
            if (q.s("account").equals(a.account) || q.s("account").equals(a.phone)) {
                if (a.pwd == null || !a.pwd.equals(q.s("pwd"))) {
                    throw new Fail(2005, "密码错误");
                }
                return login(a);
            }
        }
        throw new Fail(2004, "账号不存在");
    }

    /** oType 1 QQ, 2 Sina, 3 Baidu, 4 WeChat; Gender "0" male */
    private Object thirdLogin(Req q) {
        if (q.s("oType").isEmpty() || q.s("open_id").isEmpty()) {
            throw new Fail(1000, "授权失败");
        }
        Account a = byOpenId(q.s("oType"), q.s("open_id"));
        if (a == null) {
            a = newAccount(new JsonObject());
            a.account = "OAuth" + q.s("oType") + "_" + q.s("open_id");
            a.openIds.put(q.s("oType"), q.s("open_id"));
            a.nickName = q.s("nickname").isEmpty() ? a.nickName : q.s("nickname");
            a.avatar = q.s("Avatar");
            a.gender = "0".equals(q.s("Gender"));
        }
        return login(a);
    }

    private Object bindAccount(Req q) {
        Account a = q.me(), o = byOpenId(q.s("oType"), q.s("open_id"));
        if (q.s("oType").isEmpty() || q.s("open_id").isEmpty() || o != null && o != a) {
            throw new Fail(2036, "该账号已绑定其他用户");
        }
        a.openIds.put(q.s("oType"), q.s("open_id"));
        return ok(user(a));
    }

    private Object editUser(Req q) {
        Account a = q.me();
        if (!q.s("gender").isEmpty()) {
            a.gender = Boolean.parseBoolean(q.s("gender"));
        }
        if (!q.s("nickName").isEmpty()) {
            a.nickName = q.s("nickName");
        }
        return ok(user(a));
    }

    /** multipart part "avatar"; the image is then served at the account's avatar URL */
    private Object uploadAvatar(Req q) {
        Account a = q.me();
        String type = q.headers.getFirst("Content-Type"), body = new String(q.body, StandardCharsets.ISO_8859_1);
        int part = body.indexOf("name=\"avatar\"");
        if (type == null || part < 0) {
            throw new Fail(1000, "请选择图片");
        }
        int start = body.indexOf("\r\n\r\n", part) + 4;
        a.avatarImage = Arrays.copyOfRange(q.body, start, body.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start));
        a.avatar = url + "avatar/" + a.uid;
        return ok(user(a));
    }

    /** "pwd" (the old password) is checked when sent */
    private Object changePassword(Req q) {
        Account a = q.me();
        if (q.p.containsKey("pwd") && !q.s("pwd").equals(a.pwd)) {
            throw new Fail(2005, "原密码错误");
        }
        if (q.s("n_pwd").isEmpty() || !q.s("n_pwd").equals(q.s("n_pwd_r"))) {
            throw new Fail(1000, "两次输入的密码不一致");
        }
        a.pwd = q.s("n_pwd");
        return ok(null);
    }

    private Object findPassword(Req q) {
        if (q.s("pwd").isEmpty()) {
            throw new Fail(1000, "请输入密码");
        }
        byPhone(q, true).pwd = q.s("pwd");
        return ok(null);
    }

    private Object bindPhone(Req q) {
        Account a = q.me(), o = byPhone(q, false);
        if (o != null && o != a) {
            throw new Fail(2035, "该手机号已注册");
        }
        checkCode(q);
        a.phone = q.s("mob");
        if (!q.s("pwd").isEmpty()) {
            a.pwd = q.s("pwd");
        }
        return ok(null);
    }

    /** the first-login gift in gift coins, once per account */
    private Object firstLogin(Req q) {
        Account a = q.me();
        int gift = a.gotFirstGift ? 0 : cat.data.get("firstGift").getAsInt();
        a.gift += gift;
        a.gotFirstGift = true;
        return ok(String.valueOf(gift));
    }

    private Object loginTip(Req q) {
        JsonObject t = new JsonObject();
        t.addProperty("show", q.user() == null);
        t.addProperty("title", "登录有礼");
        t.addProperty("content", "登录即可领取" + cat.data.get("firstGift").getAsInt() + "书币");
        return ok(t);
    }

    private Object setPreference(Req q) {
        if (!q.s("value").matches("male|female")) {
            throw new Fail(1000, "参数错误");
        }
        q.me().preference = q.s("value");
        return ok(null);
    }

    private Object cancelMonthly(Req q) {
        Account a = q.me();
        if (!a.monthly) {
            throw new Fail(1000, "未开通包月");
        }
        a.monthly = false;
        return ok(null);
    }

    // ---- books

    private int saves(Book b) {
        int n = b.saves;
        for (Account a : accounts.values()) {
            n += a.shelf.containsKey(b.id) ? 1 : 0;
        }
        return n;
    }

    /** type 0 hits, 1 recommendation tickets, 2 month tickets, 3 rewards, 4 score, 5 saves; channel 0 all */
    private List<Book> top(int type, int channel) {
        List<Book> l = new ArrayList<>();
        for (Book b : cat.books.values()) {
            if (channel == 0 || b.channel == channel) {
                l.add(b);
            }
        }
        Collections.sort(l, (x, y) -> Double.compare(measure(y, type), measure(x, type)));
        return l;
    }

    private double measure(Book b, int type) {
        switch (type) {
            case 1: return b.recomm;
            case 2: return b.tickets;
            case 3: return b.rewards;
            case 4: return b.score;
            case 5: return saves(b);
            default: return b.hits;
        }
    }

    private List<Book> module(String id) {
        for (JsonElement m : cat.data.getAsJsonArray("modules")) {
            if (m.getAsJsonObject().get("moduleId").getAsString().equals(id)) {
                List<Book> l = new ArrayList<>();
                for (JsonElement b : m.getAsJsonObject().getAsJsonArray("books")) {
                    l.add(cat.books.get(b.getAsInt()));
                }
                return l;
            }
        }
        throw new Fail(1000, "模块不存在");
    }

    private Object navList(Req q) {
        JsonArray a = new JsonArray();
        for (JsonElement e : cat.data.getAsJsonArray("channels")) {
            JsonObject o = new JsonObject();
            o.add("title", e.getAsJsonObject().get("title"));
            o.addProperty("url", url + "web/nav/" + e.getAsJsonObject().get("channel").getAsInt());
            a.add(o);
        }
        return ok(a);
    }

    /** a channel's page: its books, each opening the book page through the app's bridge android.open(json) */
    private Object navPage(Req q) {
        int channel = num(last(q), -1);
        StringBuilder s = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        for (Book b : top(0, Math.max(channel, 0))) {
            s.append("<p><a href=\"#\" onclick='android.open(JSON.stringify({path:\"/book/detail\",bookId:\"").append(b.id)
                    .append("\"}))'>").append(b.title).append("</a> ").append(b.author).append("</p>");
        }
        return channel < 0 ? null : s.append("</body></html>").toString();
    }

    /** IndexTui: its envelope names success "Success" */
    private Object featured(Req q) {
        JsonObject d = new JsonObject();
        d.addProperty("webURL", url + "web/nav/0");
        for (JsonElement m : cat.data.getAsJsonArray("modules")) {
            d.add(m.getAsJsonObject().get("key").getAsString(), summaries(module(m.getAsJsonObject().get("moduleId").getAsString())));
        }
        JsonObject r = ok(d);
        r.addProperty("Success", true);
        return r;
    }

    private Object searchHot(Req q) {
        JsonObject d = new JsonObject();
        d.add("hot", cat.data.get("hot"));
        d.add("book", summaries(top(0, 0).subList(0, 4)));
        return ok(d);
    }

    /** content on title and author (type 0), title (1) or author (2); labels on the tags */
    private Object search(Req q) {
        String c = q.s("content"), label = q.s("labels");
        int type = q.i("type", 0);
        List<Book> l = new ArrayList<>();
        for (Book b : cat.books.values()) {
            if ((c.isEmpty() || type != 2 && b.title.contains(c) || type != 1 && b.author.contains(c))
                    && (label.isEmpty() || Arrays.asList(b.tags.split(",")).contains(label))) {
                l.add(b);
            }
        }
        return ok(summaries(page(l, q)));
    }

    private Object classInit(Req q) {
        JsonObject d = new JsonObject();
        JsonArray male = new JsonArray(), female = new JsonArray();
        for (JsonElement c : cat.data.getAsJsonArray("classes")) {
            (c.getAsJsonObject().get("channelId").getAsInt() == 1 ? male : female).add(c);
        }
        d.add("specialItems", cat.data.get("modules"));
        d.add("maleClassList", male);
        d.add("femaleClassList", female);
        return ok(d);
    }

    /**
     * type: class or sub-class (0 all); length 1 under 300k words, 2 to 500k, 3 to 1M, 4 more; state 1 going on,
     * 2 finished (a book's state: 0 going on, 9 finished); vip 0 free, 1 VIP (-1 all); channelid; order 0 latest,
     * 1 hits, 2 recommendations
     */
    private Object filter(Req q) {
        int type = q.i("type", 0), length = q.i("length", 0), state = q.i("state", 0), vip = q.i("vip", -1);
        int channel = q.i("channelid", 0), order = q.i("order", 0);
        List<Book> l = new ArrayList<>();
        for (Book b : top(order == 2 ? 1 : 0, channel)) {
            int words = b.words < 300000 ? 1 : b.words < 500000 ? 2 : b.words < 1000000 ? 3 : 4;
            JsonObject[] c = cat.classes(b);
            if ((type == 0 || c[0].get("id").getAsInt() == type || b.cls == type) && (length == 0 || length == words)
                    && (state == 0 || (b.state == 9) == (state == 2)) && (vip < 0 || b.vip == (vip == 1))) {
                l.add(b);
            }
        }
        if (order == 0) {
            Collections.sort(l, (x, y) -> y.updated.compareTo(x.updated));
        }
        return ok(summaries(page(l, q)));
    }

    /** the fans of a book by the coins they gave, most first */
    private List<JsonObject> fans(Book b) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonObject g : b.gifts) {
            JsonObject f = m.get(g.get("uid").getAsString());
            if (f == null) {
                m.put(g.get("uid").getAsString(), GSON.fromJson(g, JsonObject.class));
            } else {
                f.addProperty("amount", f.get("amount").getAsInt() + g.get("amount").getAsInt());
                f.add("addTime", g.get("addTime"));
            }
        }
        List<JsonObject> l = new ArrayList<>(m.values());
        Collections.sort(l, (x, y) -> y.get("amount").getAsInt() - x.get("amount").getAsInt());
        return l;
    }

    /** BookDetail: the book, its fans, books of the same author or class, the latest comments */
    private Object bookInfo(Req q) {
        Book b = q.book();
        JsonObject d = new JsonObject();
        JsonArray same = new JsonArray();
        for (Book o : cat.books.values()) {
            if (o != b && (o.author.equals(b.author) || cat.classes(o)[0] == cat.classes(b)[0])) {
                JsonObject s = cat.summary(o);
                s.addProperty("hit", o.hits);
                same.add(s);
            }
        }
        List<JsonObject> fans = fans(b);
        List<Comment> topics = reversed(b.comments);
        d.add("book", cat.detail(b, saves(b)));
        d.addProperty("fanscount", fans.size());
        d.addProperty("topic_count", b.comments.size());
        d.add("samebook", same);
        d.add("props", GSON.toJsonTree(fans.subList(0, Math.min(3, fans.size()))));
        d.add("topic", GSON.toJsonTree(topics.subList(0, Math.min(3, topics.size()))));
        return ok(d);
    }

    /** a chapter for the user: price 0 when free or bought; with text, the whole text only then, else a short intro */
    private JsonObject chapter(Book b, int n, Account a, boolean text) {
        boolean open = !b.isVip(n) || a != null && a.bought.contains(b.cid(n));
        JsonObject c = new JsonObject();
        c.addProperty("id", b.cid(n));
        c.addProperty("Title", b.chapters.get(n - 1));
        c.addProperty("volumeTitle", "正文");
        c.addProperty("isVip", b.isVip(n));
        c.addProperty("Orders", n);
        c.addProperty("lastUpdate", b.lastUpdate(n));
        c.addProperty("chapterMoney", open ? 0 : b.price);
        c.addProperty("PrevID", n > 1 ? b.cid(n - 1) : 0);
        c.addProperty("NextID", n < b.chapters.size() ? b.cid(n + 1) : 0);
        if (text) {
            c.addProperty("Contents", open ? b.text(n) : b.intro(n));
            c.addProperty("chapterIntro", b.intro(n));
        }
        return c;
    }

    private Object toc(Req q) {
        Book b = q.book();
        JsonArray chapters = new JsonArray(), volumes = new JsonArray();
        for (int n = 1; n <= b.chapters.size(); n++) {
            chapters.add(chapter(b, n, q.user(), false));
        }
        JsonObject v = new JsonObject();
        v.addProperty("id", 1);
        v.addProperty("volumeTitle", "正文");
        v.addProperty("volumeOrder", 1);
        v.addProperty("volumeLenght", b.chapters.size());
        v.add("chapters", chapters);
        volumes.add(v);
        return ok(volumes);
    }

    /**
     * cid (0: the first chapter) with, by "next", its neighbours: 1 the next chapter, 2 the previous and the next one.
     * An auto-subscribed VIP chapter is bought here when the coins suffice.
     */
    private Object chapterRead(Req q) {
        Book b = q.book();
        Account a = q.user();
        int cid = q.i("cid", 0), n = cid <= 0 ? 1 : b.index(cid), next = q.i("next", 0);
        if (n == 0) {
            throw new Fail(1000, "章节不存在");
        }
        b.hits++;
        if (a != null && a.auto.containsKey(b.id) && b.isVip(n) && !a.bought.contains(b.cid(n)) && a.paid + a.gift >= b.price) {
            buy(a, b, Collections.singletonList(n));
        }
        JsonArray chapters = new JsonArray();
        for (int k = Math.max(1, next >= 2 ? n - 1 : n); k <= Math.min(b.chapters.size(), next >= 1 ? n + 1 : n); k++) {
            chapters.add(chapter(b, k, a, true));
        }
        JsonObject d = new JsonObject();
        d.addProperty("vipMoney", a == null ? 0 : a.paid);
        d.addProperty("Extcredits2", a == null ? 0 : a.gift);
        d.addProperty("remainFreelyTimes", a == null ? 0 : a.freeReads);
        d.addProperty("showFreelyButton", a != null && a.freeReads > 0);
        d.add("chapter", chapters);
        return ok(d);
    }

    /** the user's shelf, to which the ids in "bids" are added, and the most read books not on it ("hot") */
    private Object bookCase(Req q) {
        Account a = q.user();
        JsonArray items = new JsonArray(), hot = new JsonArray();
        if (a != null) {
            for (String id : q.s("bids").split(",")) {
                if (cat.books.containsKey(num(id, 0)) && !a.shelf.containsKey(num(id, 0))) {
                    a.shelf.put(num(id, 0), 0);
                }
            }
            for (Map.Entry<Integer, Integer> e : a.shelf.entrySet()) {
                JsonObject s = cat.summary(cat.books.get(e.getKey()));
                s.addProperty("cid", String.valueOf(e.getValue()));
                items.add(s);
            }
        }
        for (Book b : top(0, 0)) {
            if (hot.size() < 3 && (a == null || !a.shelf.containsKey(b.id))) {
                hot.add(cat.summary(b));
            }
        }
        JsonObject d = new JsonObject();
        d.add("items", items);
        d.add("hot", hot);
        return ok(d);
    }

    private Object addBookCase(Req q) {
        q.me().shelf.put(q.book().id, q.i("cid", 0));
        return ok(null);
    }

    private Object deleteBooks(Req q) {
        Account a = q.me();
        for (String id : q.s("bids").split(",")) {
            a.shelf.remove(num(id, 0));
        }
        return ok(null);
    }

    private Object checkVersion(Req q) {
        JsonObject d = new JsonObject();
        d.addProperty("downloadLink", url + "download/dawenxue-1.1.apk");
        JsonObject r = ok(d);
        r.addProperty("version", "1.1");
        return r;
    }

    /** the package of the release that checkVersion announces: a placeholder archive that names its version */
    private Object download(Req q) throws IOException {
        if (!last(q).equals("dawenxue-1.1.apk")) {
            return null;
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(b)) {
            zip.putNextEntry(new ZipEntry("version"));
            zip.write("1.1".getBytes(StandardCharsets.UTF_8));
        }
        return b.toByteArray();
    }

    // ---- coins, votes, comments

    /** spends gift coins first, then paid ones (only paid ones when paidOnly) */
    private void spend(Account a, int coins, boolean paidOnly) {
        if ((paidOnly ? 0 : a.gift) + a.paid < coins) {
            throw new Fail(1003, "书币不足，请先充值");
        }
        int gift = paidOnly ? 0 : Math.min(a.gift, coins);
        a.gift -= gift;
        a.paid -= coins - gift;
        a.integration += coins;
    }

    private void buy(Account a, Book b, List<Integer> chapters) {
        spend(a, b.price * chapters.size(), false);
        for (int n : chapters) {
            JsonObject r = new JsonObject();
            r.addProperty("bid", String.valueOf(b.id));
            r.addProperty("cid", String.valueOf(b.cid(n)));
            r.addProperty("bookTitle", b.title);
            r.addProperty("chapterTitle", b.chapters.get(n - 1));
            r.addProperty("chapterMoney", b.price);
            r.addProperty("addTime", now());
            a.bought.add(b.cid(n));
            a.subs.add(r);
        }
    }

    private static JsonObject amount(int n) {
        JsonObject o = new JsonObject();
        o.addProperty("amount", n);
        return o;
    }

    /**
     * UserConsumeInfo: the gifts and the user's coins, month, recommendation and rating tickets, his score of bid; each
     * part with the address of its help page (notice)
     */
    private Object consumeInfo(Req q) {
        Account a = q.user();
        Integer score = a != null && q.p.containsKey("bid") ? a.scores.get(q.book().id) : null;
        JsonObject d = new JsonObject(), reward = new JsonObject(), grade = amount(a == null ? 0 : a.gradeTickets);
        reward.add("Props", cat.data.get("props"));
        reward.addProperty("VipMoney", a == null ? 0 : a.paid);
        grade.addProperty("integrals", score == null ? 0 : score);
        grade.add("items", cat.data.get("grades"));
        d.add("Reward", reward);
        d.add("Ticket", amount(a == null ? 0 : a.tickets));
        d.add("Recomm", amount(a == null ? 0 : a.recomms));
        d.add("Grade", grade);
        for (Map.Entry<String, JsonElement> e : d.entrySet()) {
            e.getValue().getAsJsonObject().addProperty("notice", url + "web/help/" + e.getKey());
        }
        return ok(d);
    }

    /** cids (comma-joined) of bid; isAuto "true" also turns on auto-subscription of the book */
    private Object buyChapter(Req q) {
        Account a = q.me();
        Book b = q.book();
        List<Integer> chapters = new ArrayList<>();
        for (String cid : q.s("cids").split(",")) {
            int n = b.index(num(cid, 0));
            if (n == 0) {
                throw new Fail(1000, "章节不存在");
            }
            if (b.isVip(n) && !a.bought.contains(b.cid(n))) {
                chapters.add(n);
            }
        }
        buy(a, b, chapters);
        if ("true".equals(q.s("isAuto"))) {
            a.auto.put(b.id, now());
        }
        return ok(null);
    }

    private Object freelyRead(Req q) {
        Account a = q.me();
        Book b = q.book();
        int n = b.index(q.i("cid", 0));
        if (n == 0 || !b.isVip(n) || a.bought.contains(b.cid(n))) {
            throw new Fail(1000, "该章节无需购买");
        }
        if (a.freeReads <= 0) {
            throw new Fail(1004, "免费阅读次数已用完");
        }
        a.freeReads--;
        a.bought.add(b.cid(n));
        return ok(null);
    }

    private Object autoSubscribe(Req q) {
        Account a = q.me();
        Book b = q.book();
        if ("true".equals(q.s("isAuto"))) {
            a.auto.put(b.id, now());
        } else {
            a.auto.remove(b.id);
        }
        return ok(null);
    }

    /** num gifts of the prop iType, paid with paid coins: the book's fans and reward log */
    private Object reward(Req q) {
        Account a = q.me();
        Book b = q.book();
        for (JsonElement p : cat.data.getAsJsonArray("props")) {
            if (p.getAsJsonObject().get("id").getAsInt() == q.i("iType", 0)) {
                int coins = p.getAsJsonObject().get("price").getAsInt() * Math.max(1, q.i("num", 1));
                spend(a, coins, true);
                JsonObject g = new JsonObject();
                g.addProperty("uid", a.uid);
                g.addProperty("username", a.nickName);
                g.addProperty("avatar", a.avatar);
                g.addProperty("amount", coins);
                g.addProperty("addTime", now());
                b.gifts.add(g);
                b.rewards += coins;
                return ok(null);
            }
        }
        throw new Fail(1000, "礼物不存在");
    }

    /** iType 1: the fans ranking; 0: the reward log, newest first */
    private Object rewardList(Req q) {
        Book b = q.book();
        return paged(q.i("iType", 0) == 1 ? fans(b) : reversed(b.gifts), q);
    }

    /** num month tickets (Ticket) or recommendation tickets (Recomm) for bid */
    private Object vote(Req q, boolean month) {
        Account a = q.me();
        Book b = q.book();
        int n = q.i("num", 1);
        if (n < 1 || n > (month ? a.tickets : a.recomms)) {
            throw new Fail(1005, month ? "月票不足" : "推荐票不足");
        }
        if (month) {
            a.tickets -= n;
            b.tickets += n;
        } else {
            a.recomms -= n;
            b.recomm += n;
        }
        return ok(null);
    }

    /** score 1-10 for bid: a rating ticket, or 100 coins without one; a new score replaces the user's old one */
    private Object grade(Req q) {
        Account a = q.me();
        Book b = q.book();
        int score = q.i("score", 0);
        if (score < 1 || score > 10) {
            throw new Fail(1000, "评分无效");
        }
        if (a.gradeTickets > 0) {
            a.gradeTickets--;
        } else {
            spend(a, 100, false);
        }
        Integer old = a.scores.put(b.id, score);
        if (old == null) {
            b.score = (b.score * b.scores + score) / ++b.scores;
        } else {
            b.score += (score - old) / (double) b.scores;
        }
        return ok(null);
    }

    /** isDigset 1: digest only; isAuthor 1: the author's only; pinned first, then newest first */
    private Object comments(Req q) {
        Book b = q.book();
        boolean digest = q.i("isDigset", -1) == 1, author = q.i("isAuthor", -1) == 1;
        List<Comment> l = new ArrayList<>();
        for (Comment c : b.comments) {
            if ((!digest || c.isDigset) && (!author || b.author.equals(c.username))) {
                l.add(c);
            }
        }
        Collections.sort(l, (x, y) -> x.isTop != y.isTop ? (x.isTop ? -1 : 1) : y.id - x.id);
        return paged(l, q);
    }

    private String content(Req q) {
        if (q.s("content").isEmpty()) {
            throw new Fail(1000, "请输入内容");
        }
        return q.s("content");
    }

    private Object addComment(Req q) {
        Account a = q.me();
        Book b = q.book();
        Comment c = new Comment();
        c.id = ++cat.lastCommentId;
        c.contents = content(q);
        c.username = a.nickName;
        c.avatar = a.avatar;
        c.isVip = a.monthly;
        c.postTime = now();
        b.comments.add(c);
        return ok(null);
    }

    /** the comment "tid" */
    private Comment comment(Req q) {
        for (Book b : cat.books.values()) {
            for (Comment c : b.comments) {
                if (c.id == q.i("tid", 0)) {
                    return c;
                }
            }
        }
        throw new Fail(1000, "评论不存在");
    }

    private Object addReply(Req q) {
        Account a = q.me();
        Comment c = comment(q);
        JsonObject r = new JsonObject();
        r.addProperty("username", a.nickName);
        r.addProperty("contents", content(q));
        c.reply.add(r);
        c.replyCount = c.reply.size();
        return ok(null);
    }

    // ---- records, sign-in, money

    /** type 0: the last 7 days, 1: 30 days, 2: 365 days; newest first */
    private Object subRecords(Req q) {
        LocalDateTime since = LocalDateTime.now().minusDays(new int[]{7, 30, 365}[Math.min(2, Math.max(0, q.i("type", 0)))]);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : reversed(q.me().subs)) {
            if (LocalDateTime.parse(r.get("addTime").getAsString(), TIME).isAfter(since)) {
                l.add(r);
            }
        }
        return paged(l, q);
    }

    private Object autoRecords(Req q) {
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<Integer, String> e : q.me().auto.entrySet()) {
            JsonObject r = new JsonObject();
            r.addProperty("bid", String.valueOf(e.getKey()));
            r.addProperty("bookTitle", cat.books.get(e.getKey()).title);
            r.addProperty("addTime", e.getValue());
            l.add(r);
        }
        return paged(l, q);
    }

    private Object delAutoRecords(Req q) {
        Account a = q.me();
        for (String id : q.s("bids").split(",")) {
            a.auto.remove(num(id, 0));
        }
        return ok(null);
    }

    /** the day (1-7) of the 7-day sign-in round reached by the streak of consecutive days up to today or yesterday */
    private int roundDay(Account a) {
        boolean today = a.signs.contains(LocalDate.now().toString());
        LocalDate end = today ? LocalDate.now() : LocalDate.now().minusDays(1);
        int streak = 0;
        while (a.signs.contains(end.minusDays(streak).toString())) {
            streak++;
        }
        return streak == 0 ? 0 : today ? (streak - 1) % 7 + 1 : streak % 7;
    }

    private JsonObject signInfo(Account a) {
        boolean today = a.signs.contains(LocalDate.now().toString());
        int day = roundDay(a);
        JsonArray rewards = cat.data.getAsJsonArray("signRewards"), list = new JsonArray();
        LocalDate start = LocalDate.now().minusDays(today ? day - 1 : day);
        for (int i = 1; i <= 7; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("number", String.valueOf(i));
            d.add("haveMoney", rewards.get(i - 1));
            d.addProperty("haveSign", i <= day);
            d.addProperty("date", start.plusDays(i - 1).toString());
            list.add(d);
        }
        JsonObject s = new JsonObject();
        String money = today ? rewards.get(day - 1).getAsString() : "0";
        s.addProperty("todayIsSign", today);
        s.addProperty("todayMoney", money);
        s.addProperty("todatyGetMoney", money);
        s.addProperty("continueDays", String.valueOf(day));
        s.addProperty("signTotal", String.valueOf(a.signs.size()));
        s.addProperty("moneyTotal", String.valueOf(a.signMoney));
        s.add("list", list);
        return s;
    }

    /** once a day; the reward (gift coins) grows with the day of the round */
    private Object doSign(Req q) {
        Account a = q.me();
        if (!a.signs.add(LocalDate.now().toString())) {
            throw new Fail(1006, "今天已经签到过了");
        }
        int money = cat.data.getAsJsonArray("signRewards").get(roundDay(a) - 1).getAsInt();
        a.gift += money;
        a.signMoney += money;
        return ok(signInfo(a));
    }

    private JsonObject payRecord(String channel, int yuan, boolean success) {
        JsonObject r = new JsonObject();
        r.addProperty("orderNumber", "P" + System.currentTimeMillis() + random.nextInt(1000));
        r.addProperty("pType", channel);
        r.addProperty("payAmount", String.valueOf(yuan));
        r.addProperty("addtime", now());
        r.addProperty("success", success);
        return r;
    }

    /** the pay gateway stand-in (web views): records the order of uid as unpaid and says so */
    private Object payPage(Req q) {
        Account a = accounts.get(q.s("uid"));
        int total = q.i("total", 0);
        if (a != null) {
            a.pays.add(payRecord(q.s("mid"), total, false));
        }
        return "<html><head><meta charset=\"utf-8\"></head><body><p>充值 " + total + " 元：未支付</p></body></html>";
    }
}
