/*
 * Checks the exit flow. While an SDK login screen is still open, SFOnlineHelper.exit opens
 * TYSdkLogOutActivity. Its community and gift buttons show server pages in its web view and close
 * again without ending the screen or reporting an exit. Its logout button then clears the cached
 * menu and init data, finishes both SDK screens and reports exactly one exit, with true.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.ui.ac.TYSdkLogOutActivity;

import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** SFOnlineHelper.exit opens the SDK's logout screen; forum, gifts, then logout. */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountScreenTest {
    @Test
    public void switchAccount() throws Exception {
        AppActivity game = AppRun.start();
        // An SDK screen still open when the game asks to exit.
        Activity other = AppRun.loginScreen(new UserEjie(game));
        // The menu info must be cached after start; otherwise the null check after logout would
        // prove nothing.
        assertNotNull(ACache.get(game).getAsObject("tymenuinfo"));

        List<Boolean> exits = new ArrayList<>();
        // exits::add records every onSDKExit result, so its size counts how often exit was
        // reported.
        SFOnlineHelper.exit(game, exits::add);
        Activity out = AppRun.next(TYSdkLogOutActivity.class);

        AppRun.tap(out, "tysdk_shequ");
        page(out, "社区", "/page/community/token/");
        WebView web = AppRun.view(out, "tysdk_web_progresswebview");
        String first = shadowOf(web).getLastLoadedUrl();
        // Makes the web view's client handle a link to another server page, so the back tap below
        // has a page to step back from.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AppRun.server.baseUrl() + "/page/topic");
        AppRun.tap(out, "tysdk_back_ll");
        // Back returns to the first community URL rather than closing the screen, and the title
        // stays 社区.
        assertEquals(first, shadowOf(web).getLastLoadedUrl());
        assertEquals("社区", AppRun.text(out, "tysdk_web_views_title"));
        AppRun.tap(out, "tysdk_close_ll");
        AppRun.tap(out, "tysdk_libao");
        page(out, "礼包", "/page/gift/token/");
        AppRun.tap(out, "tysdk_close_ll");
        // Closing the web pages leaves the logout screen open and reports no exit; only
        // tysdk_but_out does both.
        assertFalse(out.isFinishing());
        assertTrue(exits.isEmpty());

        AppRun.tap(out, "tysdk_but_out");
        assertNull(ACache.get(game).getAsObject("tymenuinfo"));
        assertNull(ACache.get(game).getAsObject("tysdkinitdata"));
        assertTrue(other.isFinishing());
        assertTrue(out.isFinishing());
        assertEquals(1, exits.size());
        assertTrue(exits.get(0));
    }

    /**
     * Only a prefix is checked because a token follows the path in the loaded URL.
     */
    private static void page(Activity out, String title, String path) {
        assertEquals(title, AppRun.text(out, "tysdk_web_views_title"));
        String url = shadowOf(AppRun.<WebView>view(out, "tysdk_web_progresswebview")).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppRun.server.baseUrl() + path));
    }
}
