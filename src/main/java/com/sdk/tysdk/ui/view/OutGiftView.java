/*
 * Shows a web page in the SDK screen with a title bar, a close button and a back button, keeping
 * page history by hand in loadHistoryUrls. InitDta sets up the ProgressWebView, attaches the
 * AndroidJSInterfaceForWeb object as ttw_w, records the starting host in menuHost and loads the
 * url with token and app id path segments appended. Links the page follows pass through
 * shouldOverrideUrlLoading, which loads them, updates the history and adds or removes the bridge
 * by host. The back button walks that history, and close or an exhausted history calls
 * BackCall.back.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.app.Service;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.ui.AndroidJSInterfaceForWeb;
import com.sdk.tysdk.ui.BaseView;
import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.ui.call.BackCall;
import com.sdk.tysdk.utils.RUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;

public final class OutGiftView extends BaseView {

    private View view;

    private TextView tysdk_web_views_title;

    private View tysdk_close_ll;

    private View tysdk_back_ll;

    private ProgressWebView tysdk_web_progresswebview;

    private Activity activity;

    private String title, url;

    private BackCall bcall;

    private ArrayList<String> loadHistoryUrls = new ArrayList<String>();

    private AndroidJSInterfaceForWeb closejs;

    /**
     * Host of the starting url, or null when url is null; isMenuHost compares each later url
     * against it.
     */
    private String menuHost;

    public OutGiftView(String url, String title, Activity ac, AcCallView call,
                       BackCall bcall) {
        this.activity = ac;
        this.url = url;
        this.title = title;
        this.bcall = bcall;
        inflater = (LayoutInflater) activity.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(RUtils.getLayout(activity, "tysdk_web_ac"), null);
        call.ContentView(view);
        MfindView();
    }

    private void MfindView() {
        tysdk_web_views_title = (TextView) view.findViewById(RUtils.getId(activity, "tysdk_web_views_title"));
        tysdk_close_ll = view.findViewById(RUtils.getId(activity, "tysdk_close_ll"));
        tysdk_back_ll = view.findViewById(RUtils.getId(activity, "tysdk_back_ll"));
        tysdk_web_progresswebview = (ProgressWebView) view.findViewById(RUtils.getId(activity, "tysdk_web_progresswebview"));

        tysdk_back_ll.setOnClickListener(new ClickListener());
        tysdk_close_ll.setOnClickListener(new ClickListener());
        InitDta();
    }

    class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (tysdk_close_ll != null && v.getId() == tysdk_close_ll.getId()) {
                bcall.back();
            } else if (tysdk_back_ll != null && v.getId() == tysdk_back_ll.getId()) {

                // With this exact title the back button closes at once, whatever the history
                // holds.
                if ("礼包中心".equals(title)) {
                    bcall.back();
                } else if (loadHistoryUrls == null
                        || loadHistoryUrls.size() == 0) {
                    bcall.back();
                } else {
                    // With one entry the history is emptied and the screen closed; the size check
                    // below then sees zero and is skipped.
                    if (loadHistoryUrls != null && loadHistoryUrls.size() == 1) {
                        loadHistoryUrls.clear();
                        bcall.back();
                    }

                    // Goes back one page, e.g. history [A, B, C] loads B and leaves [A, B]; the
                    // bridge is set for B's host before loading.
                    if (loadHistoryUrls != null && loadHistoryUrls.size() > 1) {
                        String url = loadHistoryUrls
                                .get(loadHistoryUrls.size() - 2);
                        loadHistoryUrls.remove(loadHistoryUrls.size() - 1);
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

    private void InitDta() {
        tysdk_web_progresswebview.setActivity(activity);
        tysdk_web_progresswebview.getSettings().setJavaScriptEnabled(true);
        tysdk_web_progresswebview.getSettings().setLoadsImagesAutomatically(
                true);
        tysdk_web_progresswebview.getSettings().setAppCacheEnabled(false);
        tysdk_web_progresswebview.getSettings().setDomStorageEnabled(true);

        tysdk_web_progresswebview.getSettings().setDefaultTextEncodingName(
                "UTF-8");
        closejs = new AndroidJSInterfaceForWeb();
        closejs.ctx = activity;
        tysdk_web_progresswebview.addJavascriptInterface(closejs,
                "ttw_w");
        tysdk_web_progresswebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // The bridge stays only on http(s) pages of the host that was opened.
                if (AndroidJSInterfaceForWeb.isMenuHost(menuHost, url)) {
                    view.addJavascriptInterface(closejs, "ttw_w");
                } else {
                    view.removeJavascriptInterface("ttw_w");
                }
                view.loadUrl(url);
                // A new url is appended; a url already in the list clears the whole list, e.g. [A,
                // B] then a link to A leaves it empty, so the next back closes.
                if (loadHistoryUrls != null && !loadHistoryUrls.contains(url)) {
                    loadHistoryUrls.add(url);
                } else if (loadHistoryUrls.contains(url)) {
                    loadHistoryUrls.clear();
                }
                // Returning true stops the WebView from loading the url itself, since it was
                // already loaded above.
                return true;
            }

        });

        if (!StringUtils.isEmpty(title)) {
            tysdk_web_views_title.setText(title);
        }
        final StringBuffer postData = new StringBuffer();


        // menuHost is set before the first load, so every later shouldOverrideUrlLoading call can
        // compare against it.
        menuHost = url != null ? Uri.parse(url).getHost() : null;
        // The segments go on the path, e.g. a url ending in /gift is loaded as
        // /gift/token/<token>/app_id/<appid>.
        postData.append("/token/")
                .append(TYAppService.token)
                .append("/app_id/").append(TYAppService.appid);

        tysdk_web_progresswebview.loadUrl(url + postData.toString());
        // The history keeps each page's URL as it was loaded, so back loads it unchanged.
        loadHistoryUrls.add(url + postData.toString());
    }

    /**
     * Empty because the back and close buttons use ClickListener instead.
     */
    @Override
    public void onClick(View v) {

    }
}
