/*
 * Walks the user center after a login: balances shown, the recharge grid, the order and pay-record
 * pages, the message, community and gift tabs, and a password change that is refused on a mismatch
 * and then stored on the server. The account is credited 50 and 20 first, so the two money fields
 * have known values to wait for. The helper shown reads which fragments of tysdk_container are
 * visible, so each tab tap can be checked by its title and loaded URL.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.sdk.tysdk.ui.ac.TYFloatActivity;
import com.sdk.tysdk.utils.RUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.SdkServer;

/** The user center's tabs and rows; changing the password. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    @Test
    public void userCenter() throws Exception {
        AppActivity game = AppRun.start();
        SdkServer.Account player = AppRun.account("player02", "oldpass1");
        // The first amount is shown in tysdk_center_usermoney and the second in
        // tysdk_center_usermoney_tyb, both with two decimals: 50 gives "50.00".
        AppRun.server.credit("player02", 50, 20);
        AppRun.login(game, player);
        // the circle's 1 ms steps, then the tabs' 900 ms scale-in, after which they take taps
        TYFloatActivity menu = AppRun.openCenter(2000);
        // The money arrives after the screen opens, so the test polls until it shows rather than
        // reading it at once.
        AppRun.waitFor(() -> "50.00".equals(AppRun.text(menu, "tysdk_center_usermoney")));
        assertEquals("player02", AppRun.text(menu, "tysdk_usercenter_username"));
        assertEquals("20.00", AppRun.text(menu, "tysdk_center_usermoney_tyb"));
        // Right after opening, only the user-info fragment is visible; it has no title and no web
        // view.
        assertEquals("[ userinfo]", shown(menu));

        AppRun.tap(menu, "tysdk_userinfo_pay");
        // The recharge screen offers exactly two pay ways in its grid.
        assertEquals(2, AppRun.<GridView>view(menu, "tysdk_gridView_pty_select").getAdapter().getCount());
        AppRun.tap(menu, "tysdk_back_ll");
        String page = AppRun.server.baseUrl() + "/page/";
        // Each row is the button's id, the expected title, and the page segment its URL must
        // contain before "/token/".
        String[][] rows = {{"tysdk_userinfo_oder", "订单详情", "orders"}, {"tysdk_userinfo_paydata", "充值记录", "payrecords"}};
        for (String[] row : rows) {
            AppRun.tap(menu, row[0]);
            assertEquals(row[1], AppRun.text(menu, "tysdk_center_user_views_title"));
            String url = shadowOf(AppRun.<WebView>view(menu, "tysdk_userinfo_progressweb")).getLastLoadedUrl();
            // Only a prefix is checked because the login token follows "/token/".
            assertTrue(url, url.startsWith(page + row[2] + "/token/"));
            AppRun.tap(menu, "tysdk_back_ll");
        }
        String[][] tabs = {{"tysdk_centerll_2", "消息", "message"}, {"tysdk_centerll_3", "社区", "community"},
                {"tysdk_centerll_4", "礼包", "gift"}};
        for (String[] tab : tabs) {
            AppRun.tap(menu, tab[0]);
            // Each tab tap must leave a fragment titled with the tab's name, loaded from page +
            // segment + "/token/"; startsWith leaves the token open.
            assertTrue(shown(menu), shown(menu).startsWith("[" + tab[1] + " " + page + tab[2] + "/token/"));
        }
        AppRun.tap(menu, "tysdk_centerll_1");
        // Tapping the first tab hides the web tabs again, so only the user-info fragment shows.
        assertEquals("[ userinfo]", shown(menu));

        AppRun.tap(menu, "tysdk_userinfo_changepass");
        AppRun.type(menu, "tysdk_setpwg_current", "oldpass1");
        AppRun.type(menu, "tysdk_setpwg_new1", "newpass1");
        AppRun.type(menu, "tysdk_setpwg_new2", "newpass2");
        AppRun.tap(menu, "tysdk_setpwg_commit");
        // With new passwords "newpass1" and "newpass2" the form refuses locally with a toast, and
        // the server keeps "oldpass1".
        assertEquals("2次新密码不一致", ShadowToast.getTextOfLatestToast());
        AppRun.type(menu, "tysdk_setpwg_new2", "newpass1");
        AppRun.tap(menu, "tysdk_setpwg_commit");
        // The change goes to the server, so the test waits for the success toast before reading
        // the stored password.
        AppRun.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("newpass1", AppRun.server.account("player02").password);
    }

    /** "[title url]" of each fragment shown in the center's container ("[ userinfo]" for user info). */
    private static String shown(Activity a) {
        ViewGroup box = AppRun.view(a, "tysdk_container");
        String s = "";
        for (int i = 0; i < box.getChildCount(); i++) {
            View f = box.getChildAt(i);
            // Hidden fragments are skipped, so the string describes only what the user sees.
            if (f.getVisibility() != View.VISIBLE) continue;
            View web = f.findViewById(RUtils.getId(a, "tysdk_center_web"));
            View title = f.findViewById(RUtils.getId(a, "tysdk_center_title"));
            // A fragment without a web view counts as user info; a missing title gives an empty
            // title, hence "[ userinfo]".
            s += "[" + (title == null ? "" : ((TextView) title).getText()) + " " + (web == null ? "userinfo" : shadowOf((WebView) web).getLastLoadedUrl()) + "]";
        }
        return s;
    }
}
