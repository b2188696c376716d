/*
 * Payment result callback; Pay stores it on TYSdkPayActivity only after all its argument checks
 * pass.
 */
package com.sdk.tysdk.bean;

/**
 * 本类用于 支付接口
 */
public interface OnPaymentListener {
    public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo);
    public void paymentError(PaymentErrorMsg paymentErrorMsg);

}
