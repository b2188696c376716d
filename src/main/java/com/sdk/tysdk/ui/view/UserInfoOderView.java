/*
 * Shows the user-centre order-details page in a progress web view. The constructor inflates the
 * shared user-centre layout, sets the title, configures the web view and starts loading the page,
 * and only after that hands the view to the callback.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.ui.BaseView;
import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.utils.RUtils;

/**
 * 用户中心订单详情
 */
public final class UserInfoOderView extends BaseView{
	private View view;
	
	private TextView tysdk_center_user_views_title;
	private ProgressWebView tysdk_userinfo_progressweb;
	private Activity activity;
	private String url;

	public UserInfoOderView(String url,Activity activity,AcCallView acall) {
		this.activity=activity;
		this.url=url;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(RUtils.getLayout(activity, "tysdk_center_user_views"),null);
		MfindView();
		acall.ContentView(view);
	}

	private void MfindView() {
		tysdk_center_user_views_title=(TextView)view.findViewById(RUtils.getId(activity, "tysdk_center_user_views_title"));
		tysdk_userinfo_progressweb=(ProgressWebView)view.findViewById(RUtils.getId(activity, "tysdk_userinfo_progressweb"));
		InitData();
	}

	private void InitData() {
		tysdk_center_user_views_title.setText("订单详情");
		tysdk_userinfo_progressweb.getSettings().setJavaScriptEnabled(true);
		tysdk_userinfo_progressweb.getSettings().setLoadsImagesAutomatically(true);
		tysdk_userinfo_progressweb.getSettings().setAppCacheEnabled(false);
		tysdk_userinfo_progressweb.getSettings().setDomStorageEnabled(true);
		tysdk_userinfo_progressweb.getSettings().setDefaultTextEncodingName("UTF-8");
		// Links followed inside the page load in this same view; returning true tells the WebView
		// that the load has been handled.
		tysdk_userinfo_progressweb.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
		// Token and app id go in as path segments, not as a query: a url ending "/order" with
		// token "t1" and app id "7" loads ".../order/token/t1/app_id/7".
		StringBuffer postData = new StringBuffer();  
        postData.append("/token/").append(TYAppService.token).append("/app_id/").append(TYAppService.appid);
        tysdk_userinfo_progressweb.loadUrl(url+postData.toString());
        
	}

	@Override
	public void onClick(View v) {
		
	}

}
