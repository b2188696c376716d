/*
 * Robolectric tests of the network layer. AES output is checked against an independent JCE
 * decryption, JsonUtil against null results, and TyyHttpCallBack.onResponse on how it routes each
 * kind of answer. OkHttpUtils is tested on delivering both a normal answer and an HTTP failure to
 * a StringCallback on the main thread, using a local HTTP server.
 */
package com.sdk.tysdk.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sdk.tysdk.httputil.okhttp.OkHttpUtils;
import com.sdk.tysdk.httputil.okhttp.callback.StringCallback;
import com.sdk.tysdk.okhttp.bean.OnetBean;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.okhttp.wxaes.AES;
import com.sdk.tysdk.okhttp.wxaes.AesException;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;

/** The rules of the SDK's network layer: the AES key rule, JSON reading, answer routing, delivery. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    @Test
    public void aesFollowsTheServersKeyRuleAndRejectsGarbage() throws Exception {
        String text = "{\"username\":\"玩家01\"}";
        String sent = AES.encrypt(text);
        // The server decrypts with key = IV = MD5(app key), standard Base64.
        byte[] key = MessageDigest.getInstance("MD5").digest(Config.TYY_BASE_APPkey.getBytes(StandardCharsets.UTF_8));
        // Decrypting by hand makes the test fail if AES moves away from the server's rule, not
        // only if encrypt and decrypt stop being inverses; the 16-byte MD5 digest gives AES-128.
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        // The basic java.util.Base64 decoder rejects line breaks, so AES.encrypt must give
        // unwrapped standard Base64.
        assertEquals(text, new String(c.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8));
        assertEquals(text, AES.decrypt(sent));
        // The first input is not Base64 at all; the second is valid Base64 of one 16-byte block
        // that is not a ciphertext for the key. Both must end in AesException, not in another
        // exception or in garbage text.
        for (String bad : new String[]{"not base64!", Base64.getEncoder().encodeToString(new byte[16])}) {
            try {
                AES.decrypt(bad);
                fail("decrypted " + bad);
            } catch (AesException expected) {
            }
        }
    }

    @Test
    public void jsonUtilGivesNullForBadJsonAndAbsentFields() {
        // Truncated JSON gives null, not an exception.
        assertNull(JsonUtil.parseJsonToBean("{\"error\":", OnetBean.class));
        // A number field comes back as its text.
        assertEquals("12.5", JsonUtil.getFieldValue("{\"payamount\":12.5,\"x\":null}", "payamount"));
        assertNull(JsonUtil.getFieldValue("{\"payamount\":12.5,\"x\":null}", "alipayconfig"));
        // A field holding JSON null is treated as absent: null, not "null".
        assertNull(JsonUtil.getFieldValue("{\"payamount\":12.5,\"x\":null}", "x"));
    }

    @Test
    public void answersAreRoutedToTheirHandlers() throws Exception {
        // On success the handler gets the decrypted text of result.data, not the Base64.
        assertEquals("success {\"token\":\"t1\"}",
                route("{\"result\":{\"data\":\"" + AES.encrypt("{\"token\":\"t1\"}") + "\"}}"));
        // Data that won't decrypt, and a result with no data, both go to parseError.
        assertEquals("parseError", route("{\"result\":{\"data\":\"garbled\"}}"));
        assertEquals("parseError", route("{\"result\":{}}"));
        // Codes 99999, 99998 and 88888 each go to their own handler; any other code, such as 1001,
        // goes to getTokenError with its code and msg.
        assertEquals("loginOverdue 99999 a", route("{\"error\":{\"code\":99999,\"msg\":\"a\"}}"));
        assertEquals("bindPhone 99998 b", route("{\"error\":{\"code\":99998,\"msg\":\"b\"}}"));
        assertEquals("interfaceOverdue 88888 c", route("{\"error\":{\"code\":88888,\"msg\":\"c\"}}"));
        assertEquals("error 1001 账号或密码错误", route("{\"error\":{\"code\":1001,\"msg\":\"账号或密码错误\"}}"));
        // An answer with neither result nor error, or one that is not JSON at all, such as an HTML
        // error page, goes to dataNull.
        assertEquals("dataNull", route("{}"));
        assertEquals("dataNull", route("<html>502</html>"));
    }

    /** What the callback heard for one answer; afterParseJson must follow every answer. */
    private static String route(String answer) {
        final List<String> heard = new ArrayList<String>();
        // Each handler records its name; onError records too, so a stray call of it breaks the
        // count below.
        new TyyHttpCallBack() {
            public void onError(Call call, Exception e, int id) { heard.add("onError"); }
            protected void beforeParseJson(String response) { }
            protected void dataNull() { heard.add("dataNull"); }
            protected void parseError() { heard.add("parseError"); }
            protected void needLoginOverdue(OnetError e) { heard.add("loginOverdue " + e.getCode() + " " + e.getMsg()); }
            protected void interfaceOverdue(OnetError e) { heard.add("interfaceOverdue " + e.getCode() + " " + e.getMsg()); }
            protected void needBindPhone(OnetError e) { heard.add("bindPhone " + e.getCode() + " " + e.getMsg()); }
            protected void getTokenSuccess(String json) { heard.add("success " + json); }
            protected void getTokenError(OnetError e) { heard.add("error " + e.getCode() + " " + e.getMsg()); }
            protected void afterParseJson(OnetBean bean) { heard.add("after"); }
        }.onResponse(answer, 0);
        // Exactly two entries: a second handler or a stray onError fails here, and the answer is
        // the assertion message so a failure names its input.
        assertEquals(answer, 2, heard.size());
        assertEquals("after", heard.get(1));
        return heard.get(0);
    }

    @Test
    public void deliversAnswersAndHttpErrorsOnTheMainThread() throws Exception {
        // Port 0 lets the system pick a free port, on loopback only.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] out = "ok".getBytes(StandardCharsets.UTF_8);
            // /fail sends the same body with status 500, so only the status differs between the
            // two requests.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/fail") ? 500 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("answer ok", send(base + "/ok"));
            // The test expects a 500 to arrive as onError with an IOException, not as onResponse
            // with the body.
            assertTrue(send(base + "/fail").startsWith("error java.io.IOException"));
        } finally {
            server.stop(0);
        }
    }

    private static String send(String url) throws Exception {
        // An array, so the anonymous callback can write to it from inside.
        final String[] heard = new String[1];
        OkHttpUtils.post().url(url).addParams("data", "x").build()
                .execute(new StringCallback() {
                    public void onError(Call call, Exception e, int id) { heard[0] = onMain() + "error " + e; }
                    public void onResponse(String response, int id) { heard[0] = onMain() + "answer " + response; }
                });
        long end = System.currentTimeMillis() + 5000;
        while (heard[0] == null && System.currentTimeMillis() < end) {
            // Robolectric's main looper runs posted callbacks only when idled, so the loop drives
            // it until an answer comes or 5 s pass.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Null on timeout, which then fails the caller's assertion.
        return heard[0];
    }

    private static String onMain() {
        // The prefix shows off-main-thread delivery in the compared text, so a failure says why.
        return Looper.myLooper() == Looper.getMainLooper() ? "" : "off main thread: ";
    }
}
