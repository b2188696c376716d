/*
 * Checks the login screen's memory of accounts across three manual logins with a logout after
 * each. The name and password of the last login are filled in. The drop-down lists saved accounts
 * newest first, and deleting a row removes it from both the list and the SDK's login database.
 * Turning on quick login in the user settings makes the next login screen log in by itself. The
 * logins are counted cumulatively by heard(), which counts "onActionResult code=0" lines under
 * UserWrapper, so each wait gives the running total expected.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.db.UserInfo;
import com.sdk.tysdk.db.impl.UserLoginInfodao;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.ui.ac.TYFloatActivity;
import com.sdk.tysdk.utils.RUtils;

import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The last account is filled in, the drop-down lists and deletes saved accounts, quick login runs by itself. */
@RunWith(RobolectricTestRunner.class)
public class RememberedAccountsTest {
    @Test
    public void rememberedAccounts() throws Exception {
        AppActivity game = AppRun.start();
        Application app = RuntimeEnvironment.getApplication();
        AppRun.account("player01", "secret01");
        // player02 gets an ID number at once; elsewhere an account without one is sent to the
        // real-name screen at login.
        AppRun.server.addAccount("player02", "secret02").identity = "110101199202021234";
        UserEjie user = new UserEjie(game);

        Activity login = openLogin(user);
        AppRun.type(login, "et_username", "player01");
        AppRun.type(login, "et_pwd", "secret01");
        loginBy(login, 1);
        user.logout();

        login = openLogin(user);
        // Both fields come back from the previous login.
        assertEquals("player01", AppRun.text(login, "et_username"));
        assertEquals("secret01", AppRun.text(login, "et_pwd"));
        AppRun.type(login, "et_username", "player02");
        AppRun.type(login, "et_pwd", "secret02");
        loginBy(login, 2);
        user.logout();

        login = openLogin(user);
        assertEquals("player02", AppRun.text(login, "et_username"));
        AppRun.tap(login, "iv_userselect");
        ListView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(RUtils.getId(app, "lv_pw"));
        // Settling lets the popup's list lay out its rows before rows() reads the child views.
        AppRun.settle();
        // The most recent login comes first.
        assertEquals("[player02, player01]", rows(list));
        // Row 1 is player01, and its delete button removes it.
        list.getChildAt(1).findViewById(RUtils.getId(app, "ib_delete")).performClick();
        AppRun.settle();
        assertEquals("[player02]", rows(list));
        List<String> saved = new ArrayList<>();
        // The deletion reaches the stored login info as well as the visible list.
        for (UserInfo u : UserLoginInfodao.getInstance(app).getUserLoginInfo()) saved.add(u.username);
        assertEquals("[player02]", saved.toString());
        // Choosing the remaining row fills in player02, and logging in gives the third success.
        list.performItemClick(list.getChildAt(0), 0, 0);
        loginBy(login, 3);

        TYFloatActivity menu = AppRun.openMenu();
        AppRun.tap(menu, "tysdk_f_user_icon");
        AppRun.tap(menu, "tysdk_center_userseting");
        AppRun.tap(menu, "tysdk_userseting_swb");
        // The settings switch turns the quick-login preference on.
        assertTrue(PreferencesUtils.getisShowQuikLogin(app));
        user.logout();

        AppRun.loginScreen(user);
        // No tap is made: opening the login screen with quick login on gives the fourth success.
        AppRun.waitFor(() -> heard() == 4);
        assertTrue(user.isLogined());
        assertEquals("player02", TYAppService.tyuserinfo.getUsername());
    }

    private static Activity openLogin(UserEjie user) throws Exception {
        Activity login = AppRun.loginScreen(user);
        AppRun.settle();
        return login;
    }

    /**
     * successes is the total expected so far in this test, not the number added by this call.
     */
    private static void loginBy(Activity login, int successes) throws Exception {
        AppRun.tap(login, "btn_login");
        AppRun.waitFor(() -> heard() == successes);
    }

    private static int heard() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UserWrapper")) {
            if (item.msg.startsWith("onActionResult code=0")) n++;
        }
        return n;
    }

    /**
     * Only laid-out child rows are read, so callers settle first.
     */
    private static String rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(RUtils.getId(list.getContext(), "tv_username"))).getText().toString());
        }
        return names.toString();
    }
}
