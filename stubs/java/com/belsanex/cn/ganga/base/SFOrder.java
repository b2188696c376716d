// Stand-in for the aggregator runtime's order: its id.
package com.belsanex.cn.ganga.base;

public class SFOrder {

    public String orderId;
}
