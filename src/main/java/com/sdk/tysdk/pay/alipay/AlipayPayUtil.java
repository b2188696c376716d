package com.sdk.tysdk.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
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
import com.sdk.tysdk.utils.ThreadPoolManager;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class AlipayPayUtil {
	/** TYSdkPayActivity.SDK_PAY_FLAG: the what of the message carrying the Alipay result. */
	private static final int SDK_PAY_FLAG = 1000;
	private static Activity ctx;

	private static AlipayPayUtil getdataImpl;
	private AlipayPayUtil()
	{
	}
	/**
	 * Keeps the Activity of the latest call, since PayTask runs against the paying screen.
	 */
	public static AlipayPayUtil getInstance(Activity Context)
	{
		if(getdataImpl ==null)
			getdataImpl=new AlipayPayUtil();
		ctx = Context;
		return getdataImpl;
	}

	/**
	 * Opens the game's order on usercenter.paygame (payway alipay), then hands the returned
	 * alipayconfig to PayTask. Server-side failures go to callback.onInitFail as an ErrorMsg, or
	 * null when there is no error to report; the payment result goes to aliHandler.
	 */
	public void Alipay(String roleid,double money,String productname,String productdesc,String remark,String serverid,String attach,final Handler aliHandler,final NetCallBack callback)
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

		 map.put("payway", "alipay");//支付方式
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
				String payamount = JsonUtil.getFieldValue(jsonData, "payamount");
				String alipayconfig = JsonUtil.getFieldValue(jsonData, "alipayconfig");
				if(StringUtils.isEmpty(payamount) || StringUtils.isEmpty(alipayconfig))
					callback.onInitFail(null);
				else
					toAlipay(alipayconfig.replace("&amp;", "&"), aliHandler, callback);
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

	private void toAlipay(final String orderInfo,final Handler aliHandler,final NetCallBack callback)
	{
		 try {
		        // PayTask.pay blocks, so it runs on a pool thread; its raw result string reaches
		        // the handler as msg.obj of an SDK_PAY_FLAG message.
		        ThreadPoolManager.getInstance().addTask(new Runnable() {
		            @Override
		            public void run() {
		                PayTask alipay = new PayTask(ctx);
		                String result = alipay.pay(orderInfo,true);
		                Message msg=new Message();
		                msg.what = SDK_PAY_FLAG;
		                msg.obj=result;
		                aliHandler.sendMessage(msg);
		            }
		        });
		    } catch (final Exception ex) {
		        ex.printStackTrace();
		        callback.onInitFail(new ErrorMsg(100, "创建订单失败"));
		    }
	}

}
