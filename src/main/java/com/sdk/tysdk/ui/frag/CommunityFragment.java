/*
 * Shows the third center menu entry (index 2 of TYAppService.tymenuinfo's center items) as a web
 * page under its title. onCreateView inflates the shared tysdk_center_frag_view layout, and
 * MfindView finds the views and calls InitDta. InitDta configures the WebView and loads the menu
 * URL with token and app_id path segments appended. Taps on links inside the page load nothing;
 * they are handed to the WebCall from setWebCall, along with the same menu title. Both steps act
 * only when the center list holds at least four items.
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

public final class CommunityFragment extends BaseFragment {


    private ProgressWebView tysdk_center_web;
    private TextView tysdk_center_title;
    private View tysdk_center_title_rl;

    /**
     * shouldOverrideUrlLoading calls this without a null check, so setWebCall must run before a
     * link is tapped on a loaded menu page.
     */
    private WebCall call;

    private View rootView;

    public CommunityFragment() {

    }

    public static CommunityFragment newInstance() {
        return new CommunityFragment();
    }

    public void setWebCall(WebCall call) {
        this.call = call;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against container.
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


    /**
     * Runs from MfindView inside onCreateView, after the views are found; it reads
     * TYAppService.tymenuinfo directly, so that field must be set by then.
     */
    public void InitDta() {

        tysdk_center_web.getSettings().setJavaScriptEnabled(true);
        tysdk_center_web.getSettings().setLoadsImagesAutomatically(true);
        tysdk_center_web.getSettings().setAppCacheEnabled(false);
        tysdk_center_web.getSettings().setDomStorageEnabled(true);
        tysdk_center_web.getSettings().setDefaultTextEncodingName("UTF-8");
        tysdk_center_web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {

                // Menu data is read again at tap time, so the title passed on reflects tymenuinfo
                // as it is when the link is tapped.
                TYMenuInfo tymenuinfo = TYAppService.tymenuinfo;
                List<TYMenu> data = tymenuinfo.getCenteritem();
                if (data != null && data.size() >= 4) {

                    TYMenu tyMenu = data.get(2);
                    String title = tyMenu.getTitle();
                    call.Swebcall(url, title);
                }
                // Returning true without loadUrl keeps the WebView on the current page for every
                // tapped link, even when the list is too short and no call is made.
                return true;
            }
        });
        TYMenuInfo tymenuinfo = TYAppService.tymenuinfo;
        List<TYMenu> data = tymenuinfo.getCenteritem();
        // The size check guards get(2) below; with three or fewer items no title is set and
        // nothing loads, so the WebView stays empty.
        if (data != null && data.size() >= 4) {

            TYMenu tyMenu = data.get(2);
            String title = tyMenu.getTitle();
            if (!StringUtils.isEmpty(title)) {
                tysdk_center_title.setText(title);
            }


            String url = tyMenu.getUrl();
            StringBuffer postData = new StringBuffer();
            // Example: menu URL U, token T and app id A give the loaded address
            // U/token/T/app_id/A, with the URL used exactly as stored.
            postData.append("/token/").append(TYAppService.token);
            postData.append("/app_id/").append(TYAppService.appid);
            tysdk_center_web.loadUrl(url + postData.toString());
        }
    }


}
