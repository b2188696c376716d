/*
 * Android service that keeps SDK session data (user, menu, init data, credentials, balances, pay
 * methods) in static fields shared across the process, and puts itself in the foreground when
 * started. startService first asks ActivityManager whether the service is already running and
 * sends a start request only if it is not; each onStartCommand then builds a notification and
 * calls startForeground. Binding is not supported, since onBind returns null.
 */
package com.sdk.tysdk;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.sdk.tysdk.bean.TYMenuInfo;
import com.sdk.tysdk.bean.TYSDKInitData;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.utils.DeviceMsg;

import java.math.BigDecimal;
import java.util.List;

public final class TYAppService extends Service {
    /**
     * Static, so these values outlive any one service instance and are visible to every class in
     * the process; the balances start as null and rate at 0 until something assigns them.
     */
    public static boolean isinitsc=false;
    public static boolean iscanshake=false;
    public static TYUserInfo tyuserinfo;
    public static TYMenuInfo tymenuinfo;
    public static String gameid;
    public static String appid;
    public static String agentid;
    public static String clientId;
    public static String clientIdEntifier;
    public static String clientKey;
    public static String version;
    public static String token;
    public static TYSDKInitData tysdkinitdata;
    public static BigDecimal usermoney=null;
    public static BigDecimal usertyb=null;
    public static float rate=0;
    public static List<String> payway;
    public static DeviceMsg dm;

    public TYAppService() {

    }

    public static void startService(Context context) {
        if(!isServiceRunning(context)) {
            Intent intent_service = new Intent(context, TYAppService.class);
            intent_service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startService(intent_service);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handCommand();
        // START_STICKY lets the system recreate the service after killing it and call this again
        // with a null intent; handCommand never reads the intent, so that case needs no handling.
        return START_STICKY;
    }

    //处理指令的方法
    private void handCommand() {
        //实例化一个空Intent
        Intent mIntent = new Intent();
        PendingIntent mPendingIntent = PendingIntent.getActivity(TYAppService.this,0, mIntent, 0);
        Notification.Builder builder = new Notification.Builder(TYAppService.this)
                .setAutoCancel(true)
                .setContentIntent(mPendingIntent)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true);
        Notification notification = builder.getNotification();
        startForeground(0, notification);
    }

    //判断服务是否在运行
    public static  boolean isServiceRunning( Context context) {
        boolean flag = false;
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningServiceInfo> serviceList = am
                .getRunningServices(Integer.MAX_VALUE);
        // A null or empty list cannot contain a match, so the service is reported as not running.
        if (serviceList == null || !(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // Matches on the fully qualified class name and stops at the first hit.
            if (serviceList.get(i).service.getClassName().equals(TYAppService.class.getName())) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
