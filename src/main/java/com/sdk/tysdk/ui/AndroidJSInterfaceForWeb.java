/*
 * Exposes a small set of methods to JavaScript in a WebView: closing the window through a
 * BackCall, copying a gift code to the clipboard with a toast, and storing a bound phone number on
 * the shared user info. The static isMenuHost decides from scheme and host alone whether a URL
 * qualifies. The public ctx field has to be assigned before goToGift is called, since that method
 * reads system services from it.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.ui.call.BackCall;
import com.sdk.tysdk.utils.TS;

public final class AndroidJSInterfaceForWeb {
    private static final String TAG = AndroidJSInterfaceForWeb.class.getSimpleName();
    /**
     * Null when the no-argument constructor is used, in which case closeWindow does nothing.
     */
    private BackCall call;
    public Activity ctx;
    public double money;
    public String orderNo;

    public AndroidJSInterfaceForWeb(BackCall call) {
        this.call = call;
    }

    public AndroidJSInterfaceForWeb() {

    }


    /**
     * Whether a page at url may have the bridge: an http or https URL on menuHost, the host that
     * was opened, matched exactly, ignoring case, so subdomains do not match. A null url or a
     * null menuHost gives false.
     */
    public static boolean isMenuHost(String menuHost, String url) {
        if (url == null || menuHost == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // A URL with no scheme gets a null scheme, which fails both comparisons, so relative or
        // scheme-less strings return false.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // If the URL has no host, getHost returns null and equalsIgnoreCase(null) returns false.
        return menuHost.equalsIgnoreCase(uri.getHost());
    }

    @JavascriptInterface
    public void closeWindow() {
        if (call != null) {
            call.back();
        }
    }

    @JavascriptInterface
    public void goToGift(String code) {
        // Above HONEYCOMB the content ClipboardManager is used; older releases fall back to the
        // text ClipboardManager, with the same toast in both branches.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            // "simple text" is only the clip label; the copied content is code.
            ClipData clip = ClipData.newPlainText("simple text", code);
            clipboard.setPrimaryClip(clip);
            TS.TYshowShort(ctx, "复制成功，请尽快使用");
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(code);
            TS.TYshowShort(ctx, "复制成功，请尽快使用");
        }
    }

    @JavascriptInterface
    public void scBindphone(String phone) {
        // Reads the shared static user info; when no user is set the phone is dropped.
        TYUserInfo data = TYAppService.tyuserinfo;
        if (data != null) {
            data.setPhone(phone);
        }
    }

}
