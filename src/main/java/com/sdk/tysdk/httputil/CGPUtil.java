/*
 * Sends the change-payment-password request through a lazily created shared instance.
 * ChangeUserPayPass packs the new pay password, the session token from TYAppService, the mobile
 * number and the verification code into a map, then posts it to UrlManager.getchangepaypass(). It
 * maps the listener outcomes onto nc, passing the raw JSON on success and reporting every other
 * outcome except afterParse as a failure.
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
 * 修改支付密码
 *
 */

public final class CGPUtil {
	private static CGPUtil instance = null;

	private CGPUtil() {
	}

	/**
	 * The instance is created on the first call and the same object is returned afterwards, and
	 * the class holds no other state.
	 */
	public static CGPUtil getInstance() {
		if (instance == null) {
			instance = new CGPUtil();
		}
		return instance;
	}

	/**
	 * 
	 * @param paypassword
	 * @param code 验证码
	 * @param mobile
	 * 
	 *            nc callback对象
	 */
	public   void ChangeUserPayPass(String paypassword, String mobile,String code,
								  final NetCallBack nc) {
		// The arguments are all Strings taken in the order paypassword, mobile, code, so a call
		// that swaps mobile and code still compiles.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("paypassword", paypassword);
		map.put("token", TYAppService.token);
		map.put("mobile", mobile);
		// The code is sent as typed, leading zeros included.
		map.put("code", code);
		HttpUtils.onNetAcition(UrlManager.getchangepaypass(), map,
				new TyyHttpCallBack.onNetListener() {

					// Parse errors, bind-phone and interface-expiry responses reach nc as failures.
					@Override
					public void parseError() {
						// 数据解析错误
						nc.onInitFail(null);
					}

					@Override
					public void needLoginOverdue(OnetError mError) {// 无权限
																	// 需要重新登录
						nc.onInitFail(mError);

					}

					@Override
					public void needBindPhone(OnetError mError) {
						nc.onInitFail(mError);
					}

					@Override
					public void interfaceOverdue(OnetError mError) {
						// 接口过期
						nc.onInitFail(mError);
					}

					@Override
					public void getSuccess(String mJsonData) {
						nc.onInitSuccess(mJsonData);
					}

					@Override
					public void getNull() {
						// 数据为空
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
