/*
 * Walks from the login screen through the phone sign-up view to the account sign-up view on the
 * same activity. It is refused once for a short name, signs up, passes the real-name screen and
 * then logs in there with the new account. The verify screen's result is handed back to the login
 * activity by hand with receiveResult.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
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

/** Phone screen → account screen, sign-up, real-name check, back on the login screen, login. */
@RunWith(RobolectricTestRunner.class)
public class QuickAccountSignUpTest {
    @Test
    public void signsUpWithAccountAndLogsIn() throws Exception {
        AppActivity game = AppRun.start();
        Activity screen = AppRun.loginScreen(new UserEjie(game));
        AppRun.tap(screen, "tv_telregister");
        AppRun.tap(screen, "ll_user_register_goin");

        AppRun.type(screen, "et_username", "abc");
        AppRun.type(screen, "et_pwd", "quickpw1");
        AppRun.tap(screen, "btn_game_in");
        // "abc" has 3 characters, under the 6 to 16 the rule allows, so a toast appears and no
        // server account is made.
        assertEquals("账号只能由6至16位英文或数字组成", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.server.account("abc"));

        // The password typed earlier stays in its field, so only the name is typed again.
        AppRun.type(screen, "et_username", "quick001");
        AppRun.tap(screen, "btn_game_in");
        AppRun.waitForNext();
        // The server stores the password as typed when the account is made.
        assertEquals("quickpw1", AppRun.server.account("quick001").password);
        Activity verify = AppRun.next(TYVerifyActivity.class);
        AppRun.type(verify, "tysdk_setting_truename_name", "王五");
        // An 18-character ID ending in X is accepted.
        AppRun.type(verify, "tysdk_setting_truename_id", "11010119900101123X");
        AppRun.tap(verify, "tysdk_setting_truename_commit");
        // Lets up to 2 s of work posted to the main looper run before the verify screen's result
        // code is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(screen).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), null);

        // Both sign-up screens are dropped: the login screen is shown again.
        AppRun.signIn(screen, "quick001", "quickpw1");
    }
}
