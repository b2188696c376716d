/*
 * Resets a forgotten password from the login screen: the bound phone gets a code, which the test
 * reads from the server, a mismatched confirmation is refused, then the matching one is accepted,
 * and the new password logs in. The account's password on the server shows whether each commit
 * reached it.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.SdkServer;

/** Login screen → forgotten password, code to the bound phone, new password, login with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgottenPasswordTest {
    private static final String MOBILE = "13900139000";

    @Test
    public void resetsPasswordAndLogsIn() throws Exception {
        AppActivity game = AppRun.start();
        SdkServer.Account account = AppRun.account("forget01", "oldpass1");
        // The bound mobile is what the code is sent to and what the form asks for.
        account.mobile = MOBILE;
        account.name = "赵六";
        Activity screen = AppRun.loginScreen(new UserEjie(game));
        // The reset form opens on the same login activity, so its fields are looked up on screen.
        AppRun.tap(screen, "btn_forget");

        AppRun.type(screen, "tysdk_setpwg_current", MOBILE);
        AppRun.tap(screen, "tysdk_seting_my_send");
        // Reads the code the server last sent to that number after the send tap.
        AppRun.type(screen, "tysdk_seting_cg_code_ed", AppRun.server.lastSmsCode(MOBILE));
        AppRun.type(screen, "tysdk_setpwg_new1", "newpass1");
        AppRun.type(screen, "tysdk_setpwg_new2", "newpass2");
        AppRun.tap(screen, "tysdk_setpwg_commit");
        // The mismatch is refused with a toast, and the server's password stays the old one.
        assertEquals("2次密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("oldpass1", account.password);

        AppRun.type(screen, "tysdk_setpwg_new2", "newpass1");
        AppRun.tap(screen, "tysdk_setpwg_commit");
        assertEquals("新密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", account.password);

        // Logs in on the same screen with the new password.
        AppRun.signIn(screen, "forget01", "newpass1");
    }
}
