// Stand-in for Alipay's PayTask: pays nothing; answers "cancelled" (6001) in Alipay's result
// format unless a test set another status with setResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile String resultStatus = "6001";

    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + resultStatus + "};result={};memo={stand-in, no payment made}";
    }
}
