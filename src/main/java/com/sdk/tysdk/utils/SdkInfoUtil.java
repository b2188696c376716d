/*
 * Reads the game's configuration into static fields of TYAppService, caches it in ACache, and then
 * settles the agent id through a chain of fallbacks. configAndSavaeData takes the version name, a
 * channel string read from META-INF entries and the manifest meta-data; a non-empty channel
 * replaces the meta-data agent. If the agent is still empty, "0" or "default", a database record
 * for the package or a value kept in SharedPreferences supplies it. Otherwise the valid agent is
 * saved back to those preferences. A separate method reports whether a fixed client package is
 * installed.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.db.AgentDbBean;
import com.sdk.tysdk.db.impl.AgentDbDao;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

public final class SdkInfoUtil {
    private final static String TAG = SdkInfoUtil.class.getSimpleName();
    /**
     * Assigned on each configAndSavaeData call and read by nothing else here, so it stays null
     * until that call runs.
     */
    private static ACache mCache;

    public static void configAndSavaeData(Context context) {
        mCache = ACache.get(context);
        PackageManager pm = context.getPackageManager();
        try {
            TYAppService.version = getVersionName(context);
            // The first entry name is tried first; the second is read only when the first yields
            // an empty channel.
            String channel = ChannelUtil.getChannel(context, "META-INF/gamechannel");
            if (StringUtils.isEmpty(channel)) {
                channel = ChannelUtil.getChannel(context, "META-INF/huosdk");
            }

            // A NameNotFoundException here skips all meta-data handling, but not the agent
            // fallback below, which runs after the try.
            ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appinfo.metaData;
            if (null != bundle) {
                // Bundle.getInt returns 0 for a missing key, so 0 is mapped to -1 before
                // conversion to a string. No TY_APPID gives "-1", while TY_APPID 1024 gives
                // "1024".
                TYAppService.appid = (bundle.getInt("TY_APPID") == 0 ? -1 : bundle.getInt("TY_APPID")) + "";
                TYAppService.gameid = (bundle.getInt("HS_GAMEID") == 0 ? -1 : bundle.getInt("HS_GAMEID")) + "";
                TYAppService.agentid = bundle.getString("TY_AGENT");
                // The client id gets no such mapping, so a missing TY_CLIENTID becomes "0".
                TYAppService.clientId = "" + bundle.getInt("TY_CLIENTID");
                TYAppService.clientKey = bundle.getString("TY_CLIENTKEY");

                mCache.put("appid", TYAppService.appid, 86400);
                mCache.put("gameid", TYAppService.gameid, 86400);
                mCache.put("agentid", TYAppService.agentid, 86400);
                mCache.put("clientId", TYAppService.clientId, 86400);
                mCache.put("clientKey", TYAppService.clientKey, 86400);

                // The channel overrides the meta-data agent only inside this block, so when the
                // manifest has no meta-data the channel is never applied.
                if (!TextUtils.isEmpty(channel)) {
                    TYAppService.agentid = channel;
                    mCache.put("agentid", TYAppService.agentid);
                }

                LG.d(TAG, "CHUYOU_____>appid：" + TYAppService.appid + "    gameid:" + TYAppService.gameid);
                LG.d(TAG, "agentid:" + TYAppService.agentid);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // These preferences hold the last adopted agent and the install code it came with; that
        // code decides whether a database record counts as newer.
        SharedPreferences sp = context.getSharedPreferences("agent.sp", Context.MODE_PRIVATE);
        int loaclIntallCode = sp.getInt("installCode", 0);
        String localAgent = sp.getString("agent", null);
        //获取数据库中相同packageName的安装记录
        if (TextUtils.isEmpty(TYAppService.agentid)  || "0".equals(TYAppService.agentid) || "default".equals(TYAppService.agentid)) {
                AgentDbBean agentDbBean = AgentDbDao.getInstance(context).getAgengDbBeanByPackageName(context.getPackageName());
                if (agentDbBean!=null){
                    // Example: with a stored installCode of 3, a record code of 5 adopts the
                    // record's agent and stores 5. With a record code of 3 or lower, the stored
                    // agent is used if present; otherwise agentid stays unchanged.
                    if (agentDbBean.getInstallCode() > loaclIntallCode) {
                        TYAppService.agentid = agentDbBean.getAgent();
                        sp.edit().putInt("installCode", agentDbBean.getInstallCode()).putString("agent", agentDbBean.getAgent()).commit();
                        mCache.put("agentid", TYAppService.agentid, 86400);
                    } else if (!TextUtils.isEmpty(localAgent)) {
                        TYAppService.agentid = localAgent;
                        mCache.put("agentid", TYAppService.agentid, 86400);
                    }
                }else if (!TextUtils.isEmpty(localAgent)) {
                    TYAppService.agentid = localAgent;
                    mCache.put("agentid", TYAppService.agentid, 86400);
                }
        } else {//有包成功获取渠道号
            // Saves the resolved agent but keeps the stored install code, so a later run with an
            // unset agent still compares database records against that code. commit writes
            // synchronously.
            sp.edit().putString("agent", TYAppService.agentid).putInt("installCode", loaclIntallCode).commit();
        }
    }

    /**
     * 获取Manifest版本号
     *
     * @param context
     * @return
     */
    private static String getVersionName(Context context) {
        // Returns an empty string when the package lookup fails; versionName itself may be null if
        // the manifest sets none.
        String version = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 判断手机是否安装指定(包名)客户端（这里是微信）
     *
     * @param context
     * @return true 为安装，否则为false
     */
    public static boolean isWeixinAvailible(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Walks the installed package list linearly, looking for an exact package name match; a
        // null list gives false.
        List<PackageInfo> pinfo = packageManager
                .getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
