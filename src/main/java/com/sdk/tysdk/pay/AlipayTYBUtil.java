/*
 * Runs an Alipay top-up in two stages. aliPayTYB first posts a signed order request, with device,
 * client, agent and user fields from TYAppService, to the top-up endpoint. When the reply has a
 * non-empty "payamount", toAlipay hands the reply's "alipayconfig" order string to the Alipay
 * PayTask on a pool thread. The Alipay result string then reaches the caller's Handler as a
 * message. Each server-side failure goes to the NetCallBack as onInitFail. A single static
 * Activity is shared by the singleton and is used to build the PayTask.
 */
package com.sdk.tysdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.sdk.tysdk.Contants;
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

public final class AlipayTYBUtil {
	/**
	 * Message code the caller's Handler sees for an Alipay result, so it can tell that message
	 * apart from its other messages.
	 */
	private static final int RQF_PAY = 1001;
	/**
	 * Static, so every caller of getInstance shares one Activity, and it stays held after that
	 * Activity is gone.
	 */
	private static Activity ctx;
	
	private static AlipayTYBUtil instance;
	private AlipayTYBUtil(Activity activity)
	{
		ctx = activity;
	}
	/**
	 * The first call creates the instance. Each call stores its Activity when it gives one, so the
	 * latest non-null Activity is kept.
	 */
	public static AlipayTYBUtil getInstance(Activity activity)
	{
		if(instance ==null)
			instance=new AlipayTYBUtil(activity);
		if(activity!=null)
			ctx = activity;
		return instance;
	}
	
	/**
	 * productname and productdesc are not put into the request. The order details come from the
	 * server reply instead.
	 */
	public void aliPayTYB(float amount,String productname,String productdesc,final Handler aliHandler,final NetCallBack callback)
	{
		 Map<String, Object> map = new HashMap<String, Object>();
		 // The token is computed with the fixed action "init", the current time in milliseconds
		 // and the client key, so each call sends a fresh value.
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
		 // The sent amount is the argument scaled by the shared rate, for example amount 6 with
		 // rate 10 sends 60.0. The raw rate is sent as well.
		 map.put("amount", TYAppService.rate*amount);
		 map.put("paytype", "app");//设置支付方式
		 map.put("rate", TYAppService.rate);
		 // Every failure route, including expired login, required phone binding and an expired
		 // interface, is reported through onInitFail. Only the success route goes on to Alipay.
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
				if(!StringUtils.isEmpty(jsonData))
				{
					// A missing or empty "payamount" counts as failure even when the reply is
					// otherwise non-empty.
					String payamount = JsonUtil.getFieldValue(jsonData, "payamount");
					String alipayconfig = JsonUtil.getFieldValue(jsonData, "alipayconfig");//获取支付信息
					if(StringUtils.isEmpty(payamount))
						callback.onInitFail(null);
					else
					{
						//成功，调用支付宝
						toAlipay(alipayconfig.replace("&amp;", "&"), aliHandler, callback);
					}
				}
				else
					callback.onInitFail(null);
				
				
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
	/**
	 * PayTask.pay blocks until the Alipay flow finishes, so it is run on a pool thread rather than
	 * the caller's thread. The second argument asks Alipay to show its loading UI.
	 */
	private void toAlipay(final String orderInfo,final Handler aliHandler,final NetCallBack callback)
	{
		 try {
		        ThreadPoolManager.getInstance().addTask(new Runnable() {	            
		            @Override
		            public void run() {
		            	//创建支付Util
		                PayTask alipay = new PayTask(ctx);
		                //调用支付接口，获取支付结果
		                String result = alipay.pay(orderInfo,true);
		                Message msg=new Message();
						msg.what = RQF_PAY;
						msg.obj=result;						
						// sendMessage hands the result to the Handler's own thread, so the caller
						// reads msg.obj there as the raw Alipay result string.
						aliHandler.sendMessage(msg);

		               
		            }
		        });
		    } catch (final Exception ex) {
		        ex.printStackTrace();
		        callback.onInitFail(new ErrorMsg(Contants.ALIPAY_FAIL_CODE, Contants.ALIPAY_FAIL));
		    
		    }
	}

}
