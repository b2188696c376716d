/*
 * Shows a web page inside the SDK, with a close button, a back button driven by its own URL
 * history, and support for choosing an image when the page asks for a file. Setup reads the URL
 * and title from the intent, configures the ProgressWebView, and adds the "ttw_w" JavaScript
 * bridge. For most titles it also appends the session token and app id to the URL before loading
 * it. Every navigation, whether a link click or the back button, goes through the same check
 * against the start host, which attaches or removes the bridge before the page loads. The image
 * picker's result comes back through onActivityResult and is handed to whichever upload callback
 * the WebView left pending.
 */
package com.sdk.tysdk.ui.ac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.okhttp.HttpUtils;
import com.sdk.tysdk.ui.AndroidJSInterfaceForWeb;
import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.web.ImageUtil;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * SDK 网页页面，支持网页中的图片选择
 */
public final class TYSdkWebActivity extends BaseActivity {
    private TextView tysdk_web_views_title;
    private View tysdk_close_ll;
    private View tysdk_back_ll;
    private ProgressWebView tysdk_web_progresswebview;
    /**
     * Acts as a stack for the back button: the last entry is the current page and the entry before
     * it is where back goes.
     */
    private ArrayList<String> loadHistoryUrls = new ArrayList<>();//加载过的url
    /**
     * One bridge object, made in InitData and re-attached under the same name each time navigation
     * returns to an allowed page.
     */
    private AndroidJSInterfaceForWeb closejs;
    /**
     * Host of the start URL, or null if the intent had no URL; every later URL is checked against
     * it.
     */
    private String menuHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(mInflater.inflate(RUtils.getLayout(this, "tysdk_web_ac"), null));
        MfindView();
    }

    private void MfindView() {

        tysdk_web_views_title = (TextView) findViewById(RUtils.getId(getApplicationContext(),
                "tysdk_web_views_title"));
        tysdk_close_ll = findViewById(RUtils.getId(getApplicationContext(),
                "tysdk_close_ll"));
        tysdk_back_ll = findViewById(RUtils.getId(getApplicationContext(),
                "tysdk_back_ll"));
        tysdk_web_progresswebview = (ProgressWebView) findViewById(RUtils.getId(getApplicationContext(),
                "tysdk_web_progresswebview"));
        // Both views get their own listener instance, and onClick tells them apart by view id.
        tysdk_back_ll.setOnClickListener(new mOnClickListener());
        tysdk_close_ll.setOnClickListener(new mOnClickListener());

        InitData();
    }


    private void InitData() {
        tysdk_web_progresswebview.setActivity(this);

        //加载客服网页
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        tysdk_web_progresswebview.getSettings().setJavaScriptEnabled(true);
        tysdk_web_progresswebview.getSettings().setLoadsImagesAutomatically(true);
        tysdk_web_progresswebview.getSettings().setAppCacheEnabled(false);
        tysdk_web_progresswebview.getSettings().setDomStorageEnabled(true);
        tysdk_web_progresswebview.getSettings().setDefaultTextEncodingName("UTF-8");
        closejs = new AndroidJSInterfaceForWeb();
        closejs.ctx = this;
        tysdk_web_progresswebview.addJavascriptInterface(
                closejs,
                "ttw_w");// AndroidtoJS类对象映射到js的mWebView对象
        //用html5的嵌入式浏览器打开网页，而不是系统浏览器
        tysdk_web_progresswebview.setWebViewClient(new WebViewClient() {
            // Every link is loaded in this WebView and true is returned, so the system browser is
            // never asked. A URL is pushed only if it is not already anywhere in the history, so
            // going back to an earlier page by a link does not add it again.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The bridge stays only on http(s) pages of the host that was opened.
                if (AndroidJSInterfaceForWeb.isMenuHost(menuHost, url)) {
                    view.addJavascriptInterface(closejs, "ttw_w");
                } else {
                    view.removeJavascriptInterface("ttw_w");
                }
                view.loadUrl(url);
                if (loadHistoryUrls!=null&&!loadHistoryUrls.contains(url)) {
                    loadHistoryUrls.add(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Connectivity can change while the page is open, so the cache mode is chosen
                // again after each page finishes.
                webviewCompat(tysdk_web_progresswebview);
            }
        });
        // Sets the cache mode before the first load; the client above only updates it once a page
        // finishes.
        webviewCompat(tysdk_web_progresswebview);
        if (!StringUtils.isEmpty(title)) {
            tysdk_web_views_title.setText(title);
        }
        if (!StringUtils.isEmpty(url)) {
            // Taken from the URL as received, before the token path is appended; the path does not
            // change the host.
            menuHost = Uri.parse(url).getHost();
            //忘记密码 协议不需要 共同体返回一起参数
            if (!StringUtils.isEmpty(title)&&(title.equals("忘记密码")||title.equals("用户协议"))) {
                tysdk_web_progresswebview.loadUrl(url);
            }else {
                StringBuffer tokenPath = new StringBuffer();
                tokenPath.append("/token/")
                        .append(TYAppService.token)
                        .append("/app_id/")
                        .append(TYAppService.appid);
                url = url + tokenPath.toString();
                tysdk_web_progresswebview.loadUrl(url);
            }
            // The history keeps each page's URL as it was loaded, so back loads it unchanged.
            loadHistoryUrls.add(url);
        }
    }

    /**
     * LOAD_DEFAULT follows the server's cache headers, while LOAD_CACHE_ELSE_NETWORK serves any
     * cached copy, even a stale one, and goes to the network only when there is none.
     */
    private void webviewCompat(WebView mWebView) {
        if (HttpUtils.isNetWorkConneted(mWebView.getContext())) {
            //根据cache-control决定是否从网络上取数据
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //没网，则从本地获取，即离线加载
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    /**
     * Returns the picked or captured image to the page's pending file request. Any result other
     * than RESULT_OK, and any OK result with no readable file, answers with null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_IMAGE_CAPTURE) {
                try {
                    // Nothing is done when no upload callback is waiting, so a result that arrives
                    // with no pending request is dropped.
                    if (tysdk_web_progresswebview.mUploadMsg != null || tysdk_web_progresswebview.mUploadMsg5Plus != null) {
                        String imgPath = ImageUtil.retrievePath(this, tysdk_web_progresswebview.mSourceIntent, intent);
                        if (!TextUtils.isEmpty(imgPath) && new File(imgPath).exists()) {
                            Uri uri = Uri.fromFile(new File(imgPath));
                            // If both callbacks are set, only mUploadMsg is answered here. Each
                            // callback is nulled after use so the same request is never answered
                            // twice.
                            if (tysdk_web_progresswebview.mUploadMsg != null) {
                                tysdk_web_progresswebview.mUploadMsg.onReceiveValue(uri);
                                tysdk_web_progresswebview.mUploadMsg = null;
                            } else {
                                tysdk_web_progresswebview.mUploadMsg5Plus.onReceiveValue(new Uri[]{uri});
                                tysdk_web_progresswebview.mUploadMsg5Plus = null;
                            }
                        } else {
                            // No file: answered as a cancel, with null.
                            onActivityResult(requestCode, Activity.RESULT_CANCELED, intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Only results for other request codes reach the base class; picker results are
                // handled here even when their callbacks are empty.
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } else {
            // Both callbacks are answered with null and cleared, which also covers the retried
            // call from the no-file case above.
            if (tysdk_web_progresswebview.mUploadMsg != null) {
                tysdk_web_progresswebview.mUploadMsg.onReceiveValue(null);
                tysdk_web_progresswebview.mUploadMsg = null;
            }
            if (tysdk_web_progresswebview.mUploadMsg5Plus != null) {
                tysdk_web_progresswebview.mUploadMsg5Plus.onReceiveValue(null);
                tysdk_web_progresswebview.mUploadMsg5Plus = null;
            }
        }
    }

    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 2;

    /**
     * The close view always finishes the activity. The back view walks loadHistoryUrls and
     * finishes the activity once it reaches the first page.
     */
    class mOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (tysdk_close_ll != null && v.getId() == tysdk_close_ll.getId()) {
                //关闭页面
                finish();
            } else if (tysdk_back_ll != null && v.getId() == tysdk_back_ll.getId()) {

                //返回上一页
                if (loadHistoryUrls != null && loadHistoryUrls.size() == 1) {
                    //当位于首页的时候,返回时,清空所有加载记录 关闭窗口
                    loadHistoryUrls.clear();
                    finish();
                }

                // This does not run right after the branch above, because that branch empties the
                // list. With history [A, B, C], back loads B and leaves [A, B].
                if (loadHistoryUrls != null && loadHistoryUrls.size() > 1) {
                    //当超过一页  返回一页
                    String url = loadHistoryUrls.get(loadHistoryUrls.size() - 2);
                    loadHistoryUrls.remove(loadHistoryUrls.size() - 1);
                    // The bridge is checked here as well because a page loaded by loadUrl from app
                    // code does not pass through shouldOverrideUrlLoading. For the same reason the
                    // URL is not pushed again.
                    if (AndroidJSInterfaceForWeb.isMenuHost(menuHost, url)) {
                        tysdk_web_progresswebview.addJavascriptInterface(closejs, "ttw_w");
                    } else {
                        tysdk_web_progresswebview.removeJavascriptInterface("ttw_w");
                    }
                    tysdk_web_progresswebview.loadUrl(url);
                }
            }
        }
    }

}
