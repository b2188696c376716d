package com.sdk.tysdk.bean;

/**
 * Payment success details, the counterpart of PaymentErrorMsg.
 */
public class PaymentCallbackInfo {
    public String msg;
    public double money;
}
