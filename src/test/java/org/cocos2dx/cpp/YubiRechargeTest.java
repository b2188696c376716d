/*
 * Recharges 宇币 from the user center twice. Pay way 0 records an Alipay order of 20 that stays
 * unpaid, because PayTask's answer makes the screen show 支付失败 and finish. Pay way 1 pays from the
 * account balance: an empty count is refused, and then a password screen started for a result
 * takes the pay password. Its result is handed back to the center, which moves 20 from the balance
 * of 50 into 宇币.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.sdk.tysdk.ui.ac.TYFloatActivity;
import com.sdk.tysdk.ui.ac.TYSdkTYBPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import standin.SdkServer;

/** 宇币 recharge from the user center, by Alipay (unpaid) and by the account balance. */
@RunWith(RobolectricTestRunner.class)
public class YubiRechargeTest {
    @Test
    public void recharges() throws Exception {
        AppActivity game = AppRun.start();
        SdkServer.Account player = AppRun.account("player15", "secret15");
        // The balance way asks for this password on TYSdkTYBPayActivity before paying.
        player.paypassword = "135790";
        // A balance of 50 and 0 宇币, so after paying 20 from the balance the expected values are
        // 30.00 and 20.00.
        AppRun.server.credit("player15", 50, 0);
        AppRun.login(game, player);

        TYFloatActivity center = recharge(0);
        AppRun.type(center, "tysdk_center_paytyb_ed", "20");
        AppRun.tap(center, "btn_goto_pay");
        // The center finishes on its own after PayTask answers, and the failure toast is shown by
        // then.
        AppRun.waitFor(center::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        SdkServer.Order order = AppRun.server.orders().get(0);
        assertEquals("alipay", order.payway);
        // compareTo ignores scale, so 20 matches an amount stored as 20.00.
        assertEquals(0, new BigDecimal(20).compareTo(order.amount));
        assertFalse(order.paid);

        center = recharge(1);
        AppRun.tap(center, "btn_goto_pay");
        // Paying with an empty count only shows this toast and starts nothing.
        assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
        AppRun.type(center, "tysdk_center_paytyb_ed", "20");
        AppRun.tap(center, "btn_goto_pay");
        // Robolectric records the password screen's intent instead of starting it, so the test
        // builds that activity from the intent and later returns its result to the center by hand.
        ShadowActivity.IntentForResult req = shadowOf(center).getNextStartedActivityForResult();
        TYSdkTYBPayActivity pass = Robolectric.buildActivity(TYSdkTYBPayActivity.class, req.intent).setup().get();
        AppRun.type(pass, "tysdk_pay_userpass_ed", "135790");
        AppRun.tap(pass, "tysdk_pay_my_pay");
        AppRun.waitFor(pass::isFinishing);
        shadowOf(center).receiveResult(req.intent, shadowOf(pass).getResultCode(), shadowOf(pass).getResultIntent());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // setScale(2) makes equals, which compares scale too, agree with "30.00": 50 − 20 = 30 in
        // balance, and 0 + 20 = 20 in 宇币.
        assertEquals(new BigDecimal("30.00"), AppRun.server.account("player15").balance().setScale(2));
        assertEquals(new BigDecimal("20.00"), AppRun.server.account("player15").yubi().setScale(2));
    }

    /** Float ball, user icon, the user center's recharge row, then pay way `way` of the grid. */
    private static TYFloatActivity recharge(int way) throws Exception {
        // The argument is passed on as a wait, here shorter than the user center test's 2000
        // because this test only taps the recharge row and the grid.
        TYFloatActivity center = AppRun.openCenter(100);
        AppRun.tap(center, "tysdk_userinfo_pay");
        AppRun.pick(center, way);
        return center;
    }
}
