package com.sdk.tysdk.pay.wft;

import android.app.Activity;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.okhttp.HttpUtils;
import com.sdk.tysdk.okhttp.JsonUtil;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.TyyHttpCallBack;
import com.sdk.tysdk.okhttp.bean.OnetBean;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.okhttp.manager.UrlManager;
import com.sdk.tysdk.utils.DataSafeUtil;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class WITPayUtil {
	private static WITPayUtil getdataImpl;

	public static WITPayUtil getInstance(Activity Context)
	{
		if(getdataImpl ==null)
			getdataImpl=new WITPayUtil();
		return getdataImpl;
	}

	/**
	 * Opens the game's order on usercenter.paygame (payway weixin). The order reaches
	 * callback.onInitSuccess as a WFTData; failures reach onInitFail as an ErrorMsg, or null when
	 * there is no error to report.
	 */
	public void WFTpay(String roleid,double money,String productname,String productdesc,String remark,String serverid,String attach,final NetCallBack callback)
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

		 map.put("payway", "weixin");//支付方式
		 map.put("payagent", 4);
		 map.put("paytype", "app");
		 map.put("money", money);
		 map.put("roleid", roleid);
		 map.put("serverid", serverid);
		 map.put("productname", productname);
		 map.put("productdesc", productdesc);
		 map.put("attach", attach);
		 map.put("remark", remark);
		 HttpUtils.onNetAcition(UrlManager.getpaygame(), map, new TyyHttpCallBack.onNetListener() {
			@Override
			public void parseError() {
				callback.onInitFail(null);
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
				WFTData data = JsonUtil.parseJsonToBean(jsonData, WFTData.class);
				if(data == null || StringUtils.isEmpty(data.getPayamount()))
					callback.onInitFail(null);
				else
					callback.onInitSuccess(data);
			}

			@Override
			public void getNull() {
				callback.onInitFail(null);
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
