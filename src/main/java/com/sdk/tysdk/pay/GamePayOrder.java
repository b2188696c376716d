/*
 * Gathers device and session state from TYAppService together with the order's fields into one map
 * and posts it through HttpUtils.onNetAcition to UrlManager.getpaygame(). HttpUtils then reports
 * back through this object's onNetListener methods. Subclasses supply only getSuccess and may
 * override the null-reporting cases; all four error callbacks lead to the same ErrorMsg.
 */
package com.sdk.tysdk.pay;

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

/**
 * The game's order on usercenter.paygame, shared by its pay ways. Server errors reach
 * callback.onInitFail as an ErrorMsg; an empty or unreadable answer as null. Each pay way reads
 * the answer in getSuccess.
 */
public abstract class GamePayOrder implements TyyHttpCallBack.onNetListener {
	/**
	 * Receives every outcome of the order, both here and in the subclasses' getSuccess.
	 */
	protected final NetCallBack callback;

	public GamePayOrder(NetCallBack callback)
	{
		this.callback = callback;
	}

	public void send(String payway,String roleid,double money,String productname,String productdesc,String remark,String serverid,String attach,String paypwd)
	{
		 Map<String, Object> map = new HashMap<String, Object>();
		 // The token is derived from the fixed action "init", the current time and
		 // TYAppService.clientKey, so each send builds a new one.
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

		 map.put("payway", payway);//支付方式
		 map.put("payagent", 4);
		 map.put("paytype", "app");
		 map.put("money", money);
		 map.put("roleid", roleid);
		 map.put("serverid", serverid);
		 map.put("productname", productname);
		 map.put("productdesc", productdesc);
		 map.put("attach", attach);
		 map.put("remark", remark);
		 // Only the 宇币 pay way passes a pay password. The other callers pass null, so the key is
		 // left out of the request.
		 if (paypwd != null)
			 map.put("paypwd", paypwd);//支付密码
		 HttpUtils.onNetAcition(UrlManager.getpaygame(), map, this);
	}

	@Override
	public void parseError() {
		callback.onInitFail(null);
	}

	@Override
	public void getNull() {
		callback.onInitFail(null);
	}

	/**
	 * Login expiry, phone binding and interface expiry get no special handling here: each is
	 * reported through getError as an ErrorMsg with the server's code and msg.
	 */
	@Override
	public void needLoginOverdue(OnetError error) {
		getError(error);
	}

	@Override
	public void needBindPhone(OnetError error) {
		getError(error);
	}

	@Override
	public void interfaceOverdue(OnetError error) {
		getError(error);
	}

	@Override
	public void getError(OnetError error) {
		callback.onInitFail(new ErrorMsg(error.getCode(), error.getMsg()));
	}

	@Override
	public void afterParse(OnetBean tokenBean) {
	}
}
