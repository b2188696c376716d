/*
 * Shows a titled web page inside the user center and lets the page ask to go back through a
 * JavaScript bridge. Both constructors inflate the layout, then configure and load the web view
 * through MfindView and InitData, then hand the view to AcCallView. The bridge callback only
 * raises the isback flag. The next navigation the page starts is then passed to BackCall instead
 * of being loaded.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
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

public final class UserSecondWebView extends BaseView {

	private View view;
	private ProgressWebView tysdk_userinfo_progressweb;
	private TextView tysdk_center_user_views_title;
	private String title;
	private Activity activity;
	private String url;
	/**
	 * Set by the bridge and never cleared here, so once it is true every later navigation goes to
	 * bcall.
	 */
	private boolean isback = false;
	private BackCall bcall;

	/**
	 * Without a BackCall, a back request from the page leaves isback false and navigation
	 * continues normally.
	 */
	public UserSecondWebView(String url, String title, Activity activity,
			AcCallView acall) {
		this.activity = activity;
		this.url = url;
		this.title = title;
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(RUtils.getLayout(activity,
				"tysdk_center_user_views"), null);
		MfindView();
		acall.ContentView(view);
	}

	public UserSecondWebView(String url, String title, Activity activity,
							 AcCallView acall, BackCall bcall) {
		this.activity = activity;
		this.url = url;
		this.title = title;
		this.bcall = bcall;
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(RUtils.getLayout(activity,
				"tysdk_center_user_views"), null);
		MfindView();
		// Loading has already started inside MfindView before the view is handed over.
		acall.ContentView(view);
	}

	private void MfindView() {
		tysdk_center_user_views_title = (TextView) view.findViewById(RUtils
				.getId(activity, "tysdk_center_user_views_title"));

		tysdk_userinfo_progressweb = (ProgressWebView) view.findViewById(RUtils
				.getId(activity, "tysdk_userinfo_progressweb"));

		InitData();
	}

	private void InitData() {

		tysdk_userinfo_progressweb.setActivity(activity);
		tysdk_center_user_views_title.setText(title);
		tysdk_userinfo_progressweb.getSettings().setJavaScriptEnabled(true);
		tysdk_userinfo_progressweb.getSettings().setLoadsImagesAutomatically(
				true);
		tysdk_userinfo_progressweb.getSettings().setAppCacheEnabled(false);
		tysdk_userinfo_progressweb.getSettings().setDomStorageEnabled(true);
		tysdk_userinfo_progressweb.getSettings().setDefaultTextEncodingName(
				"UTF-8");
		final AndroidJSInterfaceForWeb closejs = new AndroidJSInterfaceForWeb(
				new BackCall() {

					@Override
					public void back() {
						if (null != bcall) {
							isback = true;
						}
					}
				});
		closejs.ctx = activity;
		tysdk_userinfo_progressweb.addJavascriptInterface(closejs, "ttw_w");
		// Taken from the base url before the token suffix is added; a null url gives a null host
		// for the check below.
		final String menuHost = url != null ? Uri.parse(url).getHost() : null;
		tysdk_userinfo_progressweb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isback) {
					// 返回回调
					if (null != bcall) {
						bcall.back();
					}
				} else {
					// The bridge stays only on http(s) pages of the host that was opened.
					if (AndroidJSInterfaceForWeb.isMenuHost(menuHost, url)) {
						view.addJavascriptInterface(closejs, "ttw_w");
					} else {
						view.removeJavascriptInterface("ttw_w");
					}
					view.loadUrl(url);
				}
				// Returning true means the web view never loads on its own; every navigation goes
				// through this method.
				return true;
			}
		});

		StringBuffer postData = new StringBuffer();
		// Token and app id are appended as path segments, not as a query string, so a base path
		// "/page" becomes "/page/token/<token>/app_id/<appid>".
		postData.append("/token/").append(TYAppService.token)
				.append("/app_id/").append(TYAppService.appid);
		tysdk_userinfo_progressweb.loadUrl(url + postData.toString());
	}

	@Override
	public void onClick(View v) {
	}

}
