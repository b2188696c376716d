/*
 * Implements the game's in-app purchase plugin on top of the SDK. payForProduct ensures a login
 * first, and doPayment then moves to the main thread. addPayment parses the order JSON and calls
 * EjiePayWrapper.pay, and the SDK listener is mapped onto a PayCallback. payResult reports the
 * outcome to IAPWrapper, and a toast shows it to the user. Results are reported for the static
 * mAdapter, which holds the most recently constructed instance.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

import java.util.Hashtable;

public class IAPEjie implements InterfaceIAP{

    private static final String TAG = "IAPEjie";
    Context mContext = null;
    /**
     * Static so the static payResult can reach it; each constructor call overwrites it.
     */
    static InterfaceIAP mAdapter = null;
    static final int RC_REQUEST = 10001;

    /**
     * Gson fills these fields by name from the orderInfo JSON, e.g.
     * {"unitPrice":600,"itemName":"gems","count":1,"callBackInfo":"x"} gives unitPrice 600 and
     * count 1.
     */
    class OrderInfo {
        int unitPrice;

        String itemName;

        int count;

        String callBackInfo;
    }

    private interface PayCallback {
        void onSuccess(String oderNo);

        void onFailure(String message);
    }

    public IAPEjie(Context context) {
        this.mContext = context;
        mAdapter = this;
    }

    @Override
    public void configDeveloperInfo(Hashtable<String, String> developerInfo) {
        LogUtil.D(TAG, "initDeveloperInfo invoked "
                + developerInfo.toString());
    }

    @Override
    public String getPluginVersion() {
        return null;
    }

    @Override
    public String getSDKVersion() {
        // Concatenates to "1.0.5".
        return "1" + "." + "0" + "." + "5";
    }

    @Override
    public void payForProduct(final Hashtable<String, String> info) {
        LogUtil.D(TAG, "payForProduct invoked " + info.toString());
        // When not logged in, doPayment runs only from the login success callback.
        if (!LoginWrapper.isLogin()) {
            LoginWrapper.login(mContext, new UserLoginCallbackImpl() {
                @Override
                public void onSuccess(SFOnlineUser user) {
                    doPayment(info);
                }
            });
        } else {
            doPayment(info);
        }
    }

    @Override
    public void setDebugMode(boolean debug) {

    }

    /**
     * Runs addPayment on the main thread. Success reports code 0 with the order id and failure
     * reports code 1 with the message; each is followed by a toast that is posted to the main
     * thread.
     */
    private void doPayment(final Hashtable<String, String> curInfo) {
        PluginWrapper.runOnMainThread(new Runnable() {
            public void run() {
                addPayment(curInfo, new PayCallback() {

                    @Override
                    public void onFailure(String message) {
                        payResult(1, message);
                        PluginWrapper.runOnMainThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String oderId) {
                        payResult(0, oderId);
                        PluginWrapper.runOnMainThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Reads the "orderInfo" entry as JSON. A missing or malformed entry throws inside the try and
     * is reported as a failure with an empty message. The callback URL passed on is always empty,
     * and onOderNo only logs.
     */
    private void addPayment(Hashtable<String, String> payInfo, final PayCallback callback) {
        try {
            String orderInfoJson = payInfo.get("orderInfo");
            OrderInfo info = new Gson().fromJson(orderInfoJson, OrderInfo.class);
            String callBackInfo = info.callBackInfo;
            int unitPrice = info.unitPrice;
            int count = info.count;
            String unitName = info.itemName;
            EjiePayWrapper.pay(mContext, unitPrice, unitName, count,
                    callBackInfo, "", new SFOnlinePayResultListener() {
                        @Override
                        public void onSuccess(String message) {
                            callback.onSuccess(message);
                            LogUtil.E(TAG, "onSuccess: " + message);
                        }

                        @Override
                        public void onFailed(String message) {
                            callback.onFailure(message);
                            LogUtil.E(TAG, "onFailed: " + message);
                        }

                        @Override
                        public void onOderNo(String message) {
                            LogUtil.E(TAG, "onOderNo: " + message);
                        }
                    });
        } catch (Exception e) {
            callback.onFailure("");
        }
    }

    /**
     * ret 0 means success and 1 means failure, as chosen in doPayment; msg carries the order id or
     * the error text.
     */
    private static void payResult(int ret, String msg) {
        IAPWrapper.onPayResult(mAdapter, ret, msg);
        LogUtil.D(TAG, "IAPOnlineUC result : " + ret + " msg : " + msg);
    }
}
