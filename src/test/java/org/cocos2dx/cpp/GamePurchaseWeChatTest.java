package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.sdk.tysdk.ui.ac.TYLoginActivity;
import com.sdk.tysdk.ui.ac.TYSdkPayActivity;
import com.switfpass.pay.activity.PayPluginActivity;

import org.cocos2dx.plugin.IAPEjie;
import org.cocos2dx.plugin.LoginWrapper;
import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Hashtable;

import standin.SdkServer;

/** Job 9c: a game purchase with WeChat (SwiftPass); its pay screen answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class GamePurchaseWeChatTest {
    @Test
    public void weChatUnpaid() throws Exception {
        AppActivity game = AppRun.start();
        AppRun.server.addAccount("player03", "secret03").identity = "110101199001011234";
        new UserEjie(game).login();
        Activity login = AppRun.next(TYLoginActivity.class);
        AppRun.type(login, "et_username", "player03");
        AppRun.type(login, "et_pwd", "secret03");
        AppRun.tap(login, "btn_login");
        AppRun.waitFor(LoginWrapper::isLogin);
        new UserEjie(game).submitRoleInfo("{\"roleId\":\"r3003\",\"roleName\":\"Monk\",\"roleLevel\":\"5\","
                + "\"zoneId\":\"s1\",\"zoneName\":\"S1\"}");
        Hashtable<String, String> info = new Hashtable<>();
        info.put("orderInfo", "{\"unitPrice\":1800,\"itemName\":\"礼包\",\"count\":1,\"callBackInfo\":\"cb-3\"}");
        new IAPEjie(game).payForProduct(info);
        AppRun.settle();

        TYSdkPayActivity screen = AppRun.next(TYSdkPayActivity.class);
        AppRun.settle();
        GridView grid = AppRun.view(screen, "tysdk_gridView_pty_select");
        assertEquals("weixin", grid.getItemAtPosition(1));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        AppRun.settle();
        AppRun.tap(screen, "btn_goto_pay");
        ShadowActivity.IntentForResult req = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PayPluginActivity.class.getName(), req.intent.getComponent().getClassName());
        PayPluginActivity wx = Robolectric.buildActivity(PayPluginActivity.class, req.intent).setup().get();
        shadowOf(screen).receiveResult(req.intent, shadowOf(wx).getResultCode(), shadowOf(wx).getResultIntent());
        AppRun.waitFor(() -> heard("onPayResult code=1"));

        SdkServer.Order order = AppRun.server.orders().get(0);
        assertEquals("weixin 18.00 false " + order.orderNo, order.payway + " " + order.amount.setScale(2) + " "
                + order.paid + " " + req.intent.getStringExtra("out_trade_no"));
    }

    private static boolean heard(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IAPWrapper")) {
            if (item.msg.startsWith(text)) return true;
        }
        return false;
    }
}
