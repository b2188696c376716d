/*
 * Sends the bind-phone request by gathering the logged-in username and session token from
 * TYAppService along with the mobile number and code. It posts them to
 * UrlManager.getBindingPhone() and forwards the outcome to the caller's NetCallBack. Only
 * getSuccess reaches onInitSuccess, passing the raw JSON text, and every other listener outcome
 * except afterParse becomes onInitFail.
 */
package com.sdk.tysdk.httputil;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.okhttp.HttpUtils;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.TyyHttpCallBack;
import com.sdk.tysdk.okhttp.bean.OnetBean;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.okhttp.manager.UrlManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号
 *
 */
public class BindPhoneUtil {
	/**
	 *
	 * @param mobile     手机号
	 * @param code		验证码
	 * @param nc
	 */
	public static void bind(final String mobile, String code,
								  final NetCallBack nc) {
		Map<String, Object> map = new HashMap<String, Object>();
		// TYAppService.tyuserinfo must already be set, or this line throws NullPointerException
		// before any request is sent.
		map.put("username", TYAppService.tyuserinfo.getUsername());
		map.put("token", TYAppService.token);
		map.put("mobile", mobile);
		map.put("code", code);

		HttpUtils.onNetAcition(UrlManager.getBindingPhone(), map,
				new TyyHttpCallBack.onNetListener() {

					// Parse errors, bind-phone and interface-expiry responses reach nc as failures.
					@Override
					public void parseError() {
						nc.onInitFail(null);
					}

					@Override
					public void needLoginOverdue(OnetError mError) {
						nc.onInitFail(mError);

					}

					@Override
					public void needBindPhone(OnetError mError) {
						nc.onInitFail(mError);
					}

					@Override
					public void interfaceOverdue(OnetError mError) {
						nc.onInitFail(mError);
					}

					@Override
					public void getSuccess(String mJsonData) {
						nc.onInitSuccess(mJsonData);
					}

					@Override
					public void getNull() {
						// Empty responses and parse errors both pass null, so nc cannot tell them
						// apart by the argument.
						nc.onInitFail(null);

					}

					@Override
					public void getError(OnetError mError) {
						nc.onInitFail(mError);

					}
					
					@Override
					public void afterParse(OnetBean tokenBean) {
					}
				});

	}

}
