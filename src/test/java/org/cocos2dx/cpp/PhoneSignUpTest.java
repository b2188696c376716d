package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sdk.tysdk.ui.ac.TYVerifyActivity;

import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Login screen → phone screen, code, sign-up, real-name check, then login with the mobile
 * on the same login screen. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignUpTest {
    private static final String MOBILE = "13800138000";

    @Test
    public void signsUpWithPhoneAndLogsIn() throws Exception {
        AppActivity game = AppRun.start();
        Activity screen = AppRun.loginScreen(new UserEjie(game));
        AppRun.tap(screen, "tv_telregister");

        AppRun.type(screen, "et_username", "12345");
        AppRun.tap(screen, "btn_send_code");
        assertEquals("验证码发送失败", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.server.lastSmsCode("12345"));
        AppRun.type(screen, "et_pwd", "phonepw1");
        AppRun.type(screen, "et_code", "123456");
        AppRun.tap(screen, "btn_game_in");
        AppRun.waitFor(() -> AppRun.view(screen, "btn_game_in").isShown());

        AppRun.type(screen, "et_username", MOBILE);
        AppRun.tap(screen, "btn_send_code");
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        AppRun.type(screen, "et_pwd", "phonepw1");
        AppRun.type(screen, "et_code", AppRun.server.lastSmsCode(MOBILE));
        AppRun.tap(screen, "btn_game_in");
        // A new account has no ID number yet: the real-name screen comes first.
        AppRun.waitForNext();
        assertEquals(MOBILE, AppRun.server.account(MOBILE).mobile);
        Activity verify = AppRun.next(TYVerifyActivity.class);
        AppRun.type(verify, "tysdk_setting_truename_name", "李四");
        AppRun.type(verify, "tysdk_setting_truename_id", "110101199001011234");
        AppRun.tap(verify, "tysdk_setting_truename_commit");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(screen).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), null);

        // The same login screen stays open, back on its login view, and the new account logs in there.
        assertFalse(screen.isFinishing());
        AppRun.view(screen, "btn_login");
        AppRun.signIn(screen, MOBILE, "phonepw1");
    }
}
