package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sdk.tysdk.ui.ac.TYLoginActivity;

import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.SdkServer;

/** Job 5: login screen → forgotten password, code to the bound phone, new password, login with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgottenPasswordTest {
    private static final String MOBILE = "13900139000";

    @Test
    public void resetsPasswordAndLogsIn() throws Exception {
        AppActivity game = AppRun.start();
        SdkServer.Account account = AppRun.server.addAccount("forget01", "oldpass1");
        account.mobile = MOBILE;
        account.name = "赵六";
        account.identity = "110101199001011234";
        new UserEjie(game).login();
        Activity screen = AppRun.next(TYLoginActivity.class);
        AppRun.tap(screen, "btn_forget");

        AppRun.type(screen, "tysdk_setpwg_current", MOBILE);
        AppRun.tap(screen, "tysdk_seting_my_send");
        AppRun.type(screen, "tysdk_seting_cg_code_ed", AppRun.server.lastSmsCode(MOBILE));
        AppRun.type(screen, "tysdk_setpwg_new1", "newpass1");
        AppRun.type(screen, "tysdk_setpwg_new2", "newpass2");
        AppRun.tap(screen, "tysdk_setpwg_commit");
        assertEquals("2次密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("oldpass1", account.password);

        AppRun.type(screen, "tysdk_setpwg_new2", "newpass1");
        AppRun.tap(screen, "tysdk_setpwg_commit");
        assertEquals("新密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", account.password);

        AppRun.type(screen, "et_username", "forget01");
        AppRun.type(screen, "et_pwd", "newpass1");
        AppRun.tap(screen, "btn_login");
        AppRun.waitFor(() -> heard("code=0"));
    }

    private static boolean heard(String code) {
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("UserWrapper")) {
            if (l.msg.startsWith("onActionResult " + code)) return true;
        }
        return false;
    }
}
