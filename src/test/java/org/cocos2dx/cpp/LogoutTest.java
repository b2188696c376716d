package org.cocos2dx.cpp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sdk.tysdk.ui.ac.TYLoginActivity;

import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Job 10: after a login, UserEjie.logout() reports code 2 and runs the native changeAccount. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Test
    public void logout() throws Exception {
        AppActivity game = AppRun.start();
        AppRun.server.addAccount("player01", "secret01").identity = "110101199001011234";
        UserEjie user = new UserEjie(game);
        user.login();
        Activity login = AppRun.next(TYLoginActivity.class);
        AppRun.type(login, "et_username", "player01");
        AppRun.type(login, "et_pwd", "secret01");
        AppRun.tap(login, "btn_login");
        AppRun.waitFor(() -> heard("UserWrapper", "onActionResult code=0"));
        assertTrue(user.isLogined());

        user.logout();
        assertTrue(heard("UserWrapper", "onActionResult code=2"));
        assertTrue(heard("MyGame", "changeAccount"));
        assertFalse(user.isLogined());
    }

    static boolean heard(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(text)) return true;
        }
        return false;
    }
}
