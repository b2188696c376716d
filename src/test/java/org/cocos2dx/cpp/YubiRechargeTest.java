package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import com.sdk.tysdk.ui.ac.TYFloatActivity;
import com.sdk.tysdk.ui.ac.TYLoginActivity;
import com.sdk.tysdk.ui.ac.TYSdkTYBPayActivity;
import com.sdk.tysdk.utils.RUtils;

import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.math.BigDecimal;
import java.time.Duration;

import standin.SdkServer;

/** Job 15: 宇币 recharge from the user center, by Alipay (unpaid) and by the account balance. */
@RunWith(RobolectricTestRunner.class)
public class YubiRechargeTest {
    @Test
    public void recharges() throws Exception {
        AppActivity game = AppRun.start();
        AppRun.server.addAccount("player15", "secret15").identity = "110101199001011234";
        AppRun.server.account("player15").paypassword = "135790";
        AppRun.server.credit("player15", 50, 0);
        new UserEjie(game).login();
        Activity login = AppRun.next(TYLoginActivity.class);
        AppRun.type(login, "et_username", "player15");
        AppRun.type(login, "et_pwd", "secret15");
        AppRun.tap(login, "btn_login");
        AppRun.waitFor(() -> heard("UserWrapper", "onActionResult code=0"));

        TYFloatActivity center = recharge(0);
        AppRun.type(center, "tysdk_center_paytyb_ed", "20");
        AppRun.tap(center, "btn_goto_pay");
        AppRun.waitFor(center::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        SdkServer.Order order = AppRun.server.orders().get(0);
        assertEquals("alipay", order.payway);
        assertEquals(0, new BigDecimal(20).compareTo(order.amount));
        assertFalse(order.paid);

        center = recharge(1);
        AppRun.tap(center, "btn_goto_pay");
        assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
        AppRun.type(center, "tysdk_center_paytyb_ed", "20");
        AppRun.tap(center, "btn_goto_pay");
        ShadowActivity.IntentForResult req = shadowOf(center).getNextStartedActivityForResult();
        TYSdkTYBPayActivity pass = Robolectric.buildActivity(TYSdkTYBPayActivity.class, req.intent).setup().get();
        AppRun.type(pass, "tysdk_pay_userpass_ed", "135790");
        AppRun.tap(pass, "tysdk_pay_my_pay");
        AppRun.waitFor(pass::isFinishing);
        shadowOf(center).receiveResult(req.intent, shadowOf(pass).getResultCode(), shadowOf(pass).getResultIntent());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(new BigDecimal("30.00"), AppRun.server.account("player15").balance().setScale(2));
        assertEquals(new BigDecimal("20.00"), AppRun.server.account("player15").yubi().setScale(2));
    }

    /** Float ball, user icon, the user center's recharge row, then pay way `way` of the grid. */
    private static TYFloatActivity recharge(int way) throws Exception {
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
        AppRun.tap(center, "tysdk_userinfo_pay");
        GridView ways = AppRun.view(center, "tysdk_gridView_pty_select");
        ways.performItemClick(ways.getChildAt(way), way, way);
        AppRun.settle();
        return center;
    }

    private static boolean heard(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(text)) return true;
        }
        return false;
    }
}
