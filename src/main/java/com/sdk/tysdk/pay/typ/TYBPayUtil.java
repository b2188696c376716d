package com.sdk.tysdk.pay.typ;

import android.app.Activity;

import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.pay.GamePayOrder;

public final class TYBPayUtil {
	private static TYBPayUtil instance;

	public static TYBPayUtil getInstance(Activity activity)
	{
		if(instance ==null)
			instance=new TYBPayUtil();
		return instance;
	}

	/**
	 * Pays the game's order from the 宇币 balance on usercenter.paygame (payway gamepay) with the
	 * pay password. Any success response counts as paid. Every failure reaches onInitFail as a
	 * non-null ErrorMsg, since TYSdkTYBPayActivity reads its code and msg.
	 */
	public void TYBPay(String roleid,double money,String productname,String productdesc,String remark,String serverid,String attach,String userpassword,final NetCallBack callback)
	{
		new GamePayOrder(callback) {
			@Override
			public void parseError() {
				callback.onInitFail(new ErrorMsg(100, "数据解析失败"));
			}

			@Override
			public void getNull() {
				callback.onInitFail(new ErrorMsg(100, "服务器无返回数据"));
			}

			@Override
			public void getSuccess(String jsonData) {
				callback.onInitSuccess(null);
			}
		}.send("gamepay", roleid, money, productname, productdesc, remark, serverid, attach, userpassword);
	}

}
