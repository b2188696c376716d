// Stand-in for the aggregator runtime's entry point: creates the channel adapter once and hands
// each call of the game to the adapter's part.
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.tianyuyou.stub.AdapterFactory;

public class SFOnlineHelper {

    private static IAdapterFactory adapter;

    private static synchronized IAdapterFactory adapter() {
        if (adapter == null) {
            adapter = new AdapterFactory();
        }
        return adapter;
    }

    public static void login(Activity activity, Object extraData) {
        adapter().userManager().login(activity, extraData);
    }

    public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
        adapter().userManager().setUserListener(activity, listener);
    }

    public static void logout(Activity activity, Object extraData) {
        adapter().userManager().logout(activity, extraData);
    }

    public static void pay(Context context, int unitPrice, String unitName, int count,
                           String callBackInfo, String callBackUrl, SFOnlinePayResultListener listener) {
        adapter().charger().pay(context, payInfo(false, unitName, unitPrice, count, callBackInfo, callBackUrl, listener));
    }

    public static void charge(Context context, String itemName, int unitPrice, int count,
                              String callBackInfo, String callBackUrl, SFOnlinePayResultListener listener) {
        adapter().charger().charge(context, payInfo(true, itemName, unitPrice, count, callBackInfo, callBackUrl, listener));
    }

    private static PayInfo payInfo(boolean isCharge, String itemName, int unitPrice, int count,
                                   String callBackInfo, String callBackUrl, SFOnlinePayResultListener listener) {
        PayInfo info = new PayInfo();
        info.isCharge = isCharge;
        info.itemName = itemName;
        info.unitPrice = unitPrice;
        info.defaultCount = count;
        info.callBackInfo = callBackInfo;
        info.callBackUrl = callBackUrl;
        info.payCallback = listener;
        return info;
    }

    public static void setRoleData(Context context, String roleId, String roleName, String roleLevel,
                                   String zoneId, String zoneName) {
        adapter().extend().setRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
    }

    public static void setData(Context context, String key, Object data) {
        adapter().extend().setData(context, key, data);
    }

    public static void exit(Activity activity, SFOnlineExitListener listener) {
        adapter().exiter().exit(activity, listener);
    }

    public static void onCreate(Activity activity) {
        adapter().activityStub().onCreate(activity);
    }

    public static void onResume(Activity activity) {
        adapter().activityStub().onResume(activity);
    }

    public static void onPause(Activity activity) {
        adapter().activityStub().onPause(activity);
    }

    public static void onStop(Activity activity) {
        adapter().activityStub().onStop(activity);
    }

    public static void onRestart(Activity activity) {
        adapter().activityStub().onRestart(activity);
    }

    public static void onDestroy(Activity activity) {
        adapter().activityStub().onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        adapter().activityStub().onNewIntent(intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        adapter().activityStub().onActivityResult(activity, requestCode, resultCode, data);
    }
}
