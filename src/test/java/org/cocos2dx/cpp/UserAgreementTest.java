/*
 * Checks that the agreement link on both sign-up forms opens TYSdkWebActivity on the test server's
 * /page/agreement, titled 用户协议.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.sdk.tysdk.ui.ac.TYSdkWebActivity;

import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agreement link on both sign-up screens opens the server's agreement page. */
@RunWith(RobolectricTestRunner.class)
public class UserAgreementTest {
    @Test
    public void opensAgreementPage() throws Exception {
        AppActivity game = AppRun.start();
        String page = AppRun.server.baseUrl() + "/page/agreement";
        Activity screen = AppRun.loginScreen(new UserEjie(game));
        // The sign-up forms are reached by taps on the same login activity, so `screen` is tapped
        // again for the second form below.
        AppRun.tap(screen, "tv_telregister");
        AppRun.tap(screen, "ll_tysdk_useragrement");
        Activity web = AppRun.next(TYSdkWebActivity.class);
        assertEquals("用户协议", AppRun.text(web, "tysdk_web_views_title"));
        assertEquals(page, shadowOf(AppRun.<WebView>view(web, "tysdk_web_progresswebview")).getLastLoadedUrl());

        AppRun.tap(screen, "ll_user_register_goin");
        AppRun.tap(screen, "ll_tysdk_useragrement");
        // For the second form only the started intent's "url" extra is compared, not what its web
        // view loaded.
        assertEquals(page, AppRun.next(TYSdkWebActivity.class).getIntent().getStringExtra("url"));
    }
}
