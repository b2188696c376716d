// Stand-in for the SwiftPass library's pay screen: pays nothing; at once sets the result extra
// "resultCode" to "fail" (or what a test set with setResultCode) and finishes.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayPluginActivity extends Activity {

    private static volatile String resultCode = "fail";

    public static void setResultCode(String code) {
        resultCode = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("resultCode", resultCode));
        finish();
    }
}
