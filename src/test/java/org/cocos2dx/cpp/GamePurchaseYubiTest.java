package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.sdk.tysdk.ui.ac.TYSdkPayActivity;
import com.sdk.tysdk.ui.ac.TYSdkTYBPayActivity;

import org.cocos2dx.plugin.EjiePayWrapper;
import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.SdkServer;

/** A game purchase paid in 宇币 with the pay password; too little 宇币 is refused, an exact
 * balance pays. */
@RunWith(RobolectricTestRunner.class)
public class GamePurchaseYubiTest {
    @Test
    public void paysWithYubi() throws Exception {
        AppActivity game = AppRun.start();
        SdkServer.Account player = AppRun.account("player01", "secret01");
        player.paypassword = "666888";
        AppRun.server.credit("player01", 0, 20);
        AppRun.login(game, player);
        new UserEjie(game).submitRoleInfo("{\"roleId\":\"r1001\",\"roleName\":\"Hero\",\"roleLevel\":\"12级\","
                + "\"zoneId\":\"s7\",\"zoneName\":\"S7\"}");

        AppRun.buy(game, "{\"unitPrice\":600,\"itemName\":\"元宝\",\"count\":2,\"callBackInfo\":\"cb-1\"}");
        TYSdkPayActivity screen = chooseYubi();
        assertEquals("12.00宇币", AppRun.text(screen, "tysdk_pay_final_money"));
        payWithPassword(screen);
        AppRun.waitFor(() -> AppRun.heard("IAPWrapper", "onPayResult code=0"));
        assertEquals("8.00", AppRun.server.account("player01").yubi().setScale(2).toPlainString());

        EjiePayWrapper.recharge(game, "元宝", 600, 2, "cb-2", "", null);
        chooseYubi();
        assertEquals("宇币不足请充值", ShadowToast.getTextOfLatestToast());

        // An exact balance that a float can't hold pays: 9.70 宇币 for a 9.70 item.
        AppRun.server.credit("player01", 0, 1.70);
        AppRun.buy(game, "{\"unitPrice\":970,\"itemName\":\"元宝\",\"count\":1,\"callBackInfo\":\"cb-3\"}");
        screen = chooseYubi();
        assertEquals("9.70宇币", AppRun.text(screen, "tysdk_pay_final_money"));
        payWithPassword(screen);
        assertEquals("0.00", AppRun.server.account("player01").yubi().setScale(2).toPlainString());
    }

    /** Taps 立即支付 on screen, enters the pay password on the screen that opens and hands its result back. */
    private static void payWithPassword(TYSdkPayActivity screen) throws Exception {
        AppRun.tap(screen, "btn_goto_pay");
        ShadowActivity.IntentForResult req = shadowOf(screen).getNextStartedActivityForResult();
        TYSdkTYBPayActivity pass = Robolectric.buildActivity(TYSdkTYBPayActivity.class, req.intent).setup().get();
        AppRun.type(pass, "tysdk_pay_userpass_ed", "666888");
        AppRun.tap(pass, "tysdk_pay_my_pay");
        AppRun.waitFor(pass::isFinishing);
        shadowOf(screen).receiveResult(req.intent, shadowOf(pass).getResultCode(), shadowOf(pass).getResultIntent());
    }

    /** The pay screen the game opened, with 宇币 (the third of the server's pay ways) chosen. */
    private static TYSdkPayActivity chooseYubi() throws Exception {
        TYSdkPayActivity screen = AppRun.payScreen();
        assertEquals("gamepay", AppRun.<GridView>view(screen, "tysdk_gridView_pty_select").getItemAtPosition(2));
        AppRun.pick(screen, 2);
        return screen;
    }
}
