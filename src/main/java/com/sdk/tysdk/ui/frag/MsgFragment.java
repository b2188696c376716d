/*
 * Shows the second center menu entry (index 1) as a web page under its title. onCreateView
 * inflates the shared tysdk_center_frag_view layout, and MfindView finds the views and calls
 * InitDta. InitDta configures the WebView and loads the menu URL with token and app_id path
 * segments appended. Tapped links are never loaded here; they are passed with the menu title to
 * the WebCall set through setWebCall, if one is set. All of this happens only when the center list
 * holds at least four items.
 */
package com.sdk.tysdk.ui.frag;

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
import com.sdk.tysdk.ui.BaseFragment;
import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.ui.call.WebCall;
import com.sdk.tysdk.utils.RUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

public final class MsgFragment extends BaseFragment {


    private View rootView;
    private ProgressWebView tysdk_center_web;
    private TextView tysdk_center_title;
    private View tysdk_center_title_rl;

    /**
     * Optional: when it is still null, tapped links are swallowed and nothing is reported.
     */
    private WebCall call;


    public MsgFragment() {


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(RUtils.getLayout(getActivity(),
                "tysdk_center_frag_view"), null);
        MfindView();
        return rootView;
    }

    public static MsgFragment newInstance() {
        return new MsgFragment();
    }

    public void setWebCall(WebCall call) {
        this.call = call;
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


    private void InitDta() {

        tysdk_center_web.getSettings().setJavaScriptEnabled(true);
        tysdk_center_web.getSettings().setLoadsImagesAutomatically(true);
        tysdk_center_web.getSettings().setAppCacheEnabled(false);
        tysdk_center_web.getSettings().setDomStorageEnabled(true);
        tysdk_center_web.getSettings().setDefaultTextEncodingName("UTF-8");


        // Installed before loadUrl so that the first page's links already go through this client.
        tysdk_center_web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {

                // Re-read at tap time, so the title reflects tymenuinfo when the link is tapped,
                // not when the page loaded.
                TYMenuInfo tymenuinfo = TYAppService.tymenuinfo;
                List<TYMenu> data = tymenuinfo.getCenteritem();
                if (data != null && data.size() >= 4) {

                    TYMenu tyMenu = data.get(1);
                    String title = tyMenu.getTitle();
                    // Unlike CommunityFragment, a missing WebCall is tolerated here.
                    if (call != null) {
                        call.Swebcall(url, title);
                    }


                }
                // True in every case, so the WebView itself never follows a tapped link.
                return true;
            }
        });

        TYMenuInfo tymenuinfo = TYAppService.tymenuinfo;
        List<TYMenu> data = tymenuinfo.getCenteritem();
        // The size check guards get(1) below; with three or fewer items the title is left as is
        // and nothing loads.
        if (data != null && data.size() >= 4) {

            TYMenu tyMenu = data.get(1);
            String title = tyMenu.getTitle();
            if (!StringUtils.isEmpty(title)) {
                tysdk_center_title.setText(title);
            }


            String url = tyMenu.getUrl();
            StringBuffer postData = new StringBuffer();
            // Example: menu URL U, token T and app id A give U/token/T/app_id/A.
            postData.append("/token/").append(TYAppService.token);
            postData.append("/app_id/").append(TYAppService.appid);
            tysdk_center_web.loadUrl(url + postData.toString());
        }


    }


}
