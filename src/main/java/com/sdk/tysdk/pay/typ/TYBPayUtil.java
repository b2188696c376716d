package com.sdk.tysdk.pay.typ;

import android.app.Activity;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.okhttp.HttpUtils;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.TyyHttpCallBack;
import com.sdk.tysdk.okhttp.bean.OnetBean;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.okhttp.manager.UrlManager;
import com.sdk.tysdk.utils.DataSafeUtil;

import java.util.HashMap;
import java.util.Map;

public final class TYBPayUtil {
	private static TYBPayUtil getdataImpl;

	public static TYBPayUtil getInstance(Activity Context)
	{
		if(getdataImpl ==null)
			getdataImpl=new TYBPayUtil();
		return getdataImpl;
	}

	/**
	 * Pays the game's order from the 宇币 balance on usercenter.paygame (payway gamepay) with the
	 * pay password. Any success response counts as paid. Every failure reaches onInitFail as a
	 * non-null ErrorMsg, since TYSdkTYBPayActivity reads its code and msg.
	 */
	public void TYBPay(String roleid,double money,String productname,String productdesc,String remark,String serverid,String attach,String userpassword,final NetCallBack callback)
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

		 map.put("payway", "gamepay");//支付方式
		 map.put("payagent", 4);
		 map.put("paytype", "app");
		 map.put("money", money);
		 map.put("roleid", roleid);
		 map.put("serverid", serverid);
		 map.put("productname", productname);
		 map.put("productdesc", productdesc);
		 map.put("attach", attach);
		 map.put("remark", remark);
		 map.put("paypwd", userpassword);
		 HttpUtils.onNetAcition(UrlManager.getpaygame(), map, new TyyHttpCallBack.onNetListener() {
			@Override
			public void parseError() {
				callback.onInitFail(new ErrorMsg(100, "数据解析失败"));
			}

			@Override
			public void needLoginOverdue(OnetError error) {
				fail(error, callback);
			}

			@Override
			public void needBindPhone(OnetError error) {
				fail(error, callback);
			}

			@Override
			public void interfaceOverdue(OnetError error) {
				fail(error, callback);
			}

			@Override
			public void getSuccess(String jsonData) {
				callback.onInitSuccess(null);
			}

			@Override
			public void getNull() {
				callback.onInitFail(new ErrorMsg(100, "服务器无返回数据"));
			}

			@Override
			public void getError(OnetError error) {
				fail(error, callback);
			}

			@Override
			public void afterParse(OnetBean tokenBean) {

			}
		});
	}

	private void fail(OnetError error, NetCallBack callback)
	{
		callback.onInitFail(new ErrorMsg(error.getCode(), error.getMsg()));
	}

}
