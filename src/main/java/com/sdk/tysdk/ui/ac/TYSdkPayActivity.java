/*
 * Runs an in-game payment flow that offers three pay methods: Alipay, a WeChat H5 payment through
 * the switfpass plugin, or the game's own coin balance. onCreate reads the order from the
 * launching Intent, asks PayUtil to refresh the coin rate and the user's balance, then pushes a
 * method-selection view. Picking a method pushes a confirm view, and its pay button starts the
 * matching payment. Every outcome from the Alipay handler, the request callbacks or
 * onActivityResult ends in onPayReqSuc or onPayReqFail. These report to the static paymentListener
 * and close all views.
 */
package com.sdk.tysdk.ui.ac;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.OnPaymentListener;
import com.sdk.tysdk.bean.PaymentCallbackInfo;
import com.sdk.tysdk.bean.PaymentErrorMsg;
import com.sdk.tysdk.bean.SelectCallBack;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.pay.PayUtil;
import com.sdk.tysdk.pay.alipay.AlipayPayUtil;
import com.sdk.tysdk.pay.alipay.PayResult;
import com.sdk.tysdk.pay.wft.WFTData;
import com.sdk.tysdk.pay.wft.WITPayUtil;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.ui.view.TYSdkPayBlankView;
import com.sdk.tysdk.ui.view.TYSdkPaySelectView;
import com.sdk.tysdk.ui.view.TYSdkPayView;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.TS;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.ta.utdid2.android.utils.StringUtils;

import java.math.BigDecimal;

public final class TYSdkPayActivity extends BaseActivity {
	/**
	 * Order amount in yuan, read from the "money" extra; it stays 0.0 when the extra is absent.
	 */
	private double money = 0.0;
	private String roleid;
	private String serverid;
	private String productname;
	private String productdesc;
	private String attach;
	private String remark;
	private View tysdkpayblankview;
	private View btn_goto_pay;
	private View tysdk_close_pay;
	private TextView tysdk_pay_oder_money;
	private TextView tysdk_pay_final_money;
	private View tysdkpayview;
	/**
	 * Set by the selection callback and read later by the pay button; it stays null until a method
	 * is chosen.
	 */
	private String mselectpayway;
	private View selectview;
	private static final int SDK_PAY_FLAG = 1000;
	private static final int TYPAY_CODE = 1008;
	private final static int YXB_CODE = 1180;
	private View tysdk_back_ll;
	/**
	 * Receives every success or error report; when null, results are dropped and no toast is
	 * shown, but the views still close.
	 */
	public static OnPaymentListener paymentListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InitData();
		PushView2Stack(TYSdkSelectView());
	}

	/**
	 * The method returns whatever the ContentView callback stored in selectview. If the callback
	 * has not run when the constructor returns, it yields the field's previous value.
	 */
	private View TYSdkSelectView() {
		new TYSdkPaySelectView(this, new AcCallView() {

			@Override
			public void ContentView(View v) {
				selectview = v;

				tysdk_back_ll = v.findViewById(RUtils.getId(getApplicationContext(), "tysdk_back_ll"));
				tysdk_back_ll.setOnClickListener(new monclick());
			}
		}, new SelectCallBack() {

			@Override
			public <T> void Select(T result) {
				// The coin option is allowed only when the parsed balance covers the order. For
				// example, balance "10" with money 6.5 proceeds; a null balance or "5" only shows
				// a toast. Any value other than the three known ones pushes a confirm view with a
				// null title.
				TYSdkPayActivity.this.mselectpayway = (String) result;
				String title = null;
				if (mselectpayway.equals("alipay")) {
					title = "支付宝支付";
				}
				if (mselectpayway.equals("weixin")) {
					title = "微信支付";
				}
				if (mselectpayway.equals("gamepay")) {
				}
				if (mselectpayway.equals("gamepay")) {
					if (TYAppService.usertyb != null
							&& Double.valueOf(TYAppService.usertyb.toString()) >= money) {
						title = "宇币支付";
						PushView2Stack(TYSdkpayView(mselectpayway, title));

					} else {
						TS.TYshowShort(getApplicationContext(), "宇币不足请充值");
					}
				} else {
					PushView2Stack(TYSdkpayView(mselectpayway, title));
				}

			}
		});
		return selectview;
	}

	/**
	 * Like TYSdkSelectView, this returns the view the callback assigned, and the callback also
	 * wires the buttons through MfinView. For coin payment the rate row is hidden.
	 */
	private View TYSdkpayView(String mselectpayway, String title) {
		new TYSdkPayView(this, new AcCallView() {

			@Override
			public void ContentView(View v) {
				tysdkpayview = v;

				View tysdk_tysdk_rate_ll = v.findViewById(RUtils.getId(getApplicationContext(), "tysdk_tysdk_rate_ll"));
				TextView tysdk_center_user_views_title = (TextView) v
						.findViewById(RUtils.getId(getApplicationContext(), "tysdk_center_user_views_title"));
				tysdk_center_user_views_title.setText(title);
				if (mselectpayway.equals("gamepay")) {
					tysdk_tysdk_rate_ll.setVisibility(View.GONE);
				}
				MfinView(v, mselectpayway);
			}
		});
		return tysdkpayview;
	}

	private void MfinView(View view, String mselectpayway) {
		tysdk_close_pay = view.findViewById(RUtils.getId(this, "tysdk_close_pay"));
		tysdk_close_pay.setOnClickListener(new monclick());
		btn_goto_pay = view.findViewById(RUtils.getId(getApplicationContext(), "btn_goto_pay"));
		tysdk_pay_oder_money = (TextView) view
				.findViewById(RUtils.getId(getApplicationContext(), "tysdk_pay_oder_money"));
		tysdk_pay_final_money = (TextView) view
				.findViewById(RUtils.getId(getApplicationContext(), "tysdk_pay_final_money"));
		btn_goto_pay.setOnClickListener(new monclick());
		InitOderData(mselectpayway);
	}

	/**
	 * The order amount is rounded half-up to two places, so money 6.5 shows "6.50元". The final
	 * amount is the unchanged money for coins ("6.50宇币"). Otherwise it is rate times money: rate
	 * 0.5 gives 3.25, shown as "3.25元". When the rate is not positive, the final-amount text is
	 * left as the layout set it.
	 */
	private void InitOderData(String mselectpayway) {
		BigDecimal orderAmount = new BigDecimal(money);
		BigDecimal roundedOrderAmount = orderAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
		tysdk_pay_oder_money.setText(roundedOrderAmount.toString() + "元");
		// The money is converted through its decimal string rather than a direct cast. Later
		// arithmetic uses this float value, not the double.
		float floatMoney = Float.valueOf(String.valueOf(money));
		String finalMoney ;
		if (mselectpayway.equals("gamepay")) {
			 finalMoney = floatMoney + "";
		} else {
			 finalMoney = (TYAppService.rate * floatMoney) + "";
		}

		if (mselectpayway.equals("gamepay")) {
			BigDecimal finalAmount = new BigDecimal(finalMoney);
			BigDecimal roundedFinalAmount = finalAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
			tysdk_pay_final_money.setText(roundedFinalAmount.toString() + "宇币");

		} else {
			if (TYAppService.rate > 0) {
				BigDecimal finalAmount = new BigDecimal(finalMoney);
				BigDecimal roundedFinalAmount = finalAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
				tysdk_pay_final_money.setText(roundedFinalAmount.toString() + "元");
			}
		}

	}

	private void InitData() {
		money = getIntent().getDoubleExtra("money", 0.0);
		roleid = getIntent().getStringExtra("roleid");
		serverid = getIntent().getStringExtra("serverid");
		productname = getIntent().getStringExtra("productname");
		productdesc = getIntent().getStringExtra("productdesc");
		attach = getIntent().getStringExtra("attach");
		remark = getIntent().getStringExtra("remark");
		ReData();
	}

	/**
	 * These two requests are fired without waiting and have empty success callbacks. Their
	 * failures only show the server message as a toast, and the flow goes on either way.
	 */
	private void ReData() {
		PayUtil.getInstance(getApplicationContext()).reTYB(new NetCallBack() {

			@Override
			public <T> void onInitSuccess(T result) {
			}

			@Override
			public <T> void onInitFail(T result) {
				if (result != null) {
					OnetError error = (OnetError) result;
					String msg = error.getMsg();

					TS.TYshowShort(getApplicationContext(), msg);

				}
			}
		});
		PayUtil.getInstance(getApplicationContext()).ReUserMoney(new NetCallBack() {

			@Override
			public <T> void onInitSuccess(T result) {
			}

			@Override
			public <T> void onInitFail(T result) {
				if (result != null) {
					OnetError error = (OnetError) result;
					String msg = error.getMsg();

					TS.TYshowShort(getApplicationContext(), msg);

				}
			}
		});
	}

	/**
	 * Pushed as a cover while a payment runs. ishow toggles the inner tysdk_blank_ll layout: true
	 * for Alipay and WeChat, false before launching the coin activity.
	 */
	private View TYsdkPayBlankView(final boolean ishow) {
		new TYSdkPayBlankView(this, new AcCallView() {

			@Override
			public void ContentView(View v) {
				tysdkpayblankview = v;
				View tysdk_blank_ll = v.findViewById(RUtils.getId(getApplicationContext(), "tysdk_blank_ll"));
				if (ishow) {
					tysdk_blank_ll.setVisibility(View.VISIBLE);
				} else {
					tysdk_blank_ll.setVisibility(View.GONE);
				}
			}
		});
		return tysdkpayblankview;
	}

	/**
	 * The coin payment runs in TYSdkTYBPayActivity with request code 1, carrying the same order
	 * fields. Its answer comes back through onActivityResult, where result code YXB_CODE is
	 * handled.
	 */
	private void goPTbpay(String userpassword) {
		PushView2Stack(TYsdkPayBlankView(false));
		Intent intent = new Intent(TYSdkPayActivity.this, TYSdkTYBPayActivity.class);
		intent.putExtra("roleid", roleid);
		intent.putExtra("money", money);
		intent.putExtra("productname", productname);
		intent.putExtra("productdesc", productdesc);
		intent.putExtra("remark", remark);
		intent.putExtra("serverid", serverid);
		intent.putExtra("attach", attach);
		startActivityForResult(intent, 1);
		overridePendingTransition(RUtils.getAnim(getApplicationContext(), "tysdk_pay_anim_in"), 0);

	}

	private void goAlipay() {
		PushView2Stack(TYsdkPayBlankView(true));
		// The payment result is posted later to aliHandler. This callback covers only a failed
		// order request; a null error yields the default failure text.
		AlipayPayUtil.getInstance(TYSdkPayActivity.this).Alipay(roleid, money, productname, productdesc, remark,
				serverid, attach, aliHandler, new NetCallBack() {
					
					@Override
					public <T> void onInitSuccess(T result) {
					}
					
					@Override
					public <T> void onInitFail(T result) {
						if (result != null ) {
							ErrorMsg error = (ErrorMsg) result;
							onPayReqFail(error.msg, money);
						}else{
							onPayReqFail( null, money);
						}
					}
				});
	}

	private void gowftPay() {
		PushView2Stack(TYsdkPayBlankView(true));
		WITPayUtil.getInstance(TYSdkPayActivity.this).WFTpay(roleid, money, productname, productdesc, remark,
				serverid, attach, new NetCallBack() {

					@Override
					public <T> void onInitSuccess(T result) {
						// The server's order data is turned into a plugin request of WAP WeChat
						// type. The plugin's result is read in onActivityResult's non-coin branch
						// via the "resultCode" extra.
						if (result != null) {
							WFTData data = (WFTData) result;
							RequestMsg msg = new RequestMsg();
							msg.setMoney(Double.valueOf(data.getPayamount()));
							msg.setTokenId(data.getToken_id());
							msg.setOutTradeNo(data.getOrder_no());
							msg.setTradeType(MainApplication.PAY_WX_WAP);
							PayPlugin.unifiedH5Pay(TYSdkPayActivity.this, msg);
						}

					}

					@Override
					public <T> void onInitFail(T result) {
						if (result != null) {
							ErrorMsg error = (ErrorMsg) result;
							onPayReqFail(error.msg, money);
						}else{
							onPayReqFail( null, money);
						}
					}
				});
	}

	@SuppressLint("HandlerLeak")
	private Handler aliHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Result status "9000" counts as success. "8000" (still pending confirmation) is
			// reported as a failure with its own text, so callers get no later success. Any
			// message other than SDK_PAY_FLAG is treated as cancelled.
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);

				payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					onPayReqSuc("支付成功", money);
				} else {
					// “8000"代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						onPayReqFail("支付结果确认中", money);
					} else {
						// 其他值视为支付失败
						onPayReqFail("支付失败", money);
					}
				}
				break;
			}
			default:
				onPayReqFail("支付取消或者支付过程供遇到的问题,中断了支付", money);
				break;
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null Intent closes all views without calling paymentListener, so the caller gets
		// neither success nor error.
		if (null == data) {
			allViewfinish();
		} else {
			// For the coin activity, "issc" decides the outcome, and the activity's message is
			// appended to the fixed prefix.
			if (resultCode == YXB_CODE) {
				boolean issc = data.getBooleanExtra("issc", false);
				String msg = data.getStringExtra("msg");
				if (issc) {
					onPayReqSuc("支付成功" + msg, money);
					allViewfinish();
				} else {
					onPayReqFail("支付失败" + msg, money);
				}

			} else {
				// Any other result code is read as the WeChat plugin's answer. Only a "success"
				// value, in any letter case, counts as paid.
				String respCode = data.getExtras().getString("resultCode");
				if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
					onPayReqSuc("支付成功", money);
				} else {
					onPayReqFail("支付失败", money);
				}
				super.onActivityResult(requestCode, resultCode, data);
			}

		}
	}

	/**
	 * 支付失败
	 */
	private void onPayReqFail(String msg,double charge_money) {
		// The error code is always -1, and an empty message falls back to the default
		// order-failure text. The toast is shown only when a listener exists, but allViewfinish
		// runs in every case.
		PaymentErrorMsg errorMsg = new PaymentErrorMsg();
		errorMsg.code = -1;
		errorMsg.msg = StringUtils.isEmpty(msg)?"请求下单失败了":msg;
		errorMsg.money = charge_money;
		if (null != paymentListener) {
			paymentListener.paymentError(errorMsg);
			TS.TYshowShort(TYSdkPayActivity.this, errorMsg.msg);
		}
		allViewfinish();
	}

	/**
	 * 支付成功
	 */
	private void onPayReqSuc(String msg,double charge_money) {
		PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
		// An empty message gets the same fallback text as the failure path.
		callbackInfo.msg = StringUtils.isEmpty(msg)?"请求下单失败了":msg;
		callbackInfo.money = charge_money;
		if (null != paymentListener) {
			
			paymentListener.paymentSuccess(callbackInfo);
			TS.TYshowShort(TYSdkPayActivity.this, callbackInfo.msg);
		}
		allViewfinish();
	}
	
	@Override
	public void onBackPressed() {
		// Back pops one pushed view instead of finishing the activity directly.
		popViewFromStack();
	}

	/**
	 * One listener is shared by the back, close and pay buttons and tells them apart by view id.
	 * The null checks are needed because each button field is set only after its view has been
	 * built.
	 */
	class monclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (null != tysdk_back_ll && v.getId() == tysdk_back_ll.getId()) {
				popViewFromStack();
			}
			if (null != tysdk_close_pay && v.getId() == tysdk_close_pay.getId()) {
				popViewFromStack();
			}
			if (null != btn_goto_pay && v.getId() == btn_goto_pay.getId()) {
				if (null != mselectpayway) {
					// The method is matched with endsWith and separate ifs, so a value matching
					// none of the three starts nothing. The coin branch passes null, because
					// goPTbpay does not use its argument.
					if (mselectpayway.endsWith("alipay")) {
						goAlipay();
					}
					if (mselectpayway.endsWith("weixin")) {
						gowftPay();
					}
					if (mselectpayway.endsWith("gamepay")) {
						goPTbpay(null);
					}
				}
			}
		}

	}

}
