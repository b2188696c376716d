/*
 * Works through the user-settings page of the float center: binding a phone, setting the pay
 * password by SMS code, showing the real name, switching quick login on and opening the developer
 * panel. The steps build on each other, because the pay-password row only leads to the code step
 * once a phone is bound. codeTo fills the phone, asks for a code and types the code the server
 * recorded.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.ui.DevView;
import com.sdk.tysdk.ui.ac.TYFloatActivity;
import com.sdk.tysdk.ui.ac.TYVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.SdkServer;

/** Settings: bind a phone, set the pay password, real name, quick login, developer panel. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String PHONE = "13800138016";

    @Test
    public void settings() throws Exception {
        AppActivity game = AppRun.start();
        SdkServer.Account player = AppRun.account("player16", "secret16");
        player.name = "张三";
        AppRun.login(game, player);

        TYFloatActivity center = AppRun.openCenter(100);
        AppRun.tap(center, "tysdk_center_userseting");
        // Before a pay password exists, the row reads as setting one.
        assertEquals("设置支付密码", AppRun.text(center, "tysdk_seting_pay_pass"));
        AppRun.tap(center, "tysdk_setting_band_em");
        // With no phone bound, this row only shows a toast asking the user to bind a phone.
        assertEquals("请到用户中心绑定手机", ShadowToast.getTextOfLatestToast());

        AppRun.tap(center, "tysdk_setting_band_ph");
        codeTo(center);
        AppRun.tap(center, "tysdk_cg_next_but");
        assertEquals("绑定手机号码成功", ShadowToast.getTextOfLatestToast());
        // The code step binds the phone on the server account.
        assertEquals(PHONE, AppRun.server.account("player16").mobile);

        AppRun.tap(center, "tysdk_setting_band_em");
        // The next code starts with 0, and it must still match when typed back.
        AppRun.server.nextSmsCode = "012345";
        codeTo(center);
        AppRun.tap(center, "tysdk_cg_next_but");
        AppRun.type(center, "tysdk_seting_newpass_ed", "246810");
        AppRun.type(center, "tysdk_seting_pass_ed", "246810");
        AppRun.tap(center, "tysdk_seting_sure_but");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Both password fields hold the same value, and the server stores it as the pay password.
        assertEquals("246810", AppRun.server.account("player16").paypassword);

        AppRun.tap(center, "tysdk_setting_truename_rl");
        TYVerifyActivity verify = AppRun.next(TYVerifyActivity.class);
        assertEquals("张三", AppRun.text(verify, "tysdk_setting_truename_name"));
        // The stored ID is shown masked, with only its first and last four characters visible.
        assertEquals("1101*********1234", AppRun.text(verify, "tysdk_setting_truename_id"));

        AppRun.tap(center, "tysdk_userseting_swb");
        assertTrue(PreferencesUtils.getisShowQuikLogin(center));

        // 21 clicks on the SDK version label open the developer panel.
        for (int i = 0; i < 21; i++) AppRun.view(center, "tysdk_seting_sdk_ver").performClick();
        AppRun.tap(center, "tysdk_dev_log");
        assertEquals("开启Log ----->true", AppRun.text(center, "tysdk_dev_log"));
        // The log switch's label and DevView.isPutLog both show it turned on.
        assertTrue(DevView.isPutLog(center));
    }

    /** Types the phone, sends the code and types the code the stand-in sent. */
    private static void codeTo(Activity a) throws Exception {
        AppRun.type(a, "tysdk_seting_cgp_p_ed", PHONE);
        AppRun.tap(a, "tysdk_seting_my_send");
        AppRun.type(a, "tysdk_seting_cg_code_ed", AppRun.server.lastSmsCode(PHONE));
    }
}
