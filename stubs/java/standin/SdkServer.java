/*
 * Stand-in for the SDK's platform server (init, accounts, SMS codes, balances, orders), which
 * can't be had: a small loopback HTTP server that keeps its state in memory and computes every
 * answer from the request. Requests and answers are encrypted with the SDK's own AES class.
 * It pays nothing: money enters an account only through credit(...).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sdk.tysdk.okhttp.wxaes.AES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Answers every request with HTTP 200: /page/ paths give an HTML heading of the rest of the path,
 * /img/ paths give an 8x8 one-color PNG, and any other path is read as an AES-encrypted JSON body
 * in the form field data. That body is routed by the action query parameter under this object's
 * lock and answered as result.data (AES text) or as error.code and msg. Accounts are keyed by
 * username, tokens map to usernames, SMS codes are kept per mobile, and orders are kept in a list.
 */
public class SdkServer {
    public static final float RATE = 1.0f;

    /** An account; its money changes only through credit(...) and payments. */
    public static final class Account {
        public final int memId;
        public final String username;
        public String password, mobile, name, identity, paypassword;
        BigDecimal balance = BigDecimal.ZERO, yubi = BigDecimal.ZERO;

        Account(int memId, String username, String password) {
            this.memId = memId;
            this.username = username;
            this.password = password;
        }

        public synchronized BigDecimal balance() {
            return balance;
        }

        public synchronized BigDecimal yubi() {
            return yubi;
        }
    }

    /** An order the server opened (only gamepay orders are paid). */
    public static final class Order {
        public final String orderNo, username, payway, action, roleid, serverid;
        public final BigDecimal amount;
        public final boolean paid;

        Order(String orderNo, String username, String payway, String action, BigDecimal amount, boolean paid,
              JsonObject req) {
            this.roleid = s(req, "roleid");
            this.serverid = s(req, "serverid");
            this.orderNo = orderNo;
            this.username = username;
            this.payway = payway;
            this.action = action;
            this.amount = amount;
            this.paid = paid;
        }
    }

    private static final String[][] ONE_MENU = {{"消息", "message"}, {"商城", "shop"}, {"社区", "community"},
            {"礼包", "gift"}, {"客服", "service"}};
    private static final String[][] TWO_MENU = {{"个人中心", "usercenter"}, {"消息", "message"}, {"社区", "community"},
            {"礼包", "gift"}};
    private static final String[][] CENTER_MENU = {{"我的订单", "orders"}, {"充值记录", "payrecords"},
            {"修改密码", "changepassword"}};

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Random random = new Random();
    private HttpServer server;
    private String base;
    private String updateUrl;
    private int nextId = 10001;
    /** Set by a test: the code the next SMS carries instead of a random one. */
    public volatile String nextSmsCode;

    /** Starts on 127.0.0.1:port (0 = a free port); returns the base URL http://127.0.0.1:port. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized String baseUrl() {
        return base;
    }

    /** The last code sent to mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Makes an account (no phone, real name or pay password until set on it). */
    public synchronized Account addAccount(String username, String password) {
        Account a = new Account(nextId++, username, password);
        accounts.put(username, a);
        return a;
    }

    public synchronized Account account(String username) {
        return accounts.get(username);
    }

    /** The only way money enters: adds to an account's balance and 宇币. */
    public synchronized void credit(String username, double balance, double yubi) {
        Account a = accounts.get(username);
        synchronized (a) {
            a.balance = a.balance.add(BigDecimal.valueOf(balance));
            a.yubi = a.yubi.add(BigDecimal.valueOf(yubi));
        }
    }

    /** From now on init answers update 1 with this package URL. */
    public synchronized void announceUpdate(String packageUrl) {
        updateUrl = packageUrl;
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type;
        if (path.startsWith("/page/")) {
            type = "text/html; charset=utf-8";
            out = ("<html><body><h1>" + path.substring(6) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/img/")) {
            type = "image/png";
            BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            // The color is the path's hash cut to 24 bits, so each image path always gets the same
            // single color.
            for (int i = 0; i < 64; i++) img.setRGB(i % 8, i / 8, path.hashCode() & 0xffffff);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            out = png.toByteArray();
        } else {
            type = "application/json; charset=utf-8";
            JsonObject answer;
            try {
                Map<String, String> query = form(ex.getRequestURI().getRawQuery());
                Map<String, String> fields = form(readAll(ex.getRequestBody()));
                JsonObject req = JsonParser.parseString(AES.decrypt(fields.get("data"))).getAsJsonObject();
                String remote = ex.getRemoteAddress().getAddress().getHostAddress();
                synchronized (this) {
                    answer = answer(query.get("action"), req, remote);
                }
            } catch (Exception e) {
                // Any failure, such as a missing data field, undecryptable text, bad JSON or a bad
                // number, becomes error 1000 with the exception text, still under status 200.
                answer = error(1000, "请求错误 " + e);
            }
            out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String action, JsonObject req, String remote) throws Exception {
        JsonObject p = new JsonObject();
        if ("publics.sdkinit".equals(action)) {
            p.addProperty("game_name", "测试游戏");
            p.addProperty("client_ip", remote);
            p.addProperty("reginfo", base + "/page/agreement");
            p.addProperty("findpassword", base + "/page/findpassword");
            p.addProperty("bindphone", base + "/page/bindphone");
            p.addProperty("update", updateUrl == null ? 0 : 1);
            if (updateUrl != null) p.addProperty("packageurl", updateUrl);
            JsonArray one = new JsonArray();
            for (int i = 0; i < ONE_MENU.length; i++) one.add(menu(i + 1, 0, 1, ONE_MENU[i]));
            JsonArray two = new JsonArray();
            for (int i = 0; i < TWO_MENU.length; i++) two.add(menu(i + 11, 0, 2, TWO_MENU[i]));
            for (int i = 0; i < CENTER_MENU.length; i++) two.add(menu(i + 21, 11, 2, CENTER_MENU[i]));
            p.add("one_menu", one);
            p.add("two_menu", two);
            return ok(p);
        }
        if ("user.login".equals(action)) {
            Account a = accounts.get(s(req, "username"));
            if (a == null || !a.password.equals(s(req, "password"))) return error(1001, "账号或密码错误");
            return token(a);
        }
        if ("publics.smssend".equals(action)) {
            String mobile = s(req, "mobile");
            if (mobile == null || !mobile.matches("\\d{11}")) return error(1004, "手机号码格式错误");
            // Nothing is sent to a phone: the code is only printed and stored as the last code for
            // that mobile. A test's nextSmsCode is used once; otherwise the code is six random
            // digits from 100000 to 999999.
            String code = nextSmsCode != null ? nextSmsCode : String.valueOf(100000 + random.nextInt(900000));
            nextSmsCode = null;
            smsCodes.put(mobile, code);
            System.out.println("SMS to " + mobile + ": " + code);
            return ok(p);
        }
        if ("user.userreg".equals(action)) {
            String mobile = s(req, "mobile");
            String name = mobile != null ? mobile : s(req, "username");
            if (name == null || accounts.containsKey(name)) return error(1002, "账号已存在");
            if (mobile != null && !codeOk(mobile, req)) return error(1003, "验证码错误");
            Account a = addAccount(name, s(req, "password"));
            a.mobile = mobile;
            return token(a);
        }
        if ("user.changepassword".equals(action)) {
            String mobile = s(req, "mobile");
            if (!codeOk(mobile, req)) return error(1003, "验证码错误");
            for (Account a : accounts.values()) {
                if (mobile.equals(a.mobile)) {
                    a.password = s(req, "password");
                    return ok(p);
                }
            }
            return error(1007, "该手机号未绑定账号");
        }
        // Tokens are never removed, so any token from login or registration stays valid while the
        // server runs; an unknown or missing token gives 99999.
        Account a = accounts.get(tokens.get(s(req, "token")));
        if (a == null) return error(99999, "登录已过期,请重新登录");
        if ("user.getuserinfo".equals(action)) {
            p.addProperty("mem_id", a.memId);
            p.addProperty("username", a.username);
            p.addProperty("nickname", a.username);
            p.addProperty("avatar", base + "/img/avatar.png");
            p.addProperty("phone", a.mobile);
            p.addProperty("name", a.name);
            p.addProperty("identity", a.identity);
            p.addProperty("hassetpaypassword", a.paypassword == null ? 0 : 1);
            return ok(p);
        }
        if ("usercenter.editprofile".equals(action)) {
            a.name = s(req, "name");
            a.identity = s(req, "identity");
            return ok(p);
        }
        if ("user.bindmobile".equals(action)) {
            if (!codeOk(s(req, "mobile"), req)) return error(1003, "验证码错误");
            a.mobile = s(req, "mobile");
            return ok(p);
        }
        if ("user.changepaypassword".equals(action)) {
            if (a.mobile == null || !a.mobile.equals(s(req, "mobile"))) return error(1006, "手机号与绑定手机不一致");
            if (!codeOk(a.mobile, req)) return error(1003, "验证码错误");
            a.paypassword = s(req, "paypassword");
            return ok(p);
        }
        if ("user.changeuserpass".equals(action)) {
            if (!a.password.equals(s(req, "oldpassword"))) return error(1005, "旧密码错误");
            a.password = s(req, "password");
            return ok(p);
        }
        if ("usercenter.getgamerate".equals(action)) {
            p.addProperty("rate", RATE);
            JsonArray ways = new JsonArray();
            ways.add("alipay");
            ways.add("weixin");
            ways.add("gamepay");
            p.add("payway", ways);
            return ok(p);
        }
        if ("usercenter.getusergamemoney".equals(action)) {
            p.addProperty("remain", text(a.yubi()));
            return ok(p);
        }
        if ("usercenter.getusermoney".equals(action)) {
            p.addProperty("balance", text(a.balance()));
            return ok(p);
        }
        boolean buyYubi = "usercenter.paytianyugame".equals(action);
        if (buyYubi || "usercenter.paygame".equals(action)) {
            String payway = s(req, "payway");
            BigDecimal amount = new BigDecimal(s(req, buyYubi ? "amount" : "money"));
            String orderNo = String.format("SO%06d", orders.size() + 1);
            if ("ptb".equals(payway) && buyYubi || "gamepay".equals(payway) && !buyYubi) {
                if (a.paypassword == null) return error(1012, "请先设置支付密码");
                if (!a.paypassword.equals(s(req, "paypwd"))) return error(1008, "支付密码错误");
                synchronized (a) {
                    if (buyYubi) {
                        if (a.balance.compareTo(amount) < 0) return error(1009, "余额不足");
                        String r = s(req, "rate");
                        // Example: balance 10, amount 6 and rate "0.5" leave a balance of 4 and
                        // add 12.00 宇币; a missing or non-positive rate falls back to RATE.
                        BigDecimal rate = new BigDecimal(r == null || Float.parseFloat(r) <= 0 ? String.valueOf(RATE) : r);
                        a.balance = a.balance.subtract(amount);
                        a.yubi = a.yubi.add(amount.divide(rate, 2, RoundingMode.HALF_UP));
                    } else {
                        if (a.yubi.compareTo(amount) < 0) return error(1010, "宇币不足请充值");
                        a.yubi = a.yubi.subtract(amount);
                        p.addProperty("order_no", orderNo);
                    }
                }
                orders.add(new Order(orderNo, a.username, payway, action, amount, true, req));
                return ok(p);
            }
            if (!"alipay".equals(payway) && !("weixin".equals(payway) && !buyYubi)) return error(1011, "不支持的支付方式");
            // alipay and weixin orders are only recorded with paid false, which is final, so no
            // money moves for them here.
            orders.add(new Order(orderNo, a.username, payway, action, amount, false, req));
            p.addProperty("payamount", text(amount));
            if ("alipay".equals(payway)) {
                p.addProperty("alipayconfig", "out_trade_no=\"" + orderNo + "\"&subject=\""
                        + (buyYubi ? "宇币" : s(req, "productname")) + "\"&total_fee=\"" + text(amount) + "\"");
            } else {
                p.addProperty("token_id", UUID.randomUUID().toString().replace("-", ""));
                p.addProperty("order_no", orderNo);
            }
            return ok(p);
        }
        return error(1000, "未知接口 " + action);
    }

    private JsonObject token(Account a) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.username);
        JsonObject p = new JsonObject();
        p.addProperty("token", token);
        return ok(p);
    }

    private boolean codeOk(String mobile, JsonObject req) {
        String code = smsCodes.get(mobile);
        return code != null && code.equals(s(req, "code"));
    }

    private JsonObject menu(int id, int pid, int type, String[] nameAndPage) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("pid", pid);
        m.addProperty("type", type);
        m.addProperty("name", nameAndPage[0]);
        m.addProperty("title", nameAndPage[0]);
        m.addProperty("url", base + "/page/" + nameAndPage[1]);
        m.addProperty("image", base + "/img/" + nameAndPage[1] + ".png");
        m.addProperty("image1", base + "/img/" + nameAndPage[1] + "1.png");
        return m;
    }

    private static JsonObject ok(JsonObject payload) throws Exception {
        JsonObject result = new JsonObject();
        result.addProperty("data", AES.encrypt(payload.toString()));
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("msg", msg);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    private static String s(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String text(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }
}
