/*
 * Logs in an account holding a balance, then walks the float menu: its balance and labels, the 客服
 * and 商城 entries that open TYSdkWebActivity on server pages under /page/<name>/token/, link
 * handling and back navigation in the web screen, and the user icon that shows the user center
 * inside the same menu activity. The menu is opened once and tapped again after each web screen,
 * because next() builds each web screen as a separate activity.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.sdk.tysdk.ui.ac.TYFloatActivity;
import com.sdk.tysdk.ui.ac.TYSdkWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.SdkServer;

/** Tapping the float ball opens the menu; 客服 and 商城 open the web screen, the icon the user center. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {
    @Test
    public void floatMenu() throws Exception {
        AppActivity game = AppRun.start();
        SdkServer.Account player = AppRun.account("player01", "secret01");
        // The 88.5 credited here is expected to show as "88.50" in the menu.
        AppRun.server.credit("player01", 0, 88.5);
        AppRun.login(game, player);

        TYFloatActivity menu = AppRun.openMenu();
        // The balance loads from the server after the menu opens, so the test waits for it.
        AppRun.waitFor(() -> "88.50".equals(AppRun.text(menu, "tysdk_float_tyb_yue")));
        assertEquals("player01", AppRun.text(menu, "tysdk_float_username"));
        // The five entry labels, joined in this order.
        assertEquals("消息商城社区礼包客服", AppRun.text(menu, "tysdk_float_msg_tv") + AppRun.text(menu, "tysdk_float_park_tv")
                + AppRun.text(menu, "tysdk_float_shequ_tv") + AppRun.text(menu, "tysdk_float_gift_tv")
                + AppRun.text(menu, "tysdk_float_kefu_tv"));

        // Each row: the entry's view id, the expected web title, and the path segment its URL must
        // contain.
        String[][] webs = {{"tysdk_f_ll_kefu", "客服", "service"}, {"tysdk_f_ll_park", "商城", "shop"}};
        for (String[] w : webs) {
            AppRun.tap(menu, w[0]);
            TYSdkWebActivity web = AppRun.next(TYSdkWebActivity.class);
            assertEquals(w[1], AppRun.text(web, "tysdk_web_views_title"));
            String url = shadowOf(AppRun.<WebView>view(web, "tysdk_web_progresswebview")).getLastLoadedUrl();
            // Only the URL's start is checked, up to /token/.
            assertTrue(url, url.startsWith(AppRun.server.baseUrl() + "/page/" + w[2] + "/token/"));
        }

        // A link within the site and one outside it, then back twice: each page comes back as it
        // was loaded, and the outside page gets no bridge.
        AppRun.tap(menu, "tysdk_f_ll_kefu");
        TYSdkWebActivity web = AppRun.next(TYSdkWebActivity.class);
        WebView page = AppRun.view(web, "tysdk_web_progresswebview");
        String first = shadowOf(page).getLastLoadedUrl();
        String faq = AppRun.server.baseUrl() + "/page/faq";
        // The WebViewClient is called directly to act as a tap on a link inside the site.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, faq);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.com/");
        // While the outside page is loaded, the ttw_w bridge is removed.
        assertNull(shadowOf(page).getJavascriptInterface("ttw_w"));
        AppRun.tap(web, "tysdk_back_ll");
        // Back returns to the site's faq page and adds the bridge again.
        assertEquals(faq, shadowOf(page).getLastLoadedUrl());
        assertNotNull(shadowOf(page).getJavascriptInterface("ttw_w"));
        AppRun.tap(web, "tysdk_back_ll");
        // A second back returns to the page first loaded.
        assertEquals(first, shadowOf(page).getLastLoadedUrl());

        AppRun.tap(menu, "tysdk_f_user_icon");
        // Runs a second of delayed main-looper work before the user center is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, AppRun.view(menu, "tysdk_center").getVisibility());
        assertEquals("player01", AppRun.text(menu, "tysdk_usercenter_username"));
    }
}
