// Stand-in for the aggregator runtime's order-creation callback: told whether the order was made.
package com.belsanex.cn.ganga.base;

public interface DoAfter {

    void afterSuccess(SFOrder order);

    void afterFailed(String resultCode, Exception e);
}
