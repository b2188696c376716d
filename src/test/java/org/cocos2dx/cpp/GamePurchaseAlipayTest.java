/*
 * Starts a game purchase before anyone is logged in: the SDK opens its login screen instead of
 * refusing, and after login the pay screen opens with three pay ways. Picking Alipay shows the
 * order total, and paying ends with code 1 to the game, an unpaid order on the server and a
 * failure toast.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.GridView;

import com.sdk.tysdk.ui.ac.TYLoginActivity;
import com.sdk.tysdk.ui.ac.TYSdkPayActivity;

import org.cocos2dx.plugin.LoginWrapper;
import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.SdkServer;

/** A game purchase with Alipay, started before login: the login screen comes first. */
@RunWith(RobolectricTestRunner.class)
public class GamePurchaseAlipayTest {
    @Test
    public void alipayUnpaidAfterLogin() throws Exception {
        AppActivity game = AppRun.start();
        AppRun.account("player02", "secret02");
        // Role info is submitted before the purchase, as the game would.
        new UserEjie(game).submitRoleInfo("{\"roleId\":\"r2002\",\"roleName\":\"Mage\",\"roleLevel\":\"30\","
                + "\"zoneId\":\"s3\",\"zoneName\":\"S3\"}");
        // unitPrice 300 × count 3 = 900, shown below as "9.00元", i.e. the price is in hundredths.
        AppRun.buy(game, "{\"unitPrice\":300,\"itemName\":\"月卡\",\"count\":3,\"callBackInfo\":\"cb-2\"}");

        // No not-logged-in toast; the login screen opens in its place.
        assertFalse(ShadowToast.showedToast("用户未登陆"));
        Activity login = AppRun.next(TYLoginActivity.class);
        AppRun.type(login, "et_username", "player02");
        AppRun.type(login, "et_pwd", "secret02");
        AppRun.tap(login, "btn_login");
        // After login, settle lets the SDK go on to open the pay screen.
        AppRun.waitFor(LoginWrapper::isLogin);
        AppRun.settle();
        TYSdkPayActivity screen = AppRun.payScreen();
        GridView grid = AppRun.view(screen, "tysdk_gridView_pty_select");
        // Three pay ways, in this order; index 0 is alipay.
        assertEquals(3, grid.getCount());
        assertEquals("alipay weixin gamepay", grid.getItemAtPosition(0) + " " + grid.getItemAtPosition(1) + " "
                + grid.getItemAtPosition(2));
        AppRun.pick(screen, 0);
        assertEquals("9.00元", AppRun.text(screen, "tysdk_pay_oder_money"));
        AppRun.tap(screen, "btn_goto_pay");
        AppRun.waitFor(() -> AppRun.heard("IAPWrapper", "onPayResult code=1"));

        SdkServer.Order order = AppRun.server.orders().get(0);
        // setScale(2) makes the amount compare as 9.00 whatever scale the server stored.
        assertEquals("alipay player02 9.00", order.payway + " " + order.username + " " + order.amount.setScale(2));
        assertFalse(order.paid);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
