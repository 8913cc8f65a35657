/*
 * Stand-in for the platform server behind SCCApi: the sign-in, game and billing server this
 * project cannot have. A small working replacement on the loopback address (JDK HttpServer, free
 * port), everything kept in memory: games and their appKeys, accounts and tokens, SMS codes,
 * real-name binding, role / online / menu-click reports, orders with their pay pages, and the
 * server-side switches (setters below) so both sides of each branch can be run.
 * Every api/*.do call is a form POST whose `sign` is checked with the appKey held for its gameId.
 */
package com.velvaro.sys.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlatformServer {

    /** An account. Tests may read it through {@link #user(String)}. */
    public static class User {
        public final int userId;
        public String userName, password, niceName = "", email = "", mobile = "";
        public String realName = "", cardNo = "";
        public boolean bound;          // real-name (ID card) bound
        public int age = -1;           // from the bound ID's birth date
        public final long createdTime = System.currentTimeMillis();
        public long activeTime = createdTime;
        public boolean online;
        long onlineSince, playedMs;
        boolean resetAllowed;          // set by a checked reset code, used by changePwd
        final Map<String, Map<String, String>> roles = new LinkedHashMap<>();
        public final List<String> updown = new ArrayList<>();      // online reports: "1" enter, "0" exit
        public final List<String> menuClicks = new ArrayList<>();  // FLOAT_STAT_MENU menuIDs

        User(int userId, String userName, String password) {
            this.userId = userId;
            this.userName = userName;
            this.password = password;
        }
    }

    /**
     * An order made by PAY_ORDER. Nothing in the server pays it: orders stay unpaid. Only code among
     * the tests may set {@code paid}.
     */
    public static class Order {
        public final String id;
        public final int userId;
        public final String money;
        public final Map<String, String> params;
        volatile boolean paid;

        Order(String id, int userId, String money, Map<String, String> params) {
            this.id = id;
            this.userId = userId;
            this.money = money;
            this.params = params;
        }

        public boolean isPaid() { return paid; }
    }

    private static final String TIME_UP = "您今日的游戏时间已用完，请注意休息。";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile("[A-Za-z0-9,_@.-]{6,15}");
    private static final Pattern PWD = Pattern.compile("[A-Za-z0-9]{6,30}");
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern ONE_KEY_TOKEN = Pattern.compile("(CM|CU|CT)\\.(1\\d{10})\\.[0-9a-fA-F]+");

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> appKeys = new HashMap<>();
    private final Map<String, User> usersByName = new LinkedHashMap<>();
    private final Map<Integer, User> usersById = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, List<String>> messages = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    private int nextUserId = 10001, nextOrder = 1;
    private HttpServer server;
    private String base;

    // Server-side settings
    private boolean oneKeyLogin = false;
    private boolean consent = true;
    private String newestGameVersion = "";
    private int realNameStatus = 0;
    private boolean payNeedsRealName = false;
    private String qq = "800000000", tel = "400-000-0000";
    private List<String[]> menu = new ArrayList<>(Arrays.asList(
            new String[]{"用户中心", "wap/ucenter.html"},
            new String[]{"公告", "wap/notice.html"},
            new String[]{"客服中心", "wap/customer.html"}));
    private final List<Map<String, Object>> generalNotices = new ArrayList<>();
    private Map<String, Object> vipNotice;
    private int minorPlayMinutes = 60;

    public PlatformServer() {
    }

    public PlatformServer(String appId, String appKey) {
        addGame(appId, appKey);
    }

    // ---- lifecycle ----

    /** Binds the loopback address on a free port and answers; returns the base URL (ends in "/"). */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
        return base;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized String baseUrl() { return base; }

    // ---- settings ----

    public synchronized void addGame(String appId, String appKey) { appKeys.put(appId, appKey); }

    /** YIJIAN_SWOPEN_FLAG answers "1" when on. Default off. */
    public synchronized void setOneKeyLogin(boolean on) { oneKeyLogin = on; }

    /** isOpenPolicy answers data "0" (show the consent screen) when on. Default on. */
    public synchronized void setConsent(boolean on) { consent = on; }

    /** The newest game version; CheckGameVersion answers "1" for an older posted one. Default "" (none). */
    public synchronized void setNewestGameVersion(String version) { newestGameVersion = version == null ? "" : version; }

    /** statusIDC sent for users without an adult real-name binding (0 off, 1 required, 2 optional). Default 0. */
    public synchronized void setRealNameStatus(int status) { realNameStatus = status; }

    /** PAY_ORDER answers IDStatus 1 for users with no real-name binding when on. Default off. */
    public synchronized void setPayNeedsRealName(boolean on) { payNeedsRealName = on; }

    /** CUSTOMER_CENTER qq and tel. Defaults "800000000", "400-000-0000". */
    public synchronized void setCustomerService(String qq, String tel) { this.qq = qq; this.tel = tel; }

    /** Float menu as name, path pairs (path on this server, e.g. "wap/ucenter.html"); none → no ball. */
    public synchronized void setMenu(String... namesAndPaths) {
        menu = new ArrayList<>();
        for (int i = 0; i + 1 < namesAndPaths.length; i += 2) {
            menu.add(new String[]{namesAndPaths[i], namesAndPaths[i + 1]});
        }
    }

    /** Adds a general notice (generalList; general becomes 1). */
    public synchronized void addNotice(String maxTitle, String smallTitle, String htmlContent) {
        generalNotices.add(map("maxTitle", maxTitle, "smallTile", smallTitle, "content", htmlContent));
    }

    /** Sets the VIP notice (vipAdlList[0]; vipAd becomes 1), or clears it with null. */
    public synchronized void setVipNotice(String smallTitle, String htmlContent, String serviceQQ) {
        vipNotice = smallTitle == null ? null : map("smallTile", smallTitle, "content", htmlContent, "serviceQQ", serviceQQ);
    }

    /** Play time a bound minor may have (online reports add it up) before UN18CheckTime refuses and password / token logins answer code 10. Default 60. */
    public synchronized void setMinorPlayMinutes(int minutes) { minorPlayMinutes = minutes; }

    // ---- what reached the server (for tests) ----

    /** Params of every request to path (e.g. "api/login.do"), oldest first. */
    public synchronized List<Map<String, String>> requests(String path) {
        return new ArrayList<>(requests.getOrDefault(path, new ArrayList<>()));
    }

    /** The SMS code last sent to mobile and not yet used, or null. */
    public synchronized String smsCode(String mobile) { return smsCodes.get(mobile); }

    /** Every text "sent" to mobile (codes and account info). */
    public synchronized List<String> messages(String mobile) {
        return new ArrayList<>(messages.getOrDefault(mobile, new ArrayList<>()));
    }

    public synchronized Order order(String id) { return orders.get(id); }

    public synchronized List<Order> orders() { return new ArrayList<>(orders.values()); }

    public synchronized User user(String userName) { return usersByName.get(userName); }

    /** Role reports of a user, one per server + role name, latest values. */
    public synchronized List<Map<String, String>> roles(String userName) {
        User u = usersByName.get(userName);
        return u == null ? new ArrayList<>() : new ArrayList<>(u.roles.values());
    }

    /** The request sign: MD5 of the sorted non-empty params (no "sign") + appKey. */
    public static String sign(Map<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(e.getKey()) || e.getValue() == null || e.getValue().isEmpty()) continue;
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((sb + appKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            requests.computeIfAbsent(path, k -> new ArrayList<>()).add(p);
            if (path.equals("api/isOpenPolicy.html")) {
                send(ex, 200, "application/json", GSON.toJson(map("data", consent ? "0" : "1", "msg", "ok")));
            } else if (path.startsWith("api/") && path.endsWith(".do")) {
                send(ex, 200, "application/json", GSON.toJson(api(path.substring(4, path.length() - 3), p)));
            } else if (path.startsWith("pay/")) {
                payPage(ex, path.substring(4), p);
            } else if (path.startsWith("wap/") && path.endsWith(".html")) {
                String name = path.substring(4, path.length() - 5);
                String logout = name.equals("ucenter") ? "<a id=\"logout\" href=\"" + base + "wap/logout.html\">退出登录</a>" : "";
                send(ex, 200, "text/html", page(name, "<p>" + esc(name) + "</p>" + logout));
            } else {
                send(ex, 404, "text/html", page("404", "<p>not found</p>"));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private void payPage(HttpExchange ex, String rest, Map<String, String> p) throws IOException {
        boolean result = rest.endsWith("/result");
        Order o = orders.get(result ? rest.substring(0, rest.length() - 7) : rest);
        if (o == null) {
            send(ex, 404, "text/html", page("订单不存在", "<p>order not found</p>"));
        } else if (result) {
            boolean ok = "1".equals(p.get("status")) && o.isPaid();
            send(ex, 200, "text/html", page("支付结果", "<p id=\"status\">" + (ok ? "支付成功 (paid)" : "未支付 (unpaid)") + "</p>"));
        } else {
            String body = "<p>订单号：" + esc(o.id) + "</p><p>金额：" + esc(o.money) + " 元</p><p>商品："
                    + esc(o.params.get("productName")) + "</p>"
                    + (o.isPaid() ? "<p id=\"status\">已支付 (paid)</p><a id=\"result\" href=\"" + base + "pay/" + o.id
                    + "/result?status=1\">返回游戏</a>" : "<p id=\"status\">未支付 (unpaid)</p>");
            send(ex, 200, "text/html", page("支付", body));
        }
    }

    private Map<String, Object> api(String name, Map<String, String> p) {
        String key = appKeys.get(p.get("gameId"));
        if (key == null) return fail("游戏不存在");
        if (!sign(p, key).equals(p.get("sign"))) return fail("签名错误");
        User u;
        switch (name) {
            case "yijianSwOpenFlag":
                return reply(oneKeyLogin ? "1" : "0", oneKeyLogin ? "一键登录已开启" : "一键登录未开启");
            case "checkGameVersion":
                return compareVersions(p.get("gameVersion"), newestGameVersion) < 0 ? reply("1", "有新版本") : reply("0", "已是最新版本");
            case "updateVersion": {
                boolean newer = compareVersions(p.get("gameVersion"), newestGameVersion) < 0;
                return ok("ok", map("gameVersion", newer ? newestGameVersion : p.get("gameVersion"), "sdkVersion", "",
                        "isUpdate", newer ? 1 : 0, "fileSize", 0, "isForce", 0, "updateLog", "", "downloadUrl", ""));
            }
            case "openGame":
                return ok("ok", map("title", map("img", "", "text", ""), "thirdPartyLogins", new ArrayList<>(), "setting", new ArrayList<>()));
            case "login":
                u = usersByName.get(p.get("userName"));
                if (u == null || !u.password.equals(p.get("password"))) return fail("账号或密码错误");
                if (timeUp(u)) return reply("10", TIME_UP);
                return ok("登录成功", userData(u, issue(u), false));
            case "quickLogin":
                u = newUser(freeName("sc"), randomPassword());
                return ok("注册成功", userData(u, issue(u), true));
            case "reg": {
                String userName = p.getOrDefault("userName", ""), pwd = p.getOrDefault("password", "");
                if (!NAME.matcher(userName).matches()) return fail("账号须为6-15位字母、数字或符号");
                if (!PWD.matcher(pwd).matches()) return fail("密码须为6-30位字母或数字");
                if (usersByName.containsKey(userName)) return fail("该账号已被注册");
                u = newUser(userName, pwd);
                return ok("注册成功", userData(u, issue(u), true));
            }
            case "phoneRegLogin":
                if (!checkCode(p.get("mobile"), p.get("vcode"))) return fail("验证码错误");
                return phoneLogin(p.get("mobile"));
            case "tokenVerify":
                u = tokens.get(p.get("token"));
                if (u == null) return fail("登录已失效，请重新登录");
                if (timeUp(u)) return reply("10", TIME_UP);
                u.activeTime = System.currentTimeMillis();
                return ok("登录成功", userData(u, p.get("token"), false));
            case "yijianSwLogin": {
                Matcher m = ONE_KEY_TOKEN.matcher(p.getOrDefault("token", ""));
                if (!m.matches()) return fail("一键登录校验失败");
                return phoneLogin(m.group(2));
            }
            case "authCode":
                return sendCode(p.get("mobile"));
            case "findPwdSms":
                if (byMobile(p.get("mobile")).isEmpty()) return fail("该手机号未绑定账号");
                return sendCode(p.get("mobile"));
            case "checkFindPwdCode": {
                List<User> list = byMobile(p.get("mobile"));
                if (list.isEmpty()) return fail("该手机号未绑定账号");
                if (!checkCode(p.get("mobile"), p.get("vcode"))) return fail("验证码错误");
                u = list.get(0);
                u.resetAllowed = true;
                return ok("验证成功", map("uid", u.userId));
            }
            case "changePwd":
                u = byUid(p);
                if (u == null || !u.resetAllowed) return fail("请先验证手机号");
                if (!PWD.matcher(p.getOrDefault("password", "")).matches()) return fail("密码须为6-30位字母或数字");
                u.password = p.get("password");
                u.resetAllowed = false;
                return reply("1", "密码修改成功");
            case "bindPhone":
                u = byUid(p);
                if (u == null) return fail("请先登录");
                if (!checkCode(p.get("mobile"), p.get("vcode"))) return fail("验证码错误");
                u.mobile = p.get("mobile");
                return reply("1", "绑定成功");
            case "sendAccountInfo":
                if (!MOBILE.matcher(p.getOrDefault("mobile", "")).matches()) return fail("手机号格式错误");
                text(p.get("mobile"), "账号：" + p.get("userName") + " 密码：" + p.get("password"));
                return reply("1", "账号信息已发送");
            case "bindIdCard": {
                u = tokens.get(p.get("token"));
                if (u == null || !String.valueOf(u.userId).equals(p.get("uid"))) return fail("请先登录");
                String cardNo = p.getOrDefault("cardNo", "").trim();
                int age = age(cardNo);
                if (p.getOrDefault("name", "").trim().isEmpty()) return fail("请输入姓名");
                if (age < 0) return fail("身份证号码无效");
                u.realName = p.get("name").trim();
                u.cardNo = cardNo;
                u.bound = true;
                u.age = age;
                return age < 18 ? reply("10", "您的身份证认证信息未满18岁，将限制您的游戏时间。") : reply("1", "认证成功");
            }
            case "un18CheckTime":
                u = byUid(p);
                if (u != null && timeUp(u)) {
                    return reply("0", TIME_UP);
                }
                return ok("ok", map("playedMinutes", u == null ? 0 : played(u) / 60000));
            case "updownData":
                u = tokens.get(p.get("token"));
                if (u == null) return fail("请先登录");
                long now = System.currentTimeMillis();
                if ("1".equals(p.get("status")) && !u.online) {
                    u.online = true;
                    u.onlineSince = now;
                } else if ("0".equals(p.get("status")) && u.online) {
                    u.online = false;
                    u.playedMs += now - u.onlineSince;
                }
                u.updown.add(p.get("status"));
                return reply("1", "ok");
            case "roleInfo":
                u = tokens.get(p.get("token"));
                if (u == null) return fail("请先登录");
                Map<String, String> role = new LinkedHashMap<>();
                for (String k : new String[]{"roleName", "roleLever", "roleServer", "roleMoney", "extra"}) {
                    role.put(k, p.getOrDefault(k, ""));
                }
                u.roles.put(role.get("roleServer") + "/" + role.get("roleName"), role);
                return reply("1", "上报成功");
            case "payOrder": {
                u = tokens.get(p.get("token"));
                if (u == null) return fail("请先登录");
                double money;
                try {
                    money = Double.parseDouble(p.getOrDefault("money", ""));
                } catch (NumberFormatException e) {
                    money = 0;
                }
                if (!(money > 0)) return fail("金额错误");
                String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
                Order o = new Order(id, u.userId, p.get("money"), new HashMap<>(p));
                orders.put(id, o);
                boolean needBind = payNeedsRealName && !u.bound;
                return ok("下单成功", map("orderID", id, "url", base + "pay/" + id, "bindUrl", base + "wap/bindIdCard.html",
                        "IDStatus", needBind ? 1 : 0, "flag", o.isPaid()));
            }
            case "notice":
                return ok("ok", map("vipAd", vipNotice == null ? 0 : 1, "general", generalNotices.isEmpty() ? 0 : 1,
                        "generalList", generalNotices,
                        "vipAdlList", Arrays.asList(vipNotice == null ? map("smallTile", "", "content", "", "serviceQQ", qq) : vipNotice)));
            case "openFloat": {
                if (tokens.get(p.get("token")) == null) return fail("请先登录");
                if (menu.isEmpty()) return fail("未开启悬浮球");
                Map<String, Object> items = new LinkedHashMap<>();
                for (int i = 0; i < menu.size(); i++) {
                    items.put("sort" + (i + 1), map("desc", "", "endRemindTime", "", "extend", "", "fatherMenuID", 0,
                            "image", "", "isRed", 0, "menuID", i + 1, "menuName", menu.get(i)[0], "menuUrl", base + menu.get(i)[1]));
                }
                return ok("ok", map("image", "", "menuSize", menu.size(), "menu", items));
            }
            case "floatStatMenu":
                u = tokens.get(p.get("token"));
                if (u == null) return fail("请先登录");
                u.menuClicks.add(p.get("menuID"));
                return reply("1", "ok");
            case "customerCenter":
                return ok("ok", map("qq", qq, "tel", tel));
            default:
                return fail("接口不存在");
        }
    }

    // ---- accounts ----

    private User newUser(String userName, String password) {
        User u = new User(nextUserId++, userName, password);
        u.niceName = userName;
        usersByName.put(userName, u);
        usersById.put(u.userId, u);
        return u;
    }

    private String issue(User u) {
        String token = hex(16);
        tokens.put(token, u);
        u.activeTime = System.currentTimeMillis();
        return token;
    }

    private Map<String, Object> userData(User u, String token, boolean withPassword) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, Object> d = map("userId", u.userId, "token", token, "userName", u.userName, "niceName", u.niceName,
                "email", u.email, "mobile", u.mobile, "isBindCard", u.bound ? 1 : 0,
                "statusIDC", u.bound && u.age >= 18 ? 1 : realNameStatus,
                "createdTime", f.format(new Date(u.createdTime)), "activeTime", f.format(new Date(u.activeTime)));
        if (withPassword) d.put("password", u.password);
        return d;
    }

    /** Finds or creates the account(s) of a phone: one user, a new user, or the multi-account reply. */
    private Map<String, Object> phoneLogin(String mobile) {
        List<User> list = byMobile(mobile);
        if (list.isEmpty()) {
            User u = newUser(usersByName.containsKey(mobile) ? freeName("m") : mobile, randomPassword());
            u.mobile = mobile;
            Map<String, Object> r = ok("注册成功", userData(u, issue(u), true));
            r.put("smsLoginType", 2);
            return r;
        }
        if (list.size() == 1) return ok("登录成功", userData(list.get(0), issue(list.get(0)), false));
        List<Object> users = new ArrayList<>();
        for (User u : list) users.add(userData(u, issue(u), false));
        return ok("请选择账号", map("userSizes", list.size(), "smsLoginType", 3, "users", users));
    }

    private List<User> byMobile(String mobile) {
        List<User> list = new ArrayList<>();
        for (User u : usersByName.values()) {
            if (mobile != null && !mobile.isEmpty() && mobile.equals(u.mobile)) list.add(u);
        }
        return list;
    }

    /** The user named by the common uid (or userId) param. */
    private User byUid(Map<String, String> p) {
        String uid = p.getOrDefault("uid", "");
        try {
            return usersById.get(Integer.parseInt(uid.isEmpty() ? p.getOrDefault("userId", "0") : uid));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A bound minor who has used up today's play time: refused by UN18CheckTime, logins answer code 10. */
    private boolean timeUp(User u) {
        return u.bound && u.age < 18 && played(u) >= minorPlayMinutes * 60000L;
    }

    private long played(User u) {
        return u.playedMs + (u.online ? System.currentTimeMillis() - u.onlineSince : 0);
    }

    private String freeName(String prefix) {
        String name;
        do {
            name = prefix + (10000000 + random.nextInt(90000000));
        } while (usersByName.containsKey(name));
        return name;
    }

    private String randomPassword() {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    // ---- SMS ----

    private Map<String, Object> sendCode(String mobile) {
        if (mobile == null || !MOBILE.matcher(mobile).matches()) return fail("手机号格式错误");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        text(mobile, "验证码：" + code);
        return reply("1", "验证码已发送");
    }

    /** A right code is used up. */
    private boolean checkCode(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    private void text(String mobile, String message) {
        messages.computeIfAbsent(mobile, k -> new ArrayList<>()).add(message);
    }

    // ---- helpers ----

    /** Age from an 18-char (or old 15-char) ID number's birth date; -1 when it is not a valid ID. */
    static int age(String cardNo) {
        String birth;
        if (cardNo.matches("\\d{17}[\\dXx]")) birth = cardNo.substring(6, 14);
        else if (cardNo.matches("\\d{15}")) birth = "19" + cardNo.substring(6, 12);
        else return -1;
        try {
            LocalDate date = LocalDate.parse(birth, DateTimeFormatter.BASIC_ISO_DATE);
            LocalDate today = LocalDate.now();
            return date.isAfter(today) ? -1 : Period.between(date, today).getYears();
        } catch (Exception e) {
            return -1;
        }
    }

    /** Compares dotted numeric versions; "" or null counts as no version (never older). */
    static int compareVersions(String a, String b) {
        if (a == null || b == null || a.isEmpty() || b.isEmpty()) return 0;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(num(i < x.length ? x[i] : "0"), num(i < y.length ? y[i] : "0"));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Long.parseLong(d);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> reply(String code, String msg) { return map("code", code, "msg", msg); }

    private static Map<String, Object> fail(String msg) { return reply("0", msg); }

    private static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> r = reply("1", msg);
        r.put("data", data);
        return r;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> p = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) return p;
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            if (!k.isEmpty()) p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
