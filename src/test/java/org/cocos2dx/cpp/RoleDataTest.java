/*
 * Shows that each payment order carries the role and zone from the most recent submitRoleInfo.
 * Buying before any role is submitted opens no pay screen. After each of two role submissions,
 * payWithAlipay buys the same order and waits for the server to record it. The two recorded orders
 * are then compared.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.sdk.tysdk.ui.ac.TYSdkPayActivity;

import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SdkServer;

/** The role and server ids the game submits are the ones its payments send. */
@RunWith(RobolectricTestRunner.class)
public class RoleDataTest {
    private static final String ORDER = "{\"unitPrice\":100,\"itemName\":\"药水\",\"count\":1,\"callBackInfo\":\"cb-4\"}";

    @Test
    public void paymentsSendSubmittedRole() throws Exception {
        AppActivity game = AppRun.start();
        UserEjie user = AppRun.login(game, AppRun.account("player04", "secret04"));

        AppRun.buy(game, ORDER);
        // With no role submitted, buy starts no activity at all.
        assertNull("no role yet: no pay screen", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        user.submitRoleInfo("{\"roleId\":\"r4001\",\"roleName\":\"Rogue\",\"roleLevel\":\"12级\",\"zoneId\":\"s7\",\"zoneName\":\"S7\"}");
        payWithAlipay(game);
        // An empty roleLevel is still accepted, and the next order uses r4002 and s9.
        user.submitRoleInfo("{\"roleId\":\"r4002\",\"roleName\":\"Druid\",\"roleLevel\":\"\",\"zoneId\":\"s9\",\"zoneName\":\"S9\"}");
        payWithAlipay(game);

        SdkServer.Order first = AppRun.server.orders().get(0), second = AppRun.server.orders().get(1);
        // Orders are read by index, so the first payment's order must sit before the second's.
        assertEquals("r4001 s7 r4002 s9", first.roleid + " " + first.serverid + " " + second.roleid + " " + second.serverid);
    }

    private static void payWithAlipay(AppActivity game) throws Exception {
        // The order count is taken before buying, so the wait ends only when this payment adds an
        // order.
        int before = AppRun.server.orders().size();
        AppRun.buy(game, ORDER);
        TYSdkPayActivity screen = AppRun.payScreen();
        // Position 0 picks the first pay way on the grid.
        AppRun.pick(screen, 0);
        AppRun.tap(screen, "btn_goto_pay");
        AppRun.waitFor(() -> AppRun.server.orders().size() > before && screen.isFinishing());
    }
}
