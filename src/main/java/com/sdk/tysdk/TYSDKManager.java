/*
 * Entry point that game code uses to start the SDK and then open the login, logout, payment and
 * floating-ball screens. getInstance(Context, boolean) does the real start-up on the first call:
 * it clears the cache, starts TYAppService, stores device info and runs InitUtil.sdkInit with
 * mInitLis, which later sets TYAppService.isinitsc when the result comes back. The other methods
 * work from sccxt, which getInstance(Activity) sets. Before launching each activity they place the
 * caller's listener in a static field on it. All state lives in static fields here and on
 * TYAppService, so each new call replaces the previous listener.
 */
package com.sdk.tysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sdk.tysdk.bean.InitSDKNetListener;
import com.sdk.tysdk.bean.OnLoginListener;
import com.sdk.tysdk.bean.OnPaymentListener;
import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.bean.UserLoginOutCallBack;
import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.httputil.InitUtil;
import com.sdk.tysdk.okhttp.HttpUtils;
import com.sdk.tysdk.ui.DevView;
import com.sdk.tysdk.ui.ac.TYLoginActivity;
import com.sdk.tysdk.ui.ac.TYSdkLogOutActivity;
import com.sdk.tysdk.ui.ac.TYSdkPayActivity;
import com.sdk.tysdk.ui.buoy.FloatViewImpl;
import com.sdk.tysdk.utils.DeviceMsg;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.SdkInfoUtil;
import com.sdk.tysdk.utils.TS;
import com.ta.utdid2.android.utils.StringUtils;

public final class TYSDKManager {
    private static boolean init = false;
    private static TYSDKManager instance;
    /**
     * Set only when the full-init constructor runs; showFloatView and removeFloatView do nothing
     * while it is false.
     */
    private static boolean isfrist = false; // 实例是否已创建
    private static final String TAG = TYSDKManager.class.getSimpleName();
    /**
     * Written by both constructors; mInitLis uses it for toasts and to launch the update screen.
     */
    public static Context acontext;
    /**
     * Application context from the Activity given to getInstance(Activity); Login, LogOut, Pay and
     * the float view all start activities from it.
     */
    public static Context sccxt;
    /**
     * Once set true it is never reset; it is passed to sdkInit and the update screen, and it keeps
     * isinitsc unchanged when an update is required.
     */
    private static boolean isdebug = false;
    /**
     * Separate singleton from instance; only getInstance(Activity) creates it.
     */
    private static TYSDKManager scinstance;

    /**
     * Records the context only; it starts no service and no init.
     */
    private TYSDKManager(Context context) {
        acontext = context;
    }

    /**
     * The order matters: the service and device info come first so sdkInit can use them, and the
     * result arrives later through mInitLis.
     */
    private TYSDKManager(Context context, boolean isdebug) {
        acontext = context;
        TYAppService.startService(context);
        InitData();
        InitUtil.sdkInit(context, isdebug, mInitLis);
    }

    /**
     * 初始化工作布置
     */
    private void InitData() {
        /* 启动帮助服务 */
        acontext.startService(new Intent(acontext, TYAppService.class));
        // Login treats a null dm as not set up yet and reloads data instead of opening login.
        TYAppService.dm = new DeviceMsg(acontext);
        // Cached under "dm" with a lifetime of 24 * 3600 = 86400, one day counted in seconds.
        ACache.get(acontext).put("dm", TYAppService.dm, 24 * 3600);
        // 获取系统配置
        SdkInfoUtil.configAndSavaeData(acontext);
    }


    /**
     * Lazy and synchronized, so only one light instance is built; whichever Activity comes first
     * fixes sccxt.
     */
    public synchronized static TYSDKManager getInstance(Activity context) {
        if (scinstance == null) {
            if (sccxt == null) sccxt = context.getApplicationContext();
            scinstance = new TYSDKManager(sccxt.getApplicationContext());
        }
        return scinstance;
    }

    /**
     * Only the first call builds the instance; later calls just refresh the log flags, set init
     * and return the same object.
     */
    public synchronized static TYSDKManager getInstance(Context context, boolean isdebug) {
        LG.isdebug = DevView.isPutLog(context);
        if (isdebug) {
            TYSDKManager.isdebug = true;
            LG.isdebug = true;
            TS.isdebug = true;
        }
        LG.pugLog = DevView.isPutLog(context);
        // Off the main thread this only logs an error and goes on.
        if (Looper.myLooper() != Looper.getMainLooper())
            LG.e(TAG, "初始化失败100");
        if (instance == null) {
            // Clearing runs before InitData, so stale entries are dropped before the fresh "dm"
            // entry is written.
            ACache.get(context).clear();
            instance = new TYSDKManager(context.getApplicationContext(), isdebug);
            isfrist = true;
        }
        init = true;
        return instance;
    }

    // 登陆
    public final void Login(final OnLoginListener onloginlistener) {
        // A null listener only shows a toast; nothing is launched or initialised.
        if (onloginlistener == null) {
            TS.TYshowShort(sccxt, "未设置登录回调");
            return;
        } else if (TYAppService.dm == null) {
            // No screen opens on this path; the game must call Login again.
            InitUtil.getInstance(sccxt).InitAllData();
        } else if (PreferencesUtils.getInitStatus(sccxt.getApplicationContext()) && TYAppService.isinitsc) {
            if (!TYAppService.isinitsc) {
                InitUtil.sdkInit(sccxt, isdebug, mInitLis);
                TS.TYshowShort(sccxt, "未初始化");
            } else {
                // Each call overwrites the listener that the login activity will use.
                TYLoginActivity.loginlistener = onloginlistener;
                // Offline, the toast is shown but the login screen still opens with the same
                // extras.
                if (!HttpUtils.isNetWorkConneted(sccxt)) {
                    TS.TYshowShort(sccxt, "Please check the network");
                    Intent login_int = new Intent(sccxt, TYLoginActivity.class);
                    login_int.putExtra("islogin", true);
                    login_int.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sccxt.startActivity(login_int);
                    return;
                } else {
                    Intent login_int = new Intent(sccxt, TYLoginActivity.class);
                    login_int.putExtra("islogin", true);
                    login_int.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sccxt.startActivity(login_int);
                }
            }
        } else {
            // Init not finished, so sdkInit runs again; login is not opened here, and mInitLis
            // sets isinitsc on success.
            InitUtil.sdkInit(sccxt, isdebug, mInitLis);

        }
    }

    //注销 回调
    public final void LogOut(UserLoginOutCallBack callBack) {
        // No argument or init check; a null callback is stored as is.
        TYSdkLogOutActivity.callBack = callBack;
        Intent login_int = new Intent(sccxt, TYSdkLogOutActivity.class);
        login_int.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sccxt.startActivity(login_int);
    }

    // 支付调用
    public final void Pay(String roleid, Double money, String serverid, String productname,
                    String productdesc, String attach, String remark, OnPaymentListener paymentListener) {
        // Checks run in order: network first, then each string field. The first empty one is
        // logged at debug level and the call returns without notifying paymentListener; money is
        // not checked and is sent as a Double extra.
        if (!HttpUtils.isNetWorkConneted(sccxt)) {
            TS.TYshowShort(acontext, "Please check the network");
            return;
        }
        if (StringUtils.isEmpty(roleid)) {
            LG.d(TAG, "roleid:" + roleid); return;
        }
        if (StringUtils.isEmpty(serverid)) {
            LG.d(TAG, "serverid:" + serverid); return;
        }
        if (StringUtils.isEmpty(productname)) {
            LG.d(TAG, "productname:" + productname); return;
        }
        if (StringUtils.isEmpty(productdesc)) {
            LG.d(TAG, "productdesc:" + productdesc); return;
        }
        if (StringUtils.isEmpty(attach)) {
            LG.d(TAG, "attach:" + attach); return;
        }
        if (StringUtils.isEmpty(remark)) {
            LG.d(TAG, "remark:" + remark); return;
        }
       // Stored only after every check passes, so a rejected call leaves the previous listener in
       // place.
       TYSdkPayActivity.paymentListener = paymentListener;
        Intent pay_int = new Intent(sccxt, TYSdkPayActivity.class);
        pay_int.putExtra("roleid", roleid);
        pay_int.putExtra("money", money);
        pay_int.putExtra("serverid", serverid);
        pay_int.putExtra("productname", productname);
        pay_int.putExtra("productdesc", productdesc);
        pay_int.putExtra("attach", attach);
        pay_int.putExtra("remark", remark);
        pay_int.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sccxt.startActivity(pay_int);
    }

    /**
     * 显示悬浮球
     */
    public final void showFloatView() {
        // Reloads data first, then shows the ball only when a token exists; with an empty token
        // nothing appears.
        if (isfrist) {
            InitUtil.getInstance(sccxt).InitAllData();
            if (!StringUtils.isEmpty(TYAppService.token)) {
                TYAppService.iscanshake = true;
                FloatViewImpl.getInstance(sccxt).showFloat(sccxt);
            }
        }
    }


    /**
     * 关闭悬浮球
     */
    public final void removeFloatView() {
        // Clearing iscanshake before removal keeps it in step with showFloatView, which sets it
        // true.
        if (isfrist) {
            TYAppService.iscanshake = false;
            FloatViewImpl.getInstance(sccxt).removeFloat();
        }
    }
    /**
     * 实名认证
     */
    public final RealNameInfo getRealNameInfo() {
        // Returns null until user info is loaded; otherwise each call builds a new RealNameInfo.
        TYUserInfo info = TYAppService.tyuserinfo;
        if (info == null) return null;
        return new RealNameInfo(info.getName(), info.getIdentity());
    }

    /**
     * sdk 初始化结果回调
     */
    private final InitSDKNetListener mInitLis = new InitSDKNetListener() {
        @Override
        public void onStatusChanged(int status) {
            switch (status) {
                case INIT_SUSS:
                    // 更新已经初始化
                    TYAppService.isinitsc = true;
                    TS.show(acontext, "初始化成功");
                    break;
                case INIT_NEED_UPDATE:
                    TS.show(acontext, "请更新游戏");
                    // In debug mode isinitsc keeps its current value, so login stays usable
                    // despite the update prompt.
                    if (!isdebug) TYAppService.isinitsc = false;
                    if (TYAppService.tysdkinitdata != null) {
                        String url = TYAppService.tysdkinitdata.getPackageurl();
                        // The update screen opens only when both the init data and its URL are
                        // non-null; it reuses TYLoginActivity with islogin false.
                        if (url != null) {
                            Intent upintent = new Intent(acontext, TYLoginActivity.class);
                            upintent.putExtra("islogin", false);
                            upintent.putExtra("isdebug", isdebug);
                            upintent.putExtra("isuserup", true);
                            upintent.putExtra("upurl", url);
                            upintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            acontext.startActivity(upintent);
                        }
                    }
                    break;
            }
        }

    };
}
