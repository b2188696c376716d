// Stand-in for the aggregator runtime's base charger: createOrder gives the order a local
// unique id, tells the payment listener the id, then hands the order to the DoAfter.
package com.belsanex.cn.ganga.base;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class Charger implements ICharger {

    private static final AtomicInteger counter = new AtomicInteger();

    protected void createOrder(Context context, PayInfo payInfo, DoAfter doAfter, Object extra) {
        SFOrder order = new SFOrder();
        order.orderId = System.currentTimeMillis() + "" + counter.incrementAndGet();
        if (payInfo.payCallback != null) {
            payInfo.payCallback.onOderNo(order.orderId);
        }
        doAfter.afterSuccess(order);
    }
}
