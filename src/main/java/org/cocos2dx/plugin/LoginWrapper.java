/*
 * Holds the process-wide login state for the SDK and feeds role data to it. login starts the SDK
 * login when needed and installs a listener that stores the user and updates isLogin. getSessionId
 * and the payment and user plugins read that state. initRoleData pushes the current role to the
 * SDK, both directly and as three JSON events.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

import org.json.JSONObject;

public class LoginWrapper {

    public static final String TAG = LoginWrapper.class.getSimpleName();

    /**
     * Set only on login success; it is not cleared on logout or on failure.
     */
    private static SFOnlineUser sfUser = null;

    private static boolean isLogin = false;

    /**
     * Yields "1.0.5".
     */
    public static String getSDKVersion() {
        return 1 + "." + 0 + "." + 5;
    }

    public static SFOnlineUser getSFOnlineUser() {
        return sfUser;
    }

    /**
     * Needs a prior successful login, because sfUser starts null and is dereferenced here. Builds
     * sdkid, mid and sessionid from the channel id, channel user id and token; org.json drops any
     * key whose value is null.
     */
    public static String getSessionId() {
        String sfUserCID = sfUser.getChannelId();
        String sfUserCUI = sfUser.getChannelUserId();
        String sfUserToken = sfUser.getToken();
        LogUtil.E(TAG, "getCID:   " + sfUserCID);
        LogUtil.E(TAG, "getCUI:   " + sfUserCUI);
        // the session token is a secret and is not written to the log
        LogUtil.E(TAG, "getToken: " + (sfUserToken == null ? "null" : "<hidden>"));
        JSONObject json = new JSONObject();
        try {
            json.put("sdkid", sfUserCID);
            json.put("mid", sfUserCUI);
            json.put("sessionid", sfUserToken);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        LogUtil.E(TAG, "auth: sdkid=" + sfUserCID + ", mid=" + sfUserCUI);

        return json.toString();
    }

    public static void initRoleData(final Context context, RoleInfo roleInfo) {
        LogUtil.E(TAG, roleInfo.roleId);
        LogUtil.E(TAG, roleInfo.roleLevel);
        LogUtil.E(TAG, roleInfo.roleName);
        LogUtil.E(TAG, roleInfo.zoneId);
        LogUtil.E(TAG, roleInfo.zoneName);
        // Seconds since the epoch, e.g. 1700000000123 ms gives "1700000000". The same value is
        // used for both timestamp fields below.
        String tempTime = (System.currentTimeMillis() / 1000) + "";
        SFOnlineHelper.setRoleData(context, roleInfo.roleId, roleInfo.roleName, roleInfo.getLevel(),
                roleInfo.zoneId, roleInfo.zoneName);
        try {
            JSONObject roleJson = new JSONObject();

            roleJson.put("roleId", roleInfo.roleId);
            roleJson.put("roleName", roleInfo.roleName);
            roleJson.put("roleLevel", roleInfo.getLevel());
            roleJson.put("zoneId", roleInfo.zoneId);
            roleJson.put("zoneName", roleInfo.zoneName);
            roleJson.put("balance", "0");
            roleJson.put("vip", "0");
            roleJson.put("partyName", "无帮派");
            roleJson.put("roleCTime", tempTime);
            roleJson.put("roleLevelMTime", tempTime);
            // The same payload is sent under all three event keys, so every submission reports
            // create, level-up and server entry together.
            SFOnlineHelper.setData(context, "createrole", roleJson.toString());
            SFOnlineHelper.setData(context, "levelup", roleJson.toString());
            SFOnlineHelper.setData(context, "enterServer", roleJson.toString());
            LogUtil.E(TAG, "roleInfo: " +roleJson.toString());
            LogUtil.E(TAG, "level: " + roleInfo.getLevel());
        } catch (Exception e) {
            LogUtil.E(TAG, "initRoleData error: " + e.toString());
        }
    }

    public static boolean isLogin() {
        return isLogin;
    }

    /**
     * The context must be an Activity because of the casts. The listener is installed on every
     * call, even when a user is already logged in. Each handler calls onLoginResult before it
     * changes isLogin, so isLogin() inside the callback still returns the previous value.
     */
    public static void login(Context context, final OnLoginResult onLoginResult) {
        if (!isLogin) {
            SFOnlineHelper.login((Activity) context, "login");
        }
        SFOnlineHelper.setLoginListener((Activity) context, new SFOnlineLoginListener() {

            @Override
            public void onLoginSuccess(SFOnlineUser sfuser, Object object) {
                sfUser = sfuser;
                LogUtil.D(TAG, "user: " + sfuser.toString());
                onLoginResult.onSuccess(sfuser);
                isLogin = true;
            }

            @Override
            public void onLoginFailed(String retVal, Object object) {
                onLoginResult.onFailure(retVal);
                isLogin = false;
                LogUtil.E(TAG, "login failed");
            }

            @Override
            public void onLogout(Object object) {
                onLoginResult.onLogout(object);
                isLogin = false;
            }
        });
    }

    public static interface OnLoginResult {
        public void onSuccess(SFOnlineUser sfuser);

        public void onFailure(String msg);

        public void onLogout(Object object);
    }
}
