package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sdk.tysdk.ui.ac.TYFloatActivity;
import com.sdk.tysdk.ui.ac.TYLoginActivity;
import com.sdk.tysdk.ui.ac.TYSdkWebActivity;
import com.sdk.tysdk.utils.RUtils;

import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/** Job 13: tapping the float ball opens the menu; 客服 and 商城 open the web screen, the icon the user center. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {
    @Test
    public void floatMenu() throws Exception {
        AppActivity game = AppRun.start();
        AppRun.server.addAccount("player01", "secret01").identity = "110101199001011234";
        AppRun.server.credit("player01", 0, 88.5);
        new UserEjie(game).login();
        Activity login = AppRun.next(TYLoginActivity.class);
        AppRun.type(login, "et_username", "player01");
        AppRun.type(login, "et_pwd", "secret01");
        AppRun.tap(login, "btn_login");
        AppRun.waitFor(() -> ShadowLog.getLogsForTag("UserWrapper").stream()
                .anyMatch(l -> l.msg.startsWith("onActionResult code=0")));

        Context app = RuntimeEnvironment.getApplication();
        View ball = null;
        for (View w : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (w.findViewById(RUtils.getId(app, "iv_float")) != null) ball = w.findViewById(RUtils.getId(app, "iv_float"));
        }
        assertNotNull("no float ball", ball);
        ball.performClick();
        TYFloatActivity menu = AppRun.next(TYFloatActivity.class);
        AppRun.waitFor(() -> "88.50".equals(text(menu, "tysdk_float_tyb_yue")));
        assertEquals("player01", text(menu, "tysdk_float_username"));
        assertEquals("消息商城社区礼包客服", text(menu, "tysdk_float_msg_tv") + text(menu, "tysdk_float_park_tv")
                + text(menu, "tysdk_float_shequ_tv") + text(menu, "tysdk_float_gift_tv") + text(menu, "tysdk_float_kefu_tv"));

        String[][] webs = {{"tysdk_f_ll_kefu", "客服", "service"}, {"tysdk_f_ll_park", "商城", "shop"}};
        for (String[] w : webs) {
            AppRun.tap(menu, w[0]);
            TYSdkWebActivity web = AppRun.next(TYSdkWebActivity.class);
            assertEquals(w[1], text(web, "tysdk_web_views_title"));
            String url = shadowOf(AppRun.<WebView>view(web, "tysdk_web_progresswebview")).getLastLoadedUrl();
            assertTrue(url, url.startsWith(AppRun.server.baseUrl() + "/page/" + w[2] + "/token/"));
        }

        AppRun.tap(menu, "tysdk_f_user_icon");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, AppRun.view(menu, "tysdk_center").getVisibility());
        assertEquals("player01", text(menu, "tysdk_usercenter_username"));
    }

    private static String text(Activity a, String id) {
        return AppRun.<TextView>view(a, id).getText().toString();
    }
}
