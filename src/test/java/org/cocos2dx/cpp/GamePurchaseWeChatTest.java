/*
 * Logs in, submits role info and buys an 1800 item paid through WeChat via SwiftPass's
 * PayPluginActivity. The pay screen starts that activity for a result; the test builds it and
 * hands its result back by hand, then expects code 1 to the game and an unpaid order whose number
 * matches the out_trade_no sent to the plugin.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.sdk.tysdk.ui.ac.TYSdkPayActivity;
import com.switfpass.pay.activity.PayPluginActivity;

import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.SdkServer;

/** A game purchase with WeChat (SwiftPass); its pay screen answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class GamePurchaseWeChatTest {
    @Test
    public void weChatUnpaid() throws Exception {
        AppActivity game = AppRun.start();
        AppRun.login(game, AppRun.account("player03", "secret03"));
        new UserEjie(game).submitRoleInfo("{\"roleId\":\"r3003\",\"roleName\":\"Monk\",\"roleLevel\":\"5\","
                + "\"zoneId\":\"s1\",\"zoneName\":\"S1\"}");
        // unitPrice 1800 × count 1 gives the 18.00 checked on the order below.
        AppRun.buy(game, "{\"unitPrice\":1800,\"itemName\":\"礼包\",\"count\":1,\"callBackInfo\":\"cb-3\"}");

        TYSdkPayActivity screen = AppRun.payScreen();
        assertEquals("weixin", AppRun.<GridView>view(screen, "tysdk_gridView_pty_select").getItemAtPosition(1));
        AppRun.pick(screen, 1);
        AppRun.tap(screen, "btn_goto_pay");
        // The pay screen starts the plugin for a result, which Robolectric only records, so the
        // test builds the plugin activity itself.
        ShadowActivity.IntentForResult req = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PayPluginActivity.class.getName(), req.intent.getComponent().getClassName());
        PayPluginActivity wx = Robolectric.buildActivity(PayPluginActivity.class, req.intent).setup().get();
        // Feeds the plugin's result code and intent back to the pay screen as its activity result.
        shadowOf(screen).receiveResult(req.intent, shadowOf(wx).getResultCode(), shadowOf(wx).getResultIntent());
        AppRun.waitFor(() -> AppRun.heard("IAPWrapper", "onPayResult code=1"));

        SdkServer.Order order = AppRun.server.orders().get(0);
        // The out_trade_no extra sent to the plugin equals the server's order number, tying the
        // plugin's payment to that order.
        assertEquals("weixin 18.00 false " + order.orderNo, order.payway + " " + order.amount.setScale(2) + " "
                + order.paid + " " + req.intent.getStringExtra("out_trade_no"));
    }
}
