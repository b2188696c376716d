// Stand-in for the SwiftPass library's entry point: opens the stand-in pay screen for a result,
// with the order in the intent's extras.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {

    private static final int REQUEST_CODE = 1;

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Intent intent = new Intent(activity, PayPluginActivity.class);
        intent.putExtra("money", msg.getMoney());
        intent.putExtra("token_id", msg.getTokenId());
        intent.putExtra("out_trade_no", msg.getOutTradeNo());
        intent.putExtra("trade_type", msg.getTradeType());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
