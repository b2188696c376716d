package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.ui.ac.TYLoginActivity;
import com.sdk.tysdk.utils.RUtils;

import org.cocos2dx.plugin.UserEjie;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Job 2: account login from the SDK's login screen; an empty name and a wrong password first. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    @Test
    public void accountLogin() throws Exception {
        AppActivity game = AppRun.start();
        int memId = AppRun.server.addAccount("player01", "secret01").memId;
        AppRun.server.account("player01").identity = "110101199001011234";
        UserEjie user = new UserEjie(game);
        user.login();
        Activity login = AppRun.next(TYLoginActivity.class);
        AppRun.settle();

        AppRun.type(login, "et_pwd", "secret01");
        AppRun.tap(login, "btn_login");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, AppRun.view(login, "rl_login").getVisibility());
        assertTrue(ShadowLog.getLogsForTag("UserWrapper").isEmpty());

        AppRun.type(login, "et_username", "player01");
        AppRun.type(login, "et_pwd", "wrong01");
        AppRun.tap(login, "btn_login");
        AppRun.waitFor(() -> heard("onActionResult code=1"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(TYAppService.token);
        assertFalse(user.isLogined());

        AppRun.type(login, "et_pwd", "secret01");
        AppRun.tap(login, "btn_login");
        AppRun.waitFor(() -> heard("onActionResult code=0"));
        assertTrue(user.isLogined());
        assertTrue(login.isFinishing());
        JSONObject session = new JSONObject(user.getSessionID());
        assertNotNull(session.getString("sdkid"));
        assertEquals(String.valueOf(memId), session.getString("mid"));
        String token = Base64.getUrlEncoder().withoutPadding()
                .encodeToString(TYAppService.token.getBytes(StandardCharsets.UTF_8));
        assertEquals(token + "_V103", session.getString("sessionid"));

        Context app = RuntimeEnvironment.getApplication();
        boolean ball = false;
        for (View w : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            ball |= w.findViewById(RUtils.getId(app, "iv_float")) != null;
        }
        assertTrue(ball);
    }

    private static boolean heard(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UserWrapper")) {
            if (item.msg.startsWith(text)) return true;
        }
        return false;
    }
}
