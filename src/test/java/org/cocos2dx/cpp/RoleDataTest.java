package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.sdk.tysdk.ui.ac.TYLoginActivity;
import com.sdk.tysdk.ui.ac.TYSdkPayActivity;

import org.cocos2dx.plugin.IAPEjie;
import org.cocos2dx.plugin.LoginWrapper;
import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Hashtable;

import standin.SdkServer;

/** Job 8: the role and server ids the game submits are the ones its payments send. */
@RunWith(RobolectricTestRunner.class)
public class RoleDataTest {
    @Test
    public void paymentsSendSubmittedRole() throws Exception {
        AppActivity game = AppRun.start();
        AppRun.server.addAccount("player04", "secret04").identity = "110101199001011234";
        UserEjie user = new UserEjie(game);
        user.login();
        Activity login = AppRun.next(TYLoginActivity.class);
        AppRun.type(login, "et_username", "player04");
        AppRun.type(login, "et_pwd", "secret04");
        AppRun.tap(login, "btn_login");
        AppRun.waitFor(LoginWrapper::isLogin);

        pay(game);
        assertNull("no role yet: no pay screen", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        user.submitRoleInfo("{\"roleId\":\"r4001\",\"roleName\":\"Rogue\",\"roleLevel\":\"12级\",\"zoneId\":\"s7\",\"zoneName\":\"S7\"}");
        payWithAlipay(game);
        user.submitRoleInfo("{\"roleId\":\"r4002\",\"roleName\":\"Druid\",\"roleLevel\":\"\",\"zoneId\":\"s9\",\"zoneName\":\"S9\"}");
        payWithAlipay(game);

        SdkServer.Order first = AppRun.server.orders().get(0), second = AppRun.server.orders().get(1);
        assertEquals("r4001 s7 r4002 s9", first.roleid + " " + first.serverid + " " + second.roleid + " " + second.serverid);
    }

    private static void pay(Activity game) throws Exception {
        Hashtable<String, String> info = new Hashtable<>();
        info.put("orderInfo", "{\"unitPrice\":100,\"itemName\":\"药水\",\"count\":1,\"callBackInfo\":\"cb-4\"}");
        new IAPEjie(game).payForProduct(info);
        AppRun.settle();
    }

    private static void payWithAlipay(Activity game) throws Exception {
        int before = AppRun.server.orders().size();
        pay(game);
        TYSdkPayActivity screen = AppRun.next(TYSdkPayActivity.class);
        AppRun.settle();
        GridView grid = AppRun.view(screen, "tysdk_gridView_pty_select");
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppRun.settle();
        AppRun.tap(screen, "btn_goto_pay");
        AppRun.waitFor(() -> AppRun.server.orders().size() > before && screen.isFinishing());
    }
}
