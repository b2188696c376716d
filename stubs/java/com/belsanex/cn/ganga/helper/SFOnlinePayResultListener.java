// Stand-in for the aggregator runtime's payment listener: result and order number of a payment.
package com.belsanex.cn.ganga.helper;

public interface SFOnlinePayResultListener {

    void onSuccess(String message);

    void onFailed(String message);

    void onOderNo(String orderNo);
}
