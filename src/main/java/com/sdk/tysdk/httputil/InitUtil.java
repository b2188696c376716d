/*
 * Runs the SDK start-up request and keeps its results in the static fields of TYAppService and in
 * ACache. sdkInit first marks the SDK as not initialised. When a network is present, InitSdk posts
 * device and app identifiers. The reply is parsed into TYSDKInitData and passed to a NetCallBack
 * that caches it and reports a status to the InitSDKNetListener; getdata then splits it into the
 * menu groups kept in TYMenuInfo. InitAllData goes the other way and refills any empty global from
 * the cache, using the static context held by the singleton.
 */
package com.sdk.tysdk.httputil;

import android.content.Context;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.bean.InitSDKNetListener;
import com.sdk.tysdk.bean.TYMenu;
import com.sdk.tysdk.bean.TYMenuInfo;
import com.sdk.tysdk.bean.TYSDKInitData;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.okhttp.HttpUtils;
import com.sdk.tysdk.okhttp.JsonUtil;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.TyyHttpCallBack;
import com.sdk.tysdk.okhttp.bean.OnetBean;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.okhttp.manager.UrlManager;
import com.sdk.tysdk.utils.DataSafeUtil;
import com.sdk.tysdk.utils.DeviceMsg;
import com.sdk.tysdk.utils.LG;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InitUtil {
    /**
     * Status codes sent through InitSDKNetListener.onStatusChanged: INIT_SUS when the reply's
     * update field is not 1, and ISNEED_UP when it is 1. Failure uses InitSDKNetListener.INIT_FAIL
     * instead.
     */
    public static final int INIT_SUS = 1;
    //需要更新
    public static final int ISNEED_UP = 2;

    private static InitUtil instance = null;
    /**
     * Static and shared by every caller. The first getInstance sets it, and it is replaced only
     * while still null, so ACache in getdata and InitAllData keeps using the first context passed
     * in.
     */
    private static Context ctx;
    private static final String TAG = InitUtil.class.getSimpleName();

    private InitUtil(Context context) {
        this.ctx = context;
    }

    public static InitUtil getInstance(Context context) {
        if (instance == null) {
            instance = new InitUtil(context);
        }
        if (ctx == null) {
            ctx = context;
        }
        return instance;
    }

    //sdk初始化
    public static void sdkInit(final Context acontext, final boolean isdebug, final InitSDKNetListener listener) {
        // Clearing the flag first means it reads true only after a reply that asks for no update.
        // With no network nothing else happens and the listener is never called.
        PreferencesUtils.saveInitedStatus(false, acontext);
        if (HttpUtils.isNetWorkConneted(acontext)) {
            InitUtil.getInstance(acontext).InitSdk(acontext, new NetCallBack() {
                @Override
                public <T> void onInitSuccess(T data) {
                    //初始化请求成功
                    TYSDKInitData initData = (TYSDKInitData) data;
                    // A missing body or one that parses to null ends here, so the listener gets no
                    // status for it.
                    if (initData != null) {
                        ACache macahe = ACache.get(acontext);
                        TYAppService.tysdkinitdata = initData;
                        // Stored with no expiry, unlike the one-day menu cache, so InitAllData can
                        // still restore it later.
                        macahe.put("tysdkinitdata", TYAppService.tysdkinitdata);
                        // Only the value 1 requires an update; 0 or any other value takes the
                        // success branch.
                        int update = initData.getUpdate();
                        //需要更新，不需要更新
                        if (update == 1) {
                            if (listener != null) listener.onStatusChanged(ISNEED_UP);
                            LG.d(TAG, "sdkinitsc:" + "update");
                        } else {
                            LG.d(TAG, "sdkinitsc:" + "unupdate");
                            //不需要更新
                            if (listener != null) listener.onStatusChanged(INIT_SUS);
                            // In debug mode the listener then also receives ISNEED_UP, so one
                            // reply gives two status changes, INIT_SUS followed by ISNEED_UP.
                            PreferencesUtils.saveInitedStatus(true, acontext);
                            // IF DEBUG 模式
                            if (isdebug) {
                                //更新回调
                                if (listener != null) listener.onStatusChanged(ISNEED_UP);
                            }
                        }

                    }
                }

                //初始化失败
                @Override
                public <T> void onInitFail(T error) {
                    // Failure resets the flag, logs and tells the listener INIT_FAIL.
                    PreferencesUtils.saveInitedStatus(false, acontext);
                    LG.d(TAG, "sdkinitfial");
                    if (listener != null) listener.onStatusChanged(InitSDKNetListener.INIT_FAIL);
                }
            });
        }
    }

    /**
     * Reads TYAppService.dm and the id globals straight into the request, so they must be set
     * beforehand. The api_token is built from the action name "init", the current time in
     * milliseconds and clientKey.
     */
    private void InitSdk(final Context ctx, final NetCallBack netcallback) {
        Map<String, Object> map = new HashMap<String, Object>();
        String api_token = DataSafeUtil.getApiToken("init", System.currentTimeMillis(), TYAppService.clientKey);
        map.put("game_id", TYAppService.appid);
        map.put("from", "1");
        map.put("imei", TYAppService.dm.imeil);
        map.put("deviceinfo", TYAppService.dm.deviceinfo);
        map.put("userua", TYAppService.dm.userua);
        map.put("code", DataSafeUtil.code);
        map.put("api_token", api_token);
        map.put("client_id", TYAppService.clientId);
        map.put("agent_id", TYAppService.agentid);
        map.put("version", TYAppService.version);
        HttpUtils.onNetAcition(UrlManager.getSDKInit(), map, new TyyHttpCallBack.onNetListener() {
            @Override
            public void getSuccess(String result) {
                TYSDKInitData data = null;
                if (result != null) {
                    data = JsonUtil.parseJsonToBean(result, TYSDKInitData.class);
                }
                // The callback runs before getdata, so the listener gets its status before
                // TYAppService.tymenuinfo is rebuilt from this reply.
                netcallback.onInitSuccess(data);
                getdata(data);
            }

            @Override
            public void getError(OnetError error) {
                netcallback.onInitFail(error);
            }

            @Override
            public void getNull() {
                // An empty reply counts as a success with null data, which sdkInit then ignores.
                netcallback.onInitSuccess(null);
            }

            @Override
            public void interfaceOverdue(OnetError error) {
                netcallback.onInitFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {
                netcallback.onInitFail(error);
            }

            @Override
            public void needLoginOverdue(OnetError error) {
                netcallback.onInitFail(error);
            }

            @Override
            public void parseError() {
                netcallback.onInitFail(null);
            }

            @Override
            public void afterParse(OnetBean TokenBean) {
            }
        });


    }

    //根据配置拆分功能模块菜单
    private void getdata(TYSDKInitData data) {
        // Builds three groups. centeritem holds the top-level type-2 entries of two_menu, useritem
        // the top-level type-1 entries of one_menu, and userinfoitem the type-2 children of any
        // two_menu entry. For example, two_menu = [A(id 5, pid 0, type 2), B(id 7, pid 5, type 2)]
        // gives centeritem [A] and userinfoitem [B].
        if (data != null) {
            //功能Menu
            TYAppService.tymenuinfo = new TYMenuInfo();
            //隶属于基础item的菜单
            ArrayList<TYMenu> useritem = new ArrayList<>();
            //隶属于附加功能item的菜单
            ArrayList<TYMenu> centeritem = new ArrayList<>();
            //用户中心Menu
            List<TYMenu> two_menu = data.getTwo_menu();
            for (int i = 0; i < two_menu.size(); i++) {
                TYMenu tyMenu = two_menu.get(i);
                if (tyMenu.getPid() == 0 && tyMenu.getType() == 2)
                    centeritem.add(tyMenu);
            }
            TYAppService.tymenuinfo.setCenteritem(centeritem);
            List<TYMenu> one_menu = data.getOne_menu();
            for (int i = 0; i < one_menu.size(); i++) {
                TYMenu tyMenu = one_menu.get(i);
                if (tyMenu.getPid() == 0 && tyMenu.getType() == 1) //pid为0且类型为1的为一级菜单
                    useritem.add(tyMenu);
            }
            TYAppService.tymenuinfo.setUseritem(useritem);

            ArrayList<TYMenu> userinfoitem = new ArrayList<>();
            //隶属于个人中心的菜单
            for (int i = 0; i < two_menu.size(); i++) {
                TYMenu tyMenu = two_menu.get(i);
                // Each entry in turn is treated as a parent, and the whole list is scanned for
                // type-2 entries whose pid equals its id. Children therefore come out grouped in
                // parent order, and the parent's own type is not checked.
                for (int j = 0; j < two_menu.size(); j++) {
                    TYMenu tyMenu2 = two_menu.get(j);
                    if (tyMenu.getId() == tyMenu2.getPid() && tyMenu2.getType() == 2)
                        userinfoitem.add(tyMenu2);
                }
            }
            TYAppService.tymenuinfo.setUserinfoitem(userinfoitem);
            ACache macache = ACache.get(ctx);
            // Kept for 60*60*24, one day counted in seconds.
            macache.put("tymenuinfo", TYAppService.tymenuinfo, 60 * 60 * 24);
        }
    }

    //从缓存初始化数据
    public void InitAllData() {
        // Each global is loaded only when it is currently null or empty, so values already in
        // memory win. A missing entry leaves the global without a value. The static ctx must have
        // been set by a getInstance call.
        ACache macache = ACache.get(ctx);
        if (TYAppService.tysdkinitdata == null) {
            TYAppService.tysdkinitdata = (TYSDKInitData) macache.getAsObject("tysdkinitdata");
            // Logged whether or not the cache actually held a value.
            LG.d(TAG, "cacheinit:" + "tysdkinitdata");
        }

        if (TYAppService.tymenuinfo == null) {
            TYAppService.tymenuinfo = (TYMenuInfo) macache.getAsObject("tymenuinfo");
            LG.d(TAG, "cacheinit:" + "tymenuinfo");
        }

        if (TYAppService.tyuserinfo == null) {
            TYAppService.tyuserinfo = (TYUserInfo) macache.getAsObject("tyuserinfo");
            LG.d(TAG, "cacheinit:" + "tyuserinfo");
        }

        if (StringUtils.isEmpty(TYAppService.appid)) {
            TYAppService.appid = macache.getAsString("appid");
            LG.d(TAG, "cacheinit:" + "appid");
        }

        if (StringUtils.isEmpty(TYAppService.agentid)) {
            TYAppService.agentid = macache.getAsString("agentid");
            LG.d(TAG, "cacheinit:" + "agentid");
        }

        if (StringUtils.isEmpty(TYAppService.clientId)) {
            TYAppService.clientId = macache.getAsString("clientId");
            LG.d(TAG, "cacheinit:" + "clientId");
        }

        if (StringUtils.isEmpty(TYAppService.clientKey)) {
            TYAppService.clientKey = macache.getAsString("clientKey");
            LG.d(TAG, "cacheinit:" + "clientKey");
        }

        if (StringUtils.isEmpty(TYAppService.token)) {
            TYAppService.token = macache.getAsString("token");
            LG.d(TAG, "cacheinit:" + "token");
        }

        if (TYAppService.dm == null) {
            TYAppService.dm = (DeviceMsg) macache.getAsObject("dm");
            LG.d(TAG, "cacheinit:" + "dm");
        }

    }

}
