/*
 * Shows the fourth center menu entry (index 3) as a web page, with an AndroidJSInterfaceForWeb
 * bridge exposed to its scripts under the name ttw_w. InitDta enables JavaScript and registers the
 * bridge. It then loads the menu URL with token and app_id path segments appended, and stores that
 * URL's host in menuHost. Links tapped in the page load in the same WebView. Before each one, the
 * client adds the bridge when AndroidJSInterfaceForWeb.isMenuHost accepts menuHost and the target
 * URL, and removes it otherwise. Unlike its siblings, this fragment takes no WebCall.
 */
package com.sdk.tysdk.ui.frag;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.bean.TYMenu;
import com.sdk.tysdk.bean.TYMenuInfo;
import com.sdk.tysdk.ui.AndroidJSInterfaceForWeb;
import com.sdk.tysdk.ui.BaseFragment;
import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.utils.RUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

public final class GiftFragment extends BaseFragment {


    private View rootView;
    private ProgressWebView tysdk_center_web;
    private TextView tysdk_center_title;
    private View tysdk_center_title_rl;

    /**
     * Host of the menu URL, assigned in InitDta after the client is installed; it stays null when
     * the list is short or the URL is null, and is passed to isMenuHost as it stands.
     */
    private String menuHost;


    public GiftFragment() {


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(RUtils.getLayout(getActivity(),
                "tysdk_center_frag_view"), null);
        MfindView();
        return rootView;
    }


    private void MfindView() {

        tysdk_center_title = (TextView) rootView.findViewById(RUtils.getId(
                getActivity(), "tysdk_center_title"));

        tysdk_center_title_rl = rootView.findViewById(RUtils.getId(getActivity(),
                "tysdk_center_title_rl"));


        tysdk_center_web = (ProgressWebView) rootView.findViewById(RUtils.getId(
                getActivity(), "tysdk_center_web"));
        InitDta();
    }

    @SuppressLint("JavascriptInterface")
    private void InitDta() {

        tysdk_center_web.getSettings().setJavaScriptEnabled(true);
        tysdk_center_web.getSettings().setLoadsImagesAutomatically(true);
        tysdk_center_web.getSettings().setAppCacheEnabled(false);
        tysdk_center_web.getSettings().setDomStorageEnabled(true);
        tysdk_center_web.getSettings().setDefaultTextEncodingName("UTF-8");
        // One bridge instance is kept and re-added on each allowed navigation, so its ctx stays
        // the hosting activity.
        final AndroidJSInterfaceForWeb closejs = new AndroidJSInterfaceForWeb();
        closejs.ctx = getActivity();
        // Registered before the first loadUrl so the initial menu page already has the bridge.
        tysdk_center_web.addJavascriptInterface(closejs, "ttw_w");

        tysdk_center_web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // Decided per tapped link: only a target that isMenuHost accepts for menuHost
                // keeps the bridge for the page that loads next.
                if (AndroidJSInterfaceForWeb.isMenuHost(menuHost, url)) {
                    view.addJavascriptInterface(closejs, "ttw_w");
                } else {
                    view.removeJavascriptInterface("ttw_w");
                }
                // Loading here and returning true keeps the navigation in this WebView, after the
                // bridge has been added or removed.
                view.loadUrl(url);
                return true;
            }

        });


        TYMenuInfo tymenuinfo = TYAppService.tymenuinfo;
        List<TYMenu> data = tymenuinfo.getCenteritem();
        // Guards get(3) below; with fewer than four items there is no title, no load and menuHost
        // stays null.
        if (data != null && data.size() >= 4) {

            TYMenu tyMenu = data.get(3);
            String title = tyMenu.getTitle();
            if (!StringUtils.isEmpty(title)) {
                tysdk_center_title.setText(title);
            }


            String url = tyMenu.getUrl();
            // Taken from the bare menu URL before the token path is appended; getHost() yields
            // null for a URL with no authority part.
            menuHost = url != null ? Uri.parse(url).getHost() : null;
            StringBuffer postData = new StringBuffer();
            postData.append("/token/").append(TYAppService.token);
            postData.append("/app_id/").append(TYAppService.appid);
            // Example: menu URL U, token T and app id A give U/token/T/app_id/A.
            tysdk_center_web.loadUrl(url + postData.toString());
        }


    }


}
