/*
 * Logs in an account that has no ID number. The login opens the real-name screen, which turns down
 * a short ID and then saves a full one on the server account. A second login on the same screen
 * then succeeds, and the SDK's real-name info carries the saved name and ID.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.ui.ac.TYVerifyActivity;

import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.SdkServer;

/** A user without an ID number logs in, fills the verify screen, logs in and is verified. */
@RunWith(RobolectricTestRunner.class)
public class RealNameCheckTest {
    private static final String ID = "44030419851212001X";

    @Test
    public void verifiesRealNameOnLogin() throws Exception {
        AppActivity game = AppRun.start();
        // addAccount leaves identity null, so this login is sent to verification.
        SdkServer.Account account = AppRun.server.addAccount("noname01", "pass1234");
        Activity screen = AppRun.loginScreen(new UserEjie(game));
        AppRun.type(screen, "et_username", "noname01");
        AppRun.type(screen, "et_pwd", "pass1234");
        AppRun.tap(screen, "btn_login");
        // The login does not report success; it opens the verify screen.
        AppRun.waitForNext();
        Activity verify = AppRun.next(TYVerifyActivity.class);

        AppRun.type(verify, "tysdk_setting_truename_name", "陈七");
        AppRun.type(verify, "tysdk_setting_truename_id", "4403041985");
        AppRun.tap(verify, "tysdk_setting_truename_commit");
        // A 10-digit ID is turned down for its length and nothing is saved on the server.
        assertEquals("身份证号码长度错误", ShadowToast.getTextOfLatestToast());
        assertNull(account.identity);

        AppRun.type(verify, "tysdk_setting_truename_id", ID);
        AppRun.tap(verify, "tysdk_setting_truename_commit");
        // Name and ID reach the server account as soon as commit is tapped, before any idling.
        assertEquals("陈七", account.name);
        assertEquals(ID, account.identity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The verify result is fed back to the login screen by hand so it can take input again.
        shadowOf(screen).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), null);

        AppRun.tap(screen, "btn_login");
        AppRun.waitFor(() -> AppRun.heard("UserWrapper", "onActionResult code=0"));
        RealNameInfo info = TYSDKManager.getInstance(game).getRealNameInfo();
        assertEquals("陈七", info.getName());
        assertEquals(ID, info.getIdentity());
    }
}
