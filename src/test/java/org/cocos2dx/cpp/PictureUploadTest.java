/*
 * Opens the customer-service web page from the float menu and drives its WebChromeClient file
 * chooser three times. Each time a dialog appears, its confirm row starts an image pick for a
 * result, and the test hands a result back by hand with receiveResult. The collecting lists check
 * that each chooser calls its callback exactly once. An existing file comes back as a one-element
 * Uri array. A missing file comes back as null, and a cancelled pick through the older single-Uri
 * openFileChooser also comes back as null.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;

import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.ui.ac.TYFloatActivity;
import com.sdk.tysdk.ui.ac.TYSdkWebActivity;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.web.ReWebChomeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** A web page's file chooser: the dialog, the picker, the file back to the page or null. */
@RunWith(RobolectricTestRunner.class)
public class PictureUploadTest {
    @Test
    public void uploadsPicture() throws Exception {
        AppActivity game = AppRun.start();
        AppRun.login(game, AppRun.account("player21", "secret21"));

        TYFloatActivity menu = AppRun.openMenu();
        AppRun.tap(menu, "tysdk_f_ll_kefu");
        TYSdkWebActivity web = AppRun.next(TYSdkWebActivity.class);
        ProgressWebView page = AppRun.view(web, "tysdk_web_progresswebview");
        // The page's chrome client is read from its shadow so it can be called directly.
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();

        List<Uri[]> chosen = new ArrayList<>();
        // chosen::add acts as the ValueCallback<Uri[]>, and the chooser parameters are null.
        chrome.onShowFileChooser(page, chosen::add, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(RUtils.getId(web, "tysdk_select_sure_ll")).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        File photo = File.createTempFile("photo", ".png", web.getCacheDir());
        // Creates an empty file so that the returned URI points to something that exists.
        new FileOutputStream(photo).close();
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, chosen.size());
        assertArrayEquals(new Uri[]{Uri.fromFile(photo)}, chosen.get(0));

        chrome.onShowFileChooser(page, chosen::add, null);
        ShadowDialog.getLatestDialog().findViewById(RUtils.getId(web, "tysdk_select_sure_ll")).performClick();
        pick = shadowOf(web).getNextStartedActivityForResult();
        File gone = new File(web.getCacheDir(), "gone.png");
        // This URI names a file that was never created.
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        assertEquals(2, chosen.size());
        // Because the file does not exist, the callback gets null instead of its URI.
        assertNull(chosen.get(1));

        List<Uri> cancelled = new ArrayList<>();
        ((ReWebChomeClient) chrome).openFileChooser(cancelled::add, "image/*", "");
        ShadowDialog.getLatestDialog().findViewById(RUtils.getId(web, "tysdk_select_sure_ll")).performClick();
        pick = shadowOf(web).getNextStartedActivityForResult();
        // A cancelled pick with no data still calls the callback once, with null.
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, cancelled.size());
        assertNull(cancelled.get(0));
    }
}
