/*
 * Builds, encrypts and sends the SDK's JSON API requests, and loads images over HTTP with a memory
 * cache. For an API call, onNetAcition reads a channel from a META-INF entry and the TY_AGENT
 * manifest meta-data, adds device info, and lets addPara fill the common fields. It then
 * serializes the map with Gson, AES-encrypts it and posts it as the single form field data, next
 * to three plain agentgame fields. TyyHttpCallBack decodes the reply, and each outcome is
 * forwarded to the caller's onNetListener. isNetWorkConneted and getManifestAgent are standalone
 * helpers that work on a Context.
 */
package com.sdk.tysdk.okhttp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.sdk.tysdk.Contants;
import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.httputil.okhttp.OkHttpUtils;
import com.sdk.tysdk.httputil.okhttp.callback.BitmapCallback;
import com.sdk.tysdk.okhttp.bean.OnetBean;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.okhttp.wxaes.AES;
import com.sdk.tysdk.okhttp.wxaes.AesException;
import com.sdk.tysdk.utils.ChannelUtil;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.LruCacheUtils;
import com.sdk.tysdk.utils.TS;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/***
 * 操作网络请求的工具类,包含对server的请求参数的整理,
 * <p>
 * 包括封装公共请求参数,对请求结果进行解密和解析;
 * <p>
 * 获取图片等
 */
public final class HttpUtils {
    private final static String TAG = HttpUtils.class.getSimpleName();

    /**
     * 真正的网络请求
     *
     * @param url
     * @param jsonmap
     * @param listener
     */
    public static void onNetAcition(String url, Map<String, Object> jsonmap, final TyyHttpCallBack.onNetListener listener) {
        // Mutates the caller's map: client and devicecode are written here, and addPara adds or
        // overwrites more keys, so a map reused across calls carries these values over.
        LG.e_("请求 url " + url + "\n\n");
        String appChannel = "";
        String appChannelName = "";
        // TYSDKManager.sccxt is preferred over acontext; with neither set, both channel strings
        // stay empty and addPara has only TYAppService.agentid to work with.
        if (TYSDKManager.sccxt != null) {
            appChannel = ChannelUtil.getChannel(TYSDKManager.sccxt, "META-INF/gamechannel");
            appChannelName = HttpUtils.getManifestAgent(TYSDKManager.sccxt);
        } else if (TYSDKManager.acontext != null) {
            appChannel = ChannelUtil.getChannel(TYSDKManager.acontext, "META-INF/gamechannel");
            appChannelName = HttpUtils.getManifestAgent(TYSDKManager.acontext);
        }
        LG.e_("请求 ---> channel " + appChannel);
        LG.e_("请求 ---> channel2 " + appChannelName);
        // The device summary joins the model, SDK_INT, RELEASE and SDKVER, with the labels sys ver
        // and sys api placed in front of SDK_INT and RELEASE respectively, as written.
        String deviceinfo = android.os.Build.MODEL + ",sys ver" + android.os.Build.VERSION.SDK_INT +
                ",sys api" + android.os.Build.VERSION.RELEASE +
                ",sdk ver " + Config.SDKVER;
        jsonmap.put("client", deviceinfo);
        jsonmap.put("devicecode", "android");

        // addPara returns the same map it was given, so newMap and jsonmap are one object.
        Map<String, Object> newMap = HttpUtils.addPara(jsonmap, appChannel, appChannelName);

        Gson gson = new Gson();
        // Serialization happens only after every field is added; anything put into the map
        // afterwards would not be sent.
        String jsonData = gson.toJson(newMap);
        // 明文参数含 clientKey 等敏感信息,不写入日志
        LG.e_("请求 未加密---> " + jsonData.length());

        Map<String, String> parammap = new HashMap<String, String>();
        try {
            // Only the encrypted JSON travels in the body field data; if AES.encrypt throws, the
            // stack trace is printed, no request is sent and the listener is never called.
            String encrypt = AES.encrypt(jsonData);
            parammap.put("data", encrypt);
            LG.e_("请求 加密---> " + encrypt);
            // agentgame, agentgame1 and agentgame2 are sent unencrypted beside data, and they
            // carry the service agent ID, the META-INF channel and the manifest TY_AGENT value.
            OkHttpUtils.post().url(url).params(parammap).
                    addParams("agentgame", "" + TYAppService.agentid).
                    addParams("agentgame1", "" + appChannel).
                    addParams("agentgame2", "" + appChannelName).
                    build().execute(new TyyHttpCallBack() {

                // A transport failure becomes an OnetError whose message is Contants.NETWORK_FAIL,
                // and it reaches the listener through getError, the same path used for server-side
                // errors.
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (listener != null) {
                        OnetError error = new OnetError();
                        error.setMsg(Contants.NETWORK_FAIL);
                        listener.getError(error);
                    }
                }

                // TyyHttpCallBack calls this last on every response, after the outcome hook, so
                // the listener sees afterParse after getSuccess or an error callback, and with
                // null when the body did not parse into a bean.
                @Override
                protected void afterParseJson(OnetBean tokenBean) {
                    if (listener != null) {
                        listener.afterParse(tokenBean);
                    }
                }

                // Left empty, so the raw response is neither logged nor inspected here.
                @Override
                protected void beforeParseJson(String response) {
                }

                // Each hook forwards to the matching listener method; with a null listener, the
                // request still runs but reports nothing.
                @Override
                protected void dataNull() {
                    if (listener != null) {
                        listener.getNull();
                    }
                }

                @Override
                protected void parseError() {
                    if (listener != null) {
                        listener.parseError();
                    }
                }

                @Override
                protected void getTokenError(OnetError error) {
                    if (listener != null) {
                        listener.getError(error);
                    }
                }

                @Override
                protected void getTokenSuccess(String jsonData) {
                    if (listener != null) {
                        listener.getSuccess(jsonData);
                    }
                }

                @Override
                protected void needLoginOverdue(OnetError error) {
                    if (listener != null) {
                        listener.needLoginOverdue(error);
                    }
                }

                @Override
                protected void interfaceOverdue(OnetError error) {
                    if (listener != null) {
                        listener.interfaceOverdue(error);
                    }
                }

                @Override
                protected void needBindPhone(OnetError error) {
                    if (listener != null) {
                        listener.needBindPhone(error);
                    }
                }
            });

        } catch (AesException e) {
            e.printStackTrace();
        }
    }

    /***
     * 给server要求必须传的公共参数添加数据
     *
     * @param jsonmap
     * @param agent2
     * @param agent1
     * @return
     */
    private static Map<String, Object> addPara(Map<String, Object> jsonmap, String agent1, String agent2) {
        // 渠道号
        String agentid = TYAppService.agentid + "";
        // agentid is TYAppService.agentid turned into text by concatenation; only when that text
        // is empty does the code try agent1 (the META-INF channel) and then agent2 (the manifest
        // TY_AGENT). Example: an empty service value, an empty agent1 and an agent2 of abc give
        // agentid abc; if all three are empty, agentid stays empty.
        if (TextUtils.isEmpty(agentid)) {
            LG.e_("请求--->添加参数 从服务中获得的agent为空" + agentid);
            if (!TextUtils.isEmpty(agent1)) {
                agentid = agent1;
            } else {
                LG.e_("请求--->添加参数 agent1为空" + agentid);
                if (!TextUtils.isEmpty(agent2)) {
                    agentid = agent2;
                }else{
                    LG.e_("请求--->添加参数 agent2为空" + agentid);
                }
            }
        }
        LG.e_("请求--->添加参数" + agentid);
        // The fields from agent_id through clientKey are set only when absent, so values the
        // caller already put in the map win over the service defaults.
        if (!jsonmap.containsKey("agent_id")) {
            jsonmap.put("agent_id", agentid);
        }

        if (!jsonmap.containsKey("agentgame")) {
            jsonmap.put("agentgame", agentid);
        }
        // If any field here is a null reference, concatenation sends the text null rather than an
        // empty value.
        if (!jsonmap.containsKey("imei")) {
            jsonmap.put("imei", TYAppService.dm.imeil + "");
        }
        if (!jsonmap.containsKey("game_id")) {
            jsonmap.put("game_id", TYAppService.appid + "");
        }
        if (!jsonmap.containsKey("client_id")) {
            jsonmap.put("client_id", TYAppService.clientId + "");
        }
        if (!jsonmap.containsKey("clientKey")) {
            jsonmap.put("clientKey", TYAppService.clientKey + "");
        }

        //android_id
        jsonmap.put("android_id", TYAppService.dm.android_id + "");
        // 添加渠道
        jsonmap.put("tytyyyy", agentid);
        jsonmap.put("qudaobaoming", agentid);
        jsonmap.put("qudaoid", agentid);
        // 添加版本
        jsonmap.put("sdkver", Config.SDKVER);
        return jsonmap;
    }

    /**
     * 图片请求
     *
     * @param imageview
     * @param url
     */
    public static void onNetAcition(final ImageView imageview, final String url) {
        // The memory cache is keyed by the URL string: a hit is shown at once with no network
        // call, and a miss starts an asynchronous GET.
        Bitmap bitmapFromMemCache = LruCacheUtils.getInstance().getBitmapFromMemCache(url);
        if (bitmapFromMemCache != null) {
            if (null != imageview) {
                imageview.setImageBitmap(bitmapFromMemCache);
            }
        } else {
            OkHttpUtils.get().url(url).build().execute(new BitmapCallback() {
                // Failures are ignored, so the ImageView is left unchanged and nothing is cached;
                // the next call for the same URL tries the download again.
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(Bitmap bitmap, int id) {
                    // The bitmap is cached even when imageview is null, so a later call for the
                    // same URL is served from memory.
                    if (bitmap != null) {
                        if (null != imageview) {
                            imageview.setImageBitmap(bitmap);
                        }
                        LruCacheUtils.getInstance().addBitmapToMemoryCache(url, bitmap);
                    }

                }
            });
        }
    }


    /**
     * 判断网络是否断开
     *
     * @return true 表示连接
     */
    public static boolean isNetWorkConneted(Context ctx) {
        // Returns true only when an active network exists, is connected or connecting, and reports
        // isAvailable. An exception returns false with only a log line. The other false paths also
        // show a short toast, except a network that is connecting but not available, which returns
        // false without one.
        try {
            ConnectivityManager cmr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cmr != null) {
                NetworkInfo networkinfo = cmr.getActiveNetworkInfo();
                if (networkinfo != null && networkinfo.isConnectedOrConnecting()) {
                    return networkinfo.isAvailable();
                }
            }
        } catch (Exception e) {
            LG.e(TAG, "网络错误200");
            return false;
        }
        TS.TYshowShort(ctx, "网络错误");
        LG.e(TAG, "网络错误201");
        return false;
    }

    /**
     * 在请求时返回 Application下面清单文件中的meta-data节点
     *
     * @param context
     * @return
     */
    private static String getManifestAgent(Context context) {
        // Reads the string meta-data TY_AGENT from this app's own manifest application entry. It
        // returns an empty string when there is no meta-data bundle, no such key, a non-string
        // value, or a failed package lookup.
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        String channelName = "";
        try {
            appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                channelName = metaData.getString("TY_AGENT", "");
            }
            LG.e_("请求时获得清单文件中的agentgame   " + channelName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LG.e_("请求时获得清单文件中的agentgame异常");
        }

        return channelName;
    }
}
