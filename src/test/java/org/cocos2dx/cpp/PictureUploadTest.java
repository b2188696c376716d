package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;

import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.ui.ac.TYFloatActivity;
import com.sdk.tysdk.ui.ac.TYLoginActivity;
import com.sdk.tysdk.ui.ac.TYSdkWebActivity;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.web.ReWebChomeClient;

import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Job 21: a web page's file chooser: the dialog, the picker, the file back to the page or null. */
@RunWith(RobolectricTestRunner.class)
public class PictureUploadTest {
    @Test
    public void uploadsPicture() throws Exception {
        AppActivity game = AppRun.start();
        AppRun.server.addAccount("player21", "secret21").identity = "110101199001011234";
        new UserEjie(game).login();
        Activity login = AppRun.next(TYLoginActivity.class);
        AppRun.type(login, "et_username", "player21");
        AppRun.type(login, "et_pwd", "secret21");
        AppRun.tap(login, "btn_login");
        AppRun.waitFor(() -> heard("UserWrapper", "onActionResult code=0"));

        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View ball = null;
        for (View w : Shadow.<ShadowWindowManagerImpl>extract(wm).getViews()) {
            View b = w.findViewById(RUtils.getId(w.getContext(), "iv_float"));
            if (b != null) ball = b;
        }
        ball.performClick();
        TYFloatActivity menu = AppRun.next(TYFloatActivity.class);
        AppRun.tap(menu, "tysdk_f_ll_kefu");
        TYSdkWebActivity web = AppRun.next(TYSdkWebActivity.class);
        ProgressWebView page = AppRun.view(web, "tysdk_web_progresswebview");
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();

        List<Uri[]> chosen = new ArrayList<>();
        chrome.onShowFileChooser(page, chosen::add, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(RUtils.getId(web, "tysdk_select_sure_ll")).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        File photo = File.createTempFile("photo", ".png", web.getCacheDir());
        new FileOutputStream(photo).close();
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, chosen.size());
        assertArrayEquals(new Uri[]{Uri.fromFile(photo)}, chosen.get(0));

        List<Uri> cancelled = new ArrayList<>();
        ((ReWebChomeClient) chrome).openFileChooser(cancelled::add, "image/*", "");
        ShadowDialog.getLatestDialog().findViewById(RUtils.getId(web, "tysdk_select_sure_ll")).performClick();
        pick = shadowOf(web).getNextStartedActivityForResult();
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, cancelled.size());
        assertNull(cancelled.get(0));
    }

    private static boolean heard(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(text)) return true;
        }
        return false;
    }
}
