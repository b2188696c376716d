/*
 * Sends the forgotten-password reset, where bindNewPWD posts the mobile number, new password and
 * verification code to UrlManager.bindNewPWD() and relays the result to nc. Success passes the raw
 * JSON, and every other outcome except afterParse goes to onInitFail.
 */
package com.sdk.tysdk.httputil;

import com.sdk.tysdk.okhttp.HttpUtils;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.TyyHttpCallBack;
import com.sdk.tysdk.okhttp.bean.OnetBean;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.okhttp.manager.UrlManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码部分
 */
public final class ForgetPwdUtil {

	/**
	 * 绑定新密码
	 * @param mobile
	 * @param password
	 * @param code
	 * @param nc
	 */
	public static void bindNewPWD(String mobile, String password, String code,
                                 final NetCallBack nc) {
		// No token or username is sent, so unlike the other requests here this one reads no
		// TYAppService state and can be called before TYAppService.token is set.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobile", mobile);
		map.put("password", password);
		map.put("code", code);
		HttpUtils.onNetAcition(UrlManager.bindNewPWD(), map,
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

					// An empty response reaches nc with a null error, the same as a parse failure.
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
