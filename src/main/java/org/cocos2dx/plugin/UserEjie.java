/*
 * Implements the game's user plugin by delegating to LoginWrapper and the SDK. Login, logout and
 * session queries go through the shared login state, and results are reported to UserWrapper with
 * codes 0, 1 or 2. submitRoleInfo parses role JSON before handing it to LoginWrapper. exit asks
 * for confirmation in a dialog before ending the process.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

import java.util.Hashtable;

public class UserEjie implements InterfaceUser {

    private static final String TAG = UserEjie.class.getSimpleName();
    private Activity mContext;
    /**
     * Holds this instance so the anonymous callbacks can report results for it.
     */
    private InterfaceUser iFaceUser;
    /**
     * Static, so setDebugMode on any instance controls LogD for all of them.
     */
    private static boolean isDebug = false;

    public UserEjie(Context context) {
        this.mContext = (Activity) context;
        iFaceUser = this;
    }

    protected static void LogD(String msg) {
        if (isDebug) {
            LogUtil.D(TAG, msg);
        }
    }

    @Override
    public void configDeveloperInfo(Hashtable<String, String> developerInfo) {

    }

    @Override
    public void exit() {
        LogUtil.E(TAG, "EXIT!!");
        exitGame();
    }

    /**
     * Builds the dialog on the main thread. The back key cannot dismiss it, confirming kills this
     * app's own process, and the negative button only closes the dialog.
     */
    public void exitGame() {

        LogUtil.E("exitGame", "exitGame");
        try {
            PluginWrapper.runOnMainThread(new Runnable() {
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("确定退出游戏到桌面？")
                            .setCancelable(false)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            })
                            .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder.show();
                }
            });
        } catch (Exception e) {
            LogUtil.E("lib", "err " + e.getMessage());
        }
    }

    @Override
    public String getPluginVersion() {
        // Concatenates to "0.2.0".
        return 0 + ".2" + ".0";
    }

    @Override
    public String getSDKVersion() {
        return LoginWrapper.getSDKVersion();
    }

    @Override
    public String getSessionID() {
        return LoginWrapper.getSessionId();
    }

    @Override
    public boolean isLogined() {
        return LoginWrapper.isLogin();
    }

    @Override
    public void login() {
        // An existing login is reported as success at once, without contacting the SDK. Otherwise
        // code 0 means success, 1 failure and 2 logout, and after a logout the native
        // changeAccount is called.
        if (LoginWrapper.isLogin()) {
            UserWrapper.onActionResult(iFaceUser,
                    0, "login success");
        } else {
            LogUtil.E(TAG, "易接login");
            LoginWrapper.login(mContext, new UserLoginCallbackImpl() {
                @Override
                public void onSuccess(SFOnlineUser user) {
                    UserWrapper.onActionResult(iFaceUser,
                            0, "login success");

                }

                @Override
                public void onFailure(String msg) {
                    UserWrapper.onActionResult(iFaceUser,
                            1, "login failed");
                }

                @Override
                public void onLogout(Object object) {
                    LogUtil.E(TAG, "------------------logout-------------------");
                    UserWrapper.onActionResult(iFaceUser,
                            2, "login failed");
                    ChangeAccout.changeAccount();
                }
            });
        }
    }

    @Override
    public void logout() {
        // Only asks the SDK to log out; isLogin changes later, when the login listener receives
        // onLogout.
        SFOnlineHelper.logout(mContext, "logout");
    }

    @Override
    public void setDebugMode(boolean isDebug) {
        UserEjie.isDebug = isDebug;
    }

    @Override
    public void submitRoleInfo(String roleInfoJson) {
        LogUtil.E(TAG, roleInfoJson);
        // Gson maps the JSON keys roleId, roleName, roleLevel, zoneId and zoneName onto RoleInfo's
        // fields.
        RoleInfo roleInfo = new Gson().fromJson(roleInfoJson, RoleInfo.class);

        LoginWrapper.initRoleData(mContext, roleInfo);
    }
}
