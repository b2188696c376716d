/*
 * Submits real-name verification, where Identity posts the session token, the identity value and
 * the name to UrlManager.getUserInfoSet() and forwards the outcome to nc. Success passes the raw
 * JSON, other outcomes go to onInitFail, and afterParse is left empty.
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
 * 实名认证
 * 
 */
public final class IdentityUtil {

	/**
	 * 实名认证
	 * @param name
	 * @param identity
	 * @param nc
	 */
	public static void Identity(String name, String identity,
                                final NetCallBack nc) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The token is read from TYAppService at call time, and if it is still null the HashMap
		// simply holds a null value under "token".
		map.put("token", TYAppService.token);
		map.put("identity", identity);
		map.put("name", name);
		HttpUtils.onNetAcition(UrlManager.getUserInfoSet(), map,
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

					// Server errors keep their OnetError so nc can read the details, while parse
					// failures and empty responses pass null.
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
