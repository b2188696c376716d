/*
 * Fetches three account values for the signed-in user: the in-game coin balance, the money balance
 * and the recharge rate with its pay ways. Each method sends game_id, the user token and from=1.
 * It stores what it reads in static fields of TYAppService, then reports through the NetCallBack.
 * When there is no token or no network, no request is made and onInitFail(null) is called at once.
 * The rate stored here is the value the pay utilities multiply into the amount they send, so it
 * needs fetching before a payment for that amount to use the server's rate.
 */
package com.sdk.tysdk.pay;

import android.content.Context;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.okhttp.HttpUtils;
import com.sdk.tysdk.okhttp.JsonUtil;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.TyyHttpCallBack;
import com.sdk.tysdk.okhttp.bean.OnetBean;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.okhttp.manager.UrlManager;
import com.ta.utdid2.android.utils.StringUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public final class PayUtil {
	/**
	 * Static context shared by the singleton and used only for the network-connection check.
	 */
	private static Context ctx;
	
	private static PayUtil instance;
	private PayUtil(Context context)
	{
		ctx = context;
	}
	public static PayUtil getInstance(Context context)
	{
		if(instance ==null)
			instance=new PayUtil(context);
		// Unlike AlipayTYBUtil, the context is replaced only while it is null, so the first
		// non-null context passed in is the one kept.
		if(ctx==null)
			ctx = context;
		return instance;
	}
	//获取用户游币
	public void reTYB(final NetCallBack callback) {
		 	String token = TYAppService.token;
		// Both conditions must hold: a non-empty token and a connected network. Otherwise the else
		// branch reports failure without a server call.
		if(!StringUtils.isEmpty(token)&&HttpUtils.isNetWorkConneted(ctx))
		{
			Map<String, Object> map = new HashMap<String, Object>();
	    	map.put("game_id",TYAppService.appid);
	    	map.put("token", token);
	    	map.put("from", "1");
	    	HttpUtils.onNetAcition(UrlManager.getUserTYB(), map,new TyyHttpCallBack.onNetListener() {
				
				public void parseError() {
					callback.onInitFail(null);
				}

				
				public void needLoginOverdue(OnetError error) {

					callback.onInitFail(error);
				}

				
				public void needBindPhone(OnetError error) {
					callback.onInitFail(error);
				}

				
				public void interfaceOverdue(OnetError error) {
					callback.onInitFail(error);
				}

				
				public void getSuccess(String jsonData) {
					
					// The coin balance comes from the "remain" field and is parsed into a
					// BigDecimal, so decimal strings keep their exact value. When the field is
					// absent, neither success nor failure is reported.
					String balance = JsonUtil.getFieldValue(jsonData, "remain");
					if(balance!=null)
					{
						TYAppService.usertyb = new BigDecimal(balance);
						
						// Success carries no data. Callers read the new value from
						// TYAppService.usertyb.
						callback.onInitSuccess(null);
					}
				}

				
				public void getNull() {
					callback.onInitFail(null);
				}

				
				public void getError(OnetError error) {
					callback.onInitFail(error);
				}

				
				public void afterParse(OnetBean tokenBean) {
				}
			});
		} else {
			callback.onInitFail(null);
		}
    }

	//获取用户余额
	public void ReUserMoney(final NetCallBack callback) {
		 	String token = TYAppService.token;
		if(!StringUtils.isEmpty(token)&&HttpUtils.isNetWorkConneted(ctx))
		{
			Map<String, Object> map = new HashMap<String, Object>();
	    	map.put("game_id",TYAppService.appid);
	    	map.put("token", token);
	    	map.put("from", "1");
	    	HttpUtils.onNetAcition(UrlManager.getUserMoney(), map,new TyyHttpCallBack.onNetListener() {
				
				public void parseError() {
					callback.onInitFail(null);
				}

				
				public void needLoginOverdue(OnetError error) {
					callback.onInitFail(error);
				}

				
				public void needBindPhone(OnetError error) {
					callback.onInitFail(error);
				}

				
				public void interfaceOverdue(OnetError error) {
					callback.onInitFail(error);
				}

				
				public void getSuccess(String jsonData) {
					
					// Same flow as reTYB, but it reads the "balance" field into
					// TYAppService.usermoney. Again, nothing is reported when that field is
					// absent.
					String balance = JsonUtil.getFieldValue(jsonData, "balance");
					if(balance!=null)
					{
						TYAppService.usermoney = new BigDecimal(balance);
						
						callback.onInitSuccess(null);
					}
				}

				
				public void getNull() {
					callback.onInitFail(null);
				}

				
				public void getError(OnetError error) {
					callback.onInitFail(error);
				}

				
				public void afterParse(OnetBean tokenBean) {
				}
			});
		} else {
			callback.onInitFail(null);
		}
    }
	
	//获取比例
			public void getRate(final NetCallBack callback) {
				 	String token = TYAppService.token;
				if(!StringUtils.isEmpty(token)&&HttpUtils.isNetWorkConneted(ctx))
				{
					Map<String, Object> map = new HashMap<String, Object>();
			    	map.put("game_id",TYAppService.appid);
			    	map.put("token", token);
			    	map.put("from", "1");
			    	HttpUtils.onNetAcition(UrlManager.getRate(), map,new TyyHttpCallBack.onNetListener() {
						
						public void parseError() {
							callback.onInitFail(null);
						}

						
						public void needLoginOverdue(OnetError error) {

							callback.onInitFail(error);
						}

						
						public void needBindPhone(OnetError error) {
							

							callback.onInitFail(error);
						}

						
						public void interfaceOverdue(OnetError error) {
							callback.onInitFail(error);
						}

						
						public void getSuccess(String jsonData) {
							
							// The whole reply is mapped onto TYGameRateData. Its rate and payway
							// are copied into the shared TYAppService fields, and the object is
							// also passed to onInitSuccess.
							TYGameRateData rateData = JsonUtil.parseJsonToBean(jsonData, TYGameRateData.class);
							
							// The parsed result is used without a null check.
							TYAppService.rate = rateData.getRate();
							TYAppService.payway = rateData.getPayway();
							callback.onInitSuccess(rateData);
						
						}

						
						public void getNull() {
							callback.onInitFail(null);
						}

						
						public void getError(OnetError error) {
							
							callback.onInitFail(error);
						}

						
						public void afterParse(OnetBean tokenBean) {
						}
					});
				} else {
					callback.onInitFail(null);
				}
		    }
		}
