/*
 * Reports the SDK payment outcome to the payCallback of whatever PayInfo ChargerImpl holds when
 * the callback fires. Both methods call payCallback directly, so it must be non-null. A failure
 * reaches the callback only as the fixed text "pay fail", while its code and message are only
 * logged.
 */
package com.belsanex.cn.ganga.tianyuyou.stub;

import android.util.Log;

import com.sdk.tysdk.bean.OnPaymentListener;
import com.sdk.tysdk.bean.PaymentCallbackInfo;
import com.sdk.tysdk.bean.PaymentErrorMsg;

final class PaymentListener implements OnPaymentListener {
	private ChargerImpl charger;
	PaymentListener(ChargerImpl charger){
		this.charger = charger;
	}
	@Override
	public final void paymentSuccess(PaymentCallbackInfo callbackInfo) {
		charger.payInfo.payCallback.onSuccess("success");
		Log.e("tianyuyou","pay success");
	}

	@Override
	public final void paymentError(PaymentErrorMsg errorMsg) {
		charger.payInfo.payCallback.onFailed("pay fail");
		Log.e("tianyuyou","pay fail: #code="+errorMsg.code+" #msg="+errorMsg.msg);
	}
	
}
