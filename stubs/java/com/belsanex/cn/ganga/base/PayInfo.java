// Stand-in for the aggregator runtime's payment request: what the game asked to pay.
package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

public class PayInfo {

    public boolean isCharge;
    public SFOnlinePayResultListener payCallback;
    /** In fen. */
    public int unitPrice;
    public int defaultCount;
    public String itemName;
    public String callBackInfo;
    public String callBackUrl;
}
