package com.sdk.tysdk.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.sdk.tysdk.Contants;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.okhttp.JsonUtil;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.pay.GamePayOrder;
import com.sdk.tysdk.utils.ThreadPoolManager;
import com.ta.utdid2.android.utils.StringUtils;

public final class AlipayPayUtil {
	/** TYSdkPayActivity.SDK_PAY_FLAG: the what of the message carrying the Alipay result. */
	private static final int SDK_PAY_FLAG = 1000;
	private static Activity ctx;

	private static AlipayPayUtil instance;
	private AlipayPayUtil()
	{
	}
	/**
	 * Keeps the Activity of the latest call, since PayTask runs against the paying screen.
	 */
	public static AlipayPayUtil getInstance(Activity activity)
	{
		if(instance ==null)
			instance=new AlipayPayUtil();
		ctx = activity;
		return instance;
	}

	/**
	 * Opens the game's order on usercenter.paygame (payway alipay), then hands the returned
	 * alipayconfig to PayTask. Server-side failures go to callback.onInitFail as an ErrorMsg, or
	 * null when there is no error to report; the payment result goes to aliHandler.
	 */
	public void Alipay(String roleid,double money,String productname,String productdesc,String remark,String serverid,String attach,final Handler aliHandler,final NetCallBack callback)
	{
		new GamePayOrder(callback) {
			@Override
			public void getSuccess(String jsonData) {
				String payamount = JsonUtil.getFieldValue(jsonData, "payamount");
				String alipayconfig = JsonUtil.getFieldValue(jsonData, "alipayconfig");
				if(StringUtils.isEmpty(payamount) || StringUtils.isEmpty(alipayconfig))
					callback.onInitFail(null);
				else
					toAlipay(alipayconfig.replace("&amp;", "&"), aliHandler, callback);
			}
		}.send("alipay", roleid, money, productname, productdesc, remark, serverid, attach, null);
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
		        callback.onInitFail(new ErrorMsg(Contants.ALIPAY_FAIL_CODE, Contants.ALIPAY_FAIL));
		    }
	}

}
