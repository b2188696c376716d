/*
 * Guards the SDK payment calls behind the login flag kept in LoginWrapper. Each entry point shows
 * a toast and returns when no user is logged in, and otherwise forwards its arguments to
 * SFOnlineHelper.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.widget.Toast;

import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

public class EjiePayWrapper {
    private static final String TAG = EjiePayWrapper.class.getSimpleName();

    /**
     * Logs the order fields, then calls SFOnlineHelper.pay with them unchanged. On the
     * not-logged-in path the listener is never called, so the caller receives no pay result.
     */
    public static void pay(final Context context, final int unitPrice, final String unitName,
                           final int count, final String callBackInfo, final String callBackUrl, final SFOnlinePayResultListener listener) {
        LogUtil.E(TAG, "unitPrice:" + unitPrice);
        LogUtil.E(TAG, "unitName:" + unitName);
        LogUtil.E(TAG, "count:" + count);
        LogUtil.E(TAG, "callBackInfo:" + callBackInfo);
        if (!LoginWrapper.isLogin()) {
            Toast.makeText(context, "用户未登陆", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtil.E(TAG, "Demo pay！！！");
        SFOnlineHelper.pay(context, unitPrice, unitName, count, callBackInfo, callBackUrl, listener);
    }

    /**
     * Goes through SFOnlineHelper.charge, not pay, and hands the caller's callBackUrl on unchanged.
     */
    public static void recharge(final Context context, String itemName, int unitPrice,
                                int count, String callBackInfo, String callBackUrl, final SFOnlinePayResultListener listener) {
        // Same login gate as pay: a toast and no listener call when logged out.
        if (!LoginWrapper.isLogin()) {
            Toast.makeText(context, "用户未登陆", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtil.E(TAG, "Demo pay！！！");
        SFOnlineHelper.charge(context, itemName, unitPrice, count, callBackInfo, callBackUrl, listener);
    }

}
