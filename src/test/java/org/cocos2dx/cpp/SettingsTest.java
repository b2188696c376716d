package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.ui.DevView;
import com.sdk.tysdk.ui.ac.TYFloatActivity;
import com.sdk.tysdk.ui.ac.TYLoginActivity;
import com.sdk.tysdk.ui.ac.TYVerifyActivity;
import com.sdk.tysdk.utils.RUtils;

import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/** Job 16: settings: bind a phone, set the pay password, real name, quick login, developer panel. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String PHONE = "13800138016";

    @Test
    public void settings() throws Exception {
        AppActivity game = AppRun.start();
        AppRun.server.addAccount("player16", "secret16").identity = "110101199001011234";
        AppRun.server.account("player16").name = "张三";
        new UserEjie(game).login();
        Activity login = AppRun.next(TYLoginActivity.class);
        AppRun.type(login, "et_username", "player16");
        AppRun.type(login, "et_pwd", "secret16");
        AppRun.tap(login, "btn_login");
        AppRun.waitFor(() -> heard("UserWrapper", "onActionResult code=0"));

        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View ball = null;
        for (View w : Shadow.<ShadowWindowManagerImpl>extract(wm).getViews()) {
            View b = w.findViewById(RUtils.getId(w.getContext(), "iv_float"));
            if (b != null) ball = b;
        }
        ball.performClick();
        TYFloatActivity center = AppRun.next(TYFloatActivity.class);
        AppRun.tap(center, "tysdk_f_user_icon");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppRun.tap(center, "tysdk_center_userseting");
        assertEquals("设置支付密码", AppRun.<TextView>view(center, "tysdk_seting_pay_pass").getText().toString());
        AppRun.tap(center, "tysdk_setting_band_em");
        assertEquals("请到用户中心绑定手机", ShadowToast.getTextOfLatestToast());

        AppRun.tap(center, "tysdk_setting_band_ph");
        codeTo(center);
        AppRun.tap(center, "tysdk_cg_next_but");
        assertEquals("绑定手机号码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, AppRun.server.account("player16").mobile);

        AppRun.tap(center, "tysdk_setting_band_em");
        codeTo(center);
        AppRun.tap(center, "tysdk_cg_next_but");
        AppRun.type(center, "tysdk_seting_newpass_ed", "246810");
        AppRun.type(center, "tysdk_seting_pass_ed", "246810");
        AppRun.tap(center, "tysdk_seting_sure_but");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("246810", AppRun.server.account("player16").paypassword);

        AppRun.tap(center, "tysdk_setting_truename_rl");
        TYVerifyActivity verify = AppRun.next(TYVerifyActivity.class);
        assertEquals("张三", AppRun.<TextView>view(verify, "tysdk_setting_truename_name").getText().toString());
        assertEquals("1101*********1234", AppRun.<TextView>view(verify, "tysdk_setting_truename_id").getText().toString());

        AppRun.tap(center, "tysdk_userseting_swb");
        assertTrue(PreferencesUtils.getisShowQuikLogin(center));

        for (int i = 0; i < 21; i++) AppRun.view(center, "tysdk_seting_sdk_ver").performClick();
        AppRun.tap(center, "tysdk_dev_log");
        assertEquals("开启Log ----->true", AppRun.<TextView>view(center, "tysdk_dev_log").getText().toString());
        assertTrue(DevView.isPutLog(center));
    }

    /** Types the phone, sends the code and types the code the stand-in sent. */
    private static void codeTo(Activity a) throws Exception {
        AppRun.type(a, "tysdk_seting_cgp_p_ed", PHONE);
        AppRun.tap(a, "tysdk_seting_my_send");
        AppRun.type(a, "tysdk_seting_cg_code_ed", AppRun.server.lastSmsCode(PHONE));
    }

    private static boolean heard(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(text)) return true;
        }
        return false;
    }
}
