/*
 * Pays from the user's account balance rather than through an external payer. pay builds the same
 * signed order fields as the Alipay top-up, with payway "ptb" and the user's pay password added.
 * It posts them to the same top-up endpoint and reports the outcome through the NetCallBack.
 * Success is judged only by the request handler's success route, since the reply body is not read.
 * The static Activity follows the same singleton pattern as the other pay utilities.
 */
package com.sdk.tysdk.pay;

import android.app.Activity;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.okhttp.HttpUtils;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.TyyHttpCallBack;
import com.sdk.tysdk.okhttp.bean.OnetBean;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.okhttp.manager.UrlManager;
import com.sdk.tysdk.utils.DataSafeUtil;

import java.util.HashMap;
import java.util.Map;

public final class TYUserMoneyPayUtil {
	private static Activity ctx;
	
	private static TYUserMoneyPayUtil instance;
	private TYUserMoneyPayUtil(Activity activity)
	{
		ctx = activity;
	}
	public static TYUserMoneyPayUtil getInstance(Activity activity)
	{
		if(instance ==null)
			instance=new TYUserMoneyPayUtil(activity);
		// The Activity is replaced only while it is null, so the first non-null one passed in
		// stays in use.
		if(ctx==null)
			ctx = activity;
		return instance;
	}
	
	/**
	 * productname and productdesc are not sent. userpassword goes out as "paypwd" as given, with
	 * no hashing in this method.
	 */
	public void pay(float amount,String productname,String productdesc,String userpassword,final NetCallBack callback)
	{
		 Map<String, Object> map = new HashMap<String, Object>();
		 String api_token = DataSafeUtil.getApiToken("init", System.currentTimeMillis(), TYAppService.clientKey);
		 map.put("game_id",TYAppService.appid);
		 map.put("from", "1");
		 map.put("imei", TYAppService.dm.imeil);
		 map.put("deviceinfo", TYAppService.dm.deviceinfo);
		 map.put("userua", TYAppService.dm.userua);
		 map.put("code", DataSafeUtil.code);
		 map.put("api_token", api_token);
		 
		 map.put("client_id", TYAppService.clientId);//客户端ID
		 map.put("agentgame", TYAppService.agentid);//商户ID
		 map.put("token", TYAppService.token);//用户TOKEN
		 
		 map.put("payway", "ptb");//支付方式
		 map.put("payagent", 4);
		 // As with Alipay, the amount is scaled by the shared rate, for example amount 2.5 with
		 // rate 10 sends 25.0. That rate comes from the last PayUtil.getRate success.
		 map.put("amount", TYAppService.rate*amount);
		 map.put("rate", TYAppService.rate);
		 map.put("paytype", "app");//设置支付方式
		 map.put("paypwd", userpassword);
		 HttpUtils.onNetAcition(UrlManager.getRepTYBpay(), map, new TyyHttpCallBack.onNetListener() {
			@Override
			public void parseError() {
				callback.onInitFail(null);
			}
			
			@Override
			public void needLoginOverdue(OnetError error) {
		    	callback.onInitFail(error);
			}
			
			@Override
			public void needBindPhone(OnetError error) {
		    	callback.onInitFail(error);
			}
			
			@Override
			public void interfaceOverdue(OnetError error) {
				callback.onInitFail(error);
			}
			
			@Override
			public void getSuccess(String jsonData) {
				// The reply body is not read, so reaching this handler counts as a completed
				// payment. onInitSuccess gets null, and callers that need the new balance must
				// fetch it again.
				callback.onInitSuccess(null);
			}
			
			@Override
			public void getNull() {
				callback.onInitFail(null);
			}
			
			@Override
			public void getError(OnetError error) {
				callback.onInitFail(error);
			}

			@Override
			public void afterParse(OnetBean tokenBean) {
				
			}
		});
	}

}
