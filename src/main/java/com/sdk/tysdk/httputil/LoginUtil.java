/*
 * Sends the SDK's account requests: password login, an SMS code request and two register-and-login
 * variants. Each method builds a field map, posts it with HttpUtils.onNetAcition and maps the
 * listener outcomes onto the caller's NetCallBack, and several outcomes make no callback. The
 * login and register paths share one sequence. They read "token" from the JSON reply and store it
 * in TYAppService.token and in ACache for a day. They then call getUserinfo, whose reply decides
 * between onInitSuccess and an identity-verification prompt.
 */
package com.sdk.tysdk.httputil;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.okhttp.HttpUtils;
import com.sdk.tysdk.okhttp.JsonUtil;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.TyyHttpCallBack;
import com.sdk.tysdk.okhttp.bean.OnetBean;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.okhttp.manager.UrlManager;
import com.sdk.tysdk.ui.ac.TYVerifyActivity;
import com.sdk.tysdk.utils.DataSafeUtil;
import com.sdk.tysdk.utils.LG;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录注册
 */
public final class LoginUtil {
    private static String TAG = LoginUtil.class.getSimpleName();
    private static LoginUtil instance = null;
    /**
     * The first getInstance sets it, and it is replaced only while null. ACache uses it when
     * tokens are stored.
     */
    private static Context ctx;

    private LoginUtil(Context context) {
        ctx = context;
    }

    public static LoginUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LoginUtil(context);
        }
        if (ctx == null) {
            ctx = context;
        }
        return instance;
    }



    /**
     * Needs TYAppService.dm to be non-null. The caller hears back only through getError,
     * needBindPhone, a reply without a token or the later user-info request. The other outcomes
     * make no callback.
     */
    public void dologin(final Activity activity, String username, String password,
                        final NetCallBack netcallback) {
        // The api_token reuses the action name "init" from the start-up request. The agent id is
        // sent under the key "agentgame", not the "agent_id" key that request uses.
        Map<String, Object> map = new HashMap<String, Object>();
        String api_token = DataSafeUtil.getApiToken("init", System.currentTimeMillis(),
                TYAppService.clientKey);
        map.put("game_id", TYAppService.appid);
        map.put("from", "1");
        map.put("imei", TYAppService.dm.imeil);
        map.put("deviceinfo", TYAppService.dm.deviceinfo);
        map.put("userua", TYAppService.dm.userua);
        map.put("code", DataSafeUtil.code);
        map.put("api_token", api_token);
        map.put("client_id", TYAppService.clientId);
        map.put("agentgame", TYAppService.agentid);
        map.put("username", username);
        map.put("password", password);

        HttpUtils.onNetAcition(UrlManager.getAppLogin(), map, new TyyHttpCallBack.onNetListener() {
            @Override
            public void getSuccess(String result) {
                String token = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // If the body has no "token" field, the caller gets onInitFail(null).
                    token = jsonObject.getString("token"); //登录用户的token
                    //初始化token
                    ACache macahe = ACache.get(ctx);
                    // The global is set before the user-info request, so later calls such as
                    // SendMsg send this token even if that request fails.
                    TYAppService.token = token;
                    // Kept for 60*60*24, one day in seconds, so InitAllData can restore it after a
                    // restart within that time.
                    macahe.put("token", TYAppService.token, 60 * 60 * 24);
                    // true marks this as the password-login path; the value is passed on to
                    // TYVerifyActivity if the account still needs identity verification.
                    getUserinfo(activity, token, netcallback, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    netcallback.onInitFail(null);
                }

            }

            @Override
            public void getError(OnetError error) {
                netcallback.onInitFail(error);
            }

            @Override
            public void getNull() {


            }

            @Override
            public void interfaceOverdue(OnetError error) {


            }

            @Override
            public void needBindPhone(OnetError error) {

                netcallback.onInitFail(error);


            }

            @Override
            public void needLoginOverdue(OnetError error) {


            }

            @Override
            public void parseError() {


            }

            @Override
            public void afterParse(OnetBean TokenBean) {
            }
        });


    }

    /**
     * @param activity           当前界面context
     * @param token              用户token
     * @param netcallback        回调
     * @param isRefushlauncherui 是否为登录调用，传给认证界面
     */
    private void getUserinfo(final Activity activity, String token, final NetCallBack netcallback,
                             final boolean isRefushlauncherui) {
        // Sends only the token. With an empty identity the caller gets onInitFail with a prompt
        // message and the verification screen opens; otherwise the parsed TYUserInfo goes to
        // onInitSuccess. getNull and needLoginOverdue also report failure, while interfaceOverdue,
        // needBindPhone and parseError make no callback.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", token);
        HttpUtils.onNetAcition(UrlManager.getUserInfoUrl(), map, new TyyHttpCallBack.onNetListener() {
            @Override
            public void getSuccess(String result) {
                TYUserInfo data = JsonUtil.parseJsonToBean(result, TYUserInfo.class);
                LG.d(TAG + "liu", "" + data);
                // TextUtils.isEmpty treats both a null and an empty identity as unverified.
                if(TextUtils.isEmpty(data.getIdentity())){
                    OnetError onetError = new OnetError();
                    onetError.setMsg("请先进行身份认证");
                    // The caller hears of the failure before TYVerifyActivity starts, and this
                    // request makes no callback after that.
                    netcallback.onInitFail(onetError);
                    TYVerifyActivity.newInstance(activity,isRefushlauncherui);
                }else{
                    netcallback.onInitSuccess(data);
                }
            }

            @Override
            public void getError(OnetError error) {
                netcallback.onInitFail(error);
            }

            @Override
            public void getNull() {
                netcallback.onInitFail(null);
            }

            @Override
            public void interfaceOverdue(OnetError error) {


            }

            @Override
            public void needBindPhone(OnetError error) {


            }

            @Override
            public void needLoginOverdue(OnetError error) {
                netcallback.onInitFail(error);


            }

            @Override
            public void parseError() {


            }

            @Override
            public void afterParse(OnetBean TokenBean) {
            }
        });
    }

    /**
     * Requests an SMS code for the given mobile and sends the current TYAppService.token with it.
     * On success the reply body is ignored and onInitSuccess gets null. Only getError and
     * needLoginOverdue report failure; the other outcomes make no callback.
     */
    public void SendMsg(String username, String smsmbcode, final NetCallBack netcallback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobile", username);
        map.put("smsmbcode", smsmbcode);
        map.put("token", TYAppService.token);
        HttpUtils.onNetAcition(UrlManager.getMSGCodeUrl(), map, new TyyHttpCallBack.onNetListener() {
            @Override
            public void getSuccess(String result) {
                netcallback.onInitSuccess(null);
            }

            @Override
            public void getError(OnetError error) {
                netcallback.onInitFail(error);
            }

            @Override
            public void getNull() {


            }

            @Override
            public void interfaceOverdue(OnetError error) {


            }

            @Override
            public void needBindPhone(OnetError error) {


            }

            @Override
            public void needLoginOverdue(OnetError error) {
                netcallback.onInitFail(error);


            }

            @Override
            public void parseError() {


            }

            @Override
            public void afterParse(OnetBean TokenBean) {
            }
        });
    }


    /**
     * Registers or logs in by mobile number and SMS code, then takes the same token-store and
     * user-info path as dologin with the login flag false. Unlike dologin, it sends no device
     * fields or api_token. An empty reply produces no callback here.
     */
    public void TelRegistAndLogin(final Activity activity, String username, String password,
                                  String code, final NetCallBack netcallback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("password", password);
        map.put("mobile", username);
        map.put("agentgame", TYAppService.agentid);
        map.put("game_id", TYAppService.appid);
        map.put("client_id", TYAppService.clientId);
        map.put("code", code);
        HttpUtils.onNetAcition(UrlManager.getUserTelRgistAndLogin(), map, new TyyHttpCallBack.onNetListener() {
            @Override
            public void getSuccess(String result) {
                String token = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply that is not JSON or has no "token" field throws JSONException, which
                    // is reported as onInitFail(null).
                    token = jsonObject.getString("token"); //登录用户的token
                    //初始化token
                    ACache macahe = ACache.get(ctx);
                    TYAppService.token = token;
                    macahe.put("token", TYAppService.token, 60 * 60 * 24);
                    getUserinfo(activity, token, netcallback, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    netcallback.onInitFail(null);
                }
            }

            @Override
            public void getError(OnetError error) {

                netcallback.onInitFail(error);
            }

            @Override
            public void getNull() {


            }

            @Override
            public void interfaceOverdue(OnetError error) {


            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void needLoginOverdue(OnetError error) {

                netcallback.onInitFail(error);
            }

            @Override
            public void parseError() {


            }

            @Override
            public void afterParse(OnetBean TokenBean) {
            }
        });

    }


    /**
     * Posts to the same URL as TelRegistAndLogin, but sends a username instead of a mobile number
     * and no SMS code; the success path is the same. Unlike TelRegistAndLogin, an empty reply is
     * reported as onInitFail(null).
     */
    public void CmRegistAndLogin(final Activity activity, String username, String password,
                                 final NetCallBack netcallback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("username", username);
        map.put("password", password);
        map.put("agentgame", TYAppService.agentid);
        map.put("game_id", TYAppService.appid);
        map.put("client_id", TYAppService.clientId);
        HttpUtils.onNetAcition(UrlManager.getUserTelRgistAndLogin(), map, new TyyHttpCallBack.onNetListener() {
            @Override
            public void getSuccess(String result) {
                String token = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    token = jsonObject.getString("token"); //登录用户的token
                    //初始化token
                    ACache macahe = ACache.get(ctx);
                    TYAppService.token = token;
                    macahe.put("token", TYAppService.token, 60 * 60 * 24);
                    getUserinfo(activity, token, netcallback, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    netcallback.onInitFail(null);
                }
            }

            @Override
            public void getError(OnetError error) {

                netcallback.onInitFail(error);
            }

            @Override
            public void getNull() {

                netcallback.onInitFail(null);
            }

            @Override
            public void interfaceOverdue(OnetError error) {


            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void needLoginOverdue(OnetError error) {

                netcallback.onInitFail(error);
            }

            @Override
            public void parseError() {


            }

            @Override
            public void afterParse(OnetBean TokenBean) {
            }
        });

    }
}
