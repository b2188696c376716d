/*
 * Bridges the base Charger order flow to the TYSDKManager payment screen. pay and charge record
 * the context and PayInfo, then call createOrder. When the order succeeds, the amount in yuan, the
 * order id, role id and server id go to the SDK with a PaymentListener that reports through
 * payInfo.payCallback. Only the latest PayInfo is kept, so a second payment started before the
 * first finishes replaces it for both callbacks.
 */
package com.belsanex.cn.ganga.tianyuyou.stub;

import android.app.Activity;
import android.content.Context;

import com.sdk.tysdk.TYSDKManager;
import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.tianyuyou.a.Config2;

import java.math.BigDecimal;

public final class ChargerImpl extends Charger implements DoAfter {


	private Context context;
	PayInfo payInfo;

	@Override
	public final void pay(Context context, PayInfo payInfo) {
		this.context = context;
		// The two entry points differ only in this flag: false here, true in charge.
		payInfo.isCharge = false;
		this.payInfo = payInfo;
		createOrder(context, payInfo, this, null);		
	}

	@Override
	public final void charge(Context context, PayInfo payInfo) {
		this.context = context;
		payInfo.isCharge = true;
		this.payInfo = payInfo;
		createOrder(context, payInfo, this, null);
	}

	@Override
	public final void afterFailed(String resultCode, Exception e) {
		if (payInfo.payCallback != null)
			payInfo.payCallback.onFailed(resultCode);
	}


	@Override
	public final void afterSuccess(final SFOrder order) {
		startTysdkPay(order);
	}
	private void startTysdkPay(final SFOrder order) {

		// The price is treated as fen by SFMoney.createFromRMBFen: unitPrice 600 with defaultCount
		// 2 gives 1200 fen, sent as 12.0 yuan.
		BigDecimal amount = new BigDecimal(payInfo.unitPrice);
		BigDecimal count = new BigDecimal(payInfo.defaultCount);
		double money = SFMoney.createFromRMBFen(amount).multiply(count).valueOfRMBYuan().doubleValue();
		String roleId = Config2.getInstance().getRoleId();

		String serverId = Config2.getInstance().getServerId();

		// context is cast to Activity, so pay and charge must be given an Activity.
		TYSDKManager sdkManager = TYSDKManager.getInstance((Activity)context);
		sdkManager.Pay(roleId, money, serverId, payInfo.itemName, payInfo.itemName,  order.orderId, "remark", new PaymentListener(this));
	}

}
