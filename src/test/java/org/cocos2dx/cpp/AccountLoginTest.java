/*
 * Drives an account login through the SDK login screen against the test server, step by step: an
 * empty username is refused on the screen, a wrong password gets code 1, a stopped server gives a
 * network-error toast, and the right password logs in. After success it checks the session JSON
 * handed to the game and that the float ball appears. The steps build on one another: the username
 * typed in the second step stays in its field for the later taps.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.sdk.tysdk.TYAppService;

import org.cocos2dx.plugin.UserEjie;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Account login from the SDK's login screen; an empty name and a wrong password first. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    @Test
    public void accountLogin() throws Exception {
        AppActivity game = AppRun.start();
        // The account's memId is kept to compare with the session's mid at the end.
        int memId = AppRun.account("player01", "secret01").memId;
        UserEjie user = new UserEjie(game);
        Activity login = AppRun.loginScreen(user);
        // Lets the login screen's pending requests answer before anything is typed.
        AppRun.settle();

        AppRun.type(login, "et_pwd", "secret01");
        AppRun.tap(login, "btn_login");
        // With the name empty, the screen refuses the login itself: it stays visible and nothing
        // is logged under UserWrapper.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, AppRun.view(login, "rl_login").getVisibility());
        assertTrue(ShadowLog.getLogsForTag("UserWrapper").isEmpty());

        AppRun.type(login, "et_username", "player01");
        AppRun.type(login, "et_pwd", "wrong01");
        AppRun.tap(login, "btn_login");
        // The server answers off the main thread, so the test waits for the result line instead of
        // a fixed settle.
        AppRun.waitFor(() -> AppRun.heard("UserWrapper", "onActionResult code=1"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(TYAppService.token);
        assertFalse(user.isLogined());

        // The base URL is saved before stopping, so the server can restart on the same port the
        // SDK points at; the port is the text after the last colon, e.g. 41234 from a base ending
        // ":41234".
        String base = AppRun.server.baseUrl();
        AppRun.server.stop();
        // Name and wrong password are still in their fields; this tap fails only because the
        // server is down.
        AppRun.tap(login, "btn_login");
        AppRun.waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, AppRun.view(login, "rl_login").getVisibility());
        AppRun.server.start(Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)));

        // Only the password is retyped; the username from the earlier step is kept.
        AppRun.type(login, "et_pwd", "secret01");
        AppRun.tap(login, "btn_login");
        AppRun.waitFor(() -> AppRun.heard("UserWrapper", "onActionResult code=0"));
        assertTrue(user.isLogined());
        assertTrue(login.isFinishing());
        JSONObject session = new JSONObject(user.getSessionID());
        assertNotNull(session.getString("sdkid"));
        assertEquals(String.valueOf(memId), session.getString("mid"));
        // The expected sessionid is the token's UTF-8 bytes in URL-safe Base64 without padding,
        // followed by "_V103".
        String token = Base64.getUrlEncoder().withoutPadding()
                .encodeToString(TYAppService.token.getBytes(StandardCharsets.UTF_8));
        assertEquals(token + "_V103", session.getString("sessionid"));

        assertNotNull(AppRun.floatBall());
    }
}
