package com.sdk.tysdk.pay.wft;

import android.app.Activity;

import com.sdk.tysdk.okhttp.JsonUtil;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.pay.GamePayOrder;
import com.ta.utdid2.android.utils.StringUtils;

public final class WITPayUtil {
	private static WITPayUtil instance;

	public static WITPayUtil getInstance(Activity activity)
	{
		if(instance ==null)
			instance=new WITPayUtil();
		return instance;
	}

	/**
	 * Opens the game's order on usercenter.paygame (payway weixin). The order reaches
	 * callback.onInitSuccess as a WFTData; failures reach onInitFail as an ErrorMsg, or null when
	 * there is no error to report.
	 */
	public void WFTpay(String roleid,double money,String productname,String productdesc,String remark,String serverid,String attach,final NetCallBack callback)
	{
		new GamePayOrder(callback) {
			@Override
			public void getSuccess(String jsonData) {
				WFTData data = JsonUtil.parseJsonToBean(jsonData, WFTData.class);
				if(data == null || StringUtils.isEmpty(data.getPayamount()))
					callback.onInitFail(null);
				else
					callback.onInitSuccess(data);
			}
		}.send("weixin", roleid, money, productname, productdesc, remark, serverid, attach, null);
	}

}
